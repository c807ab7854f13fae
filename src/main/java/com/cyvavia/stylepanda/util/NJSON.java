/*
 * Null-returning JSON helpers, split into Arr for arrays and Obj for objects, with a shared empty
 * check for input text. create and the container getters return null for blank, "null" or
 * unparsable input and for missing entries. Each getter accepts that null and returns null or its
 * default, so one call's result can go straight into the next. Arr's keyed getters read element i
 * as an object and hand it to the matching Obj getter, so a bad index and a missing key both end
 * at def.
 */
package com.cyvavia.stylepanda.util;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NJSON {

    /**
     * True for null, whitespace-only text, or the word null in any case after trimming; for
     * example " NULL " counts as empty.
     */
    public static boolean empty(String str) {
        if (str == null) return true;
        if (str.trim().length() == 0) return true;
        if ("".equalsIgnoreCase(str.trim())) return true;
        if ("null".equalsIgnoreCase(str.trim())) return true;
        return false;
    }

    public static class Arr {

        /**
         * A missing extra gives a null string, which empty() catches, so the result is null rather
         * than an exception.
         */
        public static JSONArray create(Intent intent, String key) {
            if (intent == null) return null;
            return create(intent.getStringExtra(key));
        }

        public static JSONArray create(String jsonStr) {
            // Blank input returns null without trying to parse, and a JSONException from the parse
            // also leaves null.
            if (empty(jsonStr)) return null;
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonStr);
            } catch (JSONException e) {
            }
            return jsonArray;
        }

        public static JSONObject getJSONObject(JSONArray jsonArray, int i) {
            // A null or zero-length array returns null before indexing; an element that is not an
            // object raises JSONException and also gives null.
            if (jsonArray == null || jsonArray.length() == 0) return null;
            JSONObject jo = null;
            try {
                jo = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
            }
            return jo;
        }

        public static JSONArray getJSONArray(JSONArray jsonArray, int i) {
            if (jsonArray == null || jsonArray.length() == 0) return null;
            JSONArray ja = null;
            try {
                ja = jsonArray.getJSONArray(i);
            } catch (JSONException e) {
            }
            return ja;
        }

        public static String getString(JSONArray jsonArray, int i) {
            if (jsonArray == null || jsonArray.length() == 0) return null;
            String val = null;
            try {
                // A null or empty array gives null, but an element whose text is exactly null
                // gives "", so the two cases stay distinct.
                val = jsonArray.getString(i).replaceAll("^null$", "");
            } catch (JSONException e) {
            }
            return val;
        }

        public static String getString(JSONArray jsonArray, int i, String key) {
            return getString(jsonArray, i, key, "");
        }

        /**
         * Obj.getString receives null when element i is absent or not an object and then returns
         * def; a stored "null" still becomes "" rather than def.
         */
        public static String getString(JSONArray jsonArray, int i, String key, String def) {
            return Obj.getString(Arr.getJSONObject(jsonArray, i), key, def);
        }

        public static boolean getBoolean(JSONArray jsonArray, int i) {
            // A null or empty array gives false before any lookup.
            if (jsonArray == null || jsonArray.length() == 0) return false;
            boolean val = false;
            try {
                val = jsonArray.getBoolean(i);
            } catch (JSONException e) {
            }
            return val;
        }

        public static boolean getBoolean(JSONArray jsonArray, int i, String key) {
            return getBoolean(jsonArray, i, key, false);
        }

        public static boolean getBoolean(JSONArray jsonArray, int i, String key, boolean def) {
            return Obj.getBoolean(Arr.getJSONObject(jsonArray, i), key, def);
        }

        public static int getInt(JSONArray jsonArray, int i) {
            if (jsonArray == null || jsonArray.length() == 0) return 0;
            int val = 0;
            try {
                val = jsonArray.getInt(i);
            } catch (JSONException e) {
            }
            return val;
        }

        public static int getInt(JSONArray jsonArray, int i, String key) {
            return getInt(jsonArray, i, key, 0);
        }

        public static int getInt(JSONArray jsonArray, int i, String key, int def) {
            return Obj.getInt(Arr.getJSONObject(jsonArray, i), key, def);
        }

        public static double getDouble(JSONArray jsonArray, int i) {
            if (jsonArray == null || jsonArray.length() == 0) return 0D;
            double val = 0D;
            try {
                val = jsonArray.getDouble(i);
            } catch (JSONException e) {
            }
            return val;
        }

        public static double getDouble(JSONArray jsonArray, int i, String key) {
            return getDouble(jsonArray, i, key, 0D);
        }

        public static double getDouble(JSONArray jsonArray, int i, String key, double def) {
            return Obj.getDouble(Arr.getJSONObject(jsonArray, i), key, def);
        }

        /**
         * Catches every exception, so a null jsonArray is ignored through the catch rather than
         * checked first as in Obj.put.
         */
        public static void put(JSONArray jsonArray, Object value) {
            try {
                jsonArray.put(value);
            } catch (Exception e) {
            }
        }

        public static void put(JSONArray jsonArray, int i, Object value) {
            try {
                jsonArray.put(i, value);
            } catch (Exception e) {
            }
        }

    }

    public static class Obj {

        public static JSONObject create(Intent intent, String key) {
            if (intent == null) return null;
            return create(intent.getStringExtra(key));
        }

        public static JSONObject create(String jsonStr) {
            if (empty(jsonStr)) return null;
            JSONObject jo = null;
            try {
                jo = new JSONObject(jsonStr);
            } catch (JSONException e) {
            }
            return jo;
        }

        /**
         * A null object reports false rather than throwing.
         */
        public static boolean has(JSONObject jo, String key) {
            if (jo == null) return false;
            return jo.has(key);
        }

        /**
         * Parses jsonStr again on each call; blank or bad text gives null through create and then
         * null here.
         */
        public static JSONObject getJSONObject(String jsonStr, String key) {
            return getJSONObject(Obj.create(jsonStr), key);
        }

        public static JSONObject getJSONObject(JSONObject jo, String key) {
            if (jo == null) return null;
            JSONObject rtn = null;
            try {
                rtn = jo.getJSONObject(key);
            } catch (JSONException e) {
            }
            return rtn;
        }

        public static JSONArray getJSONArray(String jsonStr, String key) {
            return getJSONArray(Obj.create(jsonStr), key);
        }

        public static JSONArray getJSONArray(JSONObject jo, String key) {
            if (jo == null) return null;
            JSONArray rtn = null;
            try {
                rtn = jo.getJSONArray(key);
            } catch (JSONException e) {
            }
            return rtn;
        }

        public static String getString(JSONObject jo, String key) {
            return getString(jo, key, "");
        }

        /**
         * A null jo returns def untouched, while a stored "null" becomes "" whatever def is. For
         * example, getString(jo, "k", "x") on {"k":null} gives "".
         */
        public static String getString(JSONObject jo, String key, String def) {
            if (jo == null) return def;
            String val = def;
            try {
                val = jo.getString(key).replaceAll("^null$", "");
            } catch (JSONException e) {
            }
            return val;
        }

        public static boolean getBoolean(JSONObject jo, String key) {
            return getBoolean(jo, key, false);
        }

        public static boolean getBoolean(JSONObject jo, String key, boolean def) {
            if (jo == null) return def;
            boolean val = def;
            try {
                val = jo.getBoolean(key);
            } catch (JSONException e) {
            }
            return val;
        }

        public static int getInt(JSONObject jo, String key) {
            return getInt(jo, key, 0);
        }

        /**
         * org.json's getInt coerces numeric text and doubles; any other value keeps def.
         */
        public static int getInt(JSONObject jo, String key, int def) {
            if (jo == null) return def;
            int val = def;
            try {
                val = jo.getInt(key);
            } catch (JSONException e) {
            }
            return val;
        }

        public static long getLong(JSONObject jo, String key) {
            return getLong(jo, key, 0L);
        }

        public static long getLong(JSONObject jo, String key, long def) {
            if (jo == null) return def;
            long val = def;
            try {
                val = jo.getLong(key);
            } catch (JSONException e) {
            }
            return val;
        }

        public static double getDouble(JSONObject jo, String key) {
            return getDouble(jo, key, 0D);
        }

        public static double getDouble(JSONObject jo, String key, double def) {
            if (jo == null) return def;
            double val = def;
            try {
                val = jo.getDouble(key);
            } catch (JSONException e) {
            }
            return val;
        }

        /**
         * For a JSON null this returns org.json's NULL marker, not Java null; Java null means jo
         * was null or the key was missing.
         */
        public static Object get(JSONObject jo, String key) {
            if (jo == null) return null;
            Object val = null;
            try {
                val = jo.get(key);
            } catch (JSONException e) {
            }
            return val;
        }

        /**
         * A null jo is skipped; in org.json a null value removes the key.
         */
        public static void put(JSONObject jo, String key, Object value) {
            if (jo == null) return;
            try {
                jo.put(key, value);
            } catch (JSONException e) {
            }
        }

    }

}
