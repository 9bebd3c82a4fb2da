/*
 * Holds a notice id, nsid, and a device code, fid. Both start at 0 here, so fid must be set
 * explicitly, unlike RqCfInfo where it starts at 6.
 */
package com.solrevik.api.bean.notice;

public class RpNoticeId {
    int nsid;//公告id
    int fid;//设备编号存入17

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getNsid() {
        return nsid;
    }

    public void setNsid(int nsid) {
        this.nsid = nsid;
    }
}
