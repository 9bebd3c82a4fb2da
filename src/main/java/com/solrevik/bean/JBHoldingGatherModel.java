/*
 * Holds one summary row for a holding: an integer id, an integer buy/sell flag, and amounts and
 * prices kept as strings. All of them are read and written through getters and setters, with no
 * checks or conversions.
 */
package com.solrevik.bean;

public class JBHoldingGatherModel {

    /**
     * Fields have package access, so classes in com.solrevik.bean can read and write them without
     * the getters.
     */
    int ctid;	//品种的ID

    String commodityNameStr;	//品种的名字

    /**
     * A plain int; this class fixes no particular values for it.
     */
    int bsflag;     //买卖的标志

    /**
     * The amounts and prices below are strings, so any arithmetic needs parsing first, and each is
     * null until it is set.
     */
    String yingkuiStr;      //持仓的盈亏
    String shengyuStr;      //持仓的剩余货量
    String chihuoCountStr;      //持仓的货量
    String ketiaoCountStr;      //持仓的可用货量
    String dingliPriceStr;      //持仓的订立价格
    String chihuoPriceStr;      //持仓的持货价格

    public int getCtid() {
        return ctid;
    }

    public void setCtid(int ctid) {
        this.ctid = ctid;
    }

    public String getCommodityNameStr() {
        return commodityNameStr;
    }

    public void setCommodityNameStr(String commodityNameStr) {
        this.commodityNameStr = commodityNameStr;
    }

    public int getBsflag() {
        return bsflag;
    }

    public void setBsflag(int bsflag) {
        this.bsflag = bsflag;
    }

    public String getYingkuiStr() {
        return yingkuiStr;
    }

    public void setYingkuiStr(String yingkuiStr) {
        this.yingkuiStr = yingkuiStr;
    }

    public String getShengyuStr() {
        return shengyuStr;
    }

    public void setShengyuStr(String shengyuStr) {
        this.shengyuStr = shengyuStr;
    }

    public String getChihuoCountStr() {
        return chihuoCountStr;
    }

    public void setChihuoCountStr(String chihuoCountStr) {
        this.chihuoCountStr = chihuoCountStr;
    }

    public String getKetiaoCountStr() {
        return ketiaoCountStr;
    }

    public void setKetiaoCountStr(String ketiaoCountStr) {
        this.ketiaoCountStr = ketiaoCountStr;
    }

    public String getDingliPriceStr() {
        return dingliPriceStr;
    }

    public void setDingliPriceStr(String dingliPriceStr) {
        this.dingliPriceStr = dingliPriceStr;
    }

    public String getChihuoPriceStr() {
        return chihuoPriceStr;
    }

    public void setChihuoPriceStr(String chihuoPriceStr) {
        this.chihuoPriceStr = chihuoPriceStr;
    }
}
