/*
 * Shows the GWebView that a page's window.open produced, in a full-screen dialog. setWebView must
 * come before show. It enables JavaScript, closes the dialog on window.close, and sends file
 * inputs to a system chooser started from the owning Activity, whose result must come back through
 * sendData. show and dismiss add and remove the dialog as a WindowPopupManager callback, so timer
 * pauses reach it only while it is shown.
 */
package com.cyvavia.stylepanda.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.manager.WindowPopupManager;

/**
 * Shows a page's new window (window.open) over the screen. While shown it counts as an open popup
 * of the app's WindowPopupManager, whose timers it follows.
 */
public class WindowOpenDialog extends Dialog implements WindowPopupManager.OnPopupWebViewListener {

    /**
     * Must be an Activity, because the chooser is started from it, and its application must be a
     * BaseApplication.
     */
    private final Context context;
    private GWebView webView;
    /**
     * Set while a chooser is open and cleared once sendData delivers a result.
     */
    private ValueCallback<Uri[]> uploadMessages = null;

    public WindowOpenDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView(GWebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the page's links loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                dismiss();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessages = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewWrapper.FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        setContentView(webView);
    }

    private WindowPopupManager popupManager() {
        return ((BaseApplication) context.getApplicationContext()).getWindowPopupManager();
    }

    @Override
    public void show() {
        super.show();
        popupManager().addCallback(this);
    }

    @Override
    public void dismiss() {
        // Removed before closing, so no timer call reaches a dismissed dialog.
        popupManager().removeCallback(this);
        super.dismiss();
    }

    /**
     * Hands the file picked for this window's page to it; none when the pick was cancelled.
     */
    public void sendData(int resultCode, Intent data) {
        if (uploadMessages != null) {
            // RESULT_OK with a Uri gives a one-element array; anything else hands null to the
            // page.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessages = null;
        }
    }

    @Override
    public void onResumeTimers() {
        // WebView timers are process-wide, so this pause and resume affect every WebView in the
        // app.
        webView.resumeTimers();
    }

    @Override
    public void onPauseTimers() {
        webView.pauseTimers();
    }
}
