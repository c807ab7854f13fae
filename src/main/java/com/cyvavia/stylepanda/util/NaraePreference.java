/*
 * Wraps the app's default SharedPreferences with a put and a getValue overload per Java type,
 * committing each write at once. Types SharedPreferences lacks become strings (double, char, any
 * Object, printed byte arrays) or string sets (lists, String arrays, char arrays). The matching
 * getValue parses them back and falls back to the caller's default on any exception. Each put also
 * appends its key to an in-memory list that savetoText writes to a file and that delete and clear
 * trim. getInstance keeps one shared instance; getInstanceRefresh replaces it with a new one whose
 * key list is empty.
 */
package com.cyvavia.stylepanda.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NaraePreference {

    Context mContext;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    ArrayList<String> stringList;
    /**
     * Keys put through this instance since it was created, in call order. A key put twice appears
     * twice, and keys already in the file from earlier runs are not listed.
     */
    ArrayList<String> keylist = new ArrayList<String>();
    /**
     * text, chars and stringList are scratch values that the methods overwrite on every call.
     */
    String text;
    char[] chars;

    static NaraePreference instance;

    public NaraePreference(Context mContext) {
        this.mContext = mContext;
        pref = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        // One editor is created here and reused by every put, delete and clear.
        editor = pref.edit();
        editor.apply();
    }

    public static NaraePreference getInstance(Context mContext) {
        if (instance == null) {
            // Only the first caller's context is used; later calls ignore their argument until
            // getInstanceRefresh runs.
            instance = new NaraePreference(mContext);
        }
        return instance;
    }

    public static NaraePreference getInstanceRefresh(Context mContext) {
        instance = new NaraePreference(mContext);
        return instance;
    }

    /**
     * Writes each recorded key twice, with its stored value whatever its type (null when it is
     * missing).
     */
    public void savetoText() {
        StringBuilder builder = new StringBuilder();
        Map<String, ?> values = pref.getAll();
        for (String key : keylist) {
            builder.append("key: ");
            builder.append(key);
            builder.append(" value: ");
            builder.append(values.get(key));
            builder.append(System.getProperty("line.separator"));
        }
        for (String key : keylist) {
            builder.append("key: ");
            builder.append(key);
            builder.append(" value: ");
            builder.append(values.get(key));
            builder.append(System.getProperty("line.separator"));
        }
        // FileOutputStream does not create the palette folder, so if it is absent the write lands
        // in the catch; the log line after it runs either way.
        File path = new File(Environment.getExternalStorageDirectory() + "/palette/narae_pref.txt");

        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(builder.toString().getBytes());
        } catch (IOException e) {
            Log.d(",", "Save Failed");
        }
        Log.d("NaraePreference", "save to " + path);
    }

    public ArrayList<String> getKeylist() {
        return keylist;
    }

    public void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        keylist.add(key);

    }


    public void put(String key, CharSequence value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
        keylist.add(key);

    }

    /**
     * Stored as text, so it must be read back with getValue(String, double), not as a float.
     */
    public void put(String key, double value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, char value) {
        editor.putString(key, String.valueOf(value));
        editor.commit();
        keylist.add(key);

    }

    /**
     * Stored as the printed two's-complement bytes; for example, 255 becomes "[0, -1]".
     */
    public void put(String key, BigInteger value) {
        editor.putString(key, Arrays.toString(value.toByteArray()));
        editor.commit();
        keylist.add(key);

    }

    /**
     * Arrays.toString prints Byte objects in the same "[a, b]" form, so getValue(String, byte[])
     * reads these values back too.
     */
    public void put(String key, Byte[] value) {
        editor.putString(key, Arrays.toString(value));
        editor.commit();
        keylist.add(key);

    }

    public void put(String key, Set<String> value) {
        editor.putStringSet(key, value);
        editor.commit();
        keylist.add(key);

    }

    /**
     * A null value stores null, which SharedPreferences treats as removing the key.
     */
    public void put(String key, Object value) {
        editor.putString(key, value == null ? null : value.toString());
        editor.commit();
        keylist.add(key);

    }

    /**
     * Copied into a HashSet, so duplicates collapse and order is lost: ["b", "a", "b"] reads back
     * as two items in set order.
     */
    public void put(String key, ArrayList<String> value) {
        Set<String> set = new HashSet<String>(value);
        editor.putStringSet(key, set);
        editor.commit();
        keylist.add(key);
    }

    public void put(String key, String[] value) {
        ArrayList<String> arrlist = new ArrayList(Arrays.asList(value));
        Set<String> set = new HashSet<String>(arrlist);
        editor.putStringSet(key, set);
        editor.commit();
        keylist.add(key);
    }

    /**
     * Each char becomes a one-letter string in a set, so {'a','b','a'} is stored as two entries
     * and reads back as two chars in set order.
     */
    public void put(String key, char[] value) {
        List<Character> asList = new ArrayList<>();
        for (char c : value) asList.add(c);
        stringList = new ArrayList<String>();
        for (char c : asList) stringList.add(String.valueOf(c));

        Set<String> set = new HashSet<String>(stringList);
        editor.putStringSet(key, set);
        editor.commit();
        keylist.add(key);
    }

    public ArrayList<String> getValue(String key, ArrayList<String> defaultval) {
        try {
            // A missing key gives null, so building the list throws and defaultval is returned; a
            // key holding another type throws ClassCastException with the same result.
            return new ArrayList<String>((pref.getStringSet(key, null)));
        } catch (Exception e) {
            return defaultval;
        }
    }

    public String[] getValue(String key, String[] defaultval) {
        try {
            ArrayList<String> arrayList = new ArrayList((pref.getStringSet(key, null)));
            String[] stringarry = new String[arrayList.size()];
            stringarry = arrayList.toArray(stringarry);
            return stringarry;
        } catch (Exception e) {
            return defaultval;
        }
    }

    public char[] getValue(String key, char[] defaultval) {
        try {
            ArrayList<String> arrayList = new ArrayList((pref.getStringSet(key, null)));
            String[] stringarry = new String[arrayList.size()];
            stringarry = arrayList.toArray(stringarry);
            chars = new char[stringarry.length];
            for (int i = 0; i < stringarry.length; i++) {
                // Takes the first char of each entry, matching the one-letter strings that the
                // char[] put writes.
                chars[i] = stringarry[i].charAt(0);
            }
            return chars;
        } catch (Exception e) {
            return defaultval;
        }
    }

    public Set<String> getValue(String key, Set<String> defaultval) {
        try {
            return pref.getStringSet(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public String getValue(String key, String defaultval) {
        try {
            return pref.getString(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public char getValue(String key, char defaultval) {
        try {
            String str = pref.getString(key, String.valueOf(defaultval));
            // An empty stored string makes charAt throw, so defaultval is returned.
            return str.charAt(0);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public CharSequence getValue(String key, CharSequence defaultval) {
        try {
            return pref.getString(key, String.valueOf(defaultval));
        } catch (Exception e) {
            return defaultval;
        }
    }

    /**
     * A missing key makes the byte getter return null, so the constructor throws and defaultval is
     * returned.
     */
    public BigInteger getValue(String key, BigInteger defaultval) {
        try {
            // put stores the printed byte array, read back by getValue(String, byte[]).
            return new BigInteger(getValue(key, (byte[]) null));
        } catch (Exception e) {
            return defaultval;
        }
    }

    public byte[] getValue(String key, byte[] defaultval) {
        try {
            // Parses the printed array that put stores, e.g. "[1, 0]"; a missing key yields defaultval.
            text = pref.getString(key, null);
            // A length of exactly two means "[]", an empty array; split would otherwise turn it
            // into one empty item that parseByte rejects.
            String[] items = text.length() == 2 ? new String[0] : text.substring(1, text.length() - 1).split(", ");
            byte[] returnval = new byte[items.length];
            for (int i = 0; i < items.length; i++) returnval[i] = Byte.parseByte(items[i]);
            return returnval;
        } catch (Exception e) {
            return defaultval;
        }
    }

    public int getValue(String key, int defaultval) {
        try {
            return pref.getInt(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public boolean getValue(String key, boolean defaultval) {
        try {
            return pref.getBoolean(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public long getValue(String key, long defaultval) {
        try {
            return pref.getLong(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public float getValue(String key, float defaultval) {
        try {
            return pref.getFloat(key, defaultval);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public double getValue(String key, double defaultval) {
        try {
            // For a missing key the default's own text is parsed, so defaultval comes back
            // unchanged; a value written by the float put throws ClassCastException, which also
            // gives defaultval.
            text = pref.getString(key, String.valueOf(defaultval));
            return Double.parseDouble(text);
        } catch (Exception e) {
            return defaultval;
        }
    }

    public Object getValue(String key, Object defaultval) {
        try {
            // String.valueOf turns a null defaultval into the text "null", and a missing key then
            // returns that text.
            return pref.getString(key, String.valueOf(defaultval));
        } catch (Exception e) {
            return defaultval;
        }
    }

    public void delete(String key) {
        editor.remove(key);
        editor.commit();
        if (keylist.contains(key)){
            // Removes only the first occurrence; further entries left by repeated puts of the key
            // stay in keylist.
            keylist.remove(keylist.indexOf(key));
        }
    }

    public void clear() {
        // Clears the whole default preferences file, including keys that are not in keylist.
        editor.clear();
        editor.commit();
        keylist.clear();
    }

}
