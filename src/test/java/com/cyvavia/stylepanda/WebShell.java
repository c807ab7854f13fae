package com.cyvavia.stylepanda;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ra.genius.net.GBean;
import ra.genius.work.queue.Operation;
import ra.genius.work.queue.OperationQueue;

/** Starts the web shell and plays the WebView's side; API calls go through a loopback proxy that records their paths. */
final class WebShell {

    static final LinkedBlockingQueue<String> apiPaths = new LinkedBlockingQueue<String>();
    private static HttpServer proxy;
    private static String[] saved;

    static synchronized void useLoopbackApi() throws Exception {
        if (proxy == null) {
            proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            proxy.createContext("/", ex -> {
                apiPaths.add(ex.getRequestURI().getPath());
                ex.sendResponseHeaders(404, -1);
                ex.close();
            });
            proxy.start();
        }
        saved = new String[]{System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
    }

    /** Lets queued calls finish here, then puts back the proxy setting other test classes may have made. */
    static synchronized void releaseLoopbackApi() throws InterruptedException {
        awaitApi();
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        for (int i = 0; i < 2; i++) {
            if (saved[i] == null) System.clearProperty(keys[i]); else System.setProperty(keys[i], saved[i]);
        }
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
