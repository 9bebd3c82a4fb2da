/*
 * Lets the user pick a date range and loads a list of RpCloseOrder for it through
 * ApiClient.loadHistoryTqd, showing the rows with no totals and no row clicks. A click on a date
 * row sets flag and opens a picker. onDateSet then builds selectDate and posts message 3 or 4, and
 * the handler writes the label and calls checkAndGet. checkAndGet pads and checks the dates and
 * calls getData, and message 1 later installs the returned list with a new adapter.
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
import com.solrevik.adapter.TradeFindDangRiTiaoQiAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FindHistoryTiaoQiAct extends JBBaseActivity implements View.OnClickListener {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.ly_starttime)
    LinearLayout lyStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.ly_endtime)
    LinearLayout lyEndtime;

    TradeFindDangRiTiaoQiAdapter adapter;
    private String initStartDateTime = "2015年1月1日";
    private String initEndDateTime = "2016年4月23日";
    List<RpCloseOrder> list;
    String queryStartDate;
    String queryEndDate;
    String endDate;//截止日期
    /**
     * Holds 0 for the start-date picker and 1 for the end-date picker; onClick sets it and
     * onDateSet reads it.
     */
    int flag = 0;
    /**
     * Codes 0 to 2 are not sent from this class; the handler is handed to ApiClient in getData,
     * while onDateSet posts 3 and 4. The no-argument Handler uses the looper of the thread that
     * builds the activity, so these UI updates run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://失败
                    showErrMsg();
                    break;
                case 1:
                    hideLoadingDialog();
                    // Each successful load replaces both list and the adapter; an empty list shows
                    // a toast and still gets a new adapter.
                    list = (List<RpCloseOrder>) msg.obj;
                    if (list.size() == 0) {
                        showToast("未获取到该日期段内历史调期单!");
                    }
                    adapter = new TradeFindDangRiTiaoQiAdapter(FindHistoryTiaoQiAct.this, list);
                    lv.setAdapter(adapter);
                    break;
                default:
                    break;
                case 2:
                    hideLoadingDialog();
                    // Hides the loading dialog started in getData and shows the text carried in
                    // msg.obj.
                    showToast(msg.obj.toString());
                    break;
                case 3://起始日期
                    tvStarttime.setText(selectDate);
                    checkAndGet();
                    break;
                case 4://截止日期
                    tvEndtime.setText(selectDate);
                    checkAndGet();
                    break;
            }
        }

        ;
    };
    /**
     * Shared by both pickers, so each dialog opens on the last date picked in either one, or on
     * today at first.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    String selectDate;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // DatePicker months start at 0, hence the + 1; no padding is added, so 2016-3-5 is a
            // possible value.
            selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            if (flag == 0) {//起始日期
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);//截止日期
            }
        }

        public void onStop() {

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_trade_find_historytiaoqi);
        ButterKnife.bind(this);

        // Only the click listeners are set here; the list has no adapter until both dates are
        // picked and pass the checks.
        initView();

    }

    private void initView() {
        lyStarttime.setOnClickListener(this);
        lyEndtime.setOnClickListener(this);
    }

    /**
     * Starts only when neither label equals its prompt string, so nothing is queried after picking
     * just one date. It splits each label on '-' and pads month and day to two digits, so 2016-3-5
     * gives 2016-03-05. It keeps the padded start in queryStartDate for getData.
     */
    void checkAndGet() {
        String startText = tvStarttime.getText().toString();
        String endText = tvEndtime.getText().toString();
        //开始日期不为空,并且截止日期不为空
        if (!"请输入起始日期".equals(startText) && !"请输入截止日期".equals(endText)) {
            String startMonth = startText.split("-")[1];
            String startDay = startText.split("-")[2];
            String startMM = startText.split("-")[1].length() == 1 ? "0" + startText.split("-")[1] : startMonth;
            String startDD = startText.split("-")[2].length() == 1 ? "0" + startText.split("-")[2] : startDay;
            queryStartDate = startText.split("-")[0] + "-" + startMM + "-" + startDD;
            String endMonth = endText.split("-")[1];
            String endDay = endText.split("-")[2];
            String endMM = endText.split("-")[1].length() == 1 ? "0" + endText.split("-")[1] : endMonth;
            String endDD = endText.split("-")[2].length() == 1 ? "0" + endText.split("-")[2] : endDay;
            String end = endText.split("-")[0] + "-" + endMM + "-" + endDD;

            //结束日期+1天
            try {
                // queryEndDate is the chosen end date plus one day, for example 2016-01-31 becomes
                // 2016-02-01, with the calendar rolling over the month. If parsing fails,
                // queryEndDate is an empty string.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(end);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, 1);
                this.queryEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            } catch (Exception e) {
                queryEndDate = "";
            }

            String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Only the first failing check shows a toast. These checks use the chosen end date,
            // not queryEndDate.
            if (AppTools.compare_date(queryStartDate, currentDay) == 1) {
                showToast("起始日期不能晚于当前日期!");
            } else if (AppTools.compare_date(end, currentDay) == 1) {
                showToast("截止日期不能晚于当前日期!");
            } else if (AppTools.compare_date(queryStartDate, end) == 1) {
                showToast("起始日期不能晚于截止日期!");
            } else if (!AppTools.isIn1Month(queryStartDate, end)) {
                showToast("开始日期与截止日期间隔不能超过1个月!");
            } else {//进行查询操作
                getData();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_endtime:
                // Set before the dialog appears, so the shared listener sends the chosen date to
                // the end label.
                flag = 1;
                new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ly_starttime:
                flag = 0;
                new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_login:
                break;
        }
    }

    /**
     * Replaces DatePickerDialog's onStop with an empty body, so the superclass's stop handling is
     * skipped for these pickers.
     */
    class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {

        }

    }

    /**
     * 进行点击查询
     */
    public void getData() {
        // Handler messages 1 and 2 hide the loading dialog; the range sent is the one last stored
        // by checkAndGet.
        showLoadingDialog();
        ApiClient.getInstance().loadHistoryTqd(handler, this, queryStartDate, queryEndDate);
    }


}
