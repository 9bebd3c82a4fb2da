package com.solrevik.api.bean.notice;

/**
 * Notice list request (pi 11025, 11026): account id, page from 0, page size and an optional date range
 * (yyyy-MM-dd).
 */
public class RqNotice {
    private int did;
    private int page;
    private int pecount;
    private String bndate;
    private String eddate;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPecount() {
        return pecount;
    }

    public void setPecount(int pecount) {
        this.pecount = pecount;
    }

    public String getBndate() {
        return bndate;
    }

    public void setBndate(String bndate) {
        this.bndate = bndate;
    }

    public String getEddate() {
        return eddate;
    }

    public void setEddate(String eddate) {
        this.eddate = eddate;
    }
}
