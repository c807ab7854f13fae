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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ra.genius.net.GBean;
import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;
import stub.ApiServer;

/** Starts the web shell and plays the WebView's side; API calls reach the API server's stand-in. */
final class WebShell {

    private static ApiServer api;
    private static int seen;
    private static String[] saved;

    static synchronized void useLoopbackApi() throws Exception {
        saved = new String[]{System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
        api = ApiServer.start().useAsProxy();
        seen = 0;
    }

    /** Lets queued calls finish here, then puts back the proxy setting other test classes may have made. */
    static synchronized void releaseLoopbackApi() throws InterruptedException {
        awaitApi();
        api.close();
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        for (int i = 0; i < 2; i++) {
            if (saved[i] == null) System.clearProperty(keys[i]); else System.setProperty(keys[i], saved[i]);
        }
    }

    /** The paths the API stand-in received since the last call. */
    static List<String> newApiPaths() {
        List<String> log = api.log();
        List<String> paths = new ArrayList<String>();
        for (String line : log.subList(seen, log.size())) paths.add(line.substring(0, line.indexOf(' ')));
        seen = log.size();
        return paths;
    }

    /** Waits until every request queued so far on GExecutor's queue has run. */
    static void awaitApi() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        OperationQueue.mainQueue().addOperation(new Operation<GBean>() {
            public GBean execute() { done.countDown(); return null; }
            public void callback(GBean bean) { }
        });
        done.await(20, TimeUnit.SECONDS);
    }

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
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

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
