/*
 * Shows a list of historical open orders for a date range that the user picks with two date
 * dialogs. Tapping a date row sets flag and opens a picker. The shared listener stores the chosen
 * date in selectDate and posts message 3 or 4, and the handler writes that date into the start or
 * end TextView and calls checkAndGet. checkAndGet zero-pads both dates, computes the day after the
 * end date, validates the range and only then calls getData. getData passes the handler to
 * ApiClient; the handler's case 1 fills the ListView from a message's list and case 2 shows a
 * message's text.
 */
package com.solrevik.ui.trade;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.adapter.TradeFindLishiDingLiAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpHistoryOpenOrder;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @类描述 历史订立单
 */
public class FindHistoryDingLiAct extends JBBaseActivity implements View.OnClickListener {

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ly_starttime)
    LinearLayout lyStarttime;
    @Bind(R.id.ly_endtime)
    LinearLayout lyEndtime;
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;


    private String initStartDateTime = "2015年1月1日"; // 初始化开始时间
    private String initEndDateTime = "2016年4月23日"; // 初始化结束时间

    TradeFindLishiDingLiAdapter adapter;
    String endDate;
    // queryEndDate 为截止日期的下一天
    String queryEndDate, queryStartDate;
    String selectDate;
    List<RpHistoryOpenOrder> list;

    /**
     * 0 while the start-date dialog is open and 1 for the end-date dialog. The shared
     * dateSetListener reads it to choose message 3 or 4.
     */
    int flag = 0;
    /**
     * Created with no Looper argument, so it is tied to the thread that constructs the activity,
     * the main thread, which lets handleMessage update views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    showErrMsg();
                    break;
                case 1://历史订立单
                    hideLoadingDialog();
                    // Unchecked cast: whatever posts what=1 must put a List of RpHistoryOpenOrder
                    // in obj.
                    list = (List<RpHistoryOpenOrder>) msg.obj;
                    if (list.size() == 0) {
                        showToast("未获取到该日期段内历史订立单!");
                    }
                    // An empty list still replaces the adapter, so rows from an earlier range are
                    // cleared from the ListView.
                    adapter = new TradeFindLishiDingLiAdapter(FindHistoryDingLiAct.this, list);
                    lv.setAdapter(adapter);
                    break;
                case 2:
                    hideLoadingDialog();
                    showToast(msg.obj.toString());
                    break;
                case 3://历史订单-开始时间
                    // selectDate was set by onDateSet just before it posted this message, so it
                    // holds the date just picked.
                    tvStarttime.setText(selectDate);
                    checkAndGet();
                    break;
                case 4://历史订单-截止时间
                    tvEndtime.setText(selectDate);
                    checkAndGet();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by both dialogs. Each picker opens on the last date chosen in either one, starting
     * from today.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The picker's month is 0-based and nothing is zero-padded here. For example, 2016, 3,
            // 5 gives "2016-4-5", which checkAndGet pads later.
            selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            if (flag == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }

        }

        public void onStop() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_trade_find_historydingli);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        lyStarttime.setOnClickListener(this);
        lyEndtime.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_login:
                break;
            case R.id.ly_starttime://选择起始日期
                flag = 0;
                new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();

                break;
            case R.id.ly_endtime://选择截止日期
                flag = 1;
                new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Runs after every date pick and queries only when both TextViews hold dates. It returns early
     * while either view still shows its prompt text.
     */
    void checkAndGet() {
        String start = tvStarttime.getText().toString();
        String end = tvEndtime.getText().toString();
        if ("请输入起始日期".equals(start)) {
            return;
        }
        if ("请输入截止日期".equals(end)) {
            return;
        }
        //起始日期转化为 "0"开头 格式
        String month, day;
        month = start.split("-")[1];
        day = start.split("-")[2];
        // Padding makes the string match yyyy-MM-dd for parsing and for compare_date. For example,
        // "2016-4-5" becomes "2016-04-05".
        if (start.split("-")[1].length() == 1) {
            month = "0" + start.split("-")[1];
        }
        if (start.split("-")[2].length() == 1) {
            day = "0" + start.split("-")[2];
        }
        //转化为后的格式
        start = start.split("-")[0] + "-" + month + "-" + day;
        queryStartDate = start;

        //截止日期转化为 "0"开头 格式
        month = end.split("-")[1];
        day = end.split("-")[2];
        if (end.split("-")[1].length() == 1) {
            month = "0" + end.split("-")[1];
        }
        if (end.split("-")[2].length() == 1) {
            day = "0" + end.split("-")[2];
        }
        //转化为后的格式
        end = end.split("-")[0] + "-" + month + "-" + day;
        //下一天的日期
        try {
            // Calendar.add rolls over months and years, so an end date of 2016-12-31 gives a
            // queryEndDate of 2017-01-01.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(end);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1);
            queryEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        } catch (Exception e) {
            // If end cannot be parsed, the query end becomes an empty string and the method
            // carries on.
            queryEndDate = "";
        }

        // queryStartDate and queryEndDate are already overwritten at this point, so they keep a
        // rejected range even when a check below returns early.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String now = df.format(new Date());// new Date()为获取当前系统时间
        // A result of 1 is treated as the first date being after the second. These checks use the
        // padded start and end, not queryEndDate.
        if (AppTools.compare_date(start, now) == 1) {
            showToast("起始日期不能晚于当前日期!");
            return;
        }
        if (AppTools.compare_date(end, now) == 1) {
            showToast("截止日期不能晚于当前日期!");
            return;
        }
        if (AppTools.compare_date(start, end) == 1) {
            showToast("起始日期不能晚于截止日期!");
            return;
        }
        if (!AppTools.isIn1Month(start, end)) { // 判断日期是否超过一个月
            showToast("开始日期与截止日期间隔不能超过1个月!");
            return;
        }
        getData();
    }

    /**
     * Uses queryStartDate and queryEndDate as last set by checkAndGet; the loading dialog is closed
     * when the handler gets message 1 or 2.
     */
    public void getData() {
        showLoadingDialog();
        ApiClient.getInstance().loadHistoryDld(handler, this, queryStartDate, queryEndDate);

    }


    /**
     * Passes its arguments straight to DatePickerDialog; only onStop differs.
     */
    class MyDatePickerDialog extends DatePickerDialog {
        public MyDatePickerDialog(Context context,                            OnDateSetListener callBack,
                                  int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);

        }

        /**
         * On platform versions whose DatePickerDialog.onStop reports the date to the listener,
         * skipping super keeps onDateSet from firing a second time when the dialog closes.
         */
        @Override
        protected void onStop() {
            // 空实现，不调用 super.onStop()
        }
    }

}
