/*
 * Gathers broadcast action names, preference keys, web page URLs, server result codes and protocol
 * defaults used across the app. Most values are public static fields, some read through getters.
 * The real HTTP port and image host are looked up from URLs under the ZDSP_Http_APP key on each
 * call, while the virtual ports and image host are fixed strings. Names ending in _act use the
 * trade host, and those ending in _virtual or _vitual use the vtrade host.
 */
package com.solrevik.app;

import com.solrevik.api.bean.URLs;
import com.solrevik.api.common.StringUtils;

public class JBConstants {

	/**
	 * 自定义通知
	 */
	public static final String JBNeedLogoutNotify = "android.intent.action.CART_BROADCAST";

	/**
	 * Custom broadcast action strings; senders and receivers must use exactly these values to
	 * meet.
	 */
	public static final String JBTurnToTradePageNotify = "android.intent.action.TurnToTradePage";
	public static final String JBChiHuoTurnToTradePageNotify = "android.intent.action.CART_ChiChangBROADCAST";
	public static final String JBMarketDetailTurnToTradePageNotify = "android.intent.action.Chart_TurnToTradePage";
	
	public static final String JBNewTradingDeailNotify = "android.intent.action.NewTradingDeail";
	public static final String JBTiaoqiNotify = "android.intent.action.TiaoQi";
	public static final String JBQutationRefreashNotify = "android.intent.action.qutationRefreash";
	
	public static final String JBneedsAccontInfokey = "JBneedsAccontInfokey";
	public static final String JBneedshowMoneykey   = "JBneedshowMoneykey";
	// 头图
	public static String CarouserList_Url = "https://www.tradehub.example/mobile/mobile_carousel";
	// 新推荐
	public static String NewRecommendList_Url = "https://www.tradehub.example/mobile/about-us/article";
	private static String PerSon_Register_Web_Url = "https://trade.tradehub.example/accountweb/mobile/dist/account_open/account_open.html";

	     
	/**
	 * Relative path ending in "#" with no leading slash, so it is joined to a base URL and
	 * whatever follows the "#" becomes the fragment.
	 */
	public static String kJBNewRecommendContentUrlSuffix = "accountweb/mobile/dist/news_detail/news_detail.html#";
  

	
	//指定消息通知栏的红点显示情况
	public static final String showRedPointKey = "showRedPointKey";
	

	private static String Huatong_HTTPS = "https://trade.tradehub.example/";


	
	
	public static String getActualhttpPort() {
		// Builds ":" plus the port URLs returns for ZDSP_Http_APP, e.g. a port of 8080 gives
		// ":8080".
		return ":" + URLs.getPort(ZDSP_Http_APP);
	}

	public static String getAcutalhttpsPort() {
		return ":" + URLs.getPort(ZDSP_Http_APP);
	}

	public static String getVitualhttpPort() {
		return vitualhttpPort;
	}

	public static String getVitualhttpsPort() {
		return vitualhttpsPort;
	}

	public static String getShipanImageUrl() {
		return URLs.getHost(ZDSP_Http_APP);
	}

	public static String getMoniImageUrl() {
		return moniImageUrl;
	}

	/**
	 * Fixed as ":80" and ":443"; unlike the real ports these never go through URLs.
	 */
	private static String vitualhttpPort = ":" +"80";
	private static String vitualhttpsPort = ":" +"443";
	private static String moniImageUrl = "vtrade.tradehub.example";

	public static String getPerSon_Register_Web_Url() {
		return PerSon_Register_Web_Url;
	}

	public static String getHuatong_HTTPS() {
		return Huatong_HTTPS;
	}

	// 快速入金出金地址
	private static String Money_out_in_Url_act = "https://trade.tradehub.example/tradeweb/mobile/fundinout/dist/fundinout/fundinout.html";
	private static String Money_out_in_Url_vitual = "https://vtrade.tradehub.example/tradeweb/mobile/fundinout/dist/fundinout/fundinout.html";
	private static String Forget_Password_Web_Url_virtual = "https://vtrade.tradehub.example/accountweb/mobile/dist/forgetpwd/forgetpwd.html";
	private static String Forget_Password_Web_Url_act = "https://trade.tradehub.example/accountweb/mobile/dist/forgetpwd/forgetpwd.html";
	private static String ReviseFundPwd_Web_Url_act = "https://trade.tradehub.example/accountweb/mobile/dist/pwd_revise/pwd_revise.html"; // 修改密码的页面
	private static String ReviseFundPwd_Web_Url_virtual = "https://vtrade.tradehub.example/accountweb/mobile/dist/pwd_revise/pwd_revise.html"; 
	/**
	 * Ends with an open query parameter, so the caller appends its value to complete the address.
	 */
	private static String FundBankManager_Url_act = "https://trade.tradehub.example/accountweb/mobile/dist/fund_manage/fund_manage.html?userAc=";
	


	// 关于我们
	private static String AboartUs_Web_Url = "https://trade.tradehub.example/accountweb/mobile/dist/aboutus/aboutus.html";

	/**
	 * Null until getAddInfo_Web_Url runs, which assigns both fields on each call.
	 */
	private static String AddInfo_Web_Url_act ;
	private static String AddInfo_Web_Url_virtual ;

	public static String getMoney_out_in_Url_act() {
		return Money_out_in_Url_act;
	}

	public static String getMoney_out_in_Url_vitual() {
		return Money_out_in_Url_vitual;
	}

	public static String getForget_Password_Web_Url_virtual() {
		return Forget_Password_Web_Url_virtual;
	}

	public static String getForget_Password_Web_Url_act() {
		return Forget_Password_Web_Url_act;
	}
	
	public static String getReviseFundPwd_Web_Url_act(){
		return ReviseFundPwd_Web_Url_act;
	}
	public static String getReviseFundPwd_Web_Url_virtual(){
		return ReviseFundPwd_Web_Url_virtual;
	}

	public static String getFundBankManager_Url_act(){
		return FundBankManager_Url_act;
	}

	public static String getAboartUs_Web_Url() {
		return AboartUs_Web_Url;
	}

	public static String getAddInfo_Web_Url() {
		AddInfo_Web_Url_act = "https://mgr.tradehub.example/tradeweb/client/dist/client_replenish/client_replenish.html";
		AddInfo_Web_Url_virtual = "https://vmgr.tradehub.example/tradeweb/client/dist/client_replenish/client_replenish.html";
		// Returns the _act address.
		return AddInfo_Web_Url_act;
	}

	// 指定行情和K线图使用的常量
	public static final int MARKET_UPDATE_FREQUENCE = 3000;
	public static final boolean hotQuery = true;
	public static final int NOTICE_UPDATE_FREQUENCE = 36000;
	
	/**
	 * Key passed to URLs.getHost and URLs.getPort; as a compile-time constant it is already set
	 * when the getters above run.
	 */
	public static final String ZDSP_Http_APP = "ZDSP_Http_APP";

	public static String SecondMainTabTitle = "行情";
	public static String ThirdMainTabTitle = "买卖";

	public static String JBShiPanAccountSavedkey = "JBShiPanAccountSavedkey";
	public static String JBShiPanSystemNoticeSavedkey = "JBShiPanSystemNoticeSavedkey";
	public static String JBMoniPanAccountSavedkey = "JBMoniPanAccountSavedkey";
	public static String JBMoniPanSystemNoticeSavedkey = "JBMoniPanSystemNoticeSavedkey";

	public static String jbReviseTypekey = "jbReviseTypekey";
	
	
	public static final int ErrorCode_Failed = 0;
	/**
	 * Server result codes for timeout and the two kick cases; returned codes are compared against
	 * these values.
	 */
	public static final int SESSION_TIME_OUT = -260001;
	public static final int USER_OFFLINE_TYPE_ADMIN_KICKED = -260007;
	public static final int SESSION_KICKED = -260006;

	public static final int JBchihuoDetailType = 1;
	public static final int JBchihuohuizongType = 0;
	/**
	 * String flags "1" and "0" rather than booleans, so they are compared with equals.
	 */
	public static final String MoneyOpen = "1";
	public static final String MoneyClose = "0";

	// 新人必看
	public static String JBNewersShouldSee_HTTPS = "http://www.tradehub.example/mobile/member-club/trade-school/basic";
	public static String kJBNewersShouldSeeContentUrlSuffix = "accountweb/mobile/dist/deal_detail/deal_detail.html#";

	// 交易学堂
	public static String JBTradeSchool_HTTPS = "https://www.tradehub.example/mobile/member-club/trade-school";
	public static String kJBTradeSchoolContentUrlSuffix = "accountweb/mobile/dist/deal_detail/deal_detail.html#";

	
	/**
	 * 新版通信协议接口，服务器地址相关
	 */
	public static final String DEFAULT_SESSION_ID = "1";
	/**
	 * Decoded once at class load by StringUtils.hexStringToBytes; final fixes only the reference,
	 * so a write to an element would be seen by every user of the array.
	 */
	public static final byte[] DEFAULT_SESSION_KEY = StringUtils.hexStringToBytes("11111111111111111111111111111111");
	/**
	 * Paths start with "/" and carry no host, so they are joined to a host and port;
	 * websocketTradeUrl ends with an open parameter whose value is appended.
	 */
	public static final String tradeServlet = "/tradeweb/tradeHttpServlet";
	public static final String websocketTradeUrl = "/tradeweb/tradeWebSocketServlet?hs_sid_t=";
	
}
