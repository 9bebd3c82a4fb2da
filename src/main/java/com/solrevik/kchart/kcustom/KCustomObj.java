package com.solrevik.kchart.kcustom;

import java.io.Serializable;

/**
 * A text marker drawn on the K-line at a price.
 */
public class KCustomObj implements Serializable {
    private String color;
    private double price;
    private String title;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
