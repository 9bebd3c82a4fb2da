package com.solrevik.api.bean.quotation;

/**
 * Request body that carries the account id (pi 11029, 11001, 11028).
 */
public class RqContract {
    /**
     * The did from the login reply (RpLogin.getDid).
     */
    private int did;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }
}
