/*
 * Generic response envelope that pairs a ResponseHead with a body of type T, which mirrors
 * Request.
 */
package com.solrevik.api.bean.base;

public class Response<T> {
    ResponseHead hd;
    T bd;

    public ResponseHead getHd() {
        return hd;
    }

    public void setHd(ResponseHead hd) {
        this.hd = hd;
    }

    public T getBd() {
        return bd;
    }

    public void setBd(T bd) {
        this.bd = bd;
    }
}
