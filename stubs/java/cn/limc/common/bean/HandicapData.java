// Stands in for the cn.limc stock-chart library's class HandicapData (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.bean;

import java.io.Serializable;

public class HandicapData implements Serializable {
    private String yesterdayClosePrice;
    private String closePrice;
    private String openPrice;
    private String highPrice;
    private String lowPrice;
    private String currentPrice;
    private String openSumCount;
    private String closeSumCount;
    private String holdSumCount;
    private String buyPrice;
    private String buyCount;
    private String sellPrice;
    private String sellCount;
    private String changePrice;

    public String getYesterdayClosePrice() {
        return yesterdayClosePrice;
    }

    public void setYesterdayClosePrice(String yesterdayClosePrice) {
        this.yesterdayClosePrice = yesterdayClosePrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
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

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOpenSumCount() {
        return openSumCount;
    }

    public void setOpenSumCount(String openSumCount) {
        this.openSumCount = openSumCount;
    }

    public String getCloseSumCount() {
        return closeSumCount;
    }

    public void setCloseSumCount(String closeSumCount) {
        this.closeSumCount = closeSumCount;
    }

    public String getHoldSumCount() {
        return holdSumCount;
    }

    public void setHoldSumCount(String holdSumCount) {
        this.holdSumCount = holdSumCount;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getSellCount() {
        return sellCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public String getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

}
