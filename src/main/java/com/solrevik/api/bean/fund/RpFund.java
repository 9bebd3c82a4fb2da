/*
 * Plain holder for one fund account's figures: money values as double, the account number as an
 * int did, and the name and risk as strings. Every field is package-private and is reached through
 * its own getter and setter, with no logic or validation between them. It does not compute totals,
 * so any derived figure has to be built by the reader from these fields.
 */
package com.solrevik.api.bean.fund;

public class RpFund {
    /**
     * Until a setter or a same-package writer assigns them, double and int fields read as 0 and
     * String fields as null, so a zero can't be told apart from a value that was never supplied.
     */
    double credit;//可用资金
    double fmg;//预计到账可用资金
    double umg; //不可用资金
    double fzmg;//冻结资金
    double fzce;//冻结认购金额
    double charge;//可提取手续费
    double pl;//盈亏
    double pvbe;//货币盈亏
    double rlbe;//未实现盈亏
    /**
     * This has the same int type as the did in RqFund and RqDid, so a requested account number can
     * be compared directly with this one.
     */
    int did;//资金帐号
    double atin;//累计存入资金
    double atout;//累计取出资金
    String name;//客户名称
    int status;//状态
    double curIntrest;// 应计利息
    double fpl; // f盈亏
    /**
     * The risk arrives as text rather than a number, and it is null when absent.
     */
    String risk; // 客户风险，
    double avilibaleFee;    //全部可提资金
    double  deferred;  //延期费
    double mnrnfd;     //留存收益预测
    double rksp1;     //参考用户关联实盘经理总权益（若用户为经理期初权益）
    double rksp2;     //参考用户关联方案总权益

    public double getRksp1() {
        return rksp1;
    }

    public void setRksp1(double rksp1) {
        this.rksp1 = rksp1;
    }

    public double getRksp2() {
        return rksp2;
    }

    public void setRksp2(double rksp2) {
        this.rksp2 = rksp2;
    }

    public double getMnrnfd() {
        return mnrnfd;
    }

    public void setMnrnfd(double mnrnfd) {
        this.mnrnfd = mnrnfd;
    }

    public double getDeferred() {
        return deferred;
    }

    public void setDeferred(double deferred) {
        this.deferred = deferred;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCurIntrest() {
        return curIntrest;
    }

    public void setCurIntrest(double curIntrest) {
        this.curIntrest = curIntrest;
    }

    public double getFpl() {
        return fpl;
    }

    public void setFpl(double fpl) {
        this.fpl = fpl;
    }

    public String getRisk() {
        return risk;
    }

    public void setRisk(String risk) {
        this.risk = risk;
    }

    public double getAvilibaleFee() {
        return avilibaleFee;
    }

    public void setAvilibaleFee(double avilibaleFee) {
        this.avilibaleFee = avilibaleFee;
    }
}
