/*
 * Carries one account fund snapshot as private fields with plain accessors, and is Serializable
 * without extending BaseOrder. Every amount is a double and the account id an int, and the setters
 * store what they get with no range or sign checks.
 */
package com.solrevik.api.bean.order;

import java.io.Serializable;

/**
 * 资金查询  输出模型
 */
public class RpFundListHistory implements Serializable{
    /**
     * The trade date is a raw string, declared ahead of the other fields, and it is not parsed or
     * validated here.
     */
    private String tedate;
    public String getTedate() {
        return tedate;
    }
    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    /**
     * Unset numeric fields keep the Java default of 0 or 0.0, so a missing value reads as zero
     * rather than as absent.
     */
    private int did;                    	//交易账号
    /**
     * Amounts are binary doubles, so sums of decimal values can carry rounding error; for example
     * 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double fmg;                 //期初保证金
    private double umg;                 //可用保证金
    private double fzmg;		            //占用保证金
    private double fzce;		            //占用穿仓
    private double charge;              //手续费
    private double pl;                  //平仓盈亏
    private double rnpl;		        //浮动盈利
    private double deferred;            //延期费
    private double pvbe;		        //权益
    /**
     * The risk rate is an unconstrained double like the other amounts, and nothing here clamps it
     * to a range.
     */
    private double rlbe;		        //风险率
    private double atin;		        //银期期初资金
    private double atout;		        //银期可以转出资金
    private double atlock;		        //银期已经冻结资金
    private double credit;  				// 初始授信额度
    private double tybe;		        // 风险后止损金额

    /**
     * Because the fields are private, other classes in this package reach them only through these
     * accessors, unlike the package-private order beans alongside this class.
     */
    public int getDid() {
        return did;
    }
    public void setDid(int did) {
        this.did = did;
    }
    public double getFmg() {
        return fmg;
    }
    public void setFmg(double fmg) {
        this.fmg = fmg;
    }
    public double getUmg() {
        return umg;
    }
    public void setUmg(double umg) {
        this.umg = umg;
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
    public double getCharge() {
        return charge;
    }
    public void setCharge(double charge) {
        this.charge = charge;
    }
    public double getPl() {
        return pl;
    }
    public void setPl(double pl) {
        this.pl = pl;
    }
    public double getRnpl() {
        return rnpl;
    }
    public void setRnpl(double rnpl) {
        this.rnpl = rnpl;
    }
    public double getDeferred() {
        return deferred;
    }
    public void setDeferred(double deferred) {
        this.deferred = deferred;
    }
    public double getPvbe() {
        return pvbe;
    }
    public void setPvbe(double pvbe) {
        this.pvbe = pvbe;
    }
    public double getRlbe() {
        return rlbe;
    }
    public void setRlbe(double rlbe) {
        this.rlbe = rlbe;
    }
    public double getAtin() {
        return atin;
    }
    public void setAtin(double atin) {
        this.atin = atin;
    }
    public double getAtout() {
        return atout;
    }
    public void setAtout(double atout) {
        this.atout = atout;
    }
    public double getAtlock() {
        return atlock;
    }
    public void setAtlock(double atlock) {
        this.atlock = atlock;
    }
    public double getCredit() {
        return credit;
    }
    public void setCredit(double credit) {
        this.credit = credit;
    }
    public double getTybe() {
        return tybe;
    }
    public void setTybe(double tybe) {
        this.tybe = tybe;
    }
}
