/*
 * Central table of server endpoint URLs for the stock and charting app, plus one helper that opens
 * a QQ chat. Every URL constant is built by appending a path to HOST or HOST_MIN. Because all of
 * them are compile-time constants, Java copies their values into the classes that use them.
 * Callers therefore pick a constant, add their own request parameters and send the request
 * elsewhere. callQQ is independent of the URL table and only shares the class as a holder.
 */
package com.solrevik.kchart.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Holds only static members, so it is used through the class name and never needs an instance.
 */
public class BaseInterface {
    /**
     * Base for almost every endpoint below. Changing it moves all of them except
     * URL_KLINE_MINUTE_X, which builds on HOST_MIN. Because the derived strings are constant
     * expressions, code that reads them must be recompiled to see a new host.
     */
    public static final String HOST = "https://demo.api.quotes.example";



    /**
     * Nothing in this class builds on HOST_IMG. It only equals HOST because it holds the same
     * literal, so editing HOST does not change it.
     */
    public static final String HOST_IMG = "https://demo.api.quotes.example";
    /**
     * Only URL_KLINE_MINUTE_X builds on HOST_MIN, so pointing it at another server moves that
     * single chart endpoint and nothing else.
     */
    public static final String HOST_MIN = "https://demo.api.quotes.example";

    /**
     * A static final boolean is a compile-time constant, so branches that test it in other classes
     * are fixed at compile time. Flipping it needs a rebuild of those classes, not just this one.
     */
    public static final boolean SWITCH_SHOW_TRADE = false; // 默认不显示模拟交易
    public static final boolean SWITCH_STOCK_SELFT_SYNC = true; // 默认正常
    public static final boolean SWITCH_STOCK_REMIND = true; // 默认有强提醒 股票移动等


    //标题下方的url
    public static final String URL_HEAD_INDEXLIST = HOST + "/stockindexlist.php"; //首页上证指数等大盘指数

    //公共
    public static final String URL_CONFIG = HOST + "/config.php";//app配置信息

    /**
     * Endpoints in this group end in .php, while the few under /API/ have no extension. Keep each
     * path exactly as the server expects it.
     */
    public static final String URL_STOCK_SELF = HOST + "/stockselfindex.php";//自选股票
    /**
     * Unlike its neighbours, this points at a plain .txt resource rather than a script.
     */
    public static final String URL_INIT_SEARCH_STOCK = HOST + "/fmstocks.txt";//初始化查询股票列表
    public static final String URL_DB_CHECK_STOCK = HOST + "/search.php";//检查本地数据库 股票是否存在


    /**
     * Not the only login endpoint: URL_USER_LOGIN_TOKEN and URL_USER_LOGIN_OTHER are separate
     * paths for the other login routes.
     */
    public static final String URL_USER_LOGIN = HOST + "/user/login.php";//登录
    public static final String URL_USER_REG = HOST + "/user/register.php";


    public static final String URL_USER_BIND_TEL = HOST + "/user/joinmobile.php";
    public static final String URL_USER_UPDATE_AVATAR = HOST + "/user/uploadface.php";
    public static final String URL_USER_UPDATE_NICK = HOST + "/user/editnickname.php";


    public static final String URL_USER_LOGIN_OTHER = HOST + "/user/otherlogin.php";


    public static final String URL_USER_FORGET_PWD = HOST + "/user/forgetpassword.php";


    /**
     * Built on HOST_MIN rather than HOST. It is also distinct from URL_KLINE_MINUTE below, which
     * stays on HOST.
     */
    public static final String URL_KLINE_MINUTE_X = HOST_MIN + "/stockmkline.php";//分时和分钟均支持
    public static final String URL_KLINE_MINUTE = HOST + "/stockminute.php";//分时线
    public static final String URL_KLINE_FIVEDAYS = HOST + "/stockfivedays.php";//五日线
    public static final String URL_KLINE_DAY = HOST + "/stockdays.php";//日K
    public static final String URL_KLINE_WEEK = HOST + "/stockweeks.php";//周K
    public static final String URL_KLINE_MONTH = HOST + "/stockmonths.php";//月K
    public static final String URL_STOCK_INFO = HOST + "/stockinfo.php"; // 个股info
    public static final String URL_STOCK_NEWDATA = HOST + "/stocknewdata.php"; // 个股详情数据

    /**
     * One of the /API/-style paths, like URL_USER_REG_CHECK_MOBILE, URL_USER_LOGIN_TOKEN and
     * URL_USER_LOGOUT.
     */
    public static final String URL_RELEATIVE_STOCK = HOST + "/API/stock/news";// 个股详情 相关资讯
    public static final String URL_STOCK_OPT = HOST + "/stocksdkz.php";// 个股操作用的 添加自选 等


    /**
     * URL_MY_MSG_LIST and URL_DEL_SESSION_USER both work on the same session-user list, one to
     * read it and one to delete from it.
     */
    public static final String URL_MY_MSG_LIST = HOST + "/user/sessionusers.php";//消息列表 已
    public static final String URL_MY_FANS_LIST = HOST + "/user/fanslist.php";//粉丝列表 已
    public static final String URL_MY_ATTENT_LIST = HOST + "/user/attentionusers.php";//关注列表 已

    public static final String URL_CHAT_UNREAD = HOST + "/user/unread.php";//未读消息

    public static final String URL_CHAT_LIST = HOST + "/user/mymessage.php";//聊天列表
    public static final String URL_CHAT_SENDMSG = HOST + "/user/sendmessage.php";//发送消息 

    //资讯相关
    public static final String URL_NEWS_TYPE = HOST + "/news/articlecolumn.php"; // 栏目
    public static final String URL_NEWS_LIST = HOST + "/news/articlelist.php"; // 资讯列表
    public static final String URL_MIAN_ADS = HOST + "/flash.php"; // 资讯轮播图
    public static final String URL_MIAN_NEWS_DETAIL = HOST + "/news/articlecontent.php"; // 资讯详情

    //用户操作相关
    public static final String URL_USER_REG_CHECK_MOBILE = HOST + "/API/user/mobile/check"; // 检查用户是否被注册
    public static final String URL_IS_VIP = HOST + "/user/isvip.php"; // 是否已经是vip或者试用vip判断

    public static final String URL_USER_REG_SMS_CODE = HOST + "/user/sendsms.php"; // 注册发送短信验证码

    public static final String URL_USER_LOGIN_TOKEN = HOST + "/API/user/login/to_ken"; // 登录

    public static final String URL_USER_LOGOUT = HOST + "/API/user/logoff"; // 登出

    public static final String URL_UPDOWN_LIST = HOST + "/updownlist.php"; // 沪深涨跌等列表

    public static final String URL_USER_OPTION_ACTION = HOST + "/user/selfstock.php"; // 自选操作 添加删除等

    public static final String URL_STOCK_REMIND = HOST + "/user/stockremind.php"; // 股票提醒

    public static final String URL_MIAN_LIVES = HOST + "/news/newslive.php"; // 首页直播列表

    public static final String URL_MIAN_QUICK_LIST = HOST + "/shortcut.php";//快速通道

    // 首页最上方的上涨下跌等 涨幅排行
    public static final String URL_HEAD_TRADE_UPDOWN_LIST = HOST + "/tradeupdownlist.php";

    //用户反馈
    public static final String URL_FEEDBACK = HOST + "/user/feedback.php";

    public static final String URL_ADS_APP = HOST + "/startad.php";

    //关于我们
    public static final String URL_ABOUTUS = HOST + "/wap/singlepage.php?articleId=2";
    //免责声明
    public static final String URL_ABOUTUS_MZSM = HOST + "/wap/singlepage.php?articleId=3";

    //大师课
    public static final String URL_VIDEO_LIST = HOST + "/video/videolist.php"; // 视频列表
    public static final String URL_VIDEO_DETAIL = HOST + "/video/videodetail.php"; // 视频内容

    //比赛接口
    public static final String URL_BS_LIST = HOST + "/selectstocks.php"; //比赛首页列表1
    //比赛 排名
    public static final String URL_BS_INDEX_LIST = HOST + "/celue.php"; // 比赛首页列表2

    //策略详情列表
    public static final String URL_CELUE_DETAIL_LIST = HOST + "/selectstocks.php";

    //linkinfo 互动平台
    public static final String URL_LINKINFO_LIST = HOST + "/news/activitylist.php";




    /**
     * Resolves to the same path as URL_TRADE_REPERTORY. The two constants are independent strings,
     * so editing one does not update the other.
     */
    public static final String URL_CHICANG_LIST = HOST + "/transaction/simulatorrepertory.php"; // 模拟交易 仓位

    public static final String URL_DES_PIE = HOST + "/stockmainforce.php"; // 主力势力图
    public static final String URL_DES_MONEYFLOW = HOST + "/stockcapital.php"; // 个股资金流向
    public static final String URL_DES_COMPANY = HOST + "/stockcompany.php"; // 公司详情
    public static final String URL_DES_CAIWU = HOST + "/stockprofits.php"; // 财务概况




    //模拟交易
    public static final String URL_TRADE_MONEY = HOST + "/transaction/simulatoraccount.php"; // 模拟交易账户资金
    public static final String URL_TRADE_REPERTORY = HOST + "/transaction/simulatorrepertory.php"; // 模拟交易我的持仓
    /**
     * Same path as URL_TRADE_CANCLE_ORDER. Nothing in the URL tells buying from cancelling, so any
     * difference must come from the parameters the caller sends.
     */
    public static final String URL_TRADE_BUY = HOST + "/transaction/simulatorinsert.php"; // 买入
    /**
     * URL_TRADE_TODAY_LIS, URL_TRADE_HIS_LIS and URL_TRADE_CANCLE_LIS all resolve to the same
     * entrusts path, and URL_TRADE_TODAY_TRADE equals URL_TRADE_HISTORY_TRADE. Each pair is kept
     * as separate constants, so a path change must be made in every copy.
     */
    public static final String URL_TRADE_TODAY_LIS = HOST + "/transaction/simulatorentrusts.php"; // 当日委托

    public static final String URL_TRADE_TODAY_TRADE = HOST + "/transaction/simulatorclinchs.php"; // 当日成交
    public static final String URL_TRADE_HIS_LIS = HOST + "/transaction/simulatorentrusts.php"; // 历史委托
    public static final String URL_TRADE_HISTORY_TRADE = HOST + "/transaction/simulatorclinchs.php"; // 历史成交
    public static final String URL_TRADE_CANCLE_LIS = HOST + "/transaction/simulatorentrusts.php"; // 可撤单委托列表
    public static final String URL_TRADE_CANCLE_ORDER = HOST + "/transaction/simulatorinsert.php"; // 撤销委托


    public static final String URL_DEL_FANS = HOST + "/user/delfans.php"; // 删除粉丝
    public static final String URL_DEL_ATTENT = HOST + "/user/delattentionuser.php"; // 删除关注
    public static final String URL_DEL_SESSION_USER = HOST + "/user/delsessionuser.php"; // 删除聊天



    //主题
    public static final String URL_THEME_LIST = HOST + "/community/themelist.php"; // 主题列表
    public static final String URL_THEME_DETAIL = HOST + "/community/themedetail.php"; // 主题详情
    /**
     * Per its own comment, this single upload endpoint serves pictures for both themes and
     * comments, so both flows depend on it.
     */
    public static final String URL_THEME_UPLOAD_PIC = HOST + "/community/uploadthemepic.php"; // 上传图片，用于主题和评论
    public static final String URL_THEME_ADD= HOST + "/community/addtheme.php"; // 添加，修改主题
    public static final String URL_THEME_DETEL= HOST + "/community/deltheme.php"; // 删除主题
    public static final String URL_THEME_ATTENT= HOST + "/community/attention.php"; // 关注用户社区主题
    public static final String URL_THEME_LIKE= HOST + "/community/like.php"; // 点赞或者取消某主题

    /**
     * Per its own comment, posting and deleting a comment share this endpoint, so the caller's
     * parameters decide which action runs.
     */
    public static final String URL_THEME_POST_COMMENT= HOST + "/community/posts.php"; // 评论，删除评论


    //老师
    public static final String URL_TEACHER_LIST= HOST + "/teacher/teacherlist.php"; // 老师列表
    public static final String URL_TEACHER_DETAIL= HOST + "/teacher/teacherdetail.php"; // 老师详情
    public static final String URL_FOLLOW= HOST + "/teacher/attentionUser.php"; // 关注老师


    //老师视频
    public static final String URL_VIDEO_TEACHER_ADVICE_list= HOST + "/video/videoteachersaylist.php"; // 老师视频列表



    //策略 tacticslist.php

    public static final String URL_TACTICS_LIST= HOST + "/tactics/tacticslist.php"; // 策略列表
    public static final String URL_TACTICS_DETAIL= HOST + "/tactics/tacticsdetail.php"; // 策略详情

    /**
     * Its comment says modify, but the path is the edit script. There is no separate create URL
     * for tactics here.
     */
    public static final String URL_ADD_TACTIC= HOST + "/tactics/edittactics.php"; // 修改策略
    public static final String URL_DELETE_TACTIC= HOST + "/tactics/deltactics.php"; // 删除策略

    //股票池
    public static final String URL_TACTICS_STOCK= HOST + "/tactics/tacticsstocks.php"; // 股票池
    public static final String URL_DELETE_TACTIC_STOCK= HOST + "/tactics/deltacticstocks.php"; // 删除股票池



    /**
     * Template for the chat link. callQQ swaps the literal {qq} placeholder for the trimmed number
     * before parsing it as a Uri.
     */
    public static final String SCHEMA_QQ_START = "mqqwpa://im/chat?chat_type=wpa&uin={qq}";

    /**
     * Opens a chat with the given number through an ACTION_VIEW intent. It returns quietly on null
     * or blank input, and on failure it shows a toast instead of throwing to the caller.
     */
    public static void callQQ(Activity activity, String qq) {
        try {
            // The blank check runs before the template is built. With input "  " the method
            // returns at once, with no intent sent and no toast shown.
            if(qq == null || qq.trim().length()==0){
                return;
            }
            // String.replace works on literal text, not regex, and replaces every {qq} occurrence.
            // With qq = " 12345 ", the uin parameter becomes 12345.
            final String url = SCHEMA_QQ_START.replace("{qq}", qq.trim());
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // mqqwpa scheme. That case is caught just below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (ActivityNotFoundException e){
            // The stack trace goes to the log before the user sees the install prompt, so the
            // failure still shows up during debugging.
            e.printStackTrace();
            Toast.makeText(activity, "请安装QQ！", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            // Any other failure from building or starting the intent ends here with a generic
            // unsupported-version toast.
            Toast.makeText(activity, "当前版本暂不支持！", Toast.LENGTH_SHORT).show();
        }
    }
}
