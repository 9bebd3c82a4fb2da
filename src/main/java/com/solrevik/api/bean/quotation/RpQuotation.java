/*
 * Holds one contract's quote as plain mutable fields, with all prices and quantities as double.
 * Fields that are never set keep Java's defaults, so a missing price or depth level reads as 0,
 * and qTime or ctractName read as null. changeVlaue refreshes an existing instance in place, so
 * any code holding a reference to it sees the new values without the object being replaced.
 */
package com.solrevik.api.bean.quotation;

/**
 * Quote of one contract: yesterday's settlement (yrp) and close (ycp), today's open, high, low and
 * latest price, quote time (yyyyMMddHHmmss), volumes and five bid and ask levels. Filled from the
 * 33-field quote records (pi 10114, 10124), from the JSON of pi 10110 and by the WebSocket pushes.
 */
public class RpQuotation {
    /**
     * Identifies the contract. changeVlaue does not check that both quotes carry the same ctId, so
     * the caller must pair them correctly.
     */
    private int ctId;
    private double yrp;
    private double ycp;
    private double oprice;
    private double hprice;
    private double lprice;
    private double curPrice;
    /**
     * Fixed-width digits in yyyyMMddHHmmss, so comparing two such strings character by character
     * orders them by time.
     */
    private String qTime;
    /**
     * qty, volume, turnover and hqty are stored exactly as given; nothing in this class derives
     * one from another or keeps them consistent.
     */
    private double qty;
    private double volume;
    private double turnover;
    private double hqty;
    /**
     * Has a setter but no getter in this class; changeVlaue still copies it along with the other
     * fields.
     */
    private int qType;
    /**
     * bprice1 to bqty5 and sprice1 to sqty5 pair each numbered price with its quantity, five
     * levels per side. A level the source does not supply stays 0.
     */
    private double bprice1;
    private double bqty1;
    private double bprice2;
    private double bqty2;
    private double bprice3;
    private double bqty3;
    private double bprice4;
    private double bqty4;
    private double bprice5;
    private double bqty5;
    private double sprice1;
    private double sqty1;
    private double sprice2;
    private double sqty2;
    private double sprice3;
    private double sqty3;
    private double sprice4;
    private double sqty4;
    private double sprice5;
    private double sqty5;
    private int sworder;
    /**
     * Has a getter but no setter in this class, and changeVlaue never overwrites it.
     */
    private String ctractName;

    public int getCtId() {
        return ctId;
    }

    /**
     * Setters store values as given, with no range check, so negative or NaN prices pass straight
     * through.
     */
    public void setCtId(int ctId) {
        this.ctId = ctId;
    }

    public double getYrp() {
        return yrp;
    }

    public void setYrp(double yrp) {
        this.yrp = yrp;
    }

    public double getYcp() {
        return ycp;
    }

    public void setYcp(double ycp) {
        this.ycp = ycp;
    }

    public double getOprice() {
        return oprice;
    }

    public void setOprice(double oprice) {
        this.oprice = oprice;
    }

    public double getHprice() {
        return hprice;
    }

    public void setHprice(double hprice) {
        this.hprice = hprice;
    }

    public double getLprice() {
        return lprice;
    }

    public void setLprice(double lprice) {
        this.lprice = lprice;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public String getqTime() {
        return qTime;
    }

    /**
     * qTime is the only String among the quoted values, so changeVlaue copies it by reference.
     * Strings are immutable, so the two quotes cannot affect each other through it.
     */
    public void setqTime(String qTime) {
        this.qTime = qTime;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public double getHqty() {
        return hqty;
    }

    public void setHqty(double hqty) {
        this.hqty = hqty;
    }

    public void setqType(int qType) {
        this.qType = qType;
    }

    public double getBprice1() {
        return bprice1;
    }

    public void setBprice1(double bprice1) {
        this.bprice1 = bprice1;
    }

    public double getBqty1() {
        return bqty1;
    }

    public void setBqty1(double bqty1) {
        this.bqty1 = bqty1;
    }

    public double getBprice2() {
        return bprice2;
    }

    public void setBprice2(double bprice2) {
        this.bprice2 = bprice2;
    }

    public double getBqty2() {
        return bqty2;
    }

    public void setBqty2(double bqty2) {
        this.bqty2 = bqty2;
    }

    public double getBprice3() {
        return bprice3;
    }

    public void setBprice3(double bprice3) {
        this.bprice3 = bprice3;
    }

    public double getBqty3() {
        return bqty3;
    }

    public void setBqty3(double bqty3) {
        this.bqty3 = bqty3;
    }

    public double getBprice4() {
        return bprice4;
    }

    public void setBprice4(double bprice4) {
        this.bprice4 = bprice4;
    }

    public double getBqty4() {
        return bqty4;
    }

    public void setBqty4(double bqty4) {
        this.bqty4 = bqty4;
    }

    public double getBprice5() {
        return bprice5;
    }

    public void setBprice5(double bprice5) {
        this.bprice5 = bprice5;
    }

    public double getBqty5() {
        return bqty5;
    }

    public void setBqty5(double bqty5) {
        this.bqty5 = bqty5;
    }

    public double getSprice1() {
        return sprice1;
    }

    public void setSprice1(double sprice1) {
        this.sprice1 = sprice1;
    }

    public double getSqty1() {
        return sqty1;
    }

    public void setSqty1(double sqty1) {
        this.sqty1 = sqty1;
    }

    public double getSprice2() {
        return sprice2;
    }

    public void setSprice2(double sprice2) {
        this.sprice2 = sprice2;
    }

    public double getSqty2() {
        return sqty2;
    }

    public void setSqty2(double sqty2) {
        this.sqty2 = sqty2;
    }

    public double getSprice3() {
        return sprice3;
    }

    public void setSprice3(double sprice3) {
        this.sprice3 = sprice3;
    }

    public double getSqty3() {
        return sqty3;
    }

    public void setSqty3(double sqty3) {
        this.sqty3 = sqty3;
    }

    public double getSprice4() {
        return sprice4;
    }

    public void setSprice4(double sprice4) {
        this.sprice4 = sprice4;
    }

    public double getSqty4() {
        return sqty4;
    }

    public void setSqty4(double sqty4) {
        this.sqty4 = sqty4;
    }

    public double getSprice5() {
        return sprice5;
    }

    public void setSprice5(double sprice5) {
        this.sprice5 = sprice5;
    }

    public double getSqty5() {
        return sqty5;
    }

    public void setSqty5(double sqty5) {
        this.sqty5 = sqty5;
    }

    /**
     * sworder is an int that defaults to 0, so quotes whose sworder was never set tie when ordered
     * by it.
     */
    public int getSworder() {
        return sworder;
    }

    public void setSworder(int sworder) {
        this.sworder = sworder;
    }

    public String getCtractName() {
        return ctractName;
    }

    /**
     * Takes over every quoted value of newQuotation (prices, time, volumes and the five depth
     * levels); the contract id, sort order and name stay as they are.
     */
    public void changeVlaue(RpQuotation newQuotation) {
        // Copies field by field from newQuotation, reading its private fields directly, which Java
        // allows within the same class. A null argument throws NullPointerException before any
        // field changes.
        yrp = newQuotation.yrp;
        ycp = newQuotation.ycp;
        oprice = newQuotation.oprice;
        hprice = newQuotation.hprice;
        lprice = newQuotation.lprice;
        curPrice = newQuotation.curPrice;
        qTime = newQuotation.qTime;
        qty = newQuotation.qty;
        volume = newQuotation.volume;
        turnover = newQuotation.turnover;
        // Each assignment is independent, so their order does not matter. A field left out of this
        // list would keep its old value after a refresh.
        hqty = newQuotation.hqty;
        qType = newQuotation.qType;
        // The depth levels are copied wholesale, so a level that is 0 in the new quote overwrites
        // a non-zero old one; a refresh never merges the two.
        bprice1 = newQuotation.bprice1;
        bqty1 = newQuotation.bqty1;
        bprice2 = newQuotation.bprice2;
        bqty2 = newQuotation.bqty2;
        bprice3 = newQuotation.bprice3;
        bqty3 = newQuotation.bqty3;
        bprice4 = newQuotation.bprice4;
        bqty4 = newQuotation.bqty4;
        bprice5 = newQuotation.bprice5;
        bqty5 = newQuotation.bqty5;
        sprice1 = newQuotation.sprice1;
        sqty1 = newQuotation.sqty1;
        sprice2 = newQuotation.sprice2;
        sqty2 = newQuotation.sqty2;
        sprice3 = newQuotation.sprice3;
        sqty3 = newQuotation.sqty3;
        sprice4 = newQuotation.sprice4;
        sqty4 = newQuotation.sqty4;
        sprice5 = newQuotation.sprice5;
        sqty5 = newQuotation.sqty5;
    }
}
