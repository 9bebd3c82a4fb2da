/*
 * Stores a database version string under the key "version" in the private "local_stock_db"
 * preferences file, replacing any earlier value.
 */
package com.common.app.datahelp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于在SharedPreference中存储版本号
 */
public class FMStockProvider {
    public final static String TAG = "FMStockProvider";

    /**
     * 将version写入shared prefence
     */
    public static void setDBVerison(Context context, String version) {
        SharedPreferences pref = context.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("version", version);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }


}
