/*
 * Keeps ns and pg as raw strings, whereas RpNoticeResult holds typed page info and a typed list.
 */
package com.solrevik.api.bean.notice;

public class RpNoticeOut {
    private String ns;//通知
    private String pg;//分页

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }
}
