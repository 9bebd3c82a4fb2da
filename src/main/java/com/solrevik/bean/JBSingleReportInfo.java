/*
 * Carries one stored report record. JBSingleReportInfoDao maps each field to a column in table
 * JBSINGLE_REPORT_INFO, builds objects from rows through the ten-argument constructor and writes
 * them back through the getters.
 */
package com.solrevik.bean;

public class JBSingleReportInfo {

    /**
     * Boxed so it can be null. A null id leaves the key column unbound on insert, and the DAO then
     * writes the new row id back here.
     */
    private Long id;

    private String cedate;

    private boolean isMoni;      //数据库不支持boolean值，用1和0来表示bool值

    private boolean isValid;

    private String nscontent;

    private int nsid;

    private String nstitle;

    private String sname;

    private String vddate;

    private String accountid;     //金宝账号的ID

    /**
     * Parameter order matches the columns the DAO reads, from _id at offset 0 to accountid at
     * offset 9; reordering the parameters would put values in the wrong fields.
     */
    public JBSingleReportInfo(Long id, String cedate, boolean isMoni,
            boolean isValid, String nscontent, int nsid, String nstitle,
            String sname, String vddate, String accountid) {
        this.id = id;
        this.cedate = cedate;
        this.isMoni = isMoni;
        this.isValid = isValid;
        this.nscontent = nscontent;
        this.nsid = nsid;
        this.nstitle = nstitle;
        this.sname = sname;
        this.vddate = vddate;
        this.accountid = accountid;
    }

    /**
     * Lets code build an empty record and fill it through setters, or lets the DAO refill it from
     * a cursor.
     */
    public JBSingleReportInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCedate() {
        return this.cedate;
    }

    public void setCedate(String cedate) {
        this.cedate = cedate;
    }

    /**
     * Read by the DAO when it binds the IS_MONI column.
     */
    public boolean getIsMoni() {
        return this.isMoni;
    }

    public void setIsMoni(boolean isMoni) {
        this.isMoni = isMoni;
    }

    public boolean getIsValid() {
        return this.isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getNscontent() {
        return this.nscontent;
    }

    public void setNscontent(String nscontent) {
        this.nscontent = nscontent;
    }

    public int getNsid() {
        return this.nsid;
    }

    public void setNsid(int nsid) {
        this.nsid = nsid;
    }

    public String getNstitle() {
        return this.nstitle;
    }

    public void setNstitle(String nstitle) {
        this.nstitle = nstitle;
    }

    public String getSname() {
        return this.sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getVddate() {
        return this.vddate;
    }

    public void setVddate(String vddate) {
        this.vddate = vddate;
    }

    public String getAccountid() {
        return this.accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }
    
}
