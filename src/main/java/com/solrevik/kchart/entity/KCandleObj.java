/*
 * Plain mutable holder of one chart point that can travel through Java serialization as a whole.
 * Each field has a getter and a setter except turnover and drawType, which can only be set, so
 * nothing here reads them back.
 */
package com.solrevik.kchart.entity;

import java.io.Serializable;

/**
 * One chart point: a candle (open/high/low/close, volume, turnover, previous close) or a minute
 * tick (close, volume, average price in normValue). color -100 means "not set": the chart then
 * colours the point by its move; 1 is up, 0 is down, anything else is an ARGB colour.
 */
public class KCandleObj implements Serializable {
    /**
     * The price fields stay 0 until set, so a minute tick built only from its close has open, high
     * and low of 0.
     */
    private double open;
    private double high;
    private double low;
    private double close;
    private double vol;
    private double turnover;
    private double zuoJie;
    private double normValue;
    /**
     * timeLong and time are separate fields; setting one does not update the other.
     */
    private long timeLong;
    private String time;
    private String startTime;
    private String middleTime;
    private String endTime;
    private String drawType;
    /**
     * Starts at the -100 "not set" marker. Because 0 means down, making a point uncoloured again
     * needs setColor(-100), not setColor(0).
     */
    private int color = -100;

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getVol() {
        return vol;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public double getZuoJie() {
        return zuoJie;
    }

    public void setZuoJie(double zuoJie) {
        this.zuoJie = zuoJie;
    }

    public double getNormValue() {
        return normValue;
    }

    public void setNormValue(double normValue) {
        this.normValue = normValue;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMiddleTime() {
        return middleTime;
    }

    public void setMiddleTime(String middleTime) {
        this.middleTime = middleTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
