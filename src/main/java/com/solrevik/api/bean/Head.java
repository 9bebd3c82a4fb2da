/*
 * Data holder for a header with two integers, pi and sq, and a string, si, each exposed by a plain
 * getter and setter.
 */
package com.solrevik.api.bean;

public class Head {
    int pi;
    String si;
    int sq;

    public int getPi() {
        return pi;
    }

    public void setPi(int pi) {
        this.pi = pi;
    }

    public String getSi() {
        return si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public int getSq() {
        return sq;
    }

    public void setSq(int sq) {
        this.sq = sq;
    }
}
