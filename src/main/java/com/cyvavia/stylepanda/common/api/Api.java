/*
 * Builds configured GHClient requests for the push-registration, connection and member endpoints
 * listed in ServerConstants. Each method creates a fresh client from the stored context, sets its
 * URI, adds form parameters, and registers the given handler as both decoder and handler before
 * returning the client to the caller. Device calls identify the phone by its ANDROID_ID and
 * Firebase token; member calls that need a session attach cookies read from the application's
 * UserManager.
 */
package com.cyvavia.stylepanda.common.api;

import android.content.Context;
import android.provider.Settings;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.common.ServerConstants;
import com.cyvavia.stylepanda.manager.UserManager;
import com.google.firebase.iid.FirebaseInstanceId;

public class Api {

    /**
     * Used to construct clients, read ANDROID_ID and string resources, and reach the application
     * object for cookies.
     */
    private Context context;
    private UserManager userManager;

    public Api(Context context, UserManager userManager) {
        this.context = context;
        this.userManager = userManager;
    }

    //API_1 사용자 로그인
    public GHClient userLogin(String mb_id, String mb_password, String storeType, String registrationKey, GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_USER_LOGIN);
        client.addParameter("mb_id", mb_id);
        client.addParameter("mb_password", mb_password);
        client.addParameter("storeType", storeType);
        client.addParameter("registrationKey", registrationKey);
        // The same handler both decodes the response and receives the result; every method here
        // wires it this way.
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }

    //API_3 오늘의 접속
    public GHClient sendTodayConnect(GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_APP_CONNECT);
        // FirebaseInstanceId.getToken() returns null when no token has been issued yet, so the
        // token value passed on may be null.
        String token = FirebaseInstanceId.getInstance().getToken();
        // ANDROID_ID is per device, so userID here identifies the device, not a member.
        client.addParameter("userID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        client.addParameter("token", token);
        client.addParameter("storeNumber", ServerConstants.STORE_TYPE);
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }


    //회원로그인하지않아도 항상 전SC로 보내서 고유번호저장하기.
    //API_Push 기기 고유번호 전송
    public GHClient register(GHHandler<?> handler) {
        // Sends the same three parameters as sendTodayConnect; only the URI differs.
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.PUSH_REGISTER);
        String token = FirebaseInstanceId.getInstance().getToken();
        client.addParameter("userID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        client.addParameter("token", token);
        client.addParameter("storeNumber", ServerConstants.STORE_TYPE);
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }

    //API_Push 기기 고유번호 전송
    public GHClient registerToken(GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        // PUSH_LOGIN holds the same URL as PUSH_REGISTER; this call differs from register by the
        // suffixed userID and the extra mb_id.
        client.setUri(ServerConstants.PUSH_LOGIN);
        String token = FirebaseInstanceId.getInstance().getToken();
        // userID is ANDROID_ID followed directly by the app_name_english string, e.g. abc123 and
        // AppName give abc123AppName.
        client.addParameter("userID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + context.getString(R.string.app_name_english));
        client.addParameter("token", token);
        client.addParameter("storeNumber", ServerConstants.STORE_TYPE);
        client.addParameter("mb_id", context.getString(R.string.app_name_english));
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }

    //API_2 사용자 회원가입
    public GHClient userJoin(String mb_id, String mb_password, String mb_password_re, String mb_name, String mb_nick, String mb_email, String mb_9, String mb_10, String mb_hp, GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_USER_JOIN);
        // Cookies come from the application's UserManager rather than the userManager field, so
        // the application object must be a BaseApplication or the cast throws ClassCastException.
        client.addCookies(((BaseApplication) context.getApplicationContext()).getUserManager().getCookie());
        client.addParameter("mb_id", mb_id);
        client.addParameter("mb_password", mb_password);
        client.addParameter("mb_password_re", mb_password_re);
        client.addParameter("mb_name", mb_name);
        client.addParameter("mb_nick", mb_nick);
        client.addParameter("mb_email", mb_email);
        client.addParameter("mb_9", mb_9);
        client.addParameter("mb_10", mb_10);
        client.addParameter("mb_hp", mb_hp);
        // Values are passed as given; nothing here checks that mb_password equals mb_password_re
        // or that any field is non-empty.
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }

    //API_4 패스워드 찾기
    public GHClient findPassowrd(String mb_email, GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_USER_FIND_PASSWORD);
        client.addCookies(((BaseApplication) context.getApplicationContext()).getUserManager().getCookie());
        client.addParameter("mb_email", mb_email);
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }


    //회원정보 가져오기
    public GHClient getUserInfo(String mb_id, GHHandler<?> handler) {
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_USER_FIND_GET_USER_INFO);
        client.addCookies(((BaseApplication) context.getApplicationContext()).getUserManager().getCookie());
        client.addParameter("mb_id", mb_id);
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }

    //푸시 설정
    public GHClient settingPush(String id, String value, GHHandler<?> handler){
        GHClient client = new GHClient(context);
        client.setUri(ServerConstants.API_USER_FIND_SETTING);
        client.addCookies(((BaseApplication) context.getApplicationContext()).getUserManager().getCookie());
        client.addParameter("mb_id", id);
        // The push setting value travels under the key mb_8, paired with the member id in mb_id.
        client.addParameter("mb_8", value);
        client.setDecoder(handler);
        client.addHandler(handler);
        return client;
    }
}
