/*
 * Holds one string, fs, which is null until set.
 */
package com.solrevik.api.bean.fund;

public class RpFundOut {
    private String fs;

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }
}
