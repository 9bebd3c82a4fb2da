/*
 * Wraps a single string field lr behind a plain getter and setter.
 */
package com.solrevik.api.bean.order;

/**
 * 限价挂单 输入模型
 */
public class RpLimitOrderOut {
    private String lr;

    public String getLr() {
        return lr;
    }

    public void setLr(String lr) {
        this.lr = lr;
    }
}
