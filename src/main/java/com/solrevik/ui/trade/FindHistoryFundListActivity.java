/*
 * Lets the user pick a start and an end date, checks the range, then loads fund history rows
 * through ApiClient and shows them in a list with six summed totals. A click on a date row sets
 * flag and opens a picker, whose listener builds selectDate and posts message 3 or 4 to handler.
 * The handler writes the label and calls checkAndGet, which pads and validates both dates and, if
 * they pass, calls getData with handler as the callback. Message 1 then replaces list and the
 * adapter and recomputes the totals, and tapping a row opens its detail screen.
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

public class FindHistoryFundListActivity extends JBBaseActivity implements View.OnClickListener {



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

    FundListHistoryAdapter adapter;
    List<RpFundListHistory> list;
    String queryStartDate;
    String queryEndDate;
    /**
     * Stays unset here; the query sends queryEndDate, which is one day past the chosen end date.
     */
    String endDate;//截止日期
    /**
     * Holds 0 while the start-date picker is open and 1 for the end-date picker; onClick sets it
     * before showing the dialog and onDateSet reads it to choose message 3 or 4.
     */
    int flag = 0;
    /**
     * Codes 0 to 2 are not sent from this class; the handler is handed to ApiClient in getData,
     * while onDateSet posts 3 and 4. The no-argument Handler uses the looper of the thread that
     * builds the activity, so the label and list updates here run on that thread.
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
                    // msg.obj is cast without a check; the list kept here is the one onItemClick
                    // indexes, and a new adapter is built over it on each load so that rows and
                    // positions stay matched.
                    list = (List<RpFundListHistory>) msg.obj;
                    if (list.size() == 0) {
                        showToast("未获取到该日期段内历史资金!");
                    }
                    // Totals are recomputed from the new list on every successful load; an empty
                    // list sets them to 0.00.
                    resetInfo();//重置资金显示
                    adapter = new FundListHistoryAdapter(FindHistoryFundListActivity.this, list);
                    lv.setAdapter(adapter);
                    break;
                default:
                    break;
                case 2:
                    hideLoadingDialog();
                    showToast(msg.obj.toString());
                    break;
                case 3://起始日期
                    // The label now holds the unpadded date, such as 2016-3-5, and checkAndGet
                    // parses it back from there; a query starts only once both labels hold dates.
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
     * Shared by both pickers, so each dialog opens on the last date chosen in either one, or on
     * today at first use.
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
            // Calendar months count from 0, hence the + 1; month and day are not padded, so 5
            // March 2016 gives 2016-3-5.
            selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            if (flag == 0) {//起始日期
                // The label update and the check are posted to handler rather than done here, so
                // they run from the message queue after this callback returns.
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
        setContentView(R.layout.jb_trade_find_historyfund);
        ButterKnife.bind(this);
        initView();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // position indexes list directly, which matches the shown rows because list and
                 // the adapter are replaced together in message 1.
                 RpFundListHistory bean = list.get(position);
                turnToFundListItemDetail(bean);
            }
        });

    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views; the totals read 0.00 until
     * the first load.
     */
    private void initView() {
        lyStarttime.setOnClickListener(this);
        lyEndtime.setOnClickListener(this);
        shouxufeiText.setText("0.00");
        tiaoqiyingkuiText.setText("0.00");
        jiesuanyingkuiText.setText("0.00");
        tiaoqifeiText.setText("0.00");
        rujingzongjiText.setText("0.00");
        chujinzongjiText.setText("0.00");
    }


    /**
     * 转向资金列表条目详情
     *
     * @param bean
     */
    private void turnToFundListItemDetail(RpFundListHistory bean) {
        Intent intent = new Intent();
        intent.setClass(this, FindHistoryFundItemDetailActivity.class);
        Bundle bundle = new Bundle();
        // The row is passed whole under the key FundItemDetail, so the detail activity has to read
        // that same key.
        bundle.putSerializable("FundItemDetail", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 刷新资金统计
     */
    private void resetInfo() {
         // Walks the list once and adds six values per row, then shows each sum through
         // AppTools.qianweifenge with 2 as the second argument; for example, charges of 1.5 and
         // 2.25 on two rows give a sum of 3.75.
         double jiesuanyingkui = 0.0;
        double tiaoqifei = 0.0;
        double tiaoqiyingkui = 0.0;
        double jiaoyishouxufei = 0.0;//交易手续费统计
        double rujinzongji = 0.0;//入金统计
        double chujinzongji = 0.0;//出金统计
        // A null result exits without touching the labels; an empty one shows 0.00.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
             RpFundListHistory bean = list.get(i);
            jiaoyishouxufei += bean.getCharge();
            tiaoqiyingkui += bean.getPl();
            jiesuanyingkui += bean.getRnpl();
            tiaoqifei += bean.getDeferred();
            rujinzongji += bean.getAtin();
            chujinzongji += bean.getAtout();
        }

        shouxufeiText.setText(AppTools.qianweifenge(jiaoyishouxufei, 2));
        tiaoqiyingkuiText.setText(AppTools.qianweifenge(tiaoqiyingkui, 2));
        jiesuanyingkuiText.setText(AppTools.qianweifenge(jiesuanyingkui, 2));
        tiaoqifeiText.setText(AppTools.qianweifenge(tiaoqifei, 2));
        rujingzongjiText.setText(AppTools.qianweifenge(rujinzongji, 2));
        chujinzongjiText.setText(AppTools.qianweifenge(chujinzongji, 2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_endtime:
                // Set before the dialog is shown so the shared listener knows which label the
                // chosen date belongs to.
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
     * Overrides onStop with an empty body, so DatePickerDialog's own onStop does not run when this
     * dialog stops.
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
     * Runs after either date is chosen and does nothing until both labels differ from the two
     * prompt strings tested below. It expects each label in the year-month-day form that onDateSet
     * writes, and pads month and day to two digits, so 2016-3-5 becomes 2016-03-05. It then tests
     * the range before querying.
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
                // Moves the end one day forward: 2016-02-29 becomes 2016-03-01 as Calendar rolls
                // the month. queryEndDate is what getData sends, and a parse failure leaves it
                // empty.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(end);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, 1);
                this.queryEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            } catch (Exception e) {
                queryEndDate = "";
            }

            String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // The checks run in order and only the first failure is shown. The validation uses the
            // chosen end date, not queryEndDate.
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

    /**
     * 进行点击查询
     */
    public void getData() {
        // Messages 1 and 2 in handler hide this dialog; the dates sent are the fields last stored
        // by checkAndGet.
        showLoadingDialog();
        ApiClient.getInstance().loadHistoryFund(handler, this,queryStartDate, queryEndDate);//加载历史资金列表
    }


}
