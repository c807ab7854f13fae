/*
 * Wraps android.util.Log so that every call is gated by ENABLED and uses TAG when no tag is given.
 * Besides one method per log level, it can dump an exception's stack trace at warn level, and a
 * JSONObject, a JSONArray or an Intent's action, data and extras at debug level. Each dump appends
 * a random number from 0 to 9999 to the tag. All lines of one dump share that number, which helps
 * to pick them out of interleaved output, though two dumps can draw the same number.
 */
package kr.co.valnevik.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logs {

	/**
	 * Read once when the class is initialised. No method here changes it.
	 */
	private static boolean ENABLED = Constants.LOG_ENABLED;
	private static final String TAG = "VALNEVIK_LOG";

	public static void e(final String message) {
		e(TAG, message);
	}
	public static void e(final String tag, final String message) {
		if (!ENABLED)
			return;
		Log.e(tag, message);
	}

	public static void w(final Exception e) {
		w(TAG, e);
	}
	/**
	 * (int)(Math.random() * 10000) truncates to 0..9999; a draw of 0.12345 gives 1234 and the tag
	 * "VALNEVIK_LOG (1234)".
	 */
	public static void w(final String tag, final Exception e) {
		if (!ENABLED)
			return;

		final int id = (int)(Math.random() * 10000);
		final String t = tag + " (" + id + ")";
		// A null exception message is printed as "null".
		w(t, "message : " + e.getMessage());

		final StackTraceElement[] ste = e.getStackTrace();
		for (StackTraceElement s : ste) {
			// Logs one warning line per stack frame, all under the same numbered tag.
			w(t, s.toString());
		}
	}

	public static void w(final String message) {
		w(TAG, message);
	}
	public static void w(final String tag, final String message) {
		if (!ENABLED)
			return;
		Log.w(tag, message);
	}

	public static void i(final String message) {
		i(TAG, message);
	}
	public static void i(final String tag, final String message) {
		if (!ENABLED)
			return;
		Log.i(tag, message);
	}

	public static void d(final String message) {
		d(TAG, message);
	}
	public static void d(final String tag, final String message) {
		if (!ENABLED)
			return;
		Log.d(tag, message);
	}

	public static void v(final String message) {
		v(TAG, message);
	}
	public static void v(final String tag, final String message) {
		if (!ENABLED)
			return;
		Log.v(tag, message);
	}

	public static void json(final JSONObject json) {
		json(TAG, json);
	}
	public static void json(final String tag, final JSONObject json) {
		if (!ENABLED)
			return;
		final int id = (int)(Math.random() * 10000);
		final String t = tag + " jsonObject(" + id + ")";

		// The opening rule is written first and the closing rule runs in finally, so every dump is
		// framed even when the body fails.
		d(t, "=============================================================================================================================");
		try {
			if (json == null)
				throw new Exception("json is null");
			d(t, json.toString());
		} catch (Exception e) {
			d(t, e.getMessage());
		} finally {
			d(t, "=============================================================================================================================");
		}
	}

	public static void json(final JSONArray jsonArr) {
		json(TAG, jsonArr);
	}
	public static void json(final String tag, final JSONArray jsonArr) {
		if (!ENABLED)
			return;
		final int id = (int)(Math.random() * 10000);
		final String t = tag + " jsonArray(" + id + ")";

		d(t, "=============================================================================================================================");
		try {
			if (jsonArr == null)
				throw new Exception("json is null");
			final int len = jsonArr.length();
			// Non-empty arrays are logged one element per line, with the index added to the tag.
			// Each element is fetched as an object; if one is not, getJSONObject gives null, and
			// the exception from toString ends the loop in the catch block.
			if (len != 0) {
				for (int i = 0; i < len; i++)
					d(t + " [" + i + "]", Json.Arr.getJSONObject(jsonArr, i).toString());
			} else {
				// An empty array is printed as "[]".
				d(t, jsonArr.toString());
			}
		} catch (Exception e) {
			d(t, e.getMessage());
		} finally {
			d(t, "=============================================================================================================================");
		}
	}

	public static void intent(final Intent intent) {
		intent(TAG, intent);
	}
	public static void intent(final String tag, final Intent intent) {
		if (!ENABLED)
			return;
		final int id = (int)(Math.random() * 10000);
		final String t = tag + " intent(" + id + ")";

		d(t, "=============================================================================================================================");
		try {
			if (intent == null)
				throw new Exception("intent is null");

			d(t, "action : " + intent.getAction());
			if (intent.getData() != null)
				d(t, "data : " + intent.getData().toString());
			// Each extra's type label is chosen by the first matching instanceof check. Values of
			// any type not listed are shown as "???".
			final Bundle e = intent.getExtras();
			if (e != null) {
				Object o = null;
				for (String key : e.keySet()) {
					o = e.get(key);
					if (o instanceof String) {
						d(t, "extra(String)      : " + key + "=" + ((String) o));
					} else if (o instanceof Integer) {
						d(t, "extra(Integer)     : " + key + "=" + ((Integer) o));
					} else if (o instanceof Boolean) {
						d(t, "extra(Boolean)     : " + key + "=" + ((Boolean) o));
					} else if (o instanceof Double) {
						d(t, "extra(Double)      : " + key + "=" + ((Double) o));
					} else if (o instanceof Long) {
						d(t, "extra(Long)        : " + key + "=" + ((Long) o));
					} else if (o instanceof Float) {
						d(t, "extra(Float)       : " + key + "=" + ((Float) o));
					} else if (o instanceof ArrayList<?>) {
						d(t, "extra(ArrayList<?>): " + key + "=" + ((ArrayList<?>) o));
					} else {
						d(t, "extra(UnknownType) : " + key + "=" + "???");
					}
				}
			} else {
				d(t, "extras : empty");
			}
		} catch (Exception e) {
			d(t, e.getMessage());
		} finally {
			d(t, "=============================================================================================================================");
		}
	}
}
