/*
 * Request body carrying a single int did, which is 0 until set.
 */
package com.solrevik.api.bean.common;

public class RqDid {
    int did;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }
}
