/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks. A
 * pause schedules a check 500 ms later. A resume within that window cancels the check, which
 * covers one activity handing over to another. If no resume arrives in time, the state flips to
 * background and the listener is told. A pause or resume caused by a configuration change, such as
 * rotation, never changes the state.
 */
package com.cyvavia.stylepanda.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

public class StateManager implements Application.ActivityLifecycleCallbacks{

    private static final long BACKGROUND_CHECK_DELAY = 500;

    private OnBackForeListener listener;
    private Handler handler;
    private Checker checker;
    /**
     * Starts as true, so the first resume after launch does not fire onForeground.
     */
    protected boolean  foreground = true;
    protected boolean  paused;


    private class Checker implements Runnable{
        @Override
        public void run() {
            // Acts only if no resume cleared paused within the delay, and only once per background
            // period.
            if(foreground && paused){
                foreground = false;
                if(listener != null){
                    listener.onBackground();
                }
            }
        }
    }

    public StateManager(OnBackForeListener listener){
        this.listener = listener;
        // The Handler binds to the Looper of the constructing thread, so the object must be built
        // on a thread that has one, typically the main thread.
        handler = new Handler();
        checker = new Checker();
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    public void onActivityDestroyed(Activity activity)
    {
    }

    public void onActivityPaused(Activity activity)
    {
        paused = true;
        // Cancels any earlier pending check so only one is ever queued.
        handler.removeCallbacks(checker);
        if(!activity.isChangingConfigurations()){
            handler.postDelayed(checker, BACKGROUND_CHECK_DELAY);
        }
    }

    public void onActivityResumed(Activity activity)
    {
        // paused is cleared and the pending check cancelled even during a configuration change.
        // Only the foreground flip is skipped then.
        paused = false;
        handler.removeCallbacks(checker);
        if(!activity.isChangingConfigurations()){
            boolean wasBackground = ! foreground;
            foreground = true;
            if(wasBackground && listener!=null){
                listener.onForeground();
            }
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
    }

    public void onActivityStarted(Activity activity)
    {
    }

    public void onActivityStopped(Activity activity)
    {
    }


    public interface OnBackForeListener {
        void onBackground();
        void onForeground();
    }
}
