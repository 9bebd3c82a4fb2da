package com.solrevik.kchart.kcustom;

import java.io.Serializable;
import java.util.List;

/**
 * The markers of one candle time and how they are drawn.
 */
public class KCustomIndexObj implements Serializable {
    private String timeStr;
    private String methodStr;
    /**
     * Every marker in the list belongs to the candle time in timeStr.
     */
    private List<KCustomObj> list;

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setMethodStr(String methodStr) {
        this.methodStr = methodStr;
    }

    public void setList(List<KCustomObj> list) {
        this.list = list;
    }
}
