/*
 * Holds four shared order fields (did, ctid, ctorname, bsflag) behind plain accessors. Several
 * subclasses in this package redeclare these fields and override the accessors, so calls through a
 * BaseOrder reference then reach the subclass's copy.
 */
package com.solrevik.api.bean.order;

public class BaseOrder {
    int did;
    int ctid;
    String ctorname;
    int bsflag;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getCtid() {
        return ctid;
    }

    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public String getCtorname() {
        return ctorname;
    }

    public void setCtorname(String ctorname) {
        this.ctorname = ctorname;
    }

    public int getBsflag() {
        return bsflag;
    }

    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
    }
}
