/*
 * Keeps a WebSocket connection alive by checking it on a timer. Three seconds after start, and
 * then every thirty seconds, the runnable sends a heartbeat when the connection is open, or
 * reconnects otherwise. onDestroy cancels the pending run.
 */
package com.solrevik.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.app.JBAppApplication;

public class LoadNewPriceService extends Service {

    private static final String TAG = "LoadNewPriceService";
    private MyBinder mBinder = new MyBinder();
    /**
     * Delay in milliseconds: 3000 before the first run, and 3000 × 10 = 30000 (thirty seconds)
     * between later runs.
     */
    private int TIME=3000;

    public LoadNewPriceService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class MyBinder extends Binder{
        public LoadNewPriceService getService(){
            return LoadNewPriceService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
    Handler handler = new Handler();

    @Override
    public void onStart(Intent intent, int startId) {
        handler.postDelayed(runnable, TIME);
        super.onStart(intent, startId);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(WebSocketManager.instance().checkConnection()) {
                WebSocketManager.instance().startHeartBeat();
            }else{
                // Uses the id "1" when the user is logged out or si is null, so startConnect only
                // receives si when it is set and the user is logged in.
                if(!JBAppApplication.isLogin || JBAppApplication.si==null){
                    WebSocketManager.instance().startConnect("1");
                }else{
                    WebSocketManager.instance().startConnect(JBAppApplication.si);
                }
            }
            if(JBAppApplication.si!=null && JBAppApplication.isLogin){
                handler.postDelayed(this, TIME*10);
            }else{
                handler.postDelayed(this, TIME*10);
            }
        }
    };

    @Override
    public void onDestroy() {
        Log.e(TAG, "start onDestroy~~~");
        // Removing the callback stops the heartbeat and reconnect loop, which would otherwise keep
        // running after the service is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "start onUnbind~~~");
        return super.onUnbind(intent);
    }
}
