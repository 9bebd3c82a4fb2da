// Stands in for the cn.limc stock-chart library's class TickData (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common.bean;

import java.io.Serializable;

public class TickData implements Serializable {
    private String time;
    private String price;
    private String count;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
