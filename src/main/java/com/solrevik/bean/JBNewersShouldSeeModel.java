package com.solrevik.bean;

/**
 * One article of the trade school's "新手必看" list (CMS JSON from JBNewersShouldSee_HTTPS):
 * nid and title come from the server; contentUrl is filled in by JBTradeSchoolActivity from nid.
 */
public class JBNewersShouldSeeModel {

    private String nid;
    private String title;
    private String contentUrl;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
