/*
 * Parses a date string, leaving failures to the caller as a checked ParseException.
 */
package com.solrevik.kchart.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KDateUtil {
    /**
     * Parses s with the pattern.
     */
    public static Date getDate(String s, String pattern) throws ParseException {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern).parse(s);
    }
}
