package com.solrevik.api.bean.order;

/**
 * Holdings reply (pi 11006): hr holds the JSON list of RpHoldOrder. Also the body of an order reply.
 */
public class RpOrderOut {
    /**
     * A JSON string nested in the reply, which has to be parsed a second time.
     */
    private String hr;

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }
}
