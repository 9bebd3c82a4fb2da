/*
 * Fixed indicator periods and multipliers for the K-line series. Each getter returns a constant
 * and ignores its Context, so nothing here changes them at run time.
 */
package com.solrevik.kchart.util;

import android.content.Context;

/**
 * Indicator parameters of the K-line chart, the usual ones: SMA 5/10/20, BOLL 20 and 2, EMA 12,
 * MACD 12/26/9, KDJ 9, VOL 5/10/20, RSI 6/12/24, WR 14, CCI 14.
 */
public class KParamConfig {
    public static int getSmaParam1(Context context) {
        return 5;
    }

    public static int getSmaParam2(Context context) {
        return 10;
    }

    public static int getSmaParam3(Context context) {
        return 20;
    }

    /**
     * Period n and multiplier k for getBollData: MID is MA(20) of the close, and the bands sit 2
     * population standard deviations above and below it.
     */
    public static int getBoolTParam(Context context) {
        return 20;
    }

    public static int getBoolKParam(Context context) {
        return 2;
    }

    public static int getEmaParam(Context context) {
        return 12;
    }

    /**
     * Short and long EMA periods of DIF and the EMA period of DEA; with these, getMacdStickDatas
     * gives 2 × (DIF − DEA).
     */
    public static int getMacdTParam1(Context context) {
        return 12;
    }

    public static int getMacdTParam2(Context context) {
        return 26;
    }

    public static int getMacdKParam(Context context) {
        return 9;
    }

    /**
     * With 9, each KDJ RSV uses the highest high and lowest low of the last 9 candles, and fewer
     * for the first 8.
     */
    public static int getKdjKParam(Context context) {
        return 9;
    }

    public static int getVolParam1(Context context) {
        return 5;
    }

    public static int getVolParam2(Context context) {
        return 10;
    }

    public static int getVolParam3(Context context) {
        return 20;
    }

    public static int getRsiParam1(Context context) {
        return 6;
    }

    public static int getRsiParam2(Context context) {
        return 12;
    }

    public static int getRsiParam3(Context context) {
        return 24;
    }

    /**
     * With 14, both WR and CCI give NaN for the first 13 candles, because their window needs 14
     * candles.
     */
    public static int getWRParam(Context context) {
        return 14;
    }

    public static int getCCIParam(Context context) {
        return 14;
    }
}
