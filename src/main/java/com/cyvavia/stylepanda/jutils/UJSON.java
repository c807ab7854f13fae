/*
 * Wraps org.json calls so that none throws: each builder or getter catches any exception and
 * returns a fallback, either a new empty JSONObject or JSONArray, "", 0, false, or a
 * caller-supplied default, and the put methods drop failures silently. Because getObject and
 * getArray never return null, lookups can be chained through missing keys, but a missing or
 * mistyped value cannot be told apart from a real empty or zero one.
 */
package com.cyvavia.stylepanda.jutils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UJSON {

    /**
     * Malformed or null text gives an empty object, indistinguishable from parsing "{}".
     */
    public static JSONObject createObject(String json_string) {
        JSONObject jobj;
        try {
            jobj = new JSONObject(json_string);
        } catch (Exception e) {
            jobj = new JSONObject();
        }

        return jobj;
    }

    @SuppressWarnings("rawtypes")
    public static JSONObject createObject(Map map) {
        JSONObject jobj;
        try {
            jobj = new JSONObject(map);
        } catch (Exception e) {
            jobj = new JSONObject();
        }

        return jobj;
    }

    public static JSONArray createArray(String json_string) {
        JSONArray jarray;
        try {
            // Text holding an object rather than an array also fails here and yields an empty
            // array.
            jarray = new JSONArray(json_string);
        } catch (Exception e) {
            jarray = new JSONArray();
        }

        return jarray;
    }

    @SuppressWarnings("rawtypes")
    public static JSONArray createArray(List list) {
        JSONArray jarray;
        try {
            jarray = new JSONArray(list);
        } catch (Exception e) {
            jarray = new JSONArray();
        }

        return jarray;
    }

    public static JSONObject getObject(JSONObject jobj, String key) {
        JSONObject obj;
        try {
            // On a missing key, a null jobj or a value of another type, the result is a new object
            // not attached to jobj, so values put into it never reach jobj.
            obj = jobj.getJSONObject(key);
        } catch (Exception e) {
            obj = new JSONObject();
        }

        return obj;
    }

    public static JSONObject getObject(JSONArray jarray, int index) {
        JSONObject obj;
        try {
            // An index outside the array gives the same detached empty object.
            obj = jarray.getJSONObject(index);
        } catch (Exception e) {
            obj = new JSONObject();
        }

        return obj;
    }

    public static JSONArray getArray(JSONObject jobj, String key) {
        JSONArray jarray;
        try {
            jarray = jobj.getJSONArray(key);
        } catch (Exception e) {
            jarray = new JSONArray();
        }

        return jarray;
    }

    public static JSONArray getArray(JSONArray jarray, int index) {
        JSONArray value;
        try {
            value = jarray.getJSONArray(index);
        } catch (Exception e) {
            value = new JSONArray();
        }

        return value;
    }

    public static String getString(JSONObject jobj, String key) {
        String value = "";
        try {
            value = jobj.getString(key);
            // org.json reports a JSON null as the text "null", and this turns it into "".
            value = value.equals("null") ? "" : value;
        } catch (Exception e) {
        }

        return value;
    }

    public static String getString(JSONArray jarray, int index) {
        String value = "";
        try {
            // Unlike the keyed form, a JSON null here comes back as the text "null", not "".
            value = jarray.getString(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static String getString(JSONObject jobj, String key, String dValue) {
        String value = dValue;
        try {
            // The default applies only when the key is missing or the lookup fails; a JSON null
            // still returns "null", and numbers or booleans come back as their text.
            value = jobj.getString(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static String getString(JSONArray jarray, int index, String dValue) {
        String value = dValue;
        try {
            value = jarray.getString(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static int getInt(JSONObject jobj, String key) {
        int value = 0;
        try {
            // org.json converts numbers and numeric strings, truncating fractions, so 3.9 or "3.9"
            // gives 3; anything else leaves 0.
            value = jobj.getInt(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static int getInt(JSONArray jarray, int index) {
        int value = 0;
        try {
            value = jarray.getInt(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static int getInt(JSONObject jobj, String key, int dValue) {
        int value = dValue;
        try {
            // dValue is returned only when the read fails; a stored 0 still returns 0.
            value = jobj.getInt(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static int getInt(JSONArray jarray, int index, int dValue) {
        int value = dValue;
        try {
            value = jarray.getInt(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean getBoolean(JSONObject jobj, String key) {
        boolean value = false;
        try {
            // Besides JSON booleans, the strings "true" and "false" in any letter case are
            // accepted.
            value = jobj.getBoolean(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean getBoolean(JSONArray jarray, int index) {
        boolean value = false;
        try {
            value = jarray.getBoolean(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean getBoolean(JSONObject jobj, String key, boolean dValue) {
        boolean value = dValue;
        try {
            value = jobj.getBoolean(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static boolean getBoolean(JSONArray jarray, int index, boolean dValue) {
        boolean value = dValue;
        try {
            value = jarray.getBoolean(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static double getDouble(JSONObject jobj, String key) {
        double value = 0;
        try {
            // Numbers and numeric strings are accepted; anything else leaves 0.
            value = jobj.getDouble(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static double getDouble(JSONArray jarray, int index) {
        double value = 0;
        try {
            value = jarray.getDouble(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static double getDouble(JSONObject jobj, String key, double dValue) {
        double value = dValue;
        try {
            value = jobj.getDouble(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static double getDouble(JSONArray jarray, int index, double dValue) {
        double value = dValue;
        try {
            value = jarray.getDouble(index);
        } catch (Exception e) {
        }

        return value;
    }
    public static long getLong(JSONObject jobj, String key) {
        long value = 0;
        try {
            value = jobj.getLong(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static long getLong(JSONArray jarray, int index) {
        long value = 0;
        try {
            value = jarray.getLong(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static long getLong(JSONObject jobj, String key, long dValue) {
        long value = dValue;
        try {
            value = jobj.getLong(key);
        } catch (Exception e) {
        }

        return value;
    }

    public static long getLong(JSONArray jarray, int index, long dValue) {
        long value = dValue;
        try {
            value = jarray.getLong(index);
        } catch (Exception e) {
        }

        return value;
    }

    public static void put(JSONObject jobj, String key, Object value) {
        try {
            // A null value removes key from jobj; a null key, a NaN or infinite number, or a null
            // jobj fails silently.
            jobj.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void put(JSONArray jarray, Object value) {
        try {
            jarray.put(value);
        } catch (Exception e) {
        }
    }

    public static void put(JSONArray jarray, int index, Object value) {
        try {
            // An index past the end pads the array with nulls up to it; a negative index fails
            // silently.
            jarray.put(index, value);
        } catch (Exception e) {
        }
    }

}
