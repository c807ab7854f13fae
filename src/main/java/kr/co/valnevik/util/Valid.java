package kr.co.valnevik.util;

import org.json.JSONObject;

public class Valid {

	/**
	 * True for null, "" and text of white space alone.
	 */
	public static boolean empty(final String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * True for null and an object without keys.
	 */
	public static boolean empty(final JSONObject json) {
		return json == null || json.length() == 0;
	}
}
