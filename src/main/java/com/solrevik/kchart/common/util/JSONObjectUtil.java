package com.solrevik.kchart.common.util;

import org.json.JSONObject;

/**
 * Reads a key of a JSONObject, giving the default when the object or key is missing or of
 * another type.
 */
public class JSONObjectUtil {
    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        // isNull is true both for a missing key and for JSON null, so either gives def.
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        return json.optBoolean(key, def);
    }

    public static double getDouble(JSONObject json, String key, double def) {
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        return json.optDouble(key, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        // A fractional number is cut to its whole part, e.g. 2.9 gives 2.
        return json.optInt(key, def);
    }

    public static String getString(JSONObject json, String key, String def) {
        if (json == null || key == null || json.isNull(key)) {
            return def;
        }
        // A number value comes back as its text.
        return json.optString(key, def);
    }
}
