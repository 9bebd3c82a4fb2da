package com.solrevik.api.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade servers of a list.
 */
public class WeightedRoundRobinScheduling {

    /**
     * The scheduler for this list of servers.
     */
    public static WeightedRoundRobinScheduling getInstance(String[] urls) {
        return new WeightedRoundRobinScheduling();
    }

    /**
     * The list's urls as servers.
     */
    public static List<Server> convert2Servers(String[] urls) {
        List<Server> list = new ArrayList<Server>();
        for (String url : urls) {
            list.add(new Server(url));
        }
        return list;
    }
}
