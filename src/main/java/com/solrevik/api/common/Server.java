package com.solrevik.api.common;

/**
 * One trade server address ("http://host:port").
 */
public class Server {
    /**
     * Set once; a different address needs a new Server.
     */
    private final String url;

    public Server(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
