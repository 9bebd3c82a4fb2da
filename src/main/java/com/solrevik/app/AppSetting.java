/*
 * Stores and reads app preferences through one shared instance that keeps the latest Context it
 * was given. Refresh intervals, push, font size and the K-line sub-chart live in the "user_info"
 * preferences file, while per-version guide flags live in "setting", which clearSettingInfo
 * empties. getAppRefreshTime combines the stored intervals with the current network type, and
 * isInRefreshTime limits refreshing to a weekday time window. Package data supplies the version
 * and channel strings.
 */
package com.solrevik.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.common.util.NetworkUtil;
import com.solrevik.kchart.entity.KLineNormal;

import java.util.Date;

public class AppSetting {
	public static final String TAG    = "AppSetting";
	private Context  context;
	private static AppSetting  instance;
	public static final int TEMP_KLINE_COUNT = 1;
	
	public static final int APPSOURCE_TEN = 4;
	public static final int VAilCODE_LENGTH =6 ;
	
	private AppSetting(Context context){
		this.context = context;
	}
	
	/**
	 * Not synchronized; each call swaps in the given Context, so all later reads and writes go
	 * through the Context passed most recently.
	 */
	public static AppSetting getInstance(Context context){
		if (instance == null){
			instance = new AppSetting(context);
		}
		else{
			instance.context = context;
		}
		return instance;
	}
	
	public void setRefreshTimeWifi(int timeSeconds)
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("RefreshTimeWifi", timeSeconds);
		// commit writes synchronously and returns only after the value is stored, as in every
		// setter here.
		edit.commit();
	}
	
	public int getRefreshTimeWifi() {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// Defaults to 5 when nothing is stored, unlike the mobile interval, whose default of -1
		// means no refresh.
		return sp.getInt("RefreshTimeWifi", 5);
	}
	
	public void setRefreshTime234G(int timeSeconds)
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("RefreshTime234G", timeSeconds);
		edit.commit();
	}
	
	public int getRefreshTime234G() {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getInt("RefreshTime234G", -1);
	}
	
	public boolean  isInRefreshTime()
	{
		
		int week = DateUtil.getDayOfWeek();
		// Days 6 and 0 from DateUtil.getDayOfWeek end the check before any time is compared.
		if (week == 6 || week == 0)
		{
			return false;
		}
		
		Date dateNow = new Date();
		String dateNowStr = DateUtil.formatDate(dateNow, "yyyy-MM-dd");
		
		String amTimeStr = dateNowStr + " 09:30";
		String pmTimeStr = dateNowStr + " 15:00";
		long startTimeLong = DateUtil.getDate(amTimeStr, "yyyy-MM-dd HH:mm").getTime();
		long endTimeLong = DateUtil.getDate(pmTimeStr, "yyyy-MM-dd HH:mm").getTime();
		
		// Both bounds are inclusive: with today's window built from 09:30 and 15:00, a call at
		// 15:00 exactly returns true and one at 15:01 returns false.
		if ((System.currentTimeMillis() >= startTimeLong) && (System.currentTimeMillis() <= endTimeLong))
		{
			return true;
		}
		return false;
	}

	/**
	 * -1 means no automatic refresh. Wi-Fi is checked before mobile, so on Wi-Fi with an interval
	 * of -1 the result is -1 even if a mobile interval is stored; with defaults, Wi-Fi gives 5 and
	 * mobile gives -1.
	 */
	public int getAppRefreshTime() {

		if (!NetworkUtil.isNetEnable(context))
		{
			return -1;
		}
		
		// Because the Wi-Fi default is 5, this early exit is reached only after -1 has been stored
		// for Wi-Fi.
		if ((getRefreshTimeWifi() == -1) && (getRefreshTime234G() == -1))
		{
			return -1;
		}
		
		if (NetworkUtil.isNetWifiEnable(context))
		{
			if (getRefreshTimeWifi() != -1)
			{
				return getRefreshTimeWifi();
			}
		}else if (NetworkUtil.isNetMobileEnable(context))
		{
			if (getRefreshTime234G() != -1)
			{
				return getRefreshTime234G();
			}
		}

		 
		return -1;
		
	}
	
	
	public boolean isPushenable() {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("pushenable", true);
	}
	
	public void setPushenable(boolean enable)
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("pushenable", enable);
		edit.commit();
	}
	
	public boolean  isBigTextFont()
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("textBigFont", false);
	}
	
	public void setBigTextFont(boolean enable)
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("textBigFont", enable);
		edit.commit();
	}
	public int getKlineNormalSubChart()
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The volume sub-chart is used until one is stored.
		return sp.getInt("KlineNormalSubChart", KLineNormal.NORMAL_VOL);
	}
	public void setKlineNormalSubChart(int subChart)
	{
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("KlineNormalSubChart", subChart);
		edit.commit();
	}
	
	/**
	 * Only the "setting" file is emptied, which resets the guide flags; values in "user_info"
	 * stay.
	 */
	public void clearSettingInfo() {
		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}
	
	public void setNaved(Boolean isNavi) {

		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = sp.edit();

		int versionCode = 0;

		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The key carries the version code, so a newer build reads a key never written and
		// getNaved returns false again; if the package lookup fails, the code stays 0 and the key
		// is "Navi_0".
		String key  = "Navi_" +versionCode;
		
		// 设置已引导；
		edit.putBoolean(key, isNavi);

		edit.commit();

	}
	
	public  boolean getNaved() {

		SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);

		int versionCode = 0;

		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String key  = "Navi_" +versionCode;
		
		return sp.getBoolean(key, false);
	}
	
	public String getAppVersion()
	{
		String version = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				version = packageInfo.versionName;
			}
			// Joins name and code, e.g. name "1.2" and code 15 give "1.2.15"; any exception,
			// including one from a null packageInfo here, yields an empty string.
			version = version + "." + packageInfo.versionCode;
		} catch (Exception e) {
			version = "";
		}
		
		return version;
	}
	
	public String getAppMarket(){
		String metaKey = "INSDK_CHANNEL";
		String appMarket = "other";
		 try{  
	            ApplicationInfo appInfo = context.getPackageManager()                                
	                    .getApplicationInfo(context.getPackageName(),                                                              
	                                            PackageManager.GET_META_DATA);  
	            // Reads INSDK_CHANNEL from the manifest meta-data; a missing meta-data bundle
	            // throws, is caught and leaves "other", as does a null or blank value.
	            appMarket = appInfo.metaData.getString(metaKey);
	            if (appMarket == null || appMarket.trim().length() <= 0){
	            	appMarket = "other";
	            }

	        } catch (Exception e) {  
	        	e.printStackTrace();
	        } 
	 return appMarket;
	}
	
	
	public int getAppSource() {

		// Fixed at APPSOURCE_TEN, 4, whatever is stored in preferences.
		return APPSOURCE_TEN;
	}
	

}
