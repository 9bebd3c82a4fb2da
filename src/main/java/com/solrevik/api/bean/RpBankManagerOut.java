package com.solrevik.api.bean;

/**
 * Bank-account reply (pi 11028): bk holds the JSON list of RpBankManager.
 */
public class RpBankManagerOut {
    /**
     * A JSON string nested in the reply, which has to be parsed a second time.
     */
    private String bk;

    public String getBk() {
        return bk;
    }

    public void setBk(String bk) {
        this.bk = bk;
    }
}
