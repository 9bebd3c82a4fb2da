/*
 * Polls the server for new notices on a repeating timer and turns each reply into an in-app local
 * broadcast. Starting the service posts runnableNotice after one second; each run asks ApiClient
 * to check notices, passing messageHandler to receive the result, then reposts itself on the same
 * Handler. onDestroy removes the pending run, which ends the loop. Binding returns a binder that
 * exposes this service instance.
 */
package com.solrevik.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.solrevik.api.ApiClient;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;

public class LoadCacheService extends Service {

    private static final String TAG = "MyService";
    private MyBinder mBinder = new MyBinder();
    Handler handler = new Handler();
    private boolean isInit;

    public LoadCacheService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returns the service object itself, so a bound client can call its methods directly, which
     * works only within the same process.
     */
    public class MyBinder extends Binder{
        public LoadCacheService getService(){
            return LoadCacheService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only the first check waits one second; later checks use the interval set inside run().
        handler.postDelayed(this.runnableNotice, 1000);
        super.onStart(intent, startId);
    }

    Runnable runnableNotice = new Runnable() {
        @Override
        public void run() {
            ApiClient.getInstance().hasLatestNotice(messageHandler,LoadCacheService.this);
            // Reposting itself keeps the polling going until onDestroy removes this callback.
            handler.postDelayed(this, JBConstants.NOTICE_UPDATE_FREQUENCE); // 36秒
        }
    };

    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies are told apart by msg.what: a session timeout, or codes 2 and 3, which
            // differ only in the red-point extra they send.
            switch (msg.what) {
                case JBConstants.SESSION_TIME_OUT:
                    // session timed out
                    JBAppApplication.sessionTimeoutTitle="用户登录超时,请重新登录!";
                    Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    break;
                case 2:
                    // With notices turned off in preferences the handler returns at once and
                    // nothing is broadcast.
                    if(!MyPreference.getInstance(getApplicationContext()).isNotice()){
                        return;
                    }
                    if (JBAppApplication.isLogin) {
                        //服务器通知监听
                        Intent casttNotice = new Intent("android.intent.action.CART_New_Notivicatio");
                        // Code 2 sends showRedPointKey false and code 3 sends true; either is sent
                        // only while the user is logged in.
                        casttNotice.putExtra("showRedPointKey", false);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(casttNotice);
                    }
                    break;
                case 3:
                    if(!MyPreference.getInstance(getApplicationContext()).isNotice()){
                        return;
                    }
                    if (JBAppApplication.isLogin) {
                        //服务器通知监听
                        Intent casttNotice2 = new Intent("android.intent.action.CART_New_Notivicatio");
                        casttNotice2.putExtra("showRedPointKey", true);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(casttNotice2);
                    }
                    break;
            }
        }
    };

    public PendingIntent getDefalutIntent(int flags){
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "start onDestroy~~~");
        handler.removeCallbacks(this.runnableNotice);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "start onUnbind~~~");
        return super.onUnbind(intent);
    }
}
