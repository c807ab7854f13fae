package com.cyvavia.stylepanda.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, made by layouts and by WebViewWrapper for new windows.
 */
public class GWebView extends WebView {

    public GWebView(Context context) {
        super(context);
    }

    public GWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
