/*
 * Creates the app-wide managers once in onCreate and hands them out through getters, keeping a
 * static copy of the application context for code that has none. The Api is not built here: setApi
 * replaces it whenever an activity calls it, so getApi returns null until the first BaseActivity
 * is created. The preference flag "UI_HIDDEN" is set to true at start and again when the app's UI
 * leaves the screen.
 */
package com.cyvavia.stylepanda.base;

import android.app.Application;
import android.content.Context;

import com.cyvavia.stylepanda.common.api.Api;
import com.cyvavia.stylepanda.manager.DataManager;
import com.cyvavia.stylepanda.manager.SharedPreferenceManager;
import com.cyvavia.stylepanda.manager.StateManager;
import com.cyvavia.stylepanda.manager.UserManager;
import com.cyvavia.stylepanda.manager.WindowPopupManager;
import com.cyvavia.stylepanda.util.NaraePreference;

public class BaseApplication extends Application {

    private SharedPreferenceManager prefManager;

    private NaraePreference naraePreference;
    /**
     * Static so that getContext works from anywhere; it is null until onCreate runs.
     */
    private static Context mAppContext;
    private DataManager dataManager;
    private UserManager userManager;
    private StateManager stateManager;
    private Api api;
    private WindowPopupManager popupManager;

    @Override
    public void onCreate() {
        super.onCreate();

        mAppContext = getApplicationContext();
        dataManager = new DataManager(this);
        prefManager = new SharedPreferenceManager(this);
        naraePreference = NaraePreference.getInstance(this);
        userManager = new UserManager(this);
        naraePreference.put("UI_HIDDEN", true);
        prefManager = new SharedPreferenceManager(this);
        popupManager = new WindowPopupManager();
        // Registered for lifecycle callbacks, so StateManager receives every activity's lifecycle
        // events from this point on.
        stateManager = new StateManager(null);
        registerActivityLifecycleCallbacks(stateManager);
    }

    /**
     * 프리퍼런스 매니저 반환
     * (local)
     *
     * @return
     */
    public SharedPreferenceManager getPrefManager() {
        // Recreates the manager lazily if the field is null; once onCreate has run it is already
        // set.
        if (prefManager == null) {
            prefManager = new SharedPreferenceManager(this);
        }
        return prefManager;
    }

    public WindowPopupManager getWindowPopupManager() {
        if (popupManager == null) {
            popupManager = new WindowPopupManager();
        }
        return popupManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public NaraePreference getNaraePreference() {
        return naraePreference;
    }

    public static Context getContext() {
        return mAppContext;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public void setApi(Context context) {
        // Built on the caller's context and the shared UserManager; each call replaces the
        // previous Api.
        this.api = new Api(context, userManager);
    }

    public Api getApi() {
        return api;
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when none of the app's UI is visible any more, so the flag
        // records that the user left the app.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            naraePreference.put("UI_HIDDEN", true);
        }
    }
}
