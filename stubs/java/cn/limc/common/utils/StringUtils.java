// Stands in for the cn.limc stock-chart library's class StringUtils (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.utils;

import java.math.BigDecimal;

public class StringUtils {
    /** The number rounded half-up to scale decimals; "" for null or blank, the text itself if not a number. */
    public static String decimal(String value, int scale) {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** A large count with a unit: 万 from ten thousand, 亿 from a hundred million (2 decimals). */
    public static String unit(String value) {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        double d;
        try {
            d = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        double abs = Math.abs(d);
        if (abs >= 100000000d) {
            return decimal(String.valueOf(d / 100000000d), 2) + "亿";
        } else if (abs >= 10000d) {
            return decimal(String.valueOf(d / 10000d), 2) + "万";
        }
        return decimal(value, 0);
    }

    /** Each character written as a \\uXXXX escape, so any name survives inside a URL query. */
    public static String getUnicode(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            sb.append(String.format("\\u%04x", (int) value.charAt(i)));
        }
        return sb.toString();
    }
}
