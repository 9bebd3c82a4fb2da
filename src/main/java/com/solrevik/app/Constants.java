/*
 * Collects shared constants: session error codes, update intervals, web page paths, and the host,
 * port and servlet pieces that RequestApiUtil.getURL joins into the request URL. It also holds the
 * default session key used whenever no logged-in key is available.
 */
package com.solrevik.app;

import com.solrevik.api.common.StringUtils;

public class Constants {
	public static final int DEBUG = 1;
	public static final boolean hotQuery= true;//是否是热点合约
	public static final String DEFAULT_SESSION_ID = "1";  //sessionID
	public static final int ErrorCode_Failed = 0; // 失败
	/**
	 * Session error codes are negative, which keeps them apart from the nonnegative rid that
	 * RequestApiUtil tests.
	 */
	public static final int SESSION_KICKED = -260006; // 服务器端kick掉当前session
	public static final int SESSION_TIME_OUT = -260001; // session超时
	public static final int USER_OFFLINE_TYPE_ADMIN_KICKED = -260007; // 管理员将用户踢出聊天室
	public static final int MARKET_UPDATE_FREQUENCE = 3000; // 行情秒数据的更新频率
	public static final int NOTICE_UPDATE_FREQUENCE = 36000; // 公告的更新频率

	public static final String Fprget_Password_Web_Url = "/accountweb/web/reg2/forgetpwd.html"; //忘记密码的页面url
	public static final String websocketTradeUrl = "/tradeweb/tradeWebSocketServlet?hs_sid_t="; //交割单的地址
	public static final String AboartUs_Web_Url = "file:///android_asset/about.html";  //关于我们的url

	/**
	 * Each port carries its leading colon so that getURL can append it straight after the host and
	 * before tradeServlet.
	 */
	public static final String actualhttpPort = ":80"; //实盘的http端口
	public static final String acutalhttpsPort = ":443";//实盘的https端口
	public static final String vitualhttpPort = ":80"; //模拟的http端口
	public static final String vitualhttpsPort = ":443"; //模拟的https端口

	public static final String shipanImageUrl = "trade.example";//行情服务器地址
	public static final String moniImageUrl = "vtrade.example";//内测服务器

	public static final String tradeServlet = "/tradeweb/tradeHttpServlet"; //tomcat base的url
	public static final String PerSon_Register_Web_Url = "https://trade.example/kaihu/mobile/dist/account_open/account_open.html"; //真实账户和模拟账户的个人注册页面不一样
	public static final String Money_out_in_Url_act = "http://trade.example/tradeweb/fundio/bank.html";   //出入金的web实盘地址
	public static final String Money_out_in_Url_vitual = "http://vtrade.example/tradeweb/fundio/bank.html";  //出入金的web模拟地址
	public static final String FundBankManager_Url_act = "http://trade.example/accountweb/web/reg2/account2.html?userAc=";  //银行账户管理
	/**
	 * Built once at class load and shared as a single array. RequestApiUtil uses it for every
	 * hot-commodity request and for all traffic while no session key is set.
	 */
	public static final byte[] DEFAULT_SESSION_KEY = StringUtils.hexStringToBytes("11111111111111111111111111111111");    //固定16位的sessionkey
}
