/*
 * Shared constants for the trading client: order sides, order types, limit order types and states,
 * market status codes, timing values and session error codes, plus two lookup maps from codes to
 * display labels that static blocks fill. SYSTEM_STATUS is indexed directly by a market status
 * code, so its empty first entry takes index 0 and indexes 1 through 10 line up with
 * MARKET_STATUS_INITING through MARKET_STATUS_RECKON_FINISH.
 */
package com.solrevik.api.bean;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    private static final long serialVersionUID = -4220713997552056938L;

    public static final int CLOSE = 2;


    public static final int TRADE_OPERATE_USER = 1;
    public static final int TRADE_OPERATE_PROXY = 2;
    /**
     * Public, mutable static map; the static block below fills it with four labels keyed by the
     * TRADE_OPERATE_* codes 1 to 4.
     */
    public static Map<Integer, String> OPERATE_MAPPING = new HashMap<>(4);

    static {
        OPERATE_MAPPING.put(TRADE_OPERATE_USER, "用户下单");
        OPERATE_MAPPING.put(TRADE_OPERATE_PROXY, "代客下单");
        // TRADE_OPERATE_SYS and TRADE_OPERATE_MATCH are declared further down, but as compile-time
        // constants their values 3 and 4 are already fixed when this block runs.
        OPERATE_MAPPING.put(Constants.TRADE_OPERATE_SYS, "系统下单");
        OPERATE_MAPPING.put(Constants.TRADE_OPERATE_MATCH, "挂牌成交");
    }

    public static final int BUY = 1;
    public static final int SELL = 2;
    /**
     * Two-decimal money format, so 3826.0 formats as 3826.00; defaultMoney is the placeholder text
     * used instead of a value.
     */
    public static final String defaultMoneyFormat = "%.2f";
    public static final String defaultMoney = "--";
    public static final double MAX_QTY = 10000.0;
    public static final double MAX_PRICE = 1000000.0;
    public static final int PRICE_POINT = 50;
    public static final String BUY_STR = "买";
    public static final String SELL_STR = "卖";
    public static final String TR_MARK = "安卓端操作";

    public static final int OPEN = 1;

    public static String APK_FILE_KEYWORD;

    public static String app_version = "-模拟";


    /**
     * Computed once at class initialization from APK_FILE_KEYWORD's value at that moment, so later
     * assignments to APK_FILE_KEYWORD leave it unchanged.
     */
    public static final String FOLDER_NAME = Constants.APK_FILE_KEYWORD + "client";


    public static final int MARKET_STATUS_INITING = 1; //开市准备中
    public static final int MARKET_STATUS_INIT_FINISH = 2; //开市准备完成
    public static final int MARKET_STATUS_AGGREGATE_AUCTIONING = 3; //集合竞价中
    public static final int MARKET_STATUS_AGGREGATE_AUCTION_FINISH = 4; //集合竞价完成
    public static final int MARKET_STATUS_TRADE = 5; //交易中
    public static final int MARKET_STATUS_SECTION_PAUSE = 6; //节间休息
    public static final int MARKET_STATUS_PAUSE = 7; //交易暂停
    public static final int MARKET_STATUS_CLOSE = 8; //闭市
    public static final int MARKET_STATUS_RECKONING = 9; //结算中
    public static final int MARKET_STATUS_RECKON_FINISH = 10; //结算完成

    /**
     * The trailing comma adds no element, so the array has 11 entries and
     * SYSTEM_STATUS[MARKET_STATUS_TRADE] is SYSTEM_STATUS[5], the trading label.
     */
    public static final String[] SYSTEM_STATUS = new String[]{"", "开市准备中", "开市准备完成", "集合竞价中", "集合竞价完成", "交易中", "节间休息中", "交易暂停中", "休市中", "结算中", "结算完成",};


    //订单类型
    public static final int ORTYPE_CUR = 1; //即期
    public static final int ORTYPE_FIXED = 2; //定期
    public static final int ORTYPE_CANCEL = 3; //取消


    //止损 止盈
    //**订单类型 1：止损  2：止盈 3：挂牌建仓 */
    public static final int LIMIT_ORDER_TYPE_SL = 1;
    public static final int LIMIT_ORDER_TYPE_SP = 2;
    public static final int LIMIT_ORDER_TYPE_LT_OPEN = 3;

    //**订单状态 1：待委托（待触发 ） 2：全部成交 3：已撤单 4：部分成交 5：部撤部成*/
    public static final int LIMIT_ORDER_COMI = 1;
    public static final int LIMIT_ORDER_ALL = 2;
    public static final int LIMIT_ORDER_CANC = 3;
    public static final int LIMIT_ORDER_PART = 4;
    public static final int LIMIT_ORDER_PARTCANC = 5;
    /**
     * Filled below with one label for each of the five LIMIT_ORDER_* state codes, 1 to 5.
     */
    public static Map<Integer, String> LIMIT_ORDER_STATUS_MAPPING = new HashMap<>(5);

    static {
        LIMIT_ORDER_STATUS_MAPPING.put(LIMIT_ORDER_COMI, "已委托");
        LIMIT_ORDER_STATUS_MAPPING.put(LIMIT_ORDER_ALL, "全部成交");
        LIMIT_ORDER_STATUS_MAPPING.put(LIMIT_ORDER_CANC, "已撤单");
        LIMIT_ORDER_STATUS_MAPPING.put(LIMIT_ORDER_PART, "部分成交");
        LIMIT_ORDER_STATUS_MAPPING.put(LIMIT_ORDER_PARTCANC,"部成部撤");
    }


    public static final int IS_UPDATE = 1;
    public static final int NOT_UPDATE = 2;

    public static final int NOTICE_PAGE_SIZE = 20;
    public static final String ERROR_REPORT_EMAIL = "service";

    public static final int TRADE_OPERATE_SYS = 3;

    public static final int TRADE_OPERATE_MATCH = 4;

    public static final int USER_OFFLINE_TYPE_ADMIN_KICKED = -260007; //会话被管理踢下线


    public static final int SESSION_TIME_OUT = -260001;//会话超时
    public static final int SESSION_KICKED = -260006;//被挤下线


    public static final int SUCCESS_MSG_TIME = 2000;
    public static final int ERROR_MSG_TIME = 3000;
    public static final int HEART_INTEVAL = 30000;
    public static final int NOTICE_REQUEST_TIME = 20000;
    public static final int QUOTATION_UPDATE_TIME = 2200;
    public static final int REFRESH_CHECK_SECOND = 3;//3000ms


    public static final String NEED_RESTART_FLAG = "needRestart";
}
