/*
 * Data holder for a heartbeat message carrying a trade date-time string and an integer market
 * status code.
 */
package com.solrevik.api.WebSocketModule.WebSocketBean;

//{"tedate":"2017-02-06 15:20:52","mtstatus":5}
//mtstatus 取值见 Constants.MARKET_STATUS_*
public class SocketHeartBean {
    /**
     * Kept as the raw date-time text from the message, not parsed.
     */
    String tedate;

    public String getTedate() {
        return tedate;
    }

    public void setTedate(String tedate) {
        this.tedate = tedate;
    }

    public int getMtstatus() {
        return mtstatus;
    }

    public void setMtstatus(int mtstatus) {
        this.mtstatus = mtstatus;
    }

    int mtstatus;
}
