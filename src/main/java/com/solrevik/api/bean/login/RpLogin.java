package com.solrevik.api.bean.login;

/**
 * Login reply (pi 10001): ct is the ticket that carries the session key, si the session id,
 * did the account id, em whether the compressed replies are also encrypted (0 = no).
 */
public class RpLogin {
    /**
     * StringUtils.parseTicket decrypts this with the key from pwdMd5(account + "_" + password). A
     * password that does not match gives null, not a key.
     */
    private String ct;
    private String si;
    private String st;
    private String ud;
    private int did;
    private String uflag;
    private int mktflag;
    private String uurl;
    /**
     * 0 means compressed replies arrive unencrypted; any other value means they must also be
     * decrypted with the session key.
     */
    private int em;

    public String getCt() {
        return ct;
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

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getUd() {
        return ud;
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

    public String getUflag() {
        return uflag;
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

    public String getUurl() {
        return uurl;
    }

    public void setUurl(String uurl) {
        this.uurl = uurl;
    }

    public int getEm() {
        return em;
    }

    public void setEm(int em) {
        this.em = em;
    }
}
