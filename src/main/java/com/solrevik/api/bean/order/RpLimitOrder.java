/*
 * Carries one pending limit order as package-private fields with plain accessors. It redeclares
 * none of the BaseOrder fields, so did, ctid, ctorname and bsflag come from the base class.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

public class RpLimitOrder extends BaseOrder implements Serializable {                      //限价挂单
    /**
     * Status and type codes here are plain ints stored as given; this class neither checks nor
     * interprets them.
     */
    int orstatus;
    String orno;
    int ocflag;
    /**
     * Order and filled quantities are doubles, with no check that teqty stays within orqty.
     */
    double orqty;
    String oracc;
    double teqty;
    double orprice;
    double teprice;
    /**
     * Frozen amounts are doubles and stay at 0.0 until a setter runs.
     */
    double fzmg;
    double fzce;
    /**
     * All times here are raw strings with no parsing, and cltime and clor stay null until set.
     */
    String ortime;
    /**
     * ltor and clor are free strings paired with ltstatus and cltype, and nothing here ties each
     * string to its code.
     */
    String ltor;
    int ltstatus;
    String cltime;
    String clor;
    int cltype;
    int cemode;
    /**
     * hdornr is an int, unlike the String hdno kept by the other order beans.
     */
    int hdornr;

    public int getOrstatus() {
        return orstatus;
    }

    public void setOrstatus(int orstatus) {
        this.orstatus = orstatus;
    }

    public String getOrno() {
        return orno;
    }

    public void setOrno(String orno) {
        this.orno = orno;
    }

    public int getOcflag() {
        return ocflag;
    }

    public void setOcflag(int ocflag) {
        this.ocflag = ocflag;
    }

    public double getOrqty() {
        return orqty;
    }

    public void setOrqty(double orqty) {
        this.orqty = orqty;
    }

    public String getOracc() {
        return oracc;
    }

    public void setOracc(String oracc) {
        this.oracc = oracc;
    }

    public double getTeqty() {
        return teqty;
    }

    public void setTeqty(double teqty) {
        this.teqty = teqty;
    }

    public double getOrprice() {
        return orprice;
    }

    public void setOrprice(double orprice) {
        this.orprice = orprice;
    }

    public double getTeprice() {
        return teprice;
    }

    public void setTeprice(double teprice) {
        this.teprice = teprice;
    }

    public double getFzmg() {
        return fzmg;
    }

    public void setFzmg(double fzmg) {
        this.fzmg = fzmg;
    }

    public double getFzce() {
        return fzce;
    }

    public void setFzce(double fzce) {
        this.fzce = fzce;
    }

    public String getOrtime() {
        return ortime;
    }

    public void setOrtime(String ortime) {
        this.ortime = ortime;
    }

    public String getLtor() {
        return ltor;
    }

    public void setLtor(String ltor) {
        this.ltor = ltor;
    }

    public int getLtstatus() {
        return ltstatus;
    }

    public void setLtstatus(int ltstatus) {
        this.ltstatus = ltstatus;
    }

    public String getCltime() {
        return cltime;
    }

    public void setCltime(String cltime) {
        this.cltime = cltime;
    }

    public String getClor() {
        return clor;
    }

    public void setClor(String clor) {
        this.clor = clor;
    }

    public int getCltype() {
        return cltype;
    }

    public void setCltype(int cltype) {
        this.cltype = cltype;
    }

    public int getCemode() {
        return cemode;
    }

    public void setCemode(int cemode) {
        this.cemode = cemode;
    }

    public int getHdornr() {
        return hdornr;
    }

    public void setHdornr(int hdornr) {
        this.hdornr = hdornr;
    }
}
