package com.solrevik.api.bean.updatepwd;

/**
 * Change-password request (pi 12203): pwdty 2 = login password, 3 = fund password; opwd and npwd are
 * the digests StringUtils.pwdMd5(account + "_" + password) of the old and new password.
 */
public class RpUpdatePwd {
    private int pwdty;
    /**
     * Use the same account string as at login: the digest covers account + "_" + password, so
     * "A_p" and "a_p" give different digests.
     */
    private String opwd;
    private String npwd;

    public int getPwdty() {
        return pwdty;
    }

    public void setPwdty(int pwdty) {
        this.pwdty = pwdty;
    }

    public String getOpwd() {
        return opwd;
    }

    public void setOpwd(String opwd) {
        this.opwd = opwd;
    }

    public String getNpwd() {
        return npwd;
    }

    public void setNpwd(String npwd) {
        this.npwd = npwd;
    }
}
