package com.solrevik.api.bean;

import com.solrevik.api.bean.base.ResponseHead;
import com.solrevik.api.common.StringUtils;

/**
 * The logged-in user as the login call hands it to the login screens, plus the digest that the
 * login request carries instead of the password.
 */
public class User {
    private String account;
    private String ct;
    private String si;
    private String st;
    private String ud;
    /**
     * Same value as RpLogin.did, the account id later requests carry.
     */
    private int did;
    private String uflag;
    private int mktflag;
    private String uurl;
    /**
     * Header of the login reply; rid < 0 means the login failed.
     */
    private ResponseHead result;

    /**
     * The login credential cd: md5hex(pwdMd5(account + "_" + pwd) + lt). The server keeps
     * pwdMd5(account + "_" + pwd) and recomputes it with the lt sent beside it.
     */
    public static String encodePwd(String account, String pwd, long lt) {
        // Order matters. For account "u1", pwd "x" and lt 1700, this is pwdMd5(pwdMd5("u1_x") +
        // "1700"). lt is appended as decimal digits, and the inner digest depends on both account
        // and password.
        return StringUtils.pwdMd5(StringUtils.pwdMd5(account + "_" + pwd) + lt);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setUd(String ud) {
        this.ud = ud;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setUflag(String uflag) {
        this.uflag = uflag;
    }

    public int getMktflag() {
        return mktflag;
    }

    public void setMktflag(int mktflag) {
        this.mktflag = mktflag;
    }

    public void setUurl(String uurl) {
        this.uurl = uurl;
    }

    public void setResult(ResponseHead result) {
        this.result = result;
    }
}
