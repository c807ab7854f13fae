/*
 * Prints, rather than asserts, what a launcher start leads to, so it passes unless a step throws.
 */
package com.cyvavia.stylepanda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import stub.ApiServer;

/**
 * The README's start command (not a test): starts the API server's stand-in, launches the app's
 * launcher activity under Robolectric as the launcher would, runs the main looper through the
 * splash, and prints the screen that opened, what its web view loaded and what the server got.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ApiServer server = ApiServer.start().useAsProxy()) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher activity is resolved from the manifest rather than named. If there is
            // none, get(0) throws.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            System.out.println("launcher starts " + launcher.activityInfo.name);
            Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

            // Two seconds let the splash's delayed start run. If nothing started, next is null and
            // the next line throws.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(launcher.activityInfo.name + (activity.isFinishing() ? " finished" : " still open") + ", opened " + next.getComponent().getClassName());
            // Built from the same intent, so the screen gets its extras, such as the URL to load.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            WebView webView = screen.findViewById(R.id.webview);
            // The URL most recently passed to the web view's load call.
            System.out.println("its web view loaded " + shadowOf(webView).getLastLoadedUrl());

            // Polls every 50 ms, for up to 10 s, until two requests are logged. Each round idles
            // the main looper so queued callbacks run and can send further requests. When the time
            // runs out, whatever arrived is printed.
            for (long end = System.currentTimeMillis() + 10000; server.log().size() < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("the API server's stand-in received:");
            for (String line : server.log()) {
                System.out.println("  " + line);
            }
        }
    }
}
