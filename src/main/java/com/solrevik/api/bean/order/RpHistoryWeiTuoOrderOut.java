/*
 * Wraps a single string field lrh behind a plain getter and setter.
 */
package com.solrevik.api.bean.order;

/**
 * 历史委托单 输入模型
 */
public class RpHistoryWeiTuoOrderOut {
    private String lrh;

    public String getLrh() {
        return lrh;
    }

    public void setLrh(String lrh) {
        this.lrh = lrh;
    }
}
