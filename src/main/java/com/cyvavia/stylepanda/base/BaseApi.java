/*
 * Wraps the account requests (join, login, password lookup, user info and push setting). For each
 * one it shows a shared loading dialog, runs a GHClient built by the application's Api on
 * GExecutor, and reports back through OnApiListener. Every method follows the same order: build a
 * GHHandler, get the client from app.getApi(), show progress, then execute; both handler paths
 * close the dialog. A positive status calls onSuccess with the full response. Otherwise the server
 * message appears in a dialog, and a transport failure shows a retry toast; onFail is not called
 * in either case. The progress dialog is static, so one dialog is shared across instances.
 */
package com.cyvavia.stylepanda.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.common.api.GHClient;
import com.cyvavia.stylepanda.common.api.GHHandler;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;
import com.cyvavia.stylepanda.util.AlertUtils;
import com.cyvavia.stylepanda.util.JSON;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;

import ra.genius.net.GBean;
import ra.genius.net.GExecutor;

public class BaseApi {

    /**
     * Must be an Activity, because each request casts it for progressON, and toasts and dialogs
     * are shown on it.
     */
    private Context context;
    private BaseApplication app;


    public BaseApi(Context context, BaseApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * onSuccess receives the whole response object, not just its entity.
     */
    public interface OnApiListener {
        void onSuccess(JSONObject object);

        void onFail();
    }


    /**
     * 회원가입
     *
     * @param memberId
     * @param memberPwd
     * @param memberName
     * @param memberNick
     * @param memberGender
     * @param mb_mailling
     * @param mb_push
     * @param mb_shortPhone
     * @param mb_shortRef
     * @param onApiListener
     */
    public void userJoin(String memberId, String memberPwd, String memberName,
                         String memberNick, String memberGender, String mb_mailling,
                         String mb_push, String mb_shortPhone, String mb_shortRef,
                         OnApiListener onApiListener) {
        Log.d("inviteAPI", memberId);
        // fail covers requests that got no usable answer: a "try again later" toast is shown, the
        // dialog closes, and the listener is not told.
        GHHandler responseHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean fail(GBean response, String errorMessage) {
                AlertUtils.toastShort(context, "잠시 후 다시시도해주세요");
                progressOFF();
                return null;
            }

            @Override
            public GBean result(GBean response, JSONArray data, int status,
                                   String message, JSONObject responseData) {

                progressOFF();
                Log.d("inviteAPI", "responseData:" + responseData);

                // A status above zero counts as success; zero or below shows the server's message
                // through apiFail.
                if (status > 0) {
                    onApiListener.onSuccess(responseData);
                } else {
                    apiFail(message);
                }

                return null;
            }
        };
        // app.getApi() returns the Api of the most recently created BaseActivity, because each
        // activity's onCreate replaces it.
        GHClient ghClient = app.getApi().userJoin(memberId, memberPwd, memberName,
                memberNick, memberGender, mb_mailling, mb_push, mb_shortPhone,
                mb_shortRef, responseHandler);

        // The dialog is shown before execute, so a reply that comes quickly still finds it open
        // and closes it.
        progressON((Activity) context, "Loading...");
        GExecutor.getInstance().execute(ghClient);
    }

    /**
     * 로그인
     *
     * @param memberId
     * @param memberPwd
     * @param deviceId
     * @param deviceType
     * @param onApiListener
     */
    public void userLogin(String memberId, String memberPwd, String deviceId,
                          String deviceType, OnApiListener onApiListener) {
        Log.d("inviteAPI", memberId);
        // The previous session is cleared first: UserManager logs out and resets its cookies, and
        // the WebView's session cookies are removed and synced before the request is sent.
        app.getUserManager().logOut();
        app.getUserManager().initCookie();
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieSyncManager.sync();
        GHHandler responseHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean fail(GBean response, String errorMessage) {
                AlertUtils.toastShort(context, "잠시 후 다시시도해주세요");
                progressOFF();
                return null;
            }

            @Override
            public GBean result(GBean response, JSONArray data, int status,
                                   String message, JSONObject responseData) {

                Log.d("inviteAPI", "responseData:" + responseData);
                progressOFF();
                if (status > 0) {
                    JSONObject userJSON = JSON.getObject(responseData, "entity");
                    // Cookies from the login response are read from the response bean under
                    // "cookies" and stored together with the user entity.
                    app.getUserManager().setUserInfo(userJSON, (Cookie[]) response.get("cookies"));
                    // Stored first, so the listener can read the new user from UserManager.
                    onApiListener.onSuccess(responseData);
                } else {
                    apiFail(message);
                }

                return null;
            }
        };
        GHClient ghClient = app.getApi().userLogin(memberId, memberPwd, deviceId,
                deviceType, responseHandler);
        progressON((Activity) context, "Loading...");
        GExecutor.getInstance().execute(ghClient);

    }

    /**
     * 응답 실패
     *
     * @param message
     */
    private void apiFail(String message) {
        // Shows the server message in a validation dialog titled "Notice" on the same context.
        DialogTitleCotent dialogTitleCotent = new DialogTitleCotent(context);
        dialogTitleCotent.showValidaiton("알림", message);
    }

    /**
     * Sends the phone number and passes a positive-status response to the listener without
     * changing any stored user state.
     */
    public void findPassowrd(String phoneNumber, OnApiListener onApiListener) {
        GHHandler responseHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean fail(GBean response, String errorMessage) {
                AlertUtils.toastShort(context, "잠시 후 다시시도해주세요");
                progressOFF();
                return null;
            }

            @Override
            public GBean result(GBean response, JSONArray data, int status,
                                   String message, JSONObject responseData) {
                Log.d("findPassowrd", "responseData:" + responseData);
                progressOFF();
                if (status > 0) {
                    onApiListener.onSuccess(responseData);
                } else {
                    apiFail(message);
                }

                return null;
            }
        };
        GHClient ghClient = app.getApi().findPassowrd(phoneNumber, responseHandler);
        progressON((Activity) context, "Loading...");
        GExecutor.getInstance().execute(ghClient);
    }

    /**
     * 가입 정보 가져오기
     *
     */
    public void getUserInfo(String phoneNumber, OnApiListener onApiListener) {
        GHHandler responseHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean fail(GBean response, String errorMessage) {
                AlertUtils.toastShort(context, "잠시 후 다시시도해주세요");
                progressOFF();
                return null;
            }

            @Override
            public GBean result(GBean response, JSONArray data, int status,
                                   String message, JSONObject responseData) {
                Log.d("findPassowrd", "responseData:" + responseData);
                progressOFF();
                if (status > 0) {
                    JSONObject userJSON = JSON.getObject(responseData, "entity");
                    // Unlike userLogin, this stores the entity without cookies, through the
                    // one-argument setUserInfo.
                    app.getUserManager().setUserInfo(userJSON);
                    onApiListener.onSuccess(responseData);
                } else {
                    apiFail(message);
                }

                return null;
            }
        };
        GHClient ghClient = app.getApi().getUserInfo(phoneNumber, responseHandler);
        progressON((Activity) context, "Loading...");
        GExecutor.getInstance().execute(ghClient);
    }

    /**
     * Static, so every BaseApi instance shows, updates and dismisses the same dialog, and only one
     * loading dialog exists at a time.
     */
    private static AppCompatDialog progressDialog;

    /**
     * 개인설정 푸시 선택
     */

    public void settingPush(String memberId, String plag, OnApiListener onApiListener) {

        GHHandler responseHandler = new GHHandler<JSONArray>(2) {
            @Override
            public GBean fail(GBean response, String errorMessage) {
                progressOFF();
                AlertUtils.toastShort(context, "잠시 후 다시시도해주세요");
                return null;
            }

            @Override
            public GBean result(GBean response, JSONArray data, int status,
                                   String message, JSONObject responseData) {
                Log.d("findPassowrd", "responseData:" + responseData);
                progressOFF();

                if (status > 0) {
                    onApiListener.onSuccess(responseData);
                } else {
                    apiFail(message);
                }

                return null;
            }
        };
        // plag is passed through unchanged; what its values mean is decided by Api and the server.
        GHClient ghClient = app.getApi().settingPush(memberId, plag, responseHandler);
        progressON((Activity) context, "Loading...");
        GExecutor.getInstance().execute(ghClient);
    }

    /**
     * 로딩바 표시
     *
     * @param context
     */
    public void progressON(Activity context, String message) {
        // Nothing is shown for a missing or finishing activity, because a dialog cannot be shown
        // on a window that is closing.
        if (context == null || context.isFinishing()) {
            return;
        }
        // A dialog that is already showing is reused and only its text changes. Otherwise a new
        // non-cancelable dialog with a transparent background is built from progress_loading,
        // replacing any earlier one that is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressSET(message);
        } else {
            progressDialog = new AppCompatDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_loading);
            progressDialog.show();
        }

        final ImageView imageView = (ImageView) progressDialog.findViewById(R.id.iv_frame_loading);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getBackground();
        // The frame animation is started through post so that it runs after the view is attached
        // to its window.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

        TextView tv_progress_message = (TextView) progressDialog.findViewById(R.id.tv_progress_message);
        // An empty or null message keeps the text the layout or an earlier call set.
        if (!TextUtils.isEmpty(message)) {
            tv_progress_message.setText(message);
        }
    }

    /**
     * 진행바 메세지 설정
     *
     * @param message
     */
    public void progressSET(String message) {
        // Does nothing when no dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView tv_progress_message = (TextView) progressDialog.findViewById(R.id.tv_progress_message);
            if (!TextUtils.isEmpty(message)) {
                tv_progress_message.setText(message);
            }
        }
    }

    /**
     * 로딩바 종료
     */
    public void progressOFF() {
        // When nothing is showing this does nothing, so both handler paths can call it without
        // checking first; the reference is kept after dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
