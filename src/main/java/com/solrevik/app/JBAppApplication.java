/*
 * Holds process-wide state in static fields that other code reads and writes directly: quotations
 * and contracts, held orders, session keys and login details, fund and bank data, and a list of
 * live activities. attachBaseContext installs MultiDex first; onCreate then registers an icon
 * font, counts started minus stopped activities, stores this instance for getInstance and turns on
 * HTTPS requests. The finish and top-of-stack helpers act on whatever entries callers place in
 * aliveActivitys.
 */
package com.solrevik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.solrevik.api.bean.RpBankManager;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.login.RpHeart;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.utils.JBIcon;
import com.mikepenz.iconics.Iconics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JBAppApplication extends Application {

    public static List<String> emoticonList = new ArrayList<String>();
    public static Map<String, Integer> emoticonsIdMap = new HashMap<String, Integer>();

    public static List<String> emoticonKeyList = new ArrayList<String>();
    public static Map<Integer, RpQuotation> quotationMap = new HashMap<Integer, RpQuotation>();
    public static List<RpQuotation> quotationList = new ArrayList<RpQuotation>();
    public static Map<Integer, ContractCacheModel> contractMap = new HashMap<Integer, ContractCacheModel>();
    public static List<RpContract> rpContractList = new ArrayList<RpContract>();
    public static List<RpHoldOrder> rpHoldOrderList = new ArrayList<RpHoldOrder>();
    public static RpHeart sRpHeart = null;
    public static boolean isEncrypt = false;
    public static String sessionkeyString = null;
    public static byte[] sessionKey = null;
    public static String si = null;
    public static int did = 0;
    public static String account = null;
    public static boolean isLogin = false;
    public static int userType = 0; //0：个人 1：机构
    public static int latestMoniPanNoticeId = 0;
    public static int latestShiPanNoticeId = 0;
    public static int mktflag = 0;

    public static RpFund rpFund = null;
    public static List<RpBankManager> rpBankManagerList = null;
    public static int touchLastNoticeId = 0;
    public static String sessionTimeoutTitle = null;

    public static boolean isNeedHttpsRequest() {
        return needHttpsRequest;
    }

    public static void setNeedHttpsRequest(boolean needHttpsRequest) {
        JBAppApplication.needHttpsRequest = needHttpsRequest;
    }

    /**
     * Set to true in onCreate, so it reads false only before the application has been created.
     */
    public static boolean needHttpsRequest = false;
    /**
     * Linear scan of quotationList that returns the first quotation whose getCtId equals
     * contractId, or null when none matches or the list is empty; quotationMap is not consulted.
     */
    public static RpQuotation getQutationByContractId(int contractId) {
        RpQuotation rpQuotationCurr = null;
        RpQuotation rpQuotationTemp = null;
        for (int i = 0; i < JBAppApplication.quotationList.size(); i++) {
            rpQuotationTemp = JBAppApplication.quotationList.get(i);
            if (contractId == rpQuotationTemp.getCtId()) {
                rpQuotationCurr = rpQuotationTemp;
                break;
            }
        }
        return rpQuotationCurr;
    }
    
    public static List<Activity> aliveActivitys = new ArrayList<Activity>();
    private static JBAppApplication _context;
    /**
     * Instance field, not static: raised on each activity start and lowered on each stop, so 0
     * means no activity is currently started.
     */
    private int appCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        Iconics.registerFont(new JBIcon());
        //监听生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }
            @Override
            public void onActivityStarted(Activity activity) {
            	 appCount++;
            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {
            	 appCount--;
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Set after the callbacks are registered; getInstance returns null until onCreate reaches
        // this line.
        _context = this;
        // Turns off the analytics library's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        
        //初始化https
        setNeedHttpsRequest(true);
    }
    
    public static void finishAllActivity() {
        // Entries are finished but not removed, so the list still holds them afterwards; null
        // slots are skipped.
        for (int i = 0; i < aliveActivitys.size();i++) {
            if(aliveActivitys.get(i)!=null){
                aliveActivitys.get(i).finish();
            }
        }
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // once onCreate needs them.
        MultiDex.install(this);
    }
    
    public static Activity getTopActivity() {
     // The last element counts as the top; an empty list throws IndexOutOfBoundsException.
     return aliveActivitys.get(aliveActivitys.size()-1);
    }

    public static Activity getTopReduceActivity() {
     // Returns the element just below the top and needs at least two entries, or it throws
     // IndexOutOfBoundsException.
     return aliveActivitys.get(aliveActivitys.size()-2);
    }
    
    public static JBAppApplication getInstance() {
        return _context;
    }

    /**
     * 获取应用程序启动的Activity个数
     */
    public int getAppCount() {
        return appCount;
    }


}
