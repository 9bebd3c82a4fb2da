package com.solrevik.kchart.common.util;

import java.math.BigDecimal;

public class NumberUtil {
    /**
     * The number rounded half-up to scale decimals, e.g. (3.14159, 2) gives "3.14".
     */
    public static String beautifulDouble(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Double.toString keeps the decimal as printed, so 2.675 rounds to 2.68 rather than 2.67.
        // A negative scale counts as 0.
        return new BigDecimal(Double.toString(value)).setScale(Math.max(scale, 0), BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The same for a number held as text; null for null, "" for text that is no number.
     */
    public static String beautifulDouble(String value, int scale) {
        if (value == null) {
            return null;
        }
        try {
            return beautifulDouble(Double.parseDouble(value.trim()), scale);
        } catch (NumberFormatException e) {
            // Text that is no number gives "", never the input.
            return "";
        }
    }

    /**
     * A price shown with the contract's decimals.
     */
    public static String getPriceString(double price, int scale) {
        return beautifulDouble(price, scale);
    }
}
