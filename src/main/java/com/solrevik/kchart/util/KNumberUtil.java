package com.solrevik.kchart.util;

import java.math.BigDecimal;

public class KNumberUtil {
    /**
     * The number with 2 decimals, rounded half-up.
     */
    public static String beautifulDouble(double value) {
        return beautifulDouble(value, 2);
    }

    /**
     * The number with scale decimals, rounded half-up; NaN and infinities as Java prints them.
     */
    public static String beautifulDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Double.toString(value)).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A large number with a unit: 亿 from a hundred million, 万 from ten thousand, else whole.
     */
    public static String formartBigNumber(double value) {
        double abs = Math.abs(value);
        // The largest unit is checked first and the sign is kept, e.g. -250000000 gives "-2.50亿".
        if (abs >= 100000000d) {
            return beautifulDouble(value / 100000000d) + "亿";
        } else if (abs >= 10000d) {
            // 12345 gives "1.23万".
            return beautifulDouble(value / 10000d) + "万";
        }
        // Rounding can reach the next bound: 9999.5 gives "10000", not "1.00万".
        return beautifulDouble(value, 0);
    }
}
