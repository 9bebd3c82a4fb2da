package com.solrevik.kchart.common.util;

import java.security.MessageDigest;

public class StringUtil {
    /** Whether the text is null or blank. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The MD5 digest of the UTF-8 text as 32 lower-case hex digits. */
    public static String md5(String s) {
        try {
            // Null is hashed as the empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte to two digits, e.g. -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java platforms must provide MD5 and UTF-8, so this path is not expected.
            throw new RuntimeException(e);
        }
    }
}
