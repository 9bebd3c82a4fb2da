/*
 * Builds a shared list of seven Channel entries once, when the class loads, and hands that same
 * list to every caller.
 */
package com.solrevik.bean;

import java.util.ArrayList;
import java.util.List;

public class ChannelDb {

    private static List<Channel> selectedChannel = new ArrayList<>();

    static {
        // Only the second argument differs between entries; the others are always an empty string
        // or zero.
        selectedChannel.add(new Channel("", "订立买", 0, "", ""));
        selectedChannel.add(new Channel("", "订立卖", 0, "", ""));
        selectedChannel.add(new Channel("", "调期买", 0, "", ""));
        selectedChannel.add(new Channel("", "调期卖", 0, "", ""));
        selectedChannel.add(new Channel("", "委托", 0, "", ""));
        selectedChannel.add(new Channel("", "持货", 0, "", ""));
        selectedChannel.add(new Channel("", "查询", 0, "", ""));
    }

    /**
     * Returns the live list, not a copy, so an add or remove by one caller is seen by all others.
     */
    public static List<Channel> getSelectedChannel() {
        return selectedChannel;
    }
}
