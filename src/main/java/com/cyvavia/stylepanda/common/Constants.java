/*
 * Gathers app-wide constants: URL schemes, hybrid command names and keys, request codes, and a
 * helper that builds a store link from the running app's package name.
 */
package com.cyvavia.stylepanda.common;

import android.content.Context;

public class Constants {
    public static final boolean DEBUG = true;

    public static final String BASE_URL = "http://hybrid-home.example/";

    /**
     * deviceInfo
     */
    public static final String DEVICE_TYPE_ANDROID = "A";

    public static final String SCHEME_TEL = "tel";
    public static final String SCHEME_MAIL = "mailto";
    public static final String SCHEME_MARKET = "market";
    public static final String SCHEME_JAVASCRIPT = "javascript";
    public static final String SCHEME_GEO = "geo";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    public static final String SCHEME_SMS = "sms";
    /**
     * Prefix only; getPlayStoreUrl appends the package name to it.
     */
    public static final String PLAY_STORE = "market://details?id=";
    public static final String ANDROID_INTENT = "intent";

    /**
     * native
     */
    public static final String SCHEME = "native";
    /**
     * SCHEME, HOST and ACTION_PARAM hold the same strings as HYBRID_SCHEME, HYBRID_HOST and
     * HYBRID_ACTION_PARAM declared below, so either set compares equal.
     */
    public static final String HOST = "action";
    public static final String ACTION_PARAM = "cmd";

    /**
     * register(login)
     */

    public static final String REGISTER_INIT = "init";
    public static final String REGISTER_DOCUMENT = "registerDocument";
    public static final String REGISTER_EVALUATION = "registerEvaluation";
    public static final String REGISTER_RETRY = "registerRetry";

    public static final String SCAN_DATA = "scanningData";

    //get
    public static final String GET_APP_INFO = "getDeviceInfo";
    public static final String GET_LOCATION_INFO = "getLocationInfo";

    //hybrid
    public static final String HYBRID_SCHEME = "native";
    public static final String HYBRID_HOST = "action";
    public static final String HYBRID_ACTION_PARAM = "cmd";

    /**
     * Value repeats the constant's own name.
     */
    public static final String PROFILE_MODY_TYPE = "PROFILE_MODY_TYPE";

    public static final String REGISTER_TYPE = "registerType";

    public static final String REGISTER_TO_DOCUMENT = "REGISTER_TO_DOCUMENT";
    public static final String REGISTER_RELOAD_PROFILE = "REGISTER_RELOAD_PROFILE";

    /**
     * Permission request codes 1 and 2 and activity request codes 3001 to 3003 are all distinct,
     * so a callback's code alone tells which request it answers.
     */
    public static final int REQ_PERMISSION_CAMERA = 1;
    public static final int REQ_PERMISSION_GALLERY = 2;

    public static final int REQ_CAMERA = 3001;
    public static final int REQ_GALLERY = 3002;
    public static final int REQ_PHOTO = 3003;

    public static final String getPlayStoreUrl(Context context) {
        return String.format("%s%s", Constants.PLAY_STORE, context.getPackageName());
    }

}
