package com.solrevik.api.common;

/**
 * One trade server address ("http://host:port") with its weight for WeightedRoundRobinScheduling.
 */
public class Server {
    private final String url;
    private final int weight;

    public Server(String url, int weight) {
        this.url = url;
        this.weight = weight;
    }

    public String getUrl() {
        return url;
    }
}
