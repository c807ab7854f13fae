/*
 * Turns a JSON response body into a GBean and then routes that bean to one of two abstract
 * callbacks that subclasses implement. decode parses the text and stores responseData, returnCode,
 * returnMessage, the entity read per the cast type, and the cookies. If parsing fails, decode
 * stores the exception and the raw text under "error" instead. handle reads those keys: a null
 * bean, a stored exception or a non-200 HTTP status goes to fail with a user message, and only
 * otherwise does result receive the typed entity and codes.
 */
package com.cyvavia.stylepanda.common.api;

import android.util.Log;

import com.cyvavia.stylepanda.util.JSON;
import com.cyvavia.stylepanda.util.NJSON;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kr.co.valnevik.util.Valid;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;

import ra.genius.net.GBean;
import ra.genius.net.http.codec.IHttpDecoder;
import ra.genius.net.http.handler.IHttpHandler;

/**
 * <pre>
 * 설명.
 *  특성에 맞는 GHTTP API 의 결과를 처리해주기 위한 Handler
 * </pre>
 */
public abstract class GHHandler<T> implements IHttpHandler, IHttpDecoder {

	public abstract GBean fail(GBean bean, String errorText);
	public abstract GBean result(GBean bean, T entity, int returnCode, String returnMessage, JSONObject responseData);

	// 1: JSONObject, 2: JSONArray, 3: String
	private int mCastType = 3;

	/**
	 * Leaves the cast type at 3, so decode stores the entity as a String.
	 */
	public GHHandler() {}

	/**
	 * <pre>
	 * 설명.
	 *
	 * @param 	jsonCastType 변환할 JSON Type
	 * </pre>
	 */
	public GHHandler(int jsonCastType) {
		mCastType = jsonCastType;
	}

	@Override
	public GBean decode(String returnText, Cookie[] cookies) {
		Log.d("GHTTP file 원본", returnText);
		// Spaces are stripped only for this logging copy; the bean is built from the unmodified
		// text parsed below.
		JSONObject jso = JSON.createObject(returnText.replace(" ", ""));
		Log.d("GHTTP file    ", "RETURN_CODE" + JSON.getInt(jso, "returnCode"));
		Log.d("GHTTP file 원본", "RETURN_MESSAGE" + JSON.getString(jso, "returnMessage"));
		Log.d("GHTTP file 원본", "RESPONSE_DATA" + jso.toString());
		Log.d("GHTTP file 원본", "RESULT_ENTITY" + JSON.getObject(jso, "entity"));

		GBean bean = new GBean();

		try {
			JSONObject responseData = new JSONObject(returnText);
			bean.put("responseData", responseData);
			// -99999 is the fallback passed for a missing returnCode, which handle later unboxes
			// as an Integer.
			bean.put("returnCode", NJSON.Obj.getInt(responseData, "returnCode", -99999));
			bean.put("returnMessage", NJSON.Obj.getString(responseData, "returnMessage", ""));

			// 3. 캐스트 타입으로 TASK 처리
			switch (mCastType) {
			// Unknown cast types fall through to case 3, so the entity is read as a String.
			default:
			case 3:
				bean.put("entity", NJSON.Obj.getString(responseData, "entity"));
				break;
			case 1:
				bean.put("entity", NJSON.Obj.getJSONObject(responseData, "entity"));
				break;
			case 2:
				bean.put("entity", NJSON.Obj.getJSONArray(responseData, "entity"));
				break;
			}

			Log.d("GHTTP file 가공", responseData.toString());
			bean.put("cookies", cookies);
		} catch (Exception e) {
			// The raw body saved under "error" becomes the fail message in handle for exceptions
			// that are not network errors.
			bean.putException(e);
			bean.put("error", returnText);
		}
		return bean;
	}

	@Override
	public GBean handle(GBean bean) {
		// 0. 빈값 처리
		if (bean == null) {
			// fail receives a null bean here, so implementations must not dereference it
			// unconditionally.
			return fail(bean, "관리자에게 문의 바랍니다.");
		}

		// 1. 예외 처리
		Exception exception = bean.getException();
		if (exception != null) {
			Log.d("GHTTP GFailedHandler", "통신 에러");
			Log.d("GHTTP GFailedHandler", "" + exception.getMessage());

			String message = "네트워크가 활성화 되지 않았습니다.\n3G/4G 혹은 Wifi를 켜주시기 바랍니다.";
			// ConnectException is a SocketException, so it must be tested before the
			// SocketException branch. A SocketException whose message contains "unreachable" keeps
			// the default network-off text.
			if (exception instanceof ConnectException ||
					exception instanceof UnknownHostException) {
				message = "네트워크가 활성화 되지 않았습니다.\n3G/4G 혹은 Wifi를 켜주시기 바랍니다.";
			} else if (exception instanceof SocketException) {
				if (!exception.getMessage().contains("unreachable")) {
					message = "네트워크가 불안정합니다.";
				}
			} else if (exception instanceof SocketTimeoutException) {
				// SocketTimeoutException : SocketTimeout Handle
				message = "네트워크가 불안정합니다. 다시 시도해 주세요.";
			} else {
				// !! 해당 Handle 에서 매핑 처리 (Server 로직에 따라 RuntimeException 이 나갈 수 있다)
				message = (String) bean.get("error");
				// Falls back to the exception's own message when no raw body was stored under
				// "error".
				if (Valid.empty(message)) {
					message = exception.getMessage();
				}
			}
			bean.put("errorMessage", message);
			return fail(bean, message);
		}

		// 2. HTTP 예외 처리
		if (bean.getHttpStatus() != 200) {
			String message = "HttpStatus : " + bean.getHttpStatus();
			bean.put("errorMessage", message);
			Log.d("GHTTP GFailedHandler", "HttpStatus : " + bean.getHttpStatus());
			return fail(bean, message);
		}

		// 3. TASK
		int code = (Integer) bean.get("returnCode");
		String message = (String) bean.get("returnMessage");
		// Unchecked cast: T must match the cast type given to the constructor, which is JSONObject
		// for 1, JSONArray for 2, and String for 3 or any other value.
		return result(bean, (T) bean.get("entity"),
				code, message, (JSONObject) bean.get("responseData"));
	}
}
