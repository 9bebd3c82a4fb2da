package com.solrevik.api.bean.login;

/**
 * fid defaults to 6, the Android code.
 */
public class RqCfInfo {
    int fid = 6;//设备分类代码 填入6.Android 8.iphone 8.ipad

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
