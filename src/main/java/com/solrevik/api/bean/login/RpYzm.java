package com.solrevik.api.bean.login;

/**
 * Captcha reply (pi 10003): id names the captcha for the login request, img is the picture as Base64.
 */
public class RpYzm {
    /**
     * Sent back with the typed text in the login request; a new captcha brings a new id.
     */
    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
