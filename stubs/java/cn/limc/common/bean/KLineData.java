// Stands in for the cn.limc stock-chart library's class KLineData (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.bean;

import java.io.Serializable;

public class KLineData implements Serializable {
    private String date;
    private String openPrice;
    private String highPrice;
    private String lowPrice;
    private String closePrice;
    private String currentPrice;
    private String tradeCount;
    private boolean endFlag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

}
