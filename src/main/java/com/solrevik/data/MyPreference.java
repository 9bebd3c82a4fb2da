package com.solrevik.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved choices: which environment the session is in and which one the login screen
 * logs in to ("0" = 模拟 simulated, "1" = 实盘 real), the notice switch, the last account per
 * login screen and the chosen trade page.
 */
public class MyPreference {

    private static final String FILE_NAME = "my_preference";
    private static final String KEY_ACTUAL_OR_VIRTUAL = "actualOrVirtual";
    private static final String KEY_LOGIN_METHOD = "loginMethodActualOrVirtual";
    private static final String KEY_NOTICE = "notice";
    private static final String KEY_ACCOUNT_PREFIX = "account_";
    private static final String KEY_TRADE_INDEX = "tradeIndex";

    private static MyPreference instance;

    private final Context appContext;
    private final SharedPreferences sp;

    private MyPreference(Context appContext) {
        this.appContext = appContext;
        this.sp = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences of the application that context belongs to; a null context gives the one
     * made last.
     */
    public static synchronized MyPreference getInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (instance == null || instance.appContext != app) {
                instance = new MyPreference(app);
            }
        }
        return instance;
    }

    /** Environment of the current session: "0" simulated, "1" real (the default). */
    public String getActualOrVirtual() {
        return sp.getString(KEY_ACTUAL_OR_VIRTUAL, "1");
    }

    public void setActualOrVirtual(String actualOrVirtual) {
        sp.edit().putString(KEY_ACTUAL_OR_VIRTUAL, actualOrVirtual).apply();
    }

    /** Environment the open login screen logs in to: "0" simulated, "1" real (the default). */
    public String getLoginMethodActualOrVirtual() {
        return sp.getString(KEY_LOGIN_METHOD, "1");
    }

    public void setLoginMethodActualOrVirtual(String loginMethod) {
        sp.edit().putString(KEY_LOGIN_METHOD, loginMethod).apply();
    }

    /** Whether new notices are announced (on by default). */
    public boolean isNotice() {
        return sp.getBoolean(KEY_NOTICE, true);
    }

    public void setNotice(boolean notice) {
        sp.edit().putBoolean(KEY_NOTICE, notice).apply();
    }

    /** The account last logged in under key (one key per login screen); null when none. */
    public String getEnvironmentAccount(String key) {
        return sp.getString(KEY_ACCOUNT_PREFIX + key, null);
    }

    public void setEnvironmentAccount(String account, String key) {
        sp.edit().putString(KEY_ACCOUNT_PREFIX + key, account).apply();
    }

    /** The trade page last chosen. */
    public void setTradeIndex(int index) {
        sp.edit().putInt(KEY_TRADE_INDEX, index).apply();
    }
}
