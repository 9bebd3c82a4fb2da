package com.solrevik.api.bean.base;

import com.solrevik.api.bean.Head;

/**
 * Response header: the echoed pi, si and sq of Head, plus the result code rid (>= 0 success,
 * < 0 failure) and the server's message rmsg.
 */
public class ResponseHead extends Head {
    /**
     * 0 also means success, so test rid < 0 for failure, not rid != 0.
     */
    private int rid;
    private String rmsg;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }
}
