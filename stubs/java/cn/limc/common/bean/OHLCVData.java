// Stands in for the cn.limc stock-chart library's class OHLCVData (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.bean;

import java.io.Serializable;

public class OHLCVData implements Serializable {
    private double open;
    private double high;
    private double low;
    private double close;
    private double vol;
    private String date;
    private double current;
    private double preclose;
    private double change;
    private boolean isEnd;

    public void setOpen(double open) {
        this.open = open;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public void setLow(double low) {
        this.low = low;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public void setPreclose(double preclose) {
        this.preclose = preclose;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

}
