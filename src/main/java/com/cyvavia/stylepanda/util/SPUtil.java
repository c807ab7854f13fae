/*
 * Keeps app settings and login state in three named stores through the read, write and delete
 * helpers inherited from SPUtilBase. NAME_SYS holds app-wide values such as market and share URLs,
 * the saved id and password, and the terms flag. NAME_USER holds the signed-in user's info,
 * cookies and flags, and NAME_PUSH holds the push count. Callers share one instance from
 * getInstance, and cookies are also cached in memory in the cookies field: setCookie fills it,
 * getCookie fills it lazily from storage, and removeCookie clears it. logOut wipes the user store
 * but leaves the system store.
 */
package com.cyvavia.stylepanda.util;

import android.content.Context;

import kr.co.valnevik.util.Json;
import kr.co.valnevik.util.Logs;
import kr.co.valnevik.util.Valid;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class SPUtil extends SPUtilBase {

	private static final String TAG			= "APPG_SPU";
	/**
	 * Created eagerly; getInstance rebuilds it only if it has become null, so the cookie cache
	 * lives on this one object.
	 */
	private static SPUtil helper			= new SPUtil();

	public static SPUtil getInstance() {
		if (helper == null) helper = new SPUtil();
		return helper;
	}

	public static final String NAME_SYS		= "spu.sys";
	public static final String NAME_USER		= "spu.user";
	public static final String NAME_PUSH		= "spu.push";
	public static final String K_MARKET_URL = "K_MARKET_URL";
	public static final String K_MARKET_URL_IOS = "K_MARKET_URL_IOS";
	public static final String K_SERVER_VERSION = "K_SERVER_VERSION";
	public static final String K_SHARE_MESSAGE = "K_SHARE_MESSAGE";
	public static final String K_SHARE_URL = "K_SHARE_URL";
	public static final String K_REGISTKEY = "K_REGISTKEY";
	public static final String K_TUTORIAL = "K_TUTORIAL";
	public static final String K_ID = "K_ID";
	public static final String K_PW = "K_PW";
	public static final String K_IS_LOGIN_AUTO = "K_IS_LOGIN_AUTO";
	public static final String K_IS_PW = "K_IS_PW";
	public static final String K_TERMS = "K_TERMS";

	public static final String K_COOKIE		= "K_COOKIE";
	public static final String K_USER_INFO		= "K_USER_INFO"; //저장 공간
	public static final String K_PUSH_ON			= "K_PUSH_ON";

	public static final String K_PUSH_COUNT		= "K_PUSH_COUNT";

	/**
	 * Turns each cookie into a JSON object of domain, name, path and value and joins the objects
	 * with "///", so two cookies give "{...}///{...}". getCookie splits on the same separator. The
	 * array is also kept as the in-memory cache, and a cookie whose JSON put fails is skipped
	 * while the rest are still saved.
	 */
	public void setCookie(Context c, Cookie[] cookies) {
		Logs.d(TAG, "COOKE SAVE============================================================================");
		this.cookies = cookies;

		String info = "";
		for (int i = 0; i < cookies.length; i++) {

			JSONObject job = new JSONObject();
			try {
				job.put("cookieDomain", cookies[i].getDomain());
				job.put("cookieName", cookies[i].getName());
				job.put("cookiePath", cookies[i].getPath());
				job.put("cookieValue", cookies[i].getValue());

				Logs.d(TAG, "i : " + i);
				Logs.d(TAG, "cookieName : " + cookies[i].getName());

				if (Valid.empty(info)) {
					info = job.toString();
				} else {
					info = info + "///" + job.toString();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		writeString(c, NAME_USER, K_COOKIE, info);
		Logs.d(TAG, "COOKE SAVE============================================================================");
	}


	/**
	 * Returns the cached array when there is one; otherwise it rebuilds Cookie objects from the
	 * stored string and caches them. It returns null when nothing is cached and the stored string
	 * is empty, so callers must handle null.
	 */
	public Cookie[] getCookie(Context c) {
		Logs.d(TAG, "COOKE READ============================================================================");
		if (this.cookies == null) {
			String infos = readString(c, NAME_USER, K_COOKIE, "");
			if (!Valid.empty(infos)) {
				// Each piece becomes one Cookie, so the array length equals the number of saved
				// cookies.
				String[] arr = infos.split("///");

				Cookie[] cookies = new Cookie[arr.length];
				for (int i = 0; i < arr.length; i++) {

					JSONObject job = Json.Obj.create(arr[i]);

					Logs.d(TAG, "i : " + i);
					Logs.d(TAG, "cookieName : " + Json.Obj.getString(job, "cookieName"));

					Cookie cookie = new Cookie();
					JSONObject userInfo = getInstance().getUserInfo(c);
					cookie.setDomain(Json.Obj.getString(job, "cookieDomain"));
					cookie.setName(Json.Obj.getString(job, "cookieName"));
					cookie.setPath(Json.Obj.getString(job, "cookiePath"));
					cookie.setValue(Json.Obj.getString(job, "cookieValue"));
					cookie.setValue(Json.Obj.getString(job, "cookieValue"));
					cookies[i] = cookie;
				}
				Logs.d(TAG, "COOKE READ FILE ======================================================================");
				this.cookies = cookies;
			} else {
				Logs.d(TAG, "COOKE READ 없음=======================================================================");
				return null;
			}
		} else {
			Logs.d(TAG, "COOKE READ MEMORY ====================================================================");
		}

		return this.cookies;
	}

	/**
	 * Clears both the in-memory cache and the stored string, so the next getCookie reads storage
	 * again instead of the cache.
	 */
	public void removeCookie(Context c) {
		Logs.d(TAG, "COOKE REMOVE==========================================================================");
		this.cookies = null;
		deleteData(c, NAME_USER, K_COOKIE);
	}
	private Cookie[] cookies = null;

	public void setIsAutoLogin(Context c, boolean autoLogin) {
		writeBoolean(c, NAME_USER, K_IS_LOGIN_AUTO, autoLogin);
	}

	public boolean getIsAutoLogin(Context c) {
		// Auto-login defaults to true when nothing is stored, and that includes after logOut
		// clears the user store.
		return readBoolean(c, NAME_USER, K_IS_LOGIN_AUTO, true);
	}

	public void setIsTutorial(Context c, boolean tuto) {
		writeBoolean(c, NAME_USER, K_TUTORIAL, tuto);
	}

	public boolean getIsTutorial(Context c) {
		return readBoolean(c, NAME_USER, K_TUTORIAL, false);
	}

	public JSONObject getUserInfo(Context c) {
		return readJSONObject(c, NAME_USER, K_USER_INFO);
	}

	/**
	 * A null userInfo leaves the stored value unchanged.
	 */
	public void setUserInfo(Context c, JSONObject userInfo) {
		Logs.e("유저 정보 저장");
		if (userInfo != null) {
			writeString(c, NAME_USER, K_USER_INFO, userInfo.toString());
		}
	}

	/**
	 * Stores the user info unless it is null, then always saves the cookies, which also replaces
	 * the cached array.
	 */
	public void setUserInfo(Context c, JSONObject userInfo, Cookie[] cookies) {
		if (userInfo != null) {
			writeString(c, NAME_USER, K_USER_INFO, userInfo.toString());
		}
		setCookie(c, cookies);
	}

	public void removeUserInfo(Context c) {
		deleteData(c, NAME_USER, K_USER_INFO);
	}

	/**
	 * Logged in means the stored user info is not empty by Valid.empty.
	 */
	public boolean isLogin(Context c) {
		return !Valid.empty(getUserInfo(c));
	}

	public void setPush(Context c, boolean on) {
		writeBoolean(c, NAME_USER, K_PUSH_ON, on);
	}

	public boolean isPush(Context c) {
		// Push defaults to on when unset.
		return readBoolean(c, NAME_USER, K_PUSH_ON, true);
	}

	/**
	 * The cookie cache is dropped first, then every key in NAME_USER is cleared, then only the
	 * push count in NAME_PUSH. Clearing NAME_USER removes the user info, the cookies and the
	 * auto-login, tutorial and push flags, which then fall back to their read defaults. NAME_SYS
	 * values such as the saved id, the password and the terms agreement survive.
	 */
	public void logOut(Context c) {
		removeCookie(c);
		clearData(c, NAME_USER);
		deleteData(c, NAME_PUSH, K_PUSH_COUNT);
	}

	/**
	 * Falls back to a fixed store link when no URL has been saved; the iOS getter uses the same
	 * fallback.
	 */
	public String getMarketUrl(Context c) {
		return readString(c, NAME_SYS, K_MARKET_URL, "market://details?id=com.appg.pigeon");
	}

	public void setMarketUrl(Context c, String url) {
		writeString(c, NAME_SYS, K_MARKET_URL, url);
	}

	public String getMarketUrlIOS(Context c) {
		return readString(c, NAME_SYS, K_MARKET_URL_IOS, "market://details?id=com.appg.pigeon");
	}

	public void setMarketUrlIOS(Context c, String url) {
		writeString(c, NAME_SYS, K_MARKET_URL_IOS, url);
	}

	public void setServerVersion(Context c, String version) {
		writeString(c, NAME_SYS, K_SERVER_VERSION, version);
	}

	public String getServerVersion(Context c) {
		return readString(c, NAME_SYS, K_SERVER_VERSION, "");
	}

	public void setShareMessage(Context c, String message) {
		writeString(c, NAME_SYS, K_SHARE_MESSAGE, message);
	}
	public String getShareMessage(Context c) {
		return readString(c, NAME_SYS, K_SHARE_MESSAGE, "");
	}

	public String getShareUrl(Context c) {
		return readString(c, NAME_SYS, K_SHARE_URL, "");
	}

	public void setShareUrl(Context c, String url) {
		writeString(c, NAME_SYS, K_SHARE_URL, url);
	}

	public String getRegistPushKey(Context c) {
		return readString(c, NAME_SYS, K_REGISTKEY, "");
	}

	public void setRegistPushKey(Context c, String pushKey) {
		writeString(c, NAME_SYS, K_REGISTKEY, pushKey);
	}

	/**
	 * The saved id and password live in NAME_SYS, so they outlast logOut; removePw deletes only
	 * the password.
	 */
	public String getId(Context c) {
		return readString(c, NAME_SYS, K_ID, "");
	}

	public void setId(Context c, String id) {
		writeString(c, NAME_SYS, K_ID, id);
	}

	public String getPw(Context c) {
		return readString(c, NAME_SYS, K_PW, "");
	}

	public void setPw(Context c, String pw) {
		writeString(c, NAME_SYS, K_PW, pw);
	}

	public void removePw(Context c) {
		deleteData(c, NAME_SYS, K_PW);
	}

	/**
	 * K_IS_PW and K_TERMS both read as false when unset.
	 */
	public boolean getIsPw(Context c) {
		return readBoolean(c, NAME_SYS, K_IS_PW, false);
	}

	public void setIsPw(Context c, boolean isPw) {
		writeBoolean(c, NAME_SYS, K_IS_PW, isPw);
	}

	public boolean getTerms(Context c) {
		return readBoolean(c, NAME_SYS, K_TERMS, false);
	}

	public void setTerms(Context c, boolean agreed) {
		writeBoolean(c, NAME_SYS, K_TERMS, agreed);
	}
}
