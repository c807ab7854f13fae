/*
 * Wraps org.json so that objects and arrays can be parsed from strings or Intent string extras,
 * and typed fields read or written, without checked exceptions. Each JSONException is logged
 * through Logs.w and turned into null or a default. A null container short-circuits to the same
 * result, so calls can be chained safely on absent data. The string overloads parse first and then
 * delegate. The Arr overloads that take a key pick an element by index, then delegate to Obj.
 * String getters turn a value whose whole text is "null" into "".
 */
package kr.co.valnevik.util;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {

	public static class Obj {
		/**
		 * A missing extra yields null from getStringExtra, which create(String) then rejects.
		 */
		public static JSONObject create(final Intent intent, final String key) {
			if (intent == null)
				return null;
			return create(intent.getStringExtra(key));
		}
		public static JSONObject create(final String json) {
			// Input that Valid.empty rejects returns null without logging. Malformed text logs a
			// warning and also returns null.
			if (Valid.empty(json))
				return null;
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return jsonObject;
		}

		/**
		 * A null object reports the key as absent.
		 */
		public static boolean has(final JSONObject o, final String name) {
			if (o == null)
				return false;
			return o.has(name);
		}

		public static JSONObject getJSONObject(final String json, final String key) {
			return getJSONObject(create(json), key);
		}
		/**
		 * A missing key, or a value that is not an object, logs a warning and returns null.
		 */
		public static JSONObject getJSONObject(final JSONObject json, final String key) {
			if (json == null)
				return null;
			JSONObject jsonObject = null;
			try {
				jsonObject = json.getJSONObject(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return jsonObject;
		}

		public static JSONArray getJSONArray(final String json, final String key) {
			return getJSONArray(create(json), key);
		}
		public static JSONArray getJSONArray(final JSONObject json, final String key) {
			if (json == null)
				return null;
			JSONArray jsonArray = null;
			try {
				jsonArray = json.getJSONArray(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return jsonArray;
		}

		public static String getString(final JSONObject jsonObject, final String key) {
			return getString(jsonObject, key, "");
		}
		/**
		 * def is returned for a null object, a missing key, or a JSONException. org.json turns
		 * non-string values into text, so a stored 5 comes back as "5".
		 */
		public static String getString(final JSONObject jsonObject, final String key, final String def) {
			if (jsonObject == null)
				return def;
			String value = def;
			try {
				// The anchored pattern matches only when the whole value is "null", as produced
				// for JSON null, so "nullable" is kept as it is.
				value = jsonObject.getString(key).replaceAll("^null$", "");
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		public static boolean getBoolean(final JSONObject jsonObject, final String key) {
			return getBoolean(jsonObject, key, false);
		}
		public static boolean getBoolean(final JSONObject jsonObject, final String key, final boolean def) {
			if (jsonObject == null)
				return def;
			boolean value = def;
			try {
				value = jsonObject.getBoolean(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		public static int getInt(final JSONObject jsonObject, final String key) {
			return getInt(jsonObject, key, 0);
		}
		/**
		 * org.json truncates non-integer numbers, so a stored 3.9 is read as 3. A value that
		 * cannot be read as a number falls back to def.
		 */
		public static int getInt(final JSONObject jsonObject, final String key, final int def) {
			if (jsonObject == null)
				return def;
			int value = def;
			try {
				value = jsonObject.getInt(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		public static long getLong(final JSONObject jsonObject, final String key) {
			return getLong(jsonObject, key, 0L);
		}
		/**
		 * Works like getInt but returns a long, so a value such as 3000000000 keeps its range.
		 */
		public static long getLong(final JSONObject jsonObject, final String key, final long def) {
			if (jsonObject == null)
				return def;
			long value = def;
			try {
				value = jsonObject.getLong(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		public static double getDouble(final JSONObject jsonObject, final String key) {
			return getDouble(jsonObject, key, 0d);
		}
		public static double getDouble(final JSONObject jsonObject, final String key, final double def) {
			if (jsonObject == null)
				return def;
			double value = def;
			try {
				value = jsonObject.getDouble(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		/**
		 * An explicit JSON null comes back as JSONObject.NULL, not Java null. Java null means the
		 * object is null or the key is missing.
		 */
		public static Object get(final JSONObject jsonObject, final String key) {
			if (jsonObject == null)
				return null;
			Object value = null;
			try {
				value = jsonObject.get(key);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		/**
		 * A null object is skipped silently. org.json removes the key when value is null, and
		 * rejects NaN or infinite numbers with an exception that is logged here.
		 */
		public static void put(final JSONObject jsonObject, final String key, final Object value) {
			if (jsonObject == null)
				return;
			try {
				jsonObject.put(key, value);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
		}
	}

	public static class Arr {
		public static JSONArray create(final Intent intent, final String key) {
			if (intent == null)
				return null;
			return create(intent.getStringExtra(key));
		}
		/**
		 * Behaves like Obj.create but expects the text to start with an array.
		 */
		public static JSONArray create(final String json) {
			if (Valid.empty(json))
				return null;
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(json);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return jsonArray;
		}

		/**
		 * A null or empty array returns null without logging. An index out of range, or a
		 * non-object element, logs a warning and returns null.
		 */
		public static JSONObject getJSONObject(final JSONArray jsonArray, final int index) {
			JSONObject jsonObject = null;
			if (jsonArray != null && jsonArray.length() != 0) {
				try {
					jsonObject = jsonArray.getJSONObject(index);
				} catch (JSONException e) {
					Logs.w(e.getMessage());
				}
			}
			return jsonObject;
		}

		public static JSONArray getJSONArray(final JSONArray jsonArray, final int index) {
			JSONArray value = null;
			if (jsonArray == null || jsonArray.length() == 0)
				return null;
			try {
				value = jsonArray.getJSONArray(index);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}

		/**
		 * Unlike Obj.getString, there is no default: null is returned for a null or empty array or
		 * on an error.
		 */
		public static String getString(final JSONArray jsonArray, final int index) {
			String value = null;
			if (jsonArray == null || jsonArray.length() == 0)
				return null;
			try {
				value = jsonArray.getString(index).replaceAll("^null$", "");
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}
		public static String getString(final JSONArray jsonArray, final int index, final String key) {
			return getString(jsonArray, index, key, "");
		}
		/**
		 * Picks the element at index, then reads key from it. Any failure along the way yields
		 * def.
		 */
		public static String getString(final JSONArray jsonArray, final int index, final String key, final String def) {
			return Obj.getString(getJSONObject(jsonArray, index), key, def);
		}

		public static boolean getBoolean(final JSONArray jsonArray, final int index) {
			boolean value = false;
			if (jsonArray == null || jsonArray.length() == 0)
				return false;
			try {
				value = jsonArray.getBoolean(index);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}
		public static boolean getBoolean(final JSONArray jsonArray, final int index, final String key) {
			return getBoolean(jsonArray, index, key, false);
		}
		public static boolean getBoolean(final JSONArray jsonArray, final int index, final String key, final boolean def) {
			return Obj.getBoolean(getJSONObject(jsonArray, index), key, def);
		}

		/**
		 * A stored 0 and a failed read both return 0, so callers cannot tell them apart.
		 */
		public static int getInt(final JSONArray jsonArray, final int index) {
			int value = 0;
			if (jsonArray == null || jsonArray.length() == 0)
				return 0;
			try {
				value = jsonArray.getInt(index);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}
		public static int getInt(final JSONArray jsonArray, final int index, final String key) {
			return getInt(jsonArray, index, key, 0);
		}
		public static int getInt(final JSONArray jsonArray, final int index, final String key, final int def) {
			return Obj.getInt(getJSONObject(jsonArray, index), key, def);
		}

		/**
		 * The same rules as getInt apply, with 0d as the fallback value.
		 */
		public static double getDouble(final JSONArray jsonArray, final int index) {
			double value = 0d;
			if (jsonArray == null || jsonArray.length() == 0)
				return 0d;
			try {
				value = jsonArray.getDouble(index);
			} catch (JSONException e) {
				Logs.w(e.getMessage());
			}
			return value;
		}
		public static double getDouble(final JSONArray jsonArray, final int index, final String key) {
			return getDouble(jsonArray, index, key, 0d);
		}
		public static double getDouble(final JSONArray jsonArray, final int index, final String key, final double def) {
			return Obj.getDouble(getJSONObject(jsonArray, index), key, def);
		}
	}
}
