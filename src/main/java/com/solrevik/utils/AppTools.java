/*
 * Static helpers shared across screens: number formatting through one private DecimalFormat
 * builder, date parsing and comparison, holding totals summed from the application-wide hold-order
 * list, and queries about the app, its services and its version. logoutProcess resets the same
 * JBAppApplication static fields that getContractHolderNumForHolderNo reads. It replaces the
 * hold-order list with an empty one, so later sums return 0 instead of using old data. Each date
 * method builds its own SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.solrevik.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.app.JBAppApplication;
import com.solrevik.data.MyPreference;
import com.solrevik.service.LoadCacheService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工具类：数字格式化、日期比较、前后台判断、退出登录处理等
 */
public class AppTools {

    /**
     * Input and output pattern for compare_date, isIn1Month and getCurrentDateShortString.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 千位分隔，保留两位小数
     */
    public static String qianweifenge(double num) {
        return qianweifenge(num, 2);
    }

    /**
     * 千位分隔，保留scale位小数（四舍五入）
     */
    public static String qianweifenge(double num, int scale) {
        return format(num, scale, true);
    }

    /**
     * 不带千位分隔，保留scale位小数（用于可编辑的输入框）
     */
    public static String noqianweifengeAdd(double num, int scale) {
        return format(num, scale, false);
    }

    /**
     * 取整显示（数量）
     */
    public static String zhengshu(double num) {
        return format(num, 0, false);
    }

    /**
     * Shared by the four public formatters. It builds an integer part ("#,##0" with grouping, "0"
     * without) plus scale zeros after a point. For example, scale 2 with grouping gives
     * "#,##0.00", so 1234567.891 becomes "1,234,567.89".
     */
    private static String format(double num, int scale, boolean grouping) {
        // BigDecimal.valueOf throws NumberFormatException for NaN or infinity, so such values are
        // shown as zero, e.g. "0.00".
        if (Double.isNaN(num) || Double.isInfinite(num)) {
            num = 0;
        }
        if (scale < 0) {
            scale = 0;
        }
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat df = new DecimalFormat(pattern.toString());
        // HALF_UP rounds ties away from zero, so 0.125 at scale 2 gives 0.13 where DecimalFormat's
        // default HALF_EVEN would give 0.12.
        df.setRoundingMode(RoundingMode.HALF_UP);
        // BigDecimal.valueOf keeps the decimal text of the double, so 2.675 rounds up to 2.68.
        return df.format(BigDecimal.valueOf(num));
    }

    /**
     * 去掉千位分隔的逗号
     */
    public static String replacedouhao(String s) {
        // Null passes through as null; otherwise the grouping that qianweifenge adds is undone,
        // e.g. "1,234.50" becomes "1234.50".
        if (s == null) {
            return null;
        }
        return s.replace(",", "");
    }

    /**
     * 某合约某买卖方向的可用持货量（持货量减冻结量）
     */
    public static double getContractHolderNum(int ctid, int bsflag) {
        // A null order number makes the filter below match orders with any number.
        return getContractHolderNumForHolderNo(null, ctid, bsflag);
    }

    /**
     * 某持货单号（为null时不限单号）下某合约某买卖方向的可用持货量
     */
    public static double getContractHolderNumForHolderNo(String hdno, int ctid, int bsflag) {
        double total = 0;
        // Reads the application-wide list that logoutProcess resets; a null list counts as no
        // holdings.
        List<RpHoldOrder> list = JBAppApplication.rpHoldOrderList;
        if (list == null) {
            return 0;
        }
        for (RpHoldOrder order : list) {
            // An order counts only when both its contract id and its buy/sell flag match, and its
            // order number too unless hdno is null. Each match adds qty minus fzqty, so orders of
            // 10 with 3 frozen and 5 with 0 frozen give 12.
            if (order.getCtid() == ctid && order.getBsflag() == bsflag
                    && (hdno == null || hdno.equals(order.getHdno()))) {
                total += order.getQty() - order.getFzqty();
            }
        }
        return total;
    }

    /**
     * 比较两个yyyy-MM-dd日期：a晚于b返回1，a早于b返回-1，相同（或无法解析）返回0
     */
    public static int compare_date(String a, String b) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            Date dateA = sdf.parse(a);
            Date dateB = sdf.parse(b);
            // Compares epoch millis, so equal dates fall through to return 0, which is the same
            // value given when either string fails to parse.
            if (dateA.getTime() > dateB.getTime()) {
                return 1;
            } else if (dateA.getTime() < dateB.getTime()) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 结束日期不晚于开始日期加一个月（同一日为界，含）
     */
    public static boolean isIn1Month(String start, String end) {
        // Adds one calendar month to the start date and accepts any end on or before that day;
        // equal counts as inside because only after() rejects. When the next month is shorter,
        // Calendar clamps the day to its last day. An unparsable start or end returns false.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
        try {
            Calendar limit = Calendar.getInstance();
            limit.setTime(sdf.parse(start));
            limit.add(Calendar.MONTH, 1);
            Date endDate = sdf.parse(end);
            return !endDate.after(limit.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * yyyyMMddHHmmss → yyyy-MM-dd HH:mm:ss；其他格式原样返回
     */
    public static String ConverToString(String time) {
        return convert(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时间 → MM-dd HH:mm
     */
    public static String ConverToMMddHHmmString(String time) {
        return convert(time, "MM-dd HH:mm");
    }

    /**
     * Tries three input layouts in order and formats with the first one that parses strictly.
     * Input matching none comes back unchanged, and null or empty input gives "".
     */
    private static String convert(String time, String outPattern) {
        if (time == null || time.length() == 0) {
            return "";
        }
        String[] inPatterns = {"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String p : inPatterns) {
            // Skips any pattern whose length differs from the input, so a 14-character string is
            // tried only as yyyyMMddHHmmss and a 16-character one only as yyyy-MM-dd HH:mm. Quote
            // marks are stripped before counting because quoted-literal markers emit no
            // characters.
            if (p.replace("'", "").length() != time.length()) {
                continue;
            }
            SimpleDateFormat in = new SimpleDateFormat(p, Locale.CHINA);
            // Strict parsing rejects out-of-range fields, such as a 13th month, instead of rolling
            // them over, so such input is returned as it was given.
            in.setLenient(false);
            try {
                Date d = in.parse(time);
                return new SimpleDateFormat(outPattern, Locale.CHINA).format(d);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return time;
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getCurrentDateShortString() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 应用是否在前台：有已启动（onStart）未停止的Activity
     */
    public static boolean isAppOnForeground(Context context) {
        // The cast throws ClassCastException unless the application object is a JBAppApplication.
        return ((JBAppApplication) context.getApplicationContext()).getAppCount() > 0;
    }

    /**
     * 服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service; each is matched by fully qualified
        // class name against className, which must not be null.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes "", and so does any lookup failure, so callers get a
            // non-null string on both paths.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 启动页面（非Activity的context加上NEW_TASK）
     */
    public static void performStartActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // A non-Activity context has no task to start into, so NEW_TASK is added; this changes the
        // caller's Intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 清除WebView的缓存目录
     */
    public static void cleanWebPageCache(Context context) {
        // A throwaway WebView is created only to reach clearCache(true), which also deletes the
        // disk files. Like any WebView, it must be created on the UI thread.
        new WebView(context).clearCache(true);
    }

    /**
     * 本地退出登录：清除登录状态与账户数据，切回实盘，关闭WebSocket，停止LoadCacheService
     */
    public static void logoutProcess(Context context) {
        // Clears session and account statics in place. rpHoldOrderList gets an empty list rather
        // than null, so code that iterates it keeps working.
        JBAppApplication.isLogin = false;
        JBAppApplication.si = null;
        JBAppApplication.sessionKey = null;
        JBAppApplication.sessionkeyString = null;
        JBAppApplication.sRpHeart = null;
        JBAppApplication.userType = 0;
        JBAppApplication.did = 0;
        JBAppApplication.mktflag = 0;
        JBAppApplication.rpFund = null;
        JBAppApplication.rpBankManagerList = null;
        JBAppApplication.rpHoldOrderList = new ArrayList<RpHoldOrder>();
        MyPreference.getInstance(context).setActualOrVirtual("1");

        // Clears both cached bean sets on the shared manager, then closes its connection.
        WebSocketManager webSocketManager = WebSocketManager.instance();
        webSocketManager.clearSocketDeatilBean();
        webSocketManager.clearWebSocketQutationBean();
        webSocketManager.closeSocketConnnection();

        // Calling stopService for a service that is not running just returns false.
        context.stopService(new Intent(context, LoadCacheService.class));
    }
}
