/*
 * On any broadcast it receives, looks up the connectivity service and then sends a fixed
 * "NetWorkStatusChanged" action only within the app through LocalBroadcastManager, so in-app
 * listeners hear of the event.
 */
package com.solrevik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

public class NetWrokReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //收到广播我们要获取网络连接管理的对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connectivityManager.getActiveNetworkInfo();

        // The new intent carries no extras, so any receiver must query connectivity state itself.
        Intent networkBroadCast = new Intent("android.intent.action.NetWorkStatusChanged");

        LocalBroadcastManager.getInstance(context).sendBroadcast(networkBroadCast);
    }
}
