/*
 * Carries one closed-position record as package-private fields with plain accessors, and extends
 * BaseOrder and is marked Serializable. It redeclares only ctorname from the base and overrides
 * that pair of accessors, while did, ctid and bsflag still come from BaseOrder's own fields.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

public class RpCloseOrder extends BaseOrder implements Serializable {           //平仓单
    String orno;
    String oracc;
    String hdno;
    String ceno;
    /**
     * Quantity is a double here, so fractional amounts are stored as given; the price, profit and
     * fee fields below are doubles too and carry binary floating-point rounding.
     */
    double ceqty;
    double opprice;
    double hdprice;
    double ceprice;
    double pl;
    double charge;
    double deferred;
    /**
     * Both times are kept as raw strings; nothing in this class parses or checks their format.
     */
    String ontime;
    String cetime;
    /**
     * oetype is an int here, while RpHistoryOpenOrder keeps a field of the same name as a String.
     */
    int oetype;
    /**
     * Shadows BaseOrder.ctorname; the overrides below make getCtorname and setCtorname use this
     * field even when called through a BaseOrder reference.
     */
    String ctorname;
    @Override
    public String getCtorname() {
        return ctorname;
    }
    @Override
    public void setCtorname(String ctorname) {
        this.ctorname = ctorname;
    }
    public String getOrno() {
        return orno;
    }
    public void setOrno(String orno) {
        this.orno = orno;
    }
    public String getHdno() {
        return hdno;
    }
    public void setHdno(String hdno) {
        this.hdno = hdno;
    }
    public String getCeno() {
        return ceno;
    }
    public void setCeno(String ceno) {
        this.ceno = ceno;
    }
    public double getCeqty() {
        return ceqty;
    }
    public void setCeqty(double ceqty) {
        this.ceqty = ceqty;
    }
    public double getOpprice() {
        return opprice;
    }
    public void setOpprice(double opprice) {
        this.opprice = opprice;
    }
    public double getHdprice() {
        return hdprice;
    }
    public void setHdprice(double hdprice) {
        this.hdprice = hdprice;
    }
    public double getCeprice() {
        return ceprice;
    }
    public void setCeprice(double ceprice) {
        this.ceprice = ceprice;
    }
    public double getPl() {
        return pl;
    }
    public void setPl(double pl) {
        this.pl = pl;
    }
    public double getCharge() {
        return charge;
    }
    public void setCharge(double charge) {
        this.charge = charge;
    }
    public double getDeferred() {
        return deferred;
    }
    public void setDeferred(double deferred) {
        this.deferred = deferred;
    }
    public String getOntime() {
        return ontime;
    }
    public void setOntime(String ontime) {
        this.ontime = ontime;
    }
    public String getCetime() {
        return cetime;
    }
    public void setCetime(String cetime) {
        this.cetime = cetime;
    }
    public int getOetype() {
        return oetype;
    }
    public void setOetype(int oetype) {
        this.oetype = oetype;
    }
    public String getOracc() {
        return oracc;
    }
    public void setOracc(String oracc) {
        this.oracc = oracc;
    }
}
