package com.solrevik.bean;

/**
 * One entry of the CMS "latest recommendations" list (fastjson bean of NewRecommendList_Url):
 * nid, title, field_pubtime and field_image come from the server; content_url is filled in by the
 * home screen from nid.
 */
public class NewRecommend {

    private String nid;
    private String title;
    private String field_pubtime;
    private String field_image;
    private String content_url;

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

    public String getField_pubtime() {
        return field_pubtime;
    }

    public void setField_pubtime(String field_pubtime) {
        this.field_pubtime = field_pubtime;
    }

    public String getField_image() {
        return field_image;
    }

    public void setField_image(String field_image) {
        this.field_image = field_image;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
