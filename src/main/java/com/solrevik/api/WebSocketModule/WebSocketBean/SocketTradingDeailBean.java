/*
 * Plain data holder for one trade detail record: integer ids and flags, plus order and trade
 * numbers, quantity, price and time kept as strings. Every field has a getter and setter with no
 * checks or conversion, so values come back exactly as they were set.
 */
package com.solrevik.api.WebSocketModule.WebSocketBean;

public class SocketTradingDeailBean {
    private int did;
    private int orid;
    private String orno;
    private int teid;
    private String teno;
    /**
     * Open/close and buy/sell flags.
     */
    private int ocflag;
    private int bsflag;
    /**
     * Quantity and price are strings, so callers must parse them before doing any arithmetic.
     */
    private String teqty;
    private String teprice;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getOrid() {
        return orid;
    }

    public void setOrid(int orid) {
        this.orid = orid;
    }

    public String getOrno() {
        return orno;
    }

    public void setOrno(String orno) {
        this.orno = orno;
    }

    public int getTeid() {
        return teid;
    }

    public void setTeid(int teid) {
        this.teid = teid;
    }

    public String getTeno() {
        return teno;
    }

    public void setTeno(String teno) {
        this.teno = teno;
    }

    public int getOcflag() {
        return ocflag;
    }

    public void setOcflag(int ocflag) {
        this.ocflag = ocflag;
    }

    public int getBsflag() {
        return bsflag;
    }

    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
    }

    public String getTeqty() {
        return teqty;
    }

    public void setTeqty(String teqty) {
        this.teqty = teqty;
    }

    public String getTeprice() {
        return teprice;
    }

    public void setTeprice(String teprice) {
        this.teprice = teprice;
    }

    public String getTetime() {
        return tetime;
    }

    public void setTetime(String tetime) {
        this.tetime = tetime;
    }

    /**
     * Trade time text, declared after its accessors.
     */
    private String tetime;
}
