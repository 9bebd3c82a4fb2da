/*
 * Integer codes naming chart indicators: 1 to 4 for overlays on the main candle chart, 100 to 105
 * for the lower sub chart, and -100 meaning clear. The groups use separate ranges, so no
 * main-chart code equals a sub-chart code.
 */
package com.solrevik.kchart.entity;

public class KLineNormal {
    ///////////////////////////////////////////////////////////////////////////
    // k线 主图
    ///////////////////////////////////////////////////////////////////////////
    public static final int NORMAL_SMA = 1;//sma
    public static final int NORMAL_EMA = 2;//ema
    public static final int NORMAL_BOLL = 3;//布林线
    public static final int NORMAL_BS = 4;//买卖点

    ///////////////////////////////////////////////////////////////////////////
    // k线 副图
    ///////////////////////////////////////////////////////////////////////////
    public static final int NORMAL_RSI = 100;
    public static final int NORMAL_KDJ = 101;
    public static final int NORMAL_MACD = 102;
    public static final int NORMAL_VOL = 103;
    public static final int NORMAL_WR = 104;
    public static final int NORMAL_CCI = 105;
    
    
    public static final int NORMAL_CLEAR = -100;//清除

}
