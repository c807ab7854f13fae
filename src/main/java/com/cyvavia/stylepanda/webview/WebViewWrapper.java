/*
 * Wraps a single WebView and sets it up: settings, cookies, and the client objects that receive
 * its callbacks. Each navigation passes through a scheme router that either hands the URL to
 * another app, sends it to nativeCall, or lets the WebView load it. Native results go back to the
 * page as javascript: URLs that call deviceInfo, locationInfo or updateImage. File and image picks
 * are launched on the host activity. Their results arrive only after that activity forwards
 * onActivityResult here, which then completes the stored chooser callbacks. One progress dialog is
 * kept in a static field shared by every instance.
 */
package com.cyvavia.stylepanda.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.common.WebConstants;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.manager.WindowPopupManager;
import com.cyvavia.stylepanda.util.AlertUtils;
import com.cyvavia.stylepanda.util.JSON;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.cyvavia.stylepanda.util.NetworkContact;
import com.cyvavia.stylepanda.util.NetworkUtil;
import com.cyvavia.stylepanda.util.Utils;
import com.cyvavia.stylepanda.util.WebviewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;

/**
 * Several paths cast the held Context to Activity: file choosers, image picking, permission
 * requests, transitions and finish. Build it with an Activity, or those calls throw
 * ClassCastException.
 */
public class WebViewWrapper {

    /**
     * Status strings sent as the third argument of locationInfo. GPS_ON goes with real
     * coordinates, and GPS_OFF with empty coordinates when there is no last known fix.
     */
    public static final String GPS_ON = "0";
    public static final String GPS_OFF = "1";

    /**
     * FILECHOOSER_RESULTCODE and PICK_IMAGE_REQ_CODE come back through onActivityResult. The two
     * permission codes go to ActivityCompat.requestPermissions, so their answers reach the
     * activity's permission callback instead.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int REQ_PERMISSION_CAMERA = 2;
    public static final int REQ_PERMISSION_GPS = 3;
    private static final int PICK_IMAGE_REQ_CODE = 4;

    /**
     * These codes are only matched in the onActivityResult switch. REQ_GPS just prints the result
     * code and REQ_SETTING does nothing.
     */
    public static final int REQ_GPS = 100;
    public static final int REQ_SETTING = 101;


    /**
     * Used as a plain Context for intents, toasts and dialogs, and cast to Activity wherever a
     * result, permission or transition is needed.
     */
    private Context context;
    /**
     * The application object cast to BaseApplication. It supplies the pref manager (stored
     * cookies, registration id), the user manager (login check) and the window popup manager.
     */
    private BaseApplication app;

    private OnWebViewPageFinishedListener pageFinishListener;
    private OnCloseListener closeListener;

    /**
     * Static, so every wrapper shares it. progressOFF on one instance dismisses a dialog shown by
     * another, and progressON on any instance reuses it while it is showing.
     */
    private static AppCompatDialog progressDialog;

    /**
     * Only one of these is set per chooser: the single-Uri callback from the openFileChooser
     * overloads, or the array callback from onShowFileChooser. sendData answers each once and then
     * clears it.
     */
    private ValueCallback<Uri> uploadMessage = null;
    private ValueCallback<Uri[]> uploadMessages = null;
    /**
     * Non-null only while a popup window dialog is on screen. While it is set, sendData hands file
     * chooser results to the dialog instead of the callbacks held here.
     */
    private WindowOpenDialog openDialog;
    private WindowPopupManager popupManager;
    private GWebView webView;

    /**
     * All settings and clients are installed here, so the view is fully configured before the
     * first loadUrl. The cast throws if the application class is not a BaseApplication.
     */
    public WebViewWrapper(Context context, GWebView webView) {
        this.context = context;
        this.webView = webView;

        this.app = (BaseApplication) context.getApplicationContext();
        initSetting();
    }

    /**
     * WebView timers are process-wide, so resuming or pausing here affects every WebView in the
     * app, not only this one.
     */
    public void resumeTimers(){
        webView.resumeTimers();
    }

    public void pauseTimers(){
        webView.pauseTimers();
    }

    private void initSetting() {
        initWebView();
    }

    private boolean isFirst = true;


    /**
     * Before API 21, CookieSyncManager must exist before cookies are written, so it is created
     * first. setttingCookie then writes the stored login cookies so the first request of this load
     * already carries them. loadURL further down skips both steps.
     */
    public void loadUrl(String url) {
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.createInstance(context);

        setttingCookie();
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript must stay enabled because every native-to-page reply is a javascript: URL.
        // Multiple windows plus JS-opened windows are what make window.open reach onCreateWindow.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Built-in zoom stays on for pinch gestures, but the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // WebView Font Setting
        if (Build.VERSION.SDK_INT > 14)
            webView.getSettings().setTextZoom(100);


        // Lets plain http subresources load inside https pages on API 21 and above, where the
        // platform otherwise blocks them.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Appends a fixed token to the default user agent. Because the value is built from the
        // current string, calling initWebView again would append the token a second time.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " brFlag");

        // CustomWebViewClient owns navigation, cookies and load errors. ChromeClient owns new
        // windows, JS dialogs and file choosers.
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new ChromeClient());

        // Cache, layer and rendering tweaks are applied after the clients are set.
        improveWebview();

        // Third-party cookies are off by default for WebViews on API 21 and above, so they are
        // enabled explicitly here together with general cookie acceptance.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
            }
        }
    }

    // WebView Settings
    private void improveWebview() {
        // LOAD_NO_CACHE makes every load fetch from the network and ignore cached copies, so pages
        // always reflect the server state.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Hardware layer from KitKat upward, software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The comparison is inclusive, so API 26 still gets these older rendering and layout
        // settings. Later versions skip them.
        if (Build.VERSION.SDK_INT <= 26) { // O : 26
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setEnableSmoothTransition(true);
        }
    }

    /**
     * Page start re-applies the stored cookies, page finish saves the resulting cookie string,
     * main load errors return to home, and each navigation is routed by URL pattern and scheme.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Re-applies the stored login cookies on every page start. The sync or flush that
            // follows then pushes them to persistent storage.
            setttingCookie();
            Log.d("onPageStarted", "moveUrl-." + url);

            // Pre-21 cookies are persisted through CookieSyncManager.sync. From 21 on,
            // CookieManager.flush does the same.
            if (Build.VERSION.SDK_INT < 21)
                CookieSyncManager.getInstance().sync();
            else
                CookieManager.getInstance().flush();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("CustomWebViewClient", "onPageFinished Url:" + url);
            // The listener runs before the cookie string for the URL is saved.
            if (pageFinishListener != null)
                pageFinishListener.finished();

            // On each finished page that has cookies, the full cookie header string for that URL
            // overwrites the saved "loginCookie" preference.
            if (CookieManager.getInstance().getCookie(url) != null) {
                String cookies = CookieManager.getInstance().getCookie(url);
                NaraePreference.getInstance(context).put("loginCookie",cookies);
            }

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * This older signature reports failures of the main resource only, so a failed image or
         * script does not trigger goHome.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Every listed error code leads to goHome. goHome only navigates when there is back
            // history, so a failing first page is left as is.
            switch (errorCode) {
                case ERROR_AUTHENTICATION:               // 서버에서 사용자 인증 실패
                case ERROR_BAD_URL:                      // 잘못된 URL
                case ERROR_CONNECT:                      // 서버로 연결 실패
                case ERROR_FAILED_SSL_HANDSHAKE:         // SSL handshake 수행 실패
                case ERROR_FILE:                         // 일반 파일 오류
                case ERROR_FILE_NOT_FOUND:               // 파일을 찾을 수 없습니다
                case ERROR_HOST_LOOKUP:                  // 서버 또는 프록시 호스트 이름 조회 실패
                case ERROR_IO:                           // 서버에서 읽거나 서버로 쓰기 실패
                case ERROR_PROXY_AUTHENTICATION:         // 프록시에서 사용자 인증 실패
                case ERROR_REDIRECT_LOOP:                // 너무 많은 리디렉션
                case ERROR_TIMEOUT:                      // 연결 시간 초과
                case ERROR_TOO_MANY_REQUESTS:            // 페이지 로드중 너무 많은 요청 발생
                case ERROR_UNKNOWN:                      // 일반 오류
                case ERROR_UNSUPPORTED_AUTH_SCHEME:      // 지원되지 않는 인증 체계
                case ERROR_UNSUPPORTED_SCHEME:           // URI가 지원되지 않는 방식
                    goHome();
                    break;
                default:
                    break;
            }
        }


        /**
         * 어떤 처리를 하지 않았다면, false값을 return 하여, 웹뷰가 호출한 URL을 처리하게끔 한다.<br>
         * 그렇지 않으면, true값을 return 한다.<br>
         * 예) return false; // 어떤 처리도 하지 않았음, 웹뷰야 니가 직접 url 처리해ㅋ<br>
         *
         * @param view    WebView
         * @param request WebView 호출 요청
         * @return true = webView가 URL 처리를 하지 않음, false = webView가 URL 처리를 함.
         */

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Checks run in order and the first match wins. Returning true means the WebView does
            // not load the URL itself. With no connection, every navigation is blocked behind an
            // alert, including plain http.
            Log.d("web", "ShouldCustomWebViewClient1->"
                    + request.getUrl());
            final Uri moveUrl = request.getUrl();
            final String SCHEME = moveUrl.getScheme();
            final String URL = moveUrl.toString();
            Intent intent = null;
            if (NetworkUtil.getNetworkStatus(context).equals(NetworkContact.NETWORK_STATE_NO_CONNET)) {
                AlertUtils.showAlert(context, "네트워크를 확인해주세요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                return true;
            }
            // Any URL containing the download marker is handed to an external ACTION_VIEW handler
            // instead of loading in the page.
            if(URL.contains("downloadMulti.action")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                context.startActivity(intent);
                return true;
            } else if (URL.startsWith("kakaolink:")) {
                Log.d("d","ShouldCustomWebViewClient2->kakaolink"+URL);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                context.startActivity(intent);
                return true;
            } else if (URL.startsWith("intent://")) {
                Log.d("d","ShouldCustomWebViewClient2->intent"+URL);

                String[] ar = URL.split(";");
                for (int i = 0; i < ar.length; i++) {
                    final String part = ar[i];
                    if (part.contains("package=")) {

                        // When the popup flag is set, the app is opened only after the user
                        // confirms. The final part is captured so the listener can rebuild the
                        // package name.
                        if (WebConstants.USE_OPEN_EXTERNAL_POPUP) {
                            new DialogTitleCotent(context).show("알림", "외부 앱을 여시겠습니까?", new DialogTitleCotent.OnSelectUsingListener() {
                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onSelectUsing() {
                                    String pkg = part.replace("package=", "");
                                    WebviewUtils.moveApp(context, pkg, URL);
                                }
                            });
                        } else {
                            String pkg = part.replace("package=", "");
                            WebviewUtils.moveApp(context, pkg, URL);
                        }
                        return true;
                    }
                }
                return true;
            } else if (SCHEME.equals("native")) {
                Log.d("d","ShouldCustomWebViewClient2->SCHEME"+URL);
                nativeCall(URL);
                return true;
            } else if (SCHEME.equals("tel")) {
                Log.d("web", "ShouldCustomWebViewClient2->SCHEME_TEL"
                        + URL);
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(URL));
                context.startActivity(intent);
                return true;
            } else if (SCHEME.equals("mailto")) {
                Log.d("web", "ShouldCustomWebViewClient2->SCHEME_MAIL"
                        + URL);
                // MailTo splits the address, body, subject and cc out of the URL, and each goes
                // into a separate send extra.
                MailTo mail = MailTo.parse(URL);
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{mail.getTo()});
                intent.putExtra(Intent.EXTRA_TEXT, mail.getBody());
                intent.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
                intent.putExtra(Intent.EXTRA_CC, mail.getCc());
                // The rfc822 type narrows the resolver to apps that handle mail.
                intent.setType("message/rfc822");
                context.startActivity(intent);
                return true;
            }else if (SCHEME.equals("sms")) {
                Log.d("web", "ShouldCustomWebViewClient2->SCHEME_SMS"
                        + URL);
                // SENDTO keeps the sms: URI as data, so the messaging app receives the recipient
                // from it.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(URL));
                context.startActivity(intent);
                return true;
            } else if (SCHEME.equals("geo")) {
                Log.d("web", "ShouldCustomWebViewClient2->SCHEME_GEO"
                        + URL);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
                context.startActivity(intent);
                return true;
            } else if (SCHEME.equals("market")) {
                Log.d("web", "ShouldCustomWebViewClient2->SCHEME_MARKET"
                        + URL);
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, moveUrl));
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            }else if (SCHEME.equals("intent")) {
                Log.d("web", "ShouldCustomWebViewClient2-> ANDROID_INTENT"
                        + URL);
                try {
                    intent = Intent.parseUri(URL, Intent.URI_INTENT_SCHEME);
                    limitToBrowsable(intent);
                } catch (URISyntaxException e) {
                    return true;
                }
                if (WebConstants.USE_OPEN_EXTERNAL_POPUP) {
                    final Intent i = intent;
                    new DialogTitleCotent(context).show("알림", "외부 앱을 여시겠습니까?", new DialogTitleCotent.OnSelectUsingListener() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onSelectUsing() {
                            try {
                                context.startActivity(i);
                            } catch (ActivityNotFoundException ex) {
                                // When nothing handles the intent and it names a package,
                                // moveMarket is asked to open that package's store page. Failing
                                // that, the exist_app toast is shown.
                                if (URL.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && i.getPackage() != null) {
                                    try {
                                        Utils.moveMarket(context, i.getPackage());
                                    } catch (Exception e) {
                                        Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        if (URL.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && intent.getPackage() != null) {
                            try {
                                Utils.moveMarket(context, intent.getPackage());
                            } catch (Exception e) {
                                Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return true;
            }

            // On a redirect to an unrouted URL, the target is loaded explicitly and consumed.
            // Otherwise false lets the WebView follow the link itself.
            if (request.isRedirect()) {
                view.loadUrl(URL);
                return true;
            }
            return false;
        }

        /**
         * Used when the request-based overload is not available. Unlike that overload, it loads
         * http, https and javascript URLs itself, and it consumes any other unmatched scheme at
         * the end.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("web", "ShouldCustomWebViewClient22>" + url);
            Uri moveUrl = Uri.parse(url);

            String SCHEME = moveUrl.getScheme();
            Intent intent = null;

            if (NetworkUtil.getNetworkStatus(context).equals(NetworkContact.NETWORK_STATE_NO_CONNET)) {
                AlertUtils.showAlert(context, "네트워크를 확인해주세요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                return true;
            }

            if(url.contains("downloadMulti.action")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (url.startsWith("kakaolink:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (url
                    .startsWith("intent://")) {
                Log.d("web", "ShouldCustomWebViewClient2-> ANDROID_INTENT"
                        + url);
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    limitToBrowsable(intent);
                } catch (URISyntaxException e) {
                    return true;
                }
                if (WebConstants.USE_OPEN_EXTERNAL_POPUP) {
                    final Intent i = intent;
                    new DialogTitleCotent(context).show("알림", "외부 앱을 여시겠습니까?", new DialogTitleCotent.OnSelectUsingListener() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onSelectUsing() {
                            try {
                                context.startActivity(i);
                            } catch (ActivityNotFoundException ex) {
                                if (url.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && i.getPackage() != null) {
                                    try {
                                        Utils.moveMarket(context, i.getPackage());
                                    } catch (Exception e) {
                                        Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        if (url.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && intent.getPackage() != null) {
                            try {
                                Utils.moveMarket(context, intent.getPackage());
                            } catch (Exception e) {
                                Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return true;
            } else if (SCHEME.equals("native")) {
                nativeCall(url);
                return true;
            } else if (SCHEME.equals("http") || SCHEME.equals("https") || SCHEME.equals("javascript")) {
                view.loadUrl(url);
                return true;
            } else if (SCHEME.equals("tel")) {
                intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (SCHEME.equals("mailto")) {
                MailTo mail = MailTo.parse(url);
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{mail.getTo()});
                intent.putExtra(Intent.EXTRA_TEXT, mail.getBody());
                intent.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
                intent.putExtra(Intent.EXTRA_CC, mail.getCc());
                intent.setType("message/rfc822");
                context.startActivity(intent);
                return true;
            }else if (SCHEME.equals("sms")) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }  else if (SCHEME.equals("geo")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else if (SCHEME.equals("market")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, moveUrl));
                } catch (Exception e) {
                    //target app is not exist show message at Toast
                    Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (SCHEME.equals("intent")) {
                Log.d("web", "ShouldCustomWebViewClient2-> ANDROID_INTENT"
                        + url);
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    limitToBrowsable(intent);
                } catch (URISyntaxException e) {
                    return true;
                }

                if (WebConstants.USE_OPEN_EXTERNAL_POPUP) {
                    final Intent i = intent;
                    new DialogTitleCotent(context).show("알림", "외부 앱을 여시겠습니까?", new DialogTitleCotent.OnSelectUsingListener() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onSelectUsing() {
                            try {
                                context.startActivity(i);
                            } catch (ActivityNotFoundException ex) {
                                if (url.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && i.getPackage() != null) {
                                    try {
                                        Utils.moveMarket(context, i.getPackage());
                                    } catch (Exception e) {
                                        //target app is not exist show message at Toast
                                        Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        if (url.startsWith(CustomWebViewClient.INTENT_PROTOCOL_START) && intent.getPackage() != null) {
                            try {
                                Utils.moveMarket(context, intent.getPackage());
                            } catch (Exception e) {
                                //target app is not exist show message at Toast
                                Toast.makeText(context, context.getString(R.string.exist_app), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return true;
            }
            // Any scheme not matched above is swallowed: nothing loads and nothing is launched.
            return true;
        }

        /**
         * Only this prefix is used, in the fallback checks after ActivityNotFoundException.
         */
        public static final String INTENT_PROTOCOL_START = "intent:";
        public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
        public static final String INTENT_PROTOCOL_END = ";end;";

    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // When the popup manager allows it, the new window gets a child GWebView shown full
            // size in a WindowOpenDialog.
            if (app.getWindowPopupManager().isOpenAble()) {
                GWebView childwebview = new GWebView(context);
                childwebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                WebView.WebViewTransport WebTransport = (WebView.WebViewTransport) resultMsg.obj;
                // The child must be set on the transport before sendToTarget. That message is what
                // lets the opener's window.open load into the child.
                WebTransport.setWebView(childwebview);
                resultMsg.sendToTarget();
                openDialog = new WindowOpenDialog(context);
                openDialog.setWebView(childwebview);
                openDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clears the field only if it still points at this dialog, so a late
                        // dismiss of an older dialog cannot wipe out a newer one.
                        if (openDialog == dialog) openDialog = null;
                    }
                });
                openDialog.show();
            } else {
                // When popups are not allowed, the child is never shown. Its first navigation is
                // redirected into the main webView, so the popup becomes a normal page change.
                GWebView childwebview = new GWebView(context);
                childwebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl(url);
                        return true;
                    }
                });
                WebView.WebViewTransport WebTransport = (WebView.WebViewTransport) resultMsg.obj;
                WebTransport.setWebView(childwebview);
                resultMsg.sendToTarget();
            }

            // True in both branches tells the WebView that a window was supplied through the
            // transport.
            return true;
        }

        /**
         * Called when the page calls window.close(). The registered close listener decides what
         * closing means.
         */
        @Override
        public void onCloseWindow(WebView view) {
            if (closeListener != null)
                closeListener.onClose();

        }

        //for js alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true says the app shows the alert. The page's script waits until confirm()
            // runs, and the dialog cannot be cancelled, so OK is the only way out.
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        /**
         * Non-cancelable with two buttons, so the page always gets exactly one of confirm or
         * cancel.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        // file chooser callbacks used by older WebView implementations
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // These overloads are not overrides. Older WebView implementations find them by name
            // and parameter list, so their signatures must stay as they are.
            uploadMessage = uploadMsg;
            showFileChooser();
        }

        /**
         * The accept type is ignored; the chooser always offers every type.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            showFileChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            showFileChooser();
        }

        //For Android 5.0+
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true claims the callback. It then has to be answered in sendData before
            // the page can open another chooser.
            uploadMessages = filePathCallback;
            showFileChooser();
            return true;
        }


    }

    /**
     * Any openable content of any type. The pick returns to the host activity under
     * FILECHOOSER_RESULTCODE and completes only when that activity calls onActivityResult here.
     */
    private void showFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        ((Activity) context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Adds the browsable category and removes any explicit component or selector. The parsed
     * intent can then only resolve through intent filters of activities marked browsable. A null
     * intent is ignored.
     */
    private static void limitToBrowsable(Intent intent) {
        if (intent == null) return;
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    public class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context ctx) {
            this.context = ctx;
        }

        @JavascriptInterface
        public void onPageOpen(String mobileUserKey) {
            // The dialog is posted to the main looper after 100 ms because UI cannot be built on
            // the bridge thread. The mobileUserKey argument is not used, and both listener
            // callbacks do nothing.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                // This method will be executed once the timer is over
                @Override
                public void run() {
                    new DialogTitleCotent(JavaScriptInterface.this.context).show("발송", "확인", new DialogTitleCotent.OnSelectUsingListener() {
                        @Override
                        public void onSelectUsing() {

                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
            }, 100);
        }

        @JavascriptInterface
        public void selectImage() {
            Log.d("selectImage", "ㅋㅋ");

            // Picks an image from external storage. The result arrives under PICK_IMAGE_REQ_CODE,
            // which onActivityResult turns into an updateImage call on the page.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, PICK_IMAGE_REQ_CODE);
        }
    }

    /**
     * Reload honours the no-cache mode set in improveWebview.
     */
    public void refresh() {
        webView.reload();
    }

    public void goFront() {
        if (webView.canGoForward())
            webView.goForward();
    }

    public void goBack() {
        if (webView.canGoBack())
            webView.goBack();
    }

    /**
     * Does nothing when there is no back history. Otherwise it loads the fixed home page as a new
     * history entry rather than clearing the history.
     */
    public void goHome() {
        if (webView.canGoBack()) {
            webView.loadUrl("http://www.storefront.example/");
        }
    }
    /**
     * Loads without the cookie setup done by loadUrl. Stored cookies are then only re-applied in
     * onPageStarted.
     */
    public void loadURL(String url) {
            webView.loadUrl(url);

    }

    /**
     * Both load fixed pages directly. Cookies for them are applied only by onPageStarted.
     */
    public void goSearch() {
            webView.loadUrl("http://www.storefront.example//bbs/search.php");
    }

     public void goMypage() {
            webView.loadUrl("http://www.storefront.example//bbs/mypage.php");
    }


    private void setNetworkUI() {
        String status = NetworkUtil.getNetworkStatus(context);
    }


    /**
     * Below API M, or when camera permission is already held, this does nothing. Otherwise it asks
     * for the permission, and the answer goes to the activity under REQ_PERMISSION_CAMERA.
     */
    public void checkScan() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                    != PermissionChecker.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(((Activity) context),
                        new String[]{android.Manifest.permission.CAMERA},
                        REQ_PERMISSION_CAMERA);
            }
        }
    }
    /**
     * While a popup dialog is open, the whole result goes to it. Otherwise the waiting callback,
     * single or array, is answered and cleared.
     */
    public void sendData(int resultCode, Intent data) {
        if (openDialog != null) {
            openDialog.sendData(resultCode, data);
        } else {
            // The single callback gets a Uri only when the result is RESULT_OK and data is
            // present. A cancelled pick yields null.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

            // The array callback gets a one-element array from the data string whenever data is
            // non-null, and null when data is null or carries no data string.
            if (uploadMessages != null) {

                if (data != null) {
                    String dataString = data.getDataString();
                    Uri[] results = null;
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                    uploadMessages.onReceiveValue(results);

                } else {
                    uploadMessages.onReceiveValue(null);
                }
                uploadMessages = null;
            }
        }
    }
    /**
     * Writes the three values straight into quoted JS string arguments. Example: lat "37.5", lng
     * "127.0" and GPS_ON give javascript:locationInfo('37.5', '127.0', '0').
     */
    public void sendLocation(String lat, String lng, String status) {
        System.out.println("lat : " + lat);
        System.out.println("lng : " + lng);
        System.out.println("gpsFlag : " + status);

        // Runs in whatever page is currently loaded in webView.
        webView.loadUrl(String.format("javascript:locationInfo('%s', '%s', '%s')", lat, lng, status));
    }

    /**
     * native 함수간 호출
     *
     * @param url
     */
    private void nativeCall(String url) {
        Uri moveUrl = Uri.parse(url);
        String HOST = moveUrl.getHost();
        if (HOST.equals("action")) {
            String cmd = moveUrl.getQueryParameter("cmd");

            // The check uses the page currently shown in webView, not the native: URL that asked.
            // The reply carries the registration id, a fixed "A" and the Android id.
            if (cmd.equals("getDeviceInfo")) {
                // the ids go only to the shop's own pages
                if (isShopPage(webView.getUrl()))
                    webView.loadUrl(String.format("javascript:deviceInfo('%s', '%s', '%s')", app.getPrefManager().getRegistrationId(), "A", Utils.androidId(context)));
            } else if (cmd.equals("scanningData")) {

                // Only asks for camera permission; nothing is scanned or returned from here.
                checkScan();
            } else if (cmd.equals("getLocationInfo")) {

               checkGps();
            } else if (cmd.equals("intent")) {

            }
        }
    }

    // the shop's own hosts (its pages and its cookie domains), subdomains included
    private static final String[] SHOP_HOSTS = {"shop.example", "webshop.example", "store.example",
            "storefront.example", "web-home.example", "partner.example", "cookie-domain.example"};

    /**
     * For a listed host h, both h and any sub.h match, but xh does not because the dot is
     * required. A null URL or a URL without a host returns false.
     */
    private static boolean isShopPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        for (String shop : SHOP_HOSTS) {
            if (host.equals(shop) || host.endsWith("." + shop)) return true;
        }
        return false;
    }

    /**
     * Without fine location permission, it requests it and returns, and the page gets no
     * locationInfo reply from this call. The page has to ask again after the grant.
     */
    private void checkGps() {
        if (PermissionChecker.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQ_PERMISSION_GPS);
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the last cached GPS fix is read; no new fix is requested and the network provider
        // is not consulted. No fix sends empty coordinates with GPS_OFF.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            sendLocation("", "", GPS_OFF);
        } else {
            sendLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), GPS_ON);
        }
    }



    /**
     * The host activity must forward every result here. After the image branch the switch still
     * runs, but PICK_IMAGE_REQ_CODE (4) matches none of its cases.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQ_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            // Reading and Base64-encoding the whole file runs off the main thread. onPostExecute
            // then loads the resulting javascript:updateImage(mime, data) URL on the main thread,
            // as WebView requires.
            new AsyncTask<Uri, Void, String>() {
                @Override
                protected String doInBackground(Uri... params) {
                    //여기서 매개변수로 넘어온 Uri는 하나이므로 0번째 Uri를 사용
                    String mimeType = getMimeType(params[0]);
                    File file = uriToFile(params[0]);
                    String str = fileToString(file);
                    Log.d("doInBackground", "javascript:updateImage('" + mimeType + "', '" + str + "');");
                    return "javascript:updateImage('" + mimeType + "', '" + str + "');";
                }

                @Override
                protected void onPostExecute(String s) {
                    webView.loadUrl(s);
                }
            }.execute(selectedImageUri);
        }

        // Only FILECHOOSER_RESULTCODE does real work here, by completing the pending chooser
        // callback through sendData.
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                sendData(resultCode, data);
                break;
            case REQ_GPS:
                System.out.println("**********REQ_GPS**************");
                System.out.println("resultCode : " + resultCode);
                break;
            case REQ_SETTING:
                break;
        }
    }

    public void setOnWebViewLodingEndListener(OnWebViewPageFinishedListener pageFinishListener) {
        this.pageFinishListener = pageFinishListener;
    }

    public interface OnWebViewPageFinishedListener {
        public void finished();
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }


    public interface OnCloseListener {
        public void onClose();
    }

    /**
     * Asks the content resolver for the MIME type; the value ends up in the first updateImage
     * argument.
     */
    public String getMimeType(Uri uri) {
        ContentResolver cr = context.getContentResolver();
        return cr.getType(uri);
    }

    public String getCurrentUrl(){
        return webView.getUrl();
    }

    private File uriToFile(Uri uri) { //업로드하기 쉽게 uri에서 file로 변환 로직
        String filePath = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA}; //파일의 절대경로(Data)를 저장공간에서 가지고 옴

        // The cursor is closed whether or not a row was found.
        if (uri.getScheme().equalsIgnoreCase("content")) { //ContentProvider사용시
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            filePath = uri.getPath(); //uri 절대경로 가지고 옴
        }
        return new File(filePath);
    }

    /**
     * Reads the file in 1024-byte chunks into memory, so the whole file is held at once before
     * encoding. On an IOException the trace is printed and the initial result is returned.
     */
    public String fileToString(File file) {
        String result = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];

            while (true) {
                int len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                outputStream.write(buf, 0, len);
            }
            byte[] fileArray = outputStream.toByteArray();
            // Base64.DEFAULT output is what the page receives as the image data string.
            result = Base64.encodeToString(fileArray, Base64.DEFAULT);

            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Walks the same "///"-separated stored list as setttingCookie, but for each entry writes the
     * same fixed-name cookie with mb_id as its value, on one fixed domain.
     */
    @SuppressLint("NewApi")
    protected void setttingCookie2(String mb_id) {
        try {

            String allCookies = app.getPrefManager().getCookies();

            String[] cookieArr = allCookies.split("///");


            for (int i = 0; i < cookieArr.length; i++) {
                String rawcookie = cookieArr[i];
                JSONObject cookies = JSON.createObject(rawcookie);

                Cookie mycookie = new Cookie();

                mycookie.setDomain("partner.example");
                mycookie.setName("ck_mb_app");
                mycookie.setPath("/");
                mycookie.setValue(mb_id);

                String cookieString = mycookie.getName() + "=" + mycookie.getValue() + "; " + "Domain=" + mycookie.getDomain();

                CookieManager.getInstance().setCookie(mycookie.getDomain(), cookieString);
                Log.d("CookieUrl", mycookie.getName() + "; Domain=" + mycookie.getDomain() + " ");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped entirely when the user is not logged in, so a logged-out session gets no stored
     * cookies re-applied.
     */
    protected void setttingCookie() {
        // Any exception while parsing or setting stops the remaining entries; it is only printed.
        if (!app.getUserManager().isLogin()) return;

        try {

            String allCookies = app.getPrefManager().getCookies();

            // Entries are JSON objects joined by "///", each with cookieDomain, cookieName,
            // cookiePath and cookieValue. Example:
            // {"cookieDomain":"d","cookieName":"sid","cookiePath":"/","cookieValue":"abc"} becomes
            // "sid=abc; Domain=d", set for d.
            String[] cookieArr = allCookies.split("///");


            for (int i = 0; i < cookieArr.length; i++) {
                String rawcookie = cookieArr[i];
                JSONObject cookies = JSON.createObject(rawcookie);

                Cookie mycookie = new Cookie();

                mycookie.setDomain(JSON.getString(cookies, "cookieDomain"));
                mycookie.setName(JSON.getString(cookies, "cookieName"));
                mycookie.setPath(JSON.getString(cookies, "cookiePath"));
                mycookie.setValue(JSON.getString(cookies, "cookieValue"));

                // The path field is read into the Cookie holder but not written into the cookie
                // string.
                String cookieString = mycookie.getName() + "=" + mycookie.getValue() + "; " + "Domain=" + mycookie.getDomain();

                CookieManager.getInstance().setCookie(mycookie.getDomain(), cookieString);
                Log.d("CookieUrl For", mycookie.getName() + "; Domain=" + mycookie.getDomain() + " ");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the activity and then overrides the transition with the slide-in pair; the context
     * must be an Activity.
     */
    protected void goActivity(Context context, Class objClass) {

        Intent i = new Intent(context, objClass);
        context.startActivity(i);
        ((Activity)context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * Same as the overload above, with the bundle copied into the intent's extras first.
     */
    protected void goActivity(Context context, Class objClass, Bundle bundle) {

        Intent i = new Intent(context, objClass);
        i.putExtras(bundle);
        context.startActivity(i);
        ((Activity)context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * The transition override comes after finish so the closing uses the reverse slide pair.
     */
    protected void popActivity() {
        ((Activity)context).finish();

        ((Activity)context).overridePendingTransition(
                R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }



    /**
     * Does nothing for a null or finishing activity. A dialog that is already showing is reused
     * and only its message changes; otherwise a new non-cancelable, transparent-background dialog
     * is built.
     */
    public void progressON(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Both branches continue to the animation and message code below, so the frame animation
        // is restarted even on reuse.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressSET(message);
        } else {
            progressDialog = new AppCompatDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
        }

        final ImageView iv = (ImageView) progressDialog.findViewById(R.id.iv_frame_loading);
        final AnimationDrawable frameAnimation = (AnimationDrawable) iv.getBackground();
        // Posting to the image view starts the frame animation only after the view has been
        // attached and laid out.
        iv.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

        TextView tv = (TextView) progressDialog.findViewById(R.id.tv_progress_message);

        // A null or empty message leaves the text from the layout or from the previous call.
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        }
    }

    /**
     * Only affects a dialog that is currently showing. A null or empty message keeps the current
     * text.
     */
    public void progressSET(String message) {


        if (progressDialog != null && progressDialog.isShowing()) {

            TextView tv = (TextView) progressDialog.findViewById(R.id.tv_progress_message);

            if (!TextUtils.isEmpty(message)) {
                tv.setText(message);
            }
        }
    }

    /**
     * The dialog is dismissed but the static reference is kept. The next progressON builds a new
     * dialog because isShowing is then false.
     */
    public void progressOFF() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
