package com.solrevik.db;

import android.content.Context;

import com.solrevik.bean.DaoMaster;
import com.solrevik.bean.DaoSession;
import com.solrevik.helper.MyOpenHelper;

/**
 * Holds the one DaoSession of the app, opened on MyOpenHelper the first time it is asked for. The
 * notice DAO is reached from the UI thread and from ApiClient's worker threads, so the session is
 * made under a lock. A new Application (a new process) gets a new session.
 */
public class DbManager {

    private static final String DB_NAME = "jb_report.db";

    private static DaoSession daoSession;

    private static Context appContext;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            MyOpenHelper helper = new MyOpenHelper(appContext, DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
