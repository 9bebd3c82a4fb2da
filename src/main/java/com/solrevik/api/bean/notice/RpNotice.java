/*
 * A notice record with an id, a name, a title, HTML content, two date strings kept as text and a
 * validity flag, exposed through plain getters and setters.
 */
package com.solrevik.api.bean.notice;

import java.io.Serializable;

/**
 * Serializable so it can be passed between components.
 */
public class RpNotice implements Serializable {
    int nsid;
    String sname;
    String nstitle;
    String nscontent; // html
    String cedate;
    String vddate;
    /**
     * The class only stores this flag, and the only way to change it is setValid.
     */
    boolean isValid; // md5 校验结果

    public int getNsid() {
        return nsid;
    }

    public void setNsid(int nsid) {
        this.nsid = nsid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getNstitle() {
        return nstitle;
    }

    public void setNstitle(String nstitle) {
        this.nstitle = nstitle;
    }

    public String getNscontent() {
        return nscontent;
    }

    public void setNscontent(String nscontent) {
        this.nscontent = nscontent;
    }

    public String getCedate() {
        return cedate;
    }

    public void setCedate(String cedate) {
        this.cedate = cedate;
    }

    public String getVddate() {
        return vddate;
    }

    public void setVddate(String vddate) {
        this.vddate = vddate;
    }

    /**
     * The isValid()/setValid pair follows boolean JavaBeans naming, so tools that use that
     * convention see a property named valid.
     */
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
