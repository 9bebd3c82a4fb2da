package com.solrevik.api.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the network the device is on now.
 */
public class NetUtils {
    /** No connected network. */
    private static final int NONE = -1;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;
    /** Any other connected network (ethernet, ...). */
    private static final int OTHER = 3;

    /**
     * -1 when no network is connected, else WIFI, MOBILE or OTHER.
     */
    public static int getAPNType(Context context) {
        // Reading the active network needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Only TYPE_MOBILE itself maps to MOBILE; other mobile types fall to OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            default:
                return OTHER;
        }
    }
}
