/*
 * Three int paging counters, which RpNoticeResult carries as pageInfo. Each one reads 0 until it
 * is set.
 */
package com.solrevik.api.bean.notice;

public class RpNoticePage {
    int pecount;
    int page;
    int tlcount;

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

    public int getTlcount() {
        return tlcount;
    }

    public void setTlcount(int tlcount) {
        this.tlcount = tlcount;
    }
}
