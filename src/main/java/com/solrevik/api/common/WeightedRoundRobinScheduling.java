package com.solrevik.api.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The trade servers of a list, each given as "url" or "url,weight".
 */
public class WeightedRoundRobinScheduling {

    private static WeightedRoundRobinScheduling instance;

    private final String[] urls;

    private WeightedRoundRobinScheduling(String[] urls) {
        this.urls = urls == null ? new String[0] : urls.clone();
    }

    /**
     * The scheduler for this list of servers; the one already made is kept while the list stays the
     * same.
     */
    public static synchronized WeightedRoundRobinScheduling getInstance(String[] urls) {
        if (instance == null || !Arrays.equals(instance.urls, urls == null ? new String[0] : urls)) {
            instance = new WeightedRoundRobinScheduling(urls);
        }
        return instance;
    }

    /**
     * "url" or "url,weight" entries to servers (the weight is dropped); blank entries are skipped.
     */
    public static List<Server> convert2Servers(String[] urls) {
        List<Server> list = new ArrayList<Server>();
        if (urls == null) {
            return list;
        }
        for (String entry : urls) {
            if (entry == null || entry.trim().length() == 0) {
                continue;
            }
            String url = entry.trim();
            int comma = url.lastIndexOf(',');
            if (comma > 0) {
                url = url.substring(0, comma).trim();
            }
            list.add(new Server(url));
        }
        return list;
    }
}
