package com.solrevik.kchart.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Parses s with the pattern; null when it cannot be parsed.
     */
    public static Date getDate(String s, String pattern) {
        if (s == null) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so a month 13 rolls into the next year. Text
            // after the date is ignored.
            return new SimpleDateFormat(pattern).parse(s);
        } catch (Exception e) {
            // A bad pattern throws from the constructor and also ends here as null.
            return null;
        }
    }

    /**
     * Formats the date with the pattern; "" for a null date.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Re-formats a date string from one pattern to another; "" when it cannot be parsed.
     */
    public static String formatDate(String s, String from, String to) {
        return formatDate(getDate(s, from), to);
    }

    /**
     * Today's day of the week: 0 = Sunday ... 6 = Saturday.
     */
    public static int getDayOfWeek() {
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6, in the
        // default time zone.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * A millisecond time stamp formatted with the pattern.
     */
    public static String getTimeStrFromTimeStampAndFormat(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(timeStamp));
    }
}
