/*
 * Generic request envelope that pairs a RequestHead with a body of type T, which varies per call.
 */
package com.solrevik.api.bean.base;

public class Request<T> {
    RequestHead hd;
    T bd;

    public RequestHead getHd() {
        return hd;
    }

    public T getBd() {
        return bd;
    }

    public void setBd(T bd) {
        this.bd = bd;
    }

    public void setHd(RequestHead hd) {
        this.hd = hd;
    }
}
