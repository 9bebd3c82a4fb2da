/*
 * Holds one string, tl, which is null until set.
 */
package com.solrevik.api.bean.login;

public class RpCfInfoOut {
    private String tl;

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }
}
