package com.solrevik.kchart.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One indicator line for the K-line chart: its legend title, colour and one value per candle
 * (Double.NaN where the indicator has too few candles yet).
 */
public class KLineObj implements Serializable {
    private String title;
    private int color;
    /**
     * Entry i belongs to candle i of the list it came from, so both lists keep the same length.
     */
    private List<Double> lineData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<Double> getLineData() {
        return lineData;
    }

    public void setLineData(List<Double> lineData) {
        // Kept as passed, not copied.
        this.lineData = lineData;
    }
}
