/*
 * Holds the integer protocol identifiers that a request head carries as its pi value, which
 * selects the server operation a request calls, as the hot-commodity client does when it sets
 * MAIN_PAGE_IMAGE_QY or MAIN_PAGE_HOT_COMMODITY_QQ on a head. The constants are grouped loosely by
 * number range, and each is a plain compile-time int.
 */
package com.solrevik.api;

public class ApiProtocolConstants {
	public static final int LOGIN = 10001;
	public static final int LOGOUT = 10002;
	public static final int VCODE = 10003;
	public static final int MAIN_PAGE_IMAGE_QY = 10004;
	public static final int UPDATE=10006;//检查更新
	public static final int PI_K_LINE = 10118;//k线接口
	public static final int PI_TICK = 10121;//分时图接口
	public static final int PI_DAYS = 10123;//五日图接口
	public static final int PI_DETAIL = 10119;//分时成交明细接口
	public static final int PI_HANDICAP = 10114;//盘口接口
	public static final int PULL_QUOTATION_COMPRESSED = 10116;//主推行情查询 - 压缩报文
	/**
	 * Has the same value, 10114, as PI_HANDICAP, so a head built with either constant carries an
	 * identical pi.
	 */
	public static final int PULL_QUOTATION_COMPRESSED_DEEP = 10114;//主推行情查询 - 压缩报文（深度）
	public static final int QUOTATION_REAL_TIME_GET = 10110;//取最新行情
	public static final int CF_INFO = 11007;//客户持仓信息查询
	public static final int CONTRACT_LIST = 11001;//交易参数查询
	public static final int MAIN_PAGE_HOT_COMMODITY_QQ = 10124;//首页热门商品
	public static final int FUND = 11002;//用户资金查询
	public static final int SUBMIT_ORDER = 12201;//下单
	public static final int HEART_CONFIRM=3101;
	public static final int LOAD_CLOSE_ORDER=11003;
	public static final int HISTORY_ORDER=11017;
	/**
	 * Has the same value, 11001, as CONTRACT_LIST, and both carry the same trade-parameter query
	 * code.
	 */
	public static final int CT_TRADE_PARAM=11001;
	public static final int LIMIT_ORDER=11004;
	public static final int LOAD_OPEN_ORDER=11005;
	public static final int HOLD_ORDER=11006;
	public static final int TRADE_FIND_HISTORY_Fund=11015;
	public static final int TRADE_FIND_HISTORY_TQD=11016;
	public static final int TRADE_FIND_HISTORY_DLD=11018;
	public static final int Fund_Bank_Info_Query=11028;
	public static final int LOAD_LATEST_EFFECTIVENOTICE=11025;
	public static final int LOAD_LATEST_NOTICE_ID=11027;
	public static final int LOAD_LATEST_NOTEFFECTIVENOTICE=11026;
	public static final int SIMPLE_CONTRACT_LIST=11029;
	public static final int CHANGEPWD=12203;
}
