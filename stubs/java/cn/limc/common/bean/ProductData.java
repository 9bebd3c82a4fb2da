// Stands in for the cn.limc stock-chart library's class ProductData (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.bean;

import java.io.Serializable;

public class ProductData implements Serializable {
    private int producID;
    private String productName;
    private String highPrice;
    private String lowPrice;
    private String currentPrice;
    private String buyPrice;
    private String sellPrice;
    private String changePrice;
    private String changePercent;

    public int getProducID() {
        return producID;
    }

    public void setProducID(int producID) {
        this.producID = producID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setChangePrice(String changePrice) {
        this.changePrice = changePrice;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

}
