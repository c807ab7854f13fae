/*
 * Stores and reads the logged-in user's data through the app's SharedPreferenceManager. The user
 * info is kept as a JSON string, and cookies as JSON objects joined by "///". getCookie rebuilds
 * Cookie objects from that string and caches them in the cookies field. The user field getters
 * reparse the stored session JSON on every call.
 */
package com.cyvavia.stylepanda.manager;

import android.util.Log;

import com.cyvavia.stylepanda.base.BaseApplication;
import com.cyvavia.stylepanda.common.Constants;
import com.cyvavia.stylepanda.util.JSON;
import com.cyvavia.stylepanda.util.Utils;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager extends Constants {

	private Cookie[] cookies = null;
	private BaseApplication app;

	public UserManager(BaseApplication app) {
		this.app = app;
	}

	/**
	 * Saves the user JSON first, then replaces the cached and stored cookies.
	 */
	public void setUserInfo(JSONObject Jobj, Cookie[] cookies) {
		app.getPrefManager().setSessionValue(Jobj.toString());
		setCookies(cookies);
	}

	public void setUserInfo(JSONObject Jobj){
		if(Jobj==null) {
			// A null object logs the user out instead of storing a value.
			logOut();
			return;
		}
	    app.getPrefManager().setSessionValue(Jobj.toString());
	}

	public JSONObject getUserInfo(){
		return JSON.createObject(app.getPrefManager().getSessionValue());
	}

	public JSONArray getAddInfo(){
		return JSON.createArray(app.getPrefManager().getSessionAddValue());
	}

	private void setCookies(Cookie[] cookies){
		this.cookies = cookies;
		String strCookie = "";
		// Each cookie becomes {cookieDomain, cookieName, cookiePath, cookieValue}. Two cookies are
		// stored as "{...}///{...}".
		for(Cookie cookie : cookies) {
			JSONObject jObjCookie = new JSONObject();

			Log.d("setCookies", jObjCookie.toString());
			try {
				jObjCookie.put("cookieDomain", cookie.getDomain());
				jObjCookie.put("cookieName", cookie.getName());
				jObjCookie.put("cookiePath", cookie.getPath());
				jObjCookie.put("cookieValue", cookie.getValue());
				// The first entry sets the string directly. Later entries are appended after a
				// "///" separator.
				if(Utils.getTrimmedString(strCookie).equals("")) {
					strCookie = jObjCookie.toString();
				} else {
					strCookie += "///" + jObjCookie.toString();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		app.getPrefManager().setCookies(strCookie);
	}

	/**
	 *
	 * @return Cookie 정보 리턴
     */
	public Cookie[] getCookie() {
		// The decoded array is cached until initCookie or logOut clears it.
		if(cookies==null) {
			String strCookie = app.getPrefManager().getCookies();
			// An empty or blank stored string means no cookies, so null is returned and nothing is
			// cached.
			if(Utils.getTrimmedString(strCookie).equals("")) return null;

			String[] arrCookie = strCookie.split("///");
			Cookie[] cookieArray = new Cookie[arrCookie.length];
			for(int i=0; i<arrCookie.length; i++) {
				JSONObject jObjCookie = JSON.createObject(arrCookie[i]);
				// Only domain, name, path and value are restored. Attributes such as expiry or the
				// secure flag are not stored, so they keep the Cookie defaults.
				Cookie cookieItem = new Cookie();

				cookieItem.setDomain(JSON.getString(jObjCookie, "cookieDomain"));
				cookieItem.setName(JSON.getString(jObjCookie, "cookieName"));
				cookieItem.setPath(JSON.getString(jObjCookie, "cookiePath"));
				cookieItem.setValue(JSON.getString(jObjCookie, "cookieValue"));

				cookieArray[i] = cookieItem;
			}

			cookies = cookieArray;
        }
		return cookies;
	}

	/**
	 * 로그아웃
	 */
	public void logOut(){
        // The cache is dropped before the stored session is cleared, so the next getCookie reads
        // the now empty preferences.
        cookies = null;
        app.getPrefManager().removeSession();
	}

	public void initCookie(){
		cookies = null;
		// A null value removes the key, so no empty cookie entry counts as a login.
		app.getPrefManager().setCookies(null);
	}

	/**
	 * 로그인 여부
	 * @return
     */
	public boolean isLogin() {
        return app.getPrefManager().isLogin();
	}

	/**
	 * 로그인 된 계정 id
	 * @return
     */
	public String getUserID() {
		Log.d("UserManager", "getUserInfo():"+getUserInfo());
		// The id is read from the "mb_id" key of the stored session JSON.
		return JSON.getString(getUserInfo(), "mb_id");
	}

	/**
	 * 로그인 된 계정 닉네임
	 * @return
	 */
	public String getUserNick() {
		Log.d("UserManager", "getUserInfo():"+getUserInfo());
		return JSON.getString(getUserInfo(), "mb_nick");
	}

	/**
	 * 로그인 된 계정 전화번호
	 * @return
	 */
	public String getUserPhone() {
		return JSON.getString(getUserInfo(), "userTel");
	}

	/**
	 * 유저 푸시
	 * @return
     */
	public String getUserPush(){
		// The push setting is read from the "mb_8" key of the stored session JSON.
		return JSON.getString(getUserInfo(), "mb_8");
	}

	public String getUserNo() {
		return JSON.getString(getUserInfo(), "userNo");
	}
}
