/*
 * Exercises WebviewActivity's chrome client in three areas: window.open popups shown as
 * WindowOpenDialog, JavaScript alert and confirm turned into AlertDialogs, and the file chooser's
 * round trip through startActivityForResult. openWindow() plays the page's side: it hands
 * onCreateWindow a WebViewTransport inside a main-looper Message and reads back the view the
 * client placed there. Posted work runs only when idle() drains the main looper, so each close,
 * result or window request is followed by idle() before state is checked.
 */
package com.cyvavia.stylepanda;

import static com.cyvavia.stylepanda.WebShell.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.webview.WindowOpenDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPopupsTest {

    private WebviewActivity activity;
    private WebView webView;

    @ClassRule
    public static final ApiStandIn API = new ApiStandIn();

    @Before
    public void open() {
        activity = start(new Intent()).get();
        webView = webView(activity);
    }

    /** window.open: the page asks its chrome client for a new window and gets the view it was given. */
    private WebView openWindow() {
        // WebViewTransport is an inner class, so it is created through the parent view.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // Arguments mean not a dialog and made with a user gesture. The client must return true
        // for the window to count as handled.
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, msg));
        // Runs whatever the client posted before the transport is read, so getWebView() returns
        // the new view.
        idle();
        return transport.getWebView();
    }

    /**
     * The shadow keeps every dialog it has shown, closed ones included, so only WindowOpenDialogs
     * still showing are counted.
     */
    private static int openPopups() {
        int n = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof WindowOpenDialog && dialog.isShowing()) n++;
        }
        return n;
    }

    /**
     * Opens the chooser from the given view, checks the activity asked with request code 1, and
     * answers RESULT_OK with the picked URI. It returns what the callback received, so an empty
     * list means the callback never fired.
     */
    private static List<Uri[]> chooseFile(WebView view, ShadowActivity host, Uri picked) {
        final List<Uri[]> got = new ArrayList<Uri[]>();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) { got.add(value); }
        }, null);
        ShadowActivity.IntentForResult asked = host.getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        host.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        return got;
    }

    @Test
    public void windowOpenShowsUpToThreePopupsThenLoadsInTheMainViewAndWindowCloseCloses() {
        List<WebView> popups = new ArrayList<WebView>();
        // Each of the first three opens adds one showing popup whose settings have JavaScript on.
        for (int i = 1; i <= 3; i++) {
            popups.add(openWindow());
            assertEquals(i, openPopups());
            assertTrue(popups.get(i - 1).getSettings().getJavaScriptEnabled());
        }
        assertFalse(((BaseApplication) activity.getApplication()).getWindowPopupManager().isOpenAble());
        // A fourth request still gets a view but shows no dialog; its client claims any link and
        // loads it in the main view instead.
        WebView fourth = openWindow();
        assertEquals(3, openPopups());
        assertTrue(shadowOf(fourth).getWebViewClient().shouldOverrideUrlLoading(fourth, request("http://m.store.example/event/4")));
        assertEquals("http://m.store.example/event/4", shadowOf(webView).getLastLoadedUrl());

        // Closing the first popup through onCloseWindow frees a slot: the count drops to 2 and the
        // next open shows a third dialog again.
        shadowOf(popups.get(0)).getWebChromeClient().onCloseWindow(popups.get(0));
        idle();
        assertEquals(2, openPopups());
        openWindow();
        assertEquals(3, openPopups());
    }

    @Test
    public void jsAlertAndConfirmBecomeNativeDialogsThatAnswerThePage() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Each JsResult gets a no-op receiver; the shadow still records whether confirm or cancel
        // was called.
        JsResult alerted = new JsResult(r -> { }), refused = new JsResult(r -> { }), agreed = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(webView, "http://www.shop.example/", "saved", alerted));
        assertEquals("saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Positive on the alert confirms it, negative on the first confirm cancels it, and
        // positive on the second confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(chrome.onJsConfirm(webView, "http://www.shop.example/", "delete?", refused));
        assertEquals("delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(chrome.onJsConfirm(webView, "http://www.shop.example/", "delete?", agreed));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(alerted.getResult());
        assertTrue(shadowOf(refused).wasCancelled());
        assertTrue(agreed.getResult());
    }

    @Test
    public void aPickedFileReachesThePopupThatAskedOrThePage() {
        ShadowActivity host = shadowOf(activity);
        WebView first = openWindow();
        WebView second = openWindow();
        // With the first popup closed, a chooser opened from the second popup hands the photo to
        // that popup's callback.
        shadowOf(first).getWebChromeClient().onCloseWindow(first);
        idle();
        Uri photo = Uri.parse("content://media/external/images/media/12");
        assertArrayEquals(new Uri[]{photo}, chooseFile(second, host, photo).get(0));

        // After the last popup closes, the main page's chooser gets the picked file.
        shadowOf(second).getWebChromeClient().onCloseWindow(second);
        idle();
        Uri receipt = Uri.parse("file:///sdcard/receipt.pdf");
        assertArrayEquals(new Uri[]{receipt}, chooseFile(webView, host, receipt).get(0));
    }
}
