package com.solrevik.kchart.kcustom;

import java.io.Serializable;

/**
 * A text marker drawn on the K-line at a price.
 */
public class KCustomObj implements Serializable {
    /**
     * Kept as text, unlike the int colour of KCandleObj.
     */
    private String color;
    private double price;
    private String title;

    public void setColor(String color) {
        this.color = color;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
