package com.solrevik.kchart.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Indicator parameters of the K-line chart, read from the "kline_param" preferences with the
 * usual defaults: SMA 5/10/20, BOLL 20 and 2, EMA 12, MACD 12/26/9, KDJ 9, VOL 5/10/20,
 * RSI 6/12/24, WR 14, CCI 14.
 */
public class KParamConfig {
    private static final String FILE_NAME = "kline_param";

    private static int get(Context context, String key, int def) {
        if (context == null) {
            return def;
        }
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static int getSmaParam1(Context context) {
        return get(context, "sma1", 5);
    }

    public static int getSmaParam2(Context context) {
        return get(context, "sma2", 10);
    }

    public static int getSmaParam3(Context context) {
        return get(context, "sma3", 20);
    }

    public static int getBoolTParam(Context context) {
        return get(context, "bollT", 20);
    }

    public static int getBoolKParam(Context context) {
        return get(context, "bollK", 2);
    }

    public static int getEmaParam(Context context) {
        return get(context, "ema", 12);
    }

    public static int getMacdTParam1(Context context) {
        return get(context, "macdShort", 12);
    }

    public static int getMacdTParam2(Context context) {
        return get(context, "macdLong", 26);
    }

    public static int getMacdKParam(Context context) {
        return get(context, "macdM", 9);
    }

    public static int getKdjKParam(Context context) {
        return get(context, "kdj", 9);
    }

    public static int getVolParam1(Context context) {
        return get(context, "vol1", 5);
    }

    public static int getVolParam2(Context context) {
        return get(context, "vol2", 10);
    }

    public static int getVolParam3(Context context) {
        return get(context, "vol3", 20);
    }

    public static int getRsiParam1(Context context) {
        return get(context, "rsi1", 6);
    }

    public static int getRsiParam2(Context context) {
        return get(context, "rsi2", 12);
    }

    public static int getRsiParam3(Context context) {
        return get(context, "rsi3", 24);
    }

    public static int getWRParam(Context context) {
        return get(context, "wr", 14);
    }

    public static int getCCIParam(Context context) {
        return get(context, "cci", 14);
    }
}
