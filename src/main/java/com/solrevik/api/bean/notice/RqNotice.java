package com.solrevik.api.bean.notice;

import com.solrevik.api.bean.order.RqDate;

/**
 * Notice list request (pi 11025, 11026): RqDate's account id and optional date range (yyyy-MM-dd),
 * with the page from 0 and the page size.
 */
public class RqNotice extends RqDate {
    /**
     * Zero-based: the first page is 0.
     */
    private int page;
    /**
     * Rows per page. Page 2 with pecount 10 starts at row 20.
     */
    private int pecount;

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
}
