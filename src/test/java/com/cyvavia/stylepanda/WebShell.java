/*
 * Helpers shared by the web tests. start runs WebviewActivity through its full setup lifecycle,
 * webView and web find the view by R.id.webview and its shadow, and idle drains the main looper.
 * settle advances the drawer's slide, and request wraps a URL for the request-based override hook.
 */
package com.cyvavia.stylepanda;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Starts the web shell and plays the WebView's side. */
final class WebShell {

    static ActivityController<WebviewActivity> start(Intent intent) {
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup();
    }

    static WebView webView(android.app.Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    static ShadowWebView web(android.app.Activity activity) {
        return shadowOf(webView(activity));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide finish, as frames would. */
    static void settle(android.app.Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Sixty 16 ms steps move the clock 960 ms, and computeScroll after each step lets the
        // drawer's scroller advance as it would per frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Every request built here is a main-frame GET with a user gesture, no headers and no
     * redirect.
     */
    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
