package com.solrevik.api.bean.order;

/**
 * 历史平仓单 输入模型
 */
public class RpCloseOrderOutHistory {
    /**
     * Single string field; its content is passed through unchanged by this class.
     */
    private String crh;

    public String getCrh() {
        return crh;
    }

    public void setCrh(String crh) {
        this.crh = crh;
    }
}
