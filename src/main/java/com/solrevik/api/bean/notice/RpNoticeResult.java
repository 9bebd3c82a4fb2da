/*
 * A page of notice results that pairs one RpNoticePage with a list of JBSingleReportInfo entries.
 * Both references are null until set, so readers have to check them before use.
 */
package com.solrevik.api.bean.notice;

import com.solrevik.bean.JBSingleReportInfo;

import java.util.List;

public class RpNoticeResult {
    RpNoticePage pageInfo;
    List<JBSingleReportInfo> list;

    public RpNoticePage getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(RpNoticePage pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<JBSingleReportInfo> getList() {
        return list;
    }

    public void setList(List<JBSingleReportInfo> list) {
        this.list = list;
    }
}
