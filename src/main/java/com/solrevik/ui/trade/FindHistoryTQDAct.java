/*
 * Lets the user choose a date range and lists the history close orders returned for it. A tap on a
 * date row sets flag and opens a picker. The picker's listener keeps the pick in selectDate and
 * posts message 3 or 4, and handler writes that into the start or end text view before calling
 * checkAndGet. checkAndGet pads both dates to yyyy-MM-dd, rejects ranges that reach past today,
 * run backwards or exceed a month, and otherwise calls getData with handler. Handler cases 1 and 2
 * hide the loading dialog and then show the list or an error text.
 */
package com.solrevik.ui.trade;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.solrevik.adapter.TradeFindTodayTQDAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 历史调期单
 *
 */
public class FindHistoryTQDAct extends JBBaseActivity implements View.OnClickListener {
	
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
	
	TradeFindTodayTQDAdapter adapter;

	private String initStartDateTime = "2015年1月1日";
	private String initEndDateTime = "2016年4月23日";
	
	String selectDate;
	int flag = 0;
	String queryStartDate, queryEndDate, endDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_find_historytqd);
		// Runs after setContentView, so the ids exist, and before initView reads lyStarttime and
		// lyEndtime.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		
		lyStarttime.setOnClickListener(this);
		lyEndtime.setOnClickListener(this);
		
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				showErrMsg();
				break;
			case 1:
				hideLoadingDialog();
				// msg.obj must be a List of RpCloseOrder. An empty result still replaces the
				// adapter, which clears older rows, and a toast says nothing was found.
				list = (List<RpCloseOrder>) msg.obj;
				if(list.size()==0){
					showToast("未获取到该日期段内历史调期单!");
				}
				adapter = new TradeFindTodayTQDAdapter(FindHistoryTQDAct.this,
						list);
				lv.setAdapter(adapter);
				
				break;
			case 2:
				// 请求失败
				hideLoadingDialog();
				// The failure text comes in msg.obj; a null there would make toString throw.
				showToast(msg.obj.toString());
				
				break;
			case 3:
				// Reached only through dateSetListener; selectDate is read at handling time, so it
				// holds the latest pick.
				tvStarttime.setText(selectDate);
				checkAndGet();
				break;
			case 4:
				tvEndtime.setText(selectDate);
				checkAndGet();
				break;
			}
		}
	};

	/**
	 * One Calendar serves both pickers, so each dialog opens on the last date chosen in either, or
	 * on today at first.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// monthOfYear counts from 0, so it is shifted by one: year 2016, month 3, day 5 gives
			// 2016-4-5, unpadded.
			selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			if(flag == 0){
				
				handler.sendEmptyMessage(3);
			}else{
				handler.sendEmptyMessage(4);
			}
		}

		public void onStop() {
		}
	};

	void checkAndGet() {
		String start = tvStarttime.getText().toString();
		String end = tvEndtime.getText().toString();

		// Returns early while either field still shows its prompt text, so a single pick never
		// triggers a query.
		if ("请输入起始日期".equals(start) || "请输入截止日期".equals(end)) {
			return;
		}

		// Pads month and day to two digits: 2016-4-5 becomes 2016-04-05.
		String smonth = start.split("-")[1];
		String sday = start.split("-")[2];
		if (start.split("-")[1].length() == 1) {
			smonth = "0" + start.split("-")[1];
		}
		if (start.split("-")[2].length() == 1) {
			sday = "0" + start.split("-")[2];
		}
		queryStartDate = start.split("-")[0] + "-" + smonth + "-" + sday;

		String emonth = end.split("-")[1];
		String eday = end.split("-")[2];
		if (end.split("-")[1].length() == 1) {
			emonth = "0" + end.split("-")[1];
		}
		if (end.split("-")[2].length() == 1) {
			eday = "0" + end.split("-")[2];
		}
		String chosenEndDate = end.split("-")[0] + "-" + emonth + "-" + eday;

		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(chosenEndDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Sends the day after the chosen end as the upper bound: 2016-04-30 becomes
			// 2016-05-01. A parse failure leaves queryEndDate empty. The range checks below still
			// compare chosenEndDate.
			cal.add(Calendar.DATE, +1);
			queryEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());// 延时一天
		} catch (Exception e) {
			queryEndDate = "";
		}
		// 结束日期不能晚于当日，且不能早于开始日期
		String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		// The first failing check wins and shows its toast. A compare_date result of 1 counts as a
		// rejection, and only a range that isIn1Month accepts leads to getData.
		if (AppTools.compare_date(queryStartDate, now) == 1) {
			showToast("起始日期不能晚于当前日期!");
		} else if (AppTools.compare_date(chosenEndDate, now) == 1) {
			showToast("截止日期不能晚于当前日期!");
		} else if (AppTools.compare_date(queryStartDate, chosenEndDate) == 1) {
			showToast("起始日期不能晚于截止日期!");
		} else if (AppTools.isIn1Month(queryStartDate, chosenEndDate)) {
			getData();
		} else {
			showToast("开始日期与截止日期间隔不能超过1个月!");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_starttime: {
			// flag 0 marks the start row and 1 the end row; onDateSet reads it to pick message 3
			// or 4.
			flag = 0;
			Dialog dialog = new MyDatePickerDialog(this, dateSetListener,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH));
			
			dialog.show();
		}

			break;
		case R.id.ly_endtime: {
			flag = 1;

			Dialog dialog = new MyDatePickerDialog(this, dateSetListener,
					dateAndTime.get(Calendar.YEAR),
					dateAndTime.get(Calendar.MONTH),
					dateAndTime.get(Calendar.DAY_OF_MONTH));
			dialog.show();
		}
			
			break;
		default:
			
			break;
		}

	}	
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, OnDateSetListener callBack,
				int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);

		}

		/**
		 * Left empty, so the base DatePickerDialog onStop logic is skipped when the dialog stops.
		 */
		@Override
		protected void onStop() {
		}
	}

	List<RpCloseOrder> list;

	/**
	 * Opens the loading dialog that handler cases 1 and 2 close, then asks ApiClient for orders
	 * between the two query dates.
	 */
	public void getData() {
		showLoadingDialog();
		ApiClient.getInstance().loadHistoryTqd(handler, this, queryStartDate, queryEndDate);
	}

}
