/*
 * Holds one entry made of three strings (a title, an image value and a link), filled through the
 * setters with no checks, so each field stays null until it is set.
 */
package com.solrevik.bean;

public class CarouseModel {

    private String field_m_title;
    private String field_m_image;
    private String field_m_link;

    public String getField_m_title() {
        return field_m_title;
    }

    public void setField_m_title(String field_m_title) {
        this.field_m_title = field_m_title;
    }

    public String getField_m_image() {
        return field_m_image;
    }

    public void setField_m_image(String field_m_image) {
        this.field_m_image = field_m_image;
    }

    public String getField_m_link() {
        return field_m_link;
    }

    public void setField_m_link(String field_m_link) {
        this.field_m_link = field_m_link;
    }
}
