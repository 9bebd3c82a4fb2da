/*
 * Holds one minute bar for one contract as plain mutable fields. The setters store values as given
 * without checking one against another, so high, low, open and close are only as consistent as the
 * code that fills them.
 */
package com.solrevik.api.bean.quotation;

/**
 * One minute bar built from the WebSocket ticks of a contract: its start time, prices and volume.
 */
public class RpWebSocketQutationBean {
    /**
     * bentime and qutationTime are both kept as text; nothing in this class parses or compares
     * them.
     */
    private String bentime;
    /**
     * contractid is an int that stays 0 until setContractid runs.
     */
    private int contractid;
    /**
     * Prices are double and default to 0.0, so an unset price cannot be told apart from a real
     * zero.
     */
    private double heighestPrice;
    private double lowestPrice;
    private double newPrice;
    private double openPrice;
    private double closePrice;
    /**
     * currentV, also a double, likewise reads 0.0 until it is set.
     */
    private double currentV;
    private String qutationTime;

    public String getBentime() {
        return bentime;
    }

    public void setBentime(String bentime) {
        this.bentime = bentime;
    }

    public int getContractid() {
        return contractid;
    }

    public void setContractid(int contractid) {
        this.contractid = contractid;
    }

    public double getHeighestPrice() {
        return heighestPrice;
    }

    public void setHeighestPrice(double heighestPrice) {
        this.heighestPrice = heighestPrice;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(double newPrice) {
        this.newPrice = newPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getCurrentV() {
        return currentV;
    }

    public void setCurrentV(double currentV) {
        this.currentV = currentV;
    }

    public String getQutationTime() {
        return qutationTime;
    }

    public void setQutationTime(String qutationTime) {
        this.qutationTime = qutationTime;
    }
}
