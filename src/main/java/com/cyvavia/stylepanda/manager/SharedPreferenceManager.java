/*
 * Wraps two private SharedPreferences files. The system file holds the push registration id, the
 * app version it was registered with, and the auto-login flag. The session file holds the session
 * JSON, an extra session value and serialized cookies. Every write uses commit, so it is saved
 * synchronously before the setter returns.
 */
package com.cyvavia.stylepanda.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvavia.stylepanda.util.Utils;

public class SharedPreferenceManager {

    private SharedPreferences systemPref;
    private SharedPreferences sessionPref;
    private Context context;

    private static final String SYSTEM_PREF_NAME = "systemPrefName";
    private static final String GCM_REG_ID = "registration_id";
    private static final String GCM_APP_VERSION = "appVersion";
    private static final String AUTO_LOGIN = "auto_login";

    private static final String SESSION_PREF_NAME = "sessionPrefName";
    private static final String SESSION = "session";
    private static final String SESSION_ADD = "sessionadd";
    private static final String COOKIE = "cookies";

    public SharedPreferenceManager(Context context) {
        this.context = context;
        systemPref = this.context.getSharedPreferences(SYSTEM_PREF_NAME, Context.MODE_PRIVATE);
        sessionPref = this.context.getSharedPreferences(SESSION_PREF_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSystemPref(){
        return systemPref;
    }

    public String getRegistrationId() {
        // A stored id is ignored, and "" is returned, whenever the saved version differs from
        // Utils.versionCode(context). This forces a new registration after the app version
        // changes.
        if(getRegAppVersion() != Utils.versionCode(context) ){
            return "";
        }else{
            return systemPref.getString(GCM_REG_ID, "");
        }
    }

    public void setRegistrationId(String regId) {
        // Records the current version together with the id, so getRegistrationId accepts this id
        // until the version changes.
        setRegAppVersion(Utils.versionCode(context));
        systemPref.edit().putString(GCM_REG_ID, regId).commit();
    }

    public int getRegAppVersion() {
        // Defaults to 0 when nothing has been stored.
        return systemPref.getInt(GCM_APP_VERSION, 0);
    }

    public void setRegAppVersion(int value){
        systemPref.edit().putInt(GCM_APP_VERSION, value).commit();
    }

    public boolean isAutoLogin() {
        return systemPref.getBoolean(AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean value){
        systemPref.edit().putBoolean(AUTO_LOGIN, value).commit();
    }

    public String getSessionValue() {
        return sessionPref.getString(SESSION, "");
    }

    public void setSessionValue(String session) {
        sessionPref.edit().putString(SESSION, session).commit();
    }

    public void setSessionAddValue(String sessionadd){
        sessionPref.edit().putString(SESSION_ADD, sessionadd).commit();
    }

    public String getSessionAddValue(){
        return sessionPref.getString(SESSION_ADD,"");
    }

    public void setCookies(String cookies){
        sessionPref.edit().putString(COOKIE, cookies).commit();
    }

    public String getCookies(){
        return sessionPref.getString(COOKIE, "");
    }

    public void removeSession(){
        setAutoLogin(false);
        // Clears every key in the session file. Auto-login is turned off first, in the system
        // file.
        sessionPref.edit().clear().commit();
    }

    public boolean isLogin(){
        // Any stored session key counts as logged in, whether it is the session, the extra value
        // or the cookies.
        return sessionPref.getAll().size() != 0;
    }
}
