/*
 * Shows a list of fund history records for a chosen date range and totals six numeric fields
 * across them. Tapping either date row opens a date picker. Its listener stores the picked date
 * and posts code 3 or 4 to the handler, which writes the label and calls checkAndGet. When the
 * range passes the checks, getData shows a loading dialog and hands the handler, the start date
 * and an exclusive end date to ApiClient. Result messages on that same handler replace list,
 * recompute the totals and install a new adapter, and tapping a row opens a detail screen for that
 * record.
 */
package com.solrevik.ui.trade;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.adapter.FundListHistoryAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpFundListHistory;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FundHistoryListActivity extends JBBaseActivity implements View.OnClickListener {
    // 查询起始日期
    String queryStartDate;

    // 查询截止日期，为所选截止日期加一天
    String queryEndDate;

    /**
     * Never read; the exclusive upper bound sent to the server lives in queryEndDate.
     */
    String endDate;

    @Bind(R.id.lv)
    ListView lv;
    // 选择日期起始日期
    @Bind(R.id.ly_starttime)
    LinearLayout lyStarttime;

    // 选择日期截至日期
    @Bind(R.id.ly_endtime)
    LinearLayout lyEndtime;

    // 起始时间
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;

    // 截至时间
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;

    // 服务端返回的历史资金列表
    List<RpFundListHistory> list;

    // ListView适配器
    FundListHistoryAdapter adapter;
    // 标识为0表示是选择开始日期控件，为1表示是选择查询截止日期控件
    int flag = 0;

    /**
     * The six summary fields below start at "0.00" and are overwritten whenever a list arrives.
     */
    @Bind(R.id.tv_shouxufei)
    TextView shouxufeiText;

    @Bind(R.id.tv_tiaoqiyinkui)
    TextView tiaoqiyingkuiText;

    @Bind(R.id.tv_jisuanyinkui)
    TextView jiesuanyingkuiText;

    @Bind(R.id.tv_tiqoqifei)
    TextView tiaoqifeiText;

    @Bind(R.id.tv_rujingzongji)
    TextView rujingzongjiText;

    @Bind(R.id.tv_chujinzongji)
    TextView chujinzongjiText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_history_list);
        // Binding must come before initView, which dereferences the bound date rows and total
        // fields.
        ButterKnife.bind(this);
        initView();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the list from the latest result message. Positions line up because the
                // adapter was built from that same list.
                RpFundListHistory rpFundListHistory = list.get(position);
                turnToFundListItemDetail(rpFundListHistory);
            }
        });
    }

    private void initView() {
        // Both date rows share this activity as their click listener, and onClick tells them apart
        // by view id.
        lyStarttime.setOnClickListener(this);
        lyEndtime.setOnClickListener(this);
        shouxufeiText.setText("0.00");
        tiaoqiyingkuiText.setText("0.00");
        jiesuanyingkuiText.setText("0.00");
        tiaoqifeiText.setText("0.00");
        rujingzongjiText.setText("0.00");
        chujinzongjiText.setText("0.00");
    }

    private void turnToFundListItemDetail(RpFundListHistory rpFundListHistory) {
        Intent intent = new Intent();
        intent.setClass(this, FundHistoryItemDetailActivity.class);
        Bundle bundle = new Bundle();
        // The record travels as a Serializable extra under the key "FundItemDetail", so any reader
        // on the detail screen must use the same key.
        bundle.putSerializable("FundItemDetail", rpFundListHistory);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void resetInfo() {
        // On a null result the totals keep their previous values and colours; an empty one shows
        // 0.00 in gray.
        if (null != list) {
            // Sums each field over every record, so an empty list yields 0 for all six. For
            // example, getPl values 12.5 and -20 give -7.5, which is then formatted by
            // AppTools.qianweifenge and coloured green by the sign checks below.
            double shouxufei = 0, tiaoqiyingkui = 0, jiesuanyingkui = 0, tiaoqifei = 0, rujingzongji = 0, chujingzongji = 0;
            for (int i = 0; i < list.size(); i++) {
                RpFundListHistory rpFundListHistory = list.get(i);
                shouxufei += rpFundListHistory.getCharge();
                tiaoqiyingkui += rpFundListHistory.getPl();
                jiesuanyingkui += rpFundListHistory.getRnpl();
                tiaoqifei += rpFundListHistory.getDeferred();
                rujingzongji += rpFundListHistory.getAtin();
                chujingzongji += rpFundListHistory.getAtout();
            }
            shouxufeiText.setText(AppTools.qianweifenge(shouxufei, 2));
            tiaoqiyingkuiText.setText(AppTools.qianweifenge(tiaoqiyingkui, 2));
            jiesuanyingkuiText.setText(AppTools.qianweifenge(jiesuanyingkui, 2));
            tiaoqifeiText.setText(AppTools.qianweifenge(tiaoqifei, 2));
            rujingzongjiText.setText(AppTools.qianweifenge(rujingzongji, 2));
            chujinzongjiText.setText(AppTools.qianweifenge(chujingzongji, 2));

            // Only the two profit totals get a sign colour: red above zero, green below zero and
            // gray at exactly zero. The other four keep whatever colour they already have.
            if (tiaoqiyingkui > 0) {
                tiaoqiyingkuiText.setTextColor(getResources().getColor(R.color.red));
            } else if (tiaoqiyingkui < 0) {
                tiaoqiyingkuiText.setTextColor(getResources().getColor(R.color.green));
            } else {
                tiaoqiyingkuiText.setTextColor(getResources().getColor(R.color.gray));
            }
            if (jiesuanyingkui > 0) {
                jiesuanyingkuiText.setTextColor(getResources().getColor(R.color.red));
            } else if (jiesuanyingkui < 0) {
                jiesuanyingkuiText.setTextColor(getResources().getColor(R.color.green));
            } else {
                jiesuanyingkuiText.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 3 and 4 are posted by dateSetListener. The handler is also passed to ApiClient
            // in getData, the only other place it leaves this class.
            switch (msg.what) {
            case 0:
                showErrMsg();
                break;
            case 1:
                hideLoadingDialog();
                // Replaces the previous list entirely, and a new adapter is built for it rather
                // than updating the old one.
                list = (List<RpFundListHistory>) msg.obj;
                if (list.size() == 0) {
                    showToast("未获取到该日期段内历史资金!");
                }
                resetInfo();
                adapter = new FundListHistoryAdapter(FundHistoryListActivity.this, list);
                lv.setAdapter(adapter);
                break;
            case 2:
                hideLoadingDialog();
                // The message object is shown through toString, so whatever the sender puts in obj
                // becomes the toast text.
                showToast(msg.obj.toString());
                break;
            case 3:
                // selectDate is the unpadded year-month-day string from dateSetListener;
                // checkAndGet pads it later.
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

    // 初始化一个包含现在日历，日期，时间的对象
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * Written by dateSetListener just before it posts code 3 or 4, and read when the handler
     * processes that message.
     */
    String selectDate;

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // 重新设置日历年月日
            dateAndTime.set(Calendar.YEAR, year);
            // Storing the pick means the next dialog, for either row, opens on the last chosen
            // date.
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // 获取 月份
            int month = monthOfYear + 1;
            // DatePicker months are zero-based, so month index 2 is written as 3. Month and day
            // are not zero-padded here, so that pick with day 5 ends in "-3-5".
            selectDate = year + "-" + month + "-" + dayOfMonth;
            // flag was set by onClick to match the row that opened this dialog.
            if (flag == 0) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }

        public void onStop() {

        }
    };

    /**
     * 重写DatePickerDialog，onStop不做处理
*/
    class MyDatePickerDialog extends DatePickerDialog {
        public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        /**
         * This empty override replaces DatePickerDialog's own onStop, so the base class logic does
         * not run when the dialog stops.
         */
        @Override
        protected void onStop() {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ly_starttime:
            flag = 0;
            // Both rows open the same dialog seeded from dateAndTime; only flag differs. It must
            // be set here, before the pick arrives in dateSetListener.
            new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
                    dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            break;
        case R.id.ly_endtime:
            flag = 1;
            new MyDatePickerDialog(this, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
                    dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
            break;
        }
    }

    void checkAndGet() {
        // 取起始日期
        String start = tvStarttime.getText().toString();
        // 取截至日期
        String end = tvEndtime.getText().toString();
        // 判断未选择
        if ("请输入起始日期".equals(start) || "请输入截止日期".equals(end)) {
            // Nothing is queried while either label still equals its fixed placeholder string.
            return;
        }

        // 取起始时间
        String smonth = start.split("-")[1];
        String sday = start.split("-")[2];
        // Pads a one-digit month or day with a leading zero so the result matches yyyy-MM-dd; for
        // example "3" becomes "03" and "12" stays as it is.
        if (start.split("-")[1].length() == 1) {
            smonth = "0" + start.split("-")[1];
        }
        if (start.split("-")[2].length() == 1) {
            sday = "0" + start.split("-")[2];
        }
        queryStartDate = start.split("-")[0] + "-" + smonth + "-" + sday;

        // 取截至时间
        String emonth = end.split("-")[1];
        String eday = end.split("-")[2];
        if (end.split("-")[1].length() == 1) {
            emonth = "0" + end.split("-")[1];
        }
        if (end.split("-")[2].length() == 1) {
            eday = "0" + end.split("-")[2];
        }
        // chosenEndDate keeps the picked day for the checks below, while queryEndDate, which is
        // sent to the server, is set one day later.
        String chosenEndDate = end.split("-")[0] + "-" + emonth + "-" + eday;
        try {
            // 将字符串转化成date格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = sdf.parse(chosenEndDate);
            // 获取Calendar类对象
            Calendar ca = Calendar.getInstance();
            // Calendar rolls over month and year ends, so the last day of a month becomes the
            // first day of the next.
            ca.setTime(date);
            // 设置Calendar为日期加1
            ca.add(Calendar.DAY_OF_MONTH, 1);
            // 一天后的日期
            queryEndDate = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
        } catch (Exception e) {
            queryEndDate = "";
        }

        // 获取当前时间用于比较
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // 判断选择起始日期是否晚于当前日期
        int compare = AppTools.compare_date(queryStartDate, now);
        // Each check stops at the first compare_date result of 1 and shows its own toast, so at
        // most one message appears per attempt.
        if (1 == compare) {
            showToast("起始日期不能晚于当前日期!");
            return;
        }

        // 判断选择截至日期是否晚于当前日期
        compare = AppTools.compare_date(chosenEndDate, now);
        if (1 == compare) {
            showToast("截止日期不能晚于当前日期!");
            return;
        }

        // 判断起止时间
        compare = AppTools.compare_date(queryStartDate, chosenEndDate);
        if (1 == compare) {
            showToast("起始日期不能晚于截止日期!");
            return;
        }

        // 起止日期控制在一个月内
        if (AppTools.isIn1Month(queryStartDate, chosenEndDate)) {
            getData();
        } else {
            showToast("开始日期与截止日期间隔不能超过1个月!");
        }
    }

    public void getData() {
        // The handler hides this dialog on result codes 1 and 2.
        showLoadingDialog();
        ApiClient.getInstance().loadHistoryFund(handler, this, queryStartDate, queryEndDate);
    }
}
