/*
 * Activity that lets the user pick a start date and an end date, checks the range, and loads
 * historical orders for it into a list. Tapping a date row records in flag which date is being
 * edited and opens a picker. The picker's listener posts message 3 or 4 to handler, which writes
 * the date into the matching TextView and calls checkAndGet. Only when both dates are picked and
 * every check passes does getData ask ApiClient for orders; the list then arrives through handler
 * as message 1.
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
import com.solrevik.adapter.TradeHistoryWeiTuoListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpHistoryWeiTuoOrder;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FindHistoryWeiTuo extends JBBaseActivity implements View.OnClickListener{
    @Bind(R.id.lv)
    ListView mListView;
    @Bind(R.id.ly_starttime)
    LinearLayout lyStarttime;
    @Bind(R.id.ly_endtime)
    LinearLayout lyEndtime;
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;

    /**
     * 0 means the start date is being picked and 1 the end date; onClick sets it before showing a
     * dialog and onDateSet reads it, so both dialogs can share one listener.
     */
    int flag = 0;
    /**
     * 筛选开始日期
     */
    String queryStartDate;
    /**
     * 筛选结束日期
     */
    String queryEndDate;
    String endDate;
    TradeHistoryWeiTuoListAdapter adapter ;
    /**
     * Api接口返回的原始数据
     */
    List<RpHistoryWeiTuoOrder> orderList;

    Handler handler = new Handler(){

        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // ButterKnife.unbind in onDestroy nulls the views, so an order list that
                    // arrives after the screen is gone is ignored here.
                    if (mListView ==  null){
                        return;
                    }
                    hideLoadingDialog();
                    // Message 1 carries the order list in obj; each result builds a new adapter,
                    // which replaces whatever the list showed before.
                    orderList =  (List<RpHistoryWeiTuoOrder>) msg.obj;
                    adapter = new TradeHistoryWeiTuoListAdapter(FindHistoryWeiTuo.this,orderList);
                    mListView.setAdapter(adapter);
                    break;
                case 8:
                    hideLoadingDialog();
                    break;
                case 3:
                    tvStarttime.setText(selectDate);
                    checkAndGet();
                    break;
                case 4:
                    tvEndtime.setText(selectDate);
                    checkAndGet();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 日期设置控缴
     */
    Calendar dateAndTime=Calendar.getInstance(Locale.CHINA);
    /**
     * 选择的日期
     */
    String selectDate;
    /**
     * The Calendar fields are updated here so that the next dialog, opened from either row, starts
     * at the last picked day.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener()
    {
        //日期发生改变时回调本方法
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            dateAndTime.set(Calendar.YEAR, year);     //设置日历的“年”部份
            dateAndTime.set(Calendar.MONTH, monthOfYear); //设置日历的“月”部份
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth); //设置日历的“日”部份
            // Month is shifted from 0-based to 1-based and neither month nor day is zero-padded,
            // so month index 2 and day 5 give a string ending in -3-5; checkAndGet pads these
            // later.
            selectDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
            if (flag ==0){
                handler.sendEmptyMessage(3);
            }else{
                handler.sendEmptyMessage(4);
            }
        }
        public void onStop() {
        }
    };

    /**
     * Picker dialog whose onStop has an empty body, replacing DatePickerDialog's own onStop
     * behaviour.
     */
    class MyDatePickerDialog extends DatePickerDialog {
        public MyDatePickerDialog(Context context, OnDateSetListener onDateSetListener, int y, int m, int d) {
            super(context, onDateSetListener, y, m, d);
        }
        @Override
        protected void onStop() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_trade_find_historyweituo);
        // Must run after setContentView so the bound ids exist in the inflated layout; initView
        // then relies on the bound rows being non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        lyStarttime.setOnClickListener(this);
        lyEndtime.setOnClickListener(this);
    }
    private String getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
        return dateFormat.format(new Date());
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_starttime:
                flag = 0;
                // Both dialogs open at the Calendar's current day, which is today until a date has
                // been picked.
                MyDatePickerDialog startDateDialog = new MyDatePickerDialog(FindHistoryWeiTuo.this, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                startDateDialog.show();
                break;
            case R.id.ly_endtime:
                flag = 1;
                MyDatePickerDialog endDateDialog = new MyDatePickerDialog(FindHistoryWeiTuo.this, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                endDateDialog.show();
                break;
            case R.id.btn_dialog:
            case R.id.btn_login:

                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * 检测输入的日期，如果正确请求数据
     */
    void checkAndGet(){
        String tv_star =  tvStarttime.getText().toString();
        String tv_end = tvEndtime.getText().toString();
        // Each TextView holds its prompt text until a date is picked, so no request is made until
        // both dates have been chosen.
        if ("请输入起始日期".equals(tv_star) ||"请输入截止日期".equals(tv_end)){
            return ;
        }
        // Splitting year-m-d on '-' gives year, month and day; single digits are then padded, so
        // month 3 and day 5 become 03 and 05, matching the yyyy-MM-dd strings compared below.
        String mm = tv_star.split("-")[1];
        String dd = tv_star.split("-")[2];

        if (tv_star.split("-")[1].length() == 1){
            mm = "0"+ tv_star.split("-")[1];
        }
        if (tv_star.split("-")[2].length() == 1){
            dd = "0"+tv_star.split("-")[2];
        }
        queryStartDate = tv_star.split("-")[0]+"-"+mm+"-"+dd;
        //截止日期
        mm = tv_end.split("-")[1];
        dd = tv_end.split("-")[2];

        if (tv_end.split("-")[1].length() == 1){
            mm = "0"+ tv_end.split("-")[1];
        }
        if (tv_end.split("-")[2].length() == 1){
            dd = "0"+tv_end.split("-")[2];
        }
        // The unshifted end date is kept for the validation checks, while queryEndDate, which is
        // sent with the request, is one day later.
        String queryEndDateTemp= tv_end.split("-")[0]+"-"+mm+"-"+dd;
        //计算结束日期，为结束日期+1
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date=sdf.parse(queryEndDateTemp);
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);
            // Calendar rolls over month and year, so adding a day to the last day of a month gives
            // day 01 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, +1);//截止日期加一天
            queryEndDate =  new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } catch (Exception e) {
            // A parse failure leaves an empty end date rather than stopping the request.
            queryEndDate = "";
        }
        //日期合法性判断
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //起始日期不能晚于当前日期
        if (AppTools.compare_date(queryStartDate,now) == 1){
            showToast("起始日期不能晚于当前日期!");
            return;
        }
        //截止日期不能晚于当前日期
        if (AppTools.compare_date(queryEndDateTemp,now) == 1){
            showToast("截止日期不能晚于当前日期!");
            return;
        }
        //起始日期不能晚于截止日期
        if (AppTools.compare_date(queryStartDate,queryEndDateTemp) == 1){
            showToast("起始日期不能晚于截止日期!");
            return;
        }
        //开始日期截止 到截止日期，间隔不超过1个月
        if (!AppTools.isIn1Month(queryStartDate,queryEndDateTemp)){
            showToast("开始日期与截止日期间隔不能超过1个月!");
            return;
        }
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        showLoadingDialog();
        // handler hides the loading dialog when it receives message 1 or message 8.
        ApiClient.getInstance().loadHistoryWeiTuoOrder(handler,this,queryStartDate,queryEndDate);
    }
}
