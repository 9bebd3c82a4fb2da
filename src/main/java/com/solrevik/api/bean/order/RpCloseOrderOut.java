package com.solrevik.api.bean.order;

/**
 * 平仓单 输入模型
 */
public class RpCloseOrderOut {
    /**
     * Single string field; its content is passed through unchanged by this class.
     */
    private String cr;

    public String getCr() {
        return cr;
    }

    public void setCr(String cr) {
        this.cr = cr;
    }
}
