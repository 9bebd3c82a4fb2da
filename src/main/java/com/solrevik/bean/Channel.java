package com.solrevik.bean;

/**
 * One channel (tab) of the trade tab, as listed by ChannelDb; TradeFm shows its name on the
 * channel button.
 */
public class Channel {

    private String id;
    private String name;
    private int orderId;
    private String type;
    private String url;

    public Channel(String id, String name, int orderId, String type, String url) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }
}
