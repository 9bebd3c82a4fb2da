package com.solrevik.api.bean.quotation;

/**
 * Yesterday prices reply (pi 10110): qn holds the JSON list of RpQuotation.
 */
public class RpQuotationOut {
    private String qn;

    public String getQn() {
        return qn;
    }

    public void setQn(String qn) {
        this.qn = qn;
    }
}
