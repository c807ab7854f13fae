/*
 * Wraps org.json parsing, reading and writing so that no call throws to the caller. Each method
 * tries a single org.json call and falls back on any exception. Creators and nested getters return
 * a new empty object or array, scalar getters return a type zero ("", 0, false) or the caller's
 * default, and the put methods drop the write. Because containers never come back null, calls can
 * be chained: getString(getObject(root, "user"), "name") yields "" when user is missing instead of
 * failing.
 */
package com.cyvavia.stylepanda.util;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSON {

    /**
     * Invalid text and null both end in the catch, so a caller cannot tell bad input from an input
     * of {}.
     */
    public static JSONObject createObject(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Any exception raised while wrapping the map gives an empty object.
     */
    public static JSONObject createObject(Map map) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(map);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    public static JSONArray createArray(String json) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (Exception e) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    public static JSONArray createArray(List list) {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(list);
        } catch (Exception e) {
            jsonArray = new JSONArray();
        }
        return jsonArray;
    }

    /**
     * A missing key, a value that is not an object, or a null jsonObject all yield a fresh empty
     * object. That object is not attached to jsonObject, so puts on it leave the parent unchanged.
     */
    public static JSONObject getObject(JSONObject jsonObject, String key) {
        JSONObject returnJsonObject;
        try {
            returnJsonObject = jsonObject.getJSONObject(key);
        } catch (Exception e) {
            returnJsonObject = new JSONObject();
        }
        return returnJsonObject;
    }

    /**
     * The same fallback applies when the element at i is not an object or cannot be read.
     */
    public static JSONObject getObject(JSONArray jsonArray, int i) {
        JSONObject returnJsonObject;
        try {
            returnJsonObject = jsonArray.getJSONObject(i);
        } catch (Exception e) {
            returnJsonObject = new JSONObject();
        }
        return returnJsonObject;
    }

    public static JSONArray getArray(JSONObject jsonObject, String key) {
        JSONArray returnJsonArray;
        try {
            returnJsonArray = jsonObject.getJSONArray(key);
        } catch (Exception e) {
            returnJsonArray = new JSONArray();
        }
        return returnJsonArray;
    }

    public static JSONArray getArray(JSONArray jsonArray, int i) {
        JSONArray returnJsonArray;
        try {
            returnJsonArray = jsonArray.getJSONArray(i);
        } catch (Exception e) {
            returnJsonArray = new JSONArray();
        }
        return returnJsonArray;
    }

    /**
     * Of the string getters, only this one blanks out the null text. The anchored pattern turns a
     * stored "null" into "" but leaves "nullable" as it is.
     */
    public static String getString(JSONObject jsonObject, String key) {
        String value = "";
        try {
            value = jsonObject.getString(key).replaceAll("^null$", "");
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Unlike the object form, a stored "null" text comes back unchanged.
     */
    public static String getString(JSONArray jsonArray, int i) {
        String value = "";
        try {
            value = jsonArray.getString(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * def is returned only when the lookup throws; a present value is returned even if it is
     * empty, and "null" text is not replaced here.
     */
    public static String getString(JSONObject jsonObject, String key, String def) {
        String value = def;
        try {
            value = jsonObject.getString(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static String getString(JSONArray jsonArray, int i, String def) {
        String value = def;
        try {
            value = jsonArray.getString(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * org.json's getInt also accepts numeric text and truncates doubles, so 3.9 reads as 3; any
     * value it rejects leaves 0.
     */
    public static int getInt(JSONObject jsonObject, String key) {
        int value = 0;
        try {
            value = jsonObject.getInt(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int getInt(JSONArray jsonArray, int i) {
        int value = 0;
        try {
            value = jsonArray.getInt(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * The def variants differ from the plain ones only in what a failed lookup returns.
     */
    public static int getInt(JSONObject jsonObject, String key, int def) {
        int value = def;
        try {
            value = jsonObject.getInt(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static int getInt(JSONArray jsonArray, int i, int def) {
        int value = def;
        try {
            value = jsonArray.getInt(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * A failed lookup gives false, the same as a stored false. The def form called with true tells
     * the two cases apart.
     */
    public static boolean getBoolean(JSONObject jsonObject, String key) {
        boolean value = false;
        try {
            value = jsonObject.getBoolean(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static boolean getBoolean(JSONArray jsonArray, int i) {
        boolean value = false;
        try {
            value = jsonArray.getBoolean(i);
        } catch (Exception e) {

        }
        return value;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean def) {
        boolean value = def;
        try {
            value = jsonObject.getBoolean(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static boolean getBoolean(JSONArray jsonArray, int i, boolean def) {
        boolean value = def;
        try {
            value = jsonArray.getBoolean(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * A failure yields 0, so a real 0 and a missing value look the same.
     */
    public static double getDouble(JSONObject jsonObject, String key) {
        double value = 0;
        try {
            value = jsonObject.getDouble(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static double getDouble(JSONArray jsonArray, int i) {
        double value = 0;
        try {
            value = jsonArray.getDouble(i);
        } catch (Exception e) {

        }
        return value;
    }

    public static double getDouble(JSONObject jsonObject, String key, double def) {
        double value = def;
        try {
            value = jsonObject.getDouble(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static double getDouble(JSONArray jsonArray, int i, double def) {
        double value = def;
        try {
            value = jsonArray.getDouble(i);
        } catch (Exception e) {

        }
        return value;
    }

    public static long getLong(JSONObject jsonObject, String key) {
        long value = 0;
        try {
            value = jsonObject.getLong(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static long getLong(JSONArray jsonArray, int i) {
        long value = 0;
        try {
            value = jsonArray.getLong(i);
        } catch (Exception e) {

        }
        return value;
    }

    public static long getLong(JSONObject jsonObject, String key, long def) {
        long value = def;
        try {
            value = jsonObject.getLong(key);
        } catch (Exception e) {

        }
        return value;
    }

    public static long getLong(JSONArray jsonArray, int i, long def) {
        long value = def;
        try {
            value = jsonArray.getLong(i);
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * org.json throws for a null key or a non-finite double such as NaN, and both are swallowed
     * here, leaving jsonObject unchanged; a null value removes the key.
     */
    public static void put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {

        }
    }

    public static void put(JSONArray jsonArray, Object value) {
        try {
            jsonArray.put(value);
        } catch (Exception e) {

        }
    }

    /**
     * org.json pads the array with nulls up to i when i is past the end; a negative i throws, and
     * that exception is swallowed.
     */
    public static void put(JSONArray jsonArray, int i, Object value) {
        try {
            jsonArray.put(i, value);
        } catch (Exception e) {

        }
    }
}
