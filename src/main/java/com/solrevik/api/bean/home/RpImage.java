package com.solrevik.api.bean.home;

/**
 * Home banner image (pi 10004): img is the image path on the server, url the link it opens.
 */
public class RpImage {
    /**
     * A path on the server, not a full address.
     */
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
