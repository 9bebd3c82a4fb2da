/*
 * Writes and reads single values in one private preferences file, choosing the typed put or get by
 * the runtime class of the value or of the default. A key must be read with a default of the same
 * type it was written with: the platform throws ClassCastException when the stored type differs,
 * such as an Integer read with a Long default.
 */
package com.solrevik.kchart.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple values in one preferences file; the type follows the value (or the default).
 */
public class SharedPreferencesUtils {
    /**
     * Both methods open this file by name, so renaming it leaves values already stored out of
     * reach.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type falls through to text, e.g. a Double 1.5 is stored as "1.5" and must
            // be read back with a String default; null goes in as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String, Double or null default reads as a string; the caller casts the Object result
        // to the default's type.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
