/*
 * Login request body with fixed defaults for the platform and interface type, while the caller
 * fills the code, type, key and device fields through setters.
 */
package com.solrevik.api.bean.login;

public class RqLogin {
    /**
     * ls and tt have getters only, so they stay 6 and 2 unless code in this package assigns the
     * fields directly.
     */
    int ls = 6;//分类 6-android 4-ios
    String cd;//登录代码 客户号/资金帐号/邮箱
    /**
     * This is a long, although the listed login types are small values such as 1 to 3.
     */
    long lt;//登录类型 1-资金帐号 2-客户号 3-邮箱
    String an;//AppKey
    int tt = 2;//接口类型1-PC  2-APP但业务逻辑与PC一致   4-APP独立公式接口
    String vi;//设备号
    String vc;//app版本号
    String vn;//推送的唯一标识

    public int getLs() {
        return ls;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public long getLt() {
        return lt;
    }

    public void setLt(long lt) {
        this.lt = lt;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public int getTt() {
        return tt;
    }

    public String getVi() {
        return vi;
    }

    public void setVi(String vi) {
        this.vi = vi;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
}
