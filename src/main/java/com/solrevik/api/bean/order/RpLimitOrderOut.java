package com.solrevik.api.bean.order;

/**
 * 限价挂单 输入模型
 */
public class RpLimitOrderOut {
    /**
     * Single string field; its content is passed through unchanged by this class.
     */
    private String lr;

    public String getLr() {
        return lr;
    }

    public void setLr(String lr) {
        this.lr = lr;
    }
}
