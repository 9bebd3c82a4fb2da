/*
 * Carries one order entry, whether filled, pending or historical, as package-private fields with
 * plain accessors. It redeclares none of the BaseOrder fields, so did, ctid, ctorname and bsflag
 * live in the base class and are reached through its accessors.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

public class RpHistoryWeiTuoOrder extends BaseOrder implements Serializable{        //历史委托:成交、挂单、历史成交
    /**
     * The trade date is kept as a raw string with no parsing.
     */
    String tedate;
    public String getTedate() {
        return tedate;
    }
    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    /**
     * The numeric id is separate from the string order number below; the two are set independently
     * and nothing here keeps them consistent.
     */
    int orid;               //委托成交id
    public int getOrid() {
        return orid;
    }
    public void setOrid(int orid) {
        this.orid = orid;
    }

    String orno;            //委托单号
    public String getOrno() {
        return orno;
    }
    public void setOrno(String orno) {
        this.orno = orno;
    }

    String oracc;           //委托账号
    public String getOracc() {
        return oracc;
    }
    public void setOracc(String oracc) {
        this.oracc = oracc;
    }

    /**
     * ctname is a separate field from the inherited ctorname, so setting one leaves the other
     * unchanged.
     */
    String ctname;           //贵金属code名称
    public String getCtname() {
        return ctname;
    }
    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    int orstatus;           //撤单状态
    public int getOrstatus() {
        return orstatus;
    }
    public void setOrstatus(int orstatus) {
        this.orstatus = orstatus;
    }

    int ocflag;             //开平标志
    public int getOcflag() {
        return ocflag;
    }
    public void setOcflag(int ocflag) {
        this.ocflag = ocflag;
    }

    int lttype;             //操作
    public int getLttype() {
        return lttype;
    }
    public void setLttype(int lttype) {
        this.lttype = lttype;
    }

    double orprice;         //委托价格
    public double getOrprice() {
        return orprice;
    }
    public void setOrprice(double orprice) {
        this.orprice = orprice;
    }

    double teprice;         //成交价格
    public double getTeprice() {
        return teprice;
    }
    public void setTeprice(double teprice) {
        this.teprice = teprice;
    }

    /**
     * Both quantities are doubles and are stored as given; nothing here requires the filled
     * quantity to stay at or below the ordered one.
     */
    double orqty;           //委托数量
    public double getOrqty() {
        return orqty;
    }
    public void setOrqty(double orqty) {
        this.orqty = orqty;
    }

    double teqty;           //成交数量
    public double getTeqty() {
        return teqty;
    }
    public void setTeqty(double teqty) {
        this.teqty = teqty;
    }

    double fzmg;            //冻结保证金
    public double getFzmg() {
        return fzmg;
    }
    public void setFzmg(double fzmg) {
        this.fzmg = fzmg;
    }

    double fzce;            //冻结穿仓
    public double getFzce() {
        return fzce;
    }
    public void setFzce(double fzce) {
        this.fzce = fzce;
    }

    int cemode;             //穿仓方式
    public int getCemode() {
        return cemode;
    }
    public void setCemode(int cemode) {
        this.cemode = cemode;
    }

    /**
     * Cancel and order times are raw strings, and cltime stays null until its setter runs.
     */
    String cltime;          //委托撤单时间
    public String getCltime() {
        return cltime;
    }
    public void setCltime(String cltime) {
        this.cltime = cltime;
    }

    String ortime;          //委托时间
    public String getOrtime() {
        return ortime;
    }
    public void setOrtime(String ortime) {
        this.ortime = ortime;
    }

    /**
     * optype, like the other int flags here, is stored as a raw code that this class does not
     * interpret.
     */
    int optype;             //订单属性
    public int getOptype() {
        return optype;
    }
    public void setOptype(int optype) {
        this.optype = optype;
    }

    String hdno;             //合同单号
    public String getHdno() {
        return hdno;
    }
    public void setHdno(String hdno) {
        this.hdno = hdno;
    }
}
