/*
 * Carries one filled-position record, current or historical, as package-private fields with plain
 * accessors. It redeclares all four BaseOrder fields and overrides their accessors, so code
 * holding it as a BaseOrder reads and writes the subclass copies.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

public class RpHistoryOpenOrder extends BaseOrder implements Serializable {      //成单：持仓、历史持仓
    /**
     * The trade date is stored as a raw string with no parsing.
     */
    String tedate;
    public String getTedate() {
        return tedate;
    }
    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    /**
     * Shadows BaseOrder.did; without the overrides below, a BaseOrder reference would read the
     * base field instead, which these accessors never set.
     */
    int did;
    @Override
    public int getDid() {
        return did;
    }
    @Override
    public void setDid(int did) {
        this.did = did;
    }

    String orno;                            //委托单号
    public String getOrno() {
        return orno;
    }
    public void setOrno(String orno) {
        this.orno = orno;
    }

    String hdno;                            //合同单号
    public String getHdno() {
        return hdno;
    }
    public void setHdno(String hdno) {
        this.hdno = hdno;
    }

    String opno;                            //平仓单号
    public String getOpno() {
        return opno;
    }
    public void setOpno(String opno) {
        this.opno = opno;
    }

    /**
     * Shadows BaseOrder.ctid the same way, and the overrides keep base-typed and subclass calls on
     * this one field.
     */
    int ctid;                               //贵金属code

    @Override
    public int getCtid() {
        return ctid;
    }
    @Override
    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    String ctname;                          //贵金属型号
    public String getCtname() {
        return ctname;
    }
    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    String ctorname;                        //贵金属名字
    @Override
    public String getCtorname() {
        return ctorname;
    }
    @Override
    public void setCtorname(String ctorname) {
        this.ctorname = ctorname;
    }

    int bsflag;                             //买卖方向
    @Override
    public int getBsflag() {
        return bsflag;
    }
    @Override
    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
    }

    /**
     * Quantity is an int here, so fractional amounts cannot be held, unlike the double quantities
     * in RpCloseOrder and RpHoldOrder.
     */
    int opqty;                              //平仓数量
    public int getOpqty() {
        return opqty;
    }
    public void setOpqty(int opqty) {
        this.opqty = opqty;
    }

    double opprice;                         //平仓价格
    public double getOpprice() {
        return opprice;
    }
    public void setOpprice(double opprice) {
        this.opprice = opprice;
    }

    double charge;                          //平仓手续费
    public double getCharge() {
        return charge;
    }
    public void setCharge(double charge) {
        this.charge = charge;
    }

    String ontime;                          //平仓日期
    public String getOntime() {
        return ontime;
    }
    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    /**
     * Kept as a String, while RpCloseOrder holds a field of the same name as an int, so values
     * move between the two only by conversion.
     */
    String oetype;                          //平仓类型
    public String getOetype() {
        return oetype;
    }
    public void setOetype(String oetype) {
        this.oetype = oetype;
    }

    int lttype;                             //操作
    public int getLttype() {
        return lttype;
    }
    public void setLttype(int lttype) {
        this.lttype = lttype;
    }
}
