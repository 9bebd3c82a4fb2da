/*
 * Wraps a single string field cr with a getter and setter and no other logic.
 */
package com.solrevik.api.bean.order;

/**
 * 平仓单 输入模型
 */
public class RpCloseOrderOut {
    private String cr;

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }
}
