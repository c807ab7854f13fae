package com.cyvavia.stylepanda.util;

import android.content.Context;
import android.content.SharedPreferences;

import kr.co.valnevik.util.Json;

import org.json.JSONObject;

/**
 * Reads and writes one key of a named SharedPreferences file.
 */
public class SPUtilBase {

	private SharedPreferences get(Context c, String name) {
		return c.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	protected String readString(Context c, String name, String key, String defValue) {
		return get(c, name).getString(key, defValue);
	}

	protected void writeString(Context c, String name, String key, String value) {
		get(c, name).edit().putString(key, value).apply();
	}

	protected boolean readBoolean(Context c, String name, String key, boolean defValue) {
		return get(c, name).getBoolean(key, defValue);
	}

	protected void writeBoolean(Context c, String name, String key, boolean value) {
		get(c, name).edit().putBoolean(key, value).apply();
	}

	/**
	 * Returns null when nothing is stored under the key or it is not a JSON object.
	 */
	protected JSONObject readJSONObject(Context c, String name, String key) {
		return Json.Obj.create(readString(c, name, key, null));
	}

	protected void deleteData(Context c, String name, String key) {
		get(c, name).edit().remove(key).apply();
	}

	protected void clearData(Context c, String name) {
		get(c, name).edit().clear().apply();
	}
}
