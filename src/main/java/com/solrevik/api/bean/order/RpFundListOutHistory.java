/*
 * Wraps a single string field fsh behind a plain getter and setter.
 */
package com.solrevik.api.bean.order;

/**
 * 历史资金查询 输入模型
 */
public class RpFundListOutHistory {
    private String fsh;

    public String getFsh() {
        return fsh;
    }

    public void setFsh(String fsh) {
        this.fsh = fsh;
    }
}
