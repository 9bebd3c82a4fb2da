package com.solrevik.kchart.common.util;

public class ConvertUtil {
    /**
     * The value, or def when it is null or empty, so the result can go straight to parseDouble.
     */
    public static String NVL(String value, String def) {
        // Spaces only also count as empty and give def; a value that is kept is returned
        // untrimmed.
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        return value;
    }
}
