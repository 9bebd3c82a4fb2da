/*
 * Holds one market quote line as six strings, all given to the constructor in declaration order
 * and changeable later through setters. Because it implements Serializable, the whole object can
 * be written out, for example into an Android Bundle.
 */
package com.solrevik.bean;

import java.io.Serializable;

//行情model

public class Market implements Serializable {
    /**
     * Numbers are kept as text, exactly as supplied, so they need parsing before any arithmetic.
     */
    private String goods;
    private String newest;
    private String buy1;
    private String sale1;
    private String upDown;
    private String dealNum;

    /**
     * There is no no-argument constructor, so all six values are supplied at once; they share one
     * type, so swapped arguments still compile.
     */
    public Market(String goods, String newest, String buy1, String sale1, String upDown, String dealNum) {
        this.goods = goods;
        this.newest = newest;
        this.buy1 = buy1;
        this.sale1 = sale1;
        this.upDown = upDown;
        this.dealNum = dealNum;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getNewest() {
        return newest;
    }

    public void setNewest(String newest) {
        this.newest = newest;
    }

    public String getBuy1() {
        return buy1;
    }

    public void setBuy1(String buy1) {
        this.buy1 = buy1;
    }

    public String getSale1() {
        return sale1;
    }

    public void setSale1(String sale1) {
        this.sale1 = sale1;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }
}
