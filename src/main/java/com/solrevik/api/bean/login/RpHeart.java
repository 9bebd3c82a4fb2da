/*
 * Carries two text values and one int status. The strings are kept as given, without parsing, so
 * any format check falls to the code that reads them.
 */
package com.solrevik.api.bean.login;

public class RpHeart {

    String tetime;
    String tedate;
    int mtstatus;

    public String getTetime() {
        return tetime;
    }

    public void setTetime(String tetime) {
        this.tetime = tetime;
    }

    public String getTedate() {
        return tedate;
    }

    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    public int getMtstatus() {
        return mtstatus;
    }

    public void setMtstatus(int mtstatus) {
        this.mtstatus = mtstatus;
    }
}
