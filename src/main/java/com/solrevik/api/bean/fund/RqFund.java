/*
 * Request body with the same single int did as RqDid, which is 0 until set.
 */
package com.solrevik.api.bean.fund;

public class RqFund {
    int did;// 资金帐号

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }
}
