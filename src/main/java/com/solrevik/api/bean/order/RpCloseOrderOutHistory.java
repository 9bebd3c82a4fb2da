/*
 * Wraps a single string field crh behind a plain getter and setter.
 */
package com.solrevik.api.bean.order;

/**
 * 历史平仓单 输入模型
 */
public class RpCloseOrderOutHistory {
    private String crh;

    public String getCrh() {
        return crh;
    }

    public void setCrh(String crh) {
        this.crh = crh;
    }
}
