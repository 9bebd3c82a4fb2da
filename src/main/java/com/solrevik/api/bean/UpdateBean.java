/*
 * Holds update info for the app: an int category ls, a version string vn and an int dcid, each
 * with a getter and setter.
 */
package com.solrevik.api.bean;

public class UpdateBean {
    int ls;//分类：6-android/8-phone pad
    String vn;//版本号
    int dcid;

    public int getLs() {
        return ls;
    }

    public void setLs(int ls) {
        this.ls = ls;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public int getDcid() {
        return dcid;
    }

    public void setDcid(int dcid) {
        this.dcid = dcid;
    }
}
