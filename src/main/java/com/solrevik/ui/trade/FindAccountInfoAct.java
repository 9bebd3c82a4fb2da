/*
 * Account-funds screen that shows one fund record together with figures computed from open
 * positions and live quotes. Loading is chained through MyHandler: initView and onRefresh request
 * fund info, message 13 stores fundList and requests holdings, and message 1 stores listHoldorder
 * and calls yingkuiSetting, which draws nothing until fundList is set. Four local broadcasts keep
 * the screen current: quote ticks recompute from the cached holdings without a request, one action
 * reloads holdings, and two restart the whole chain through onRefresh. A pull refresh sets
 * hasrefrash so that later result messages close the refresh header.
 */
package com.solrevik.ui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.PullScorllview.PullDownElasticImp;
import com.solrevik.utils.PullScorllview.PullDownScrollView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindAccountInfoAct extends JBBaseActivity implements View.OnClickListener, PullDownScrollView.RefreshListener {
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_fengxian)
	TextView tvFengxian;
	@Bind(R.id.tv_rujingzongji)
	TextView tvRujingzongji;
	@Bind(R.id.tv_qichuzichan)
	TextView tvQichuzichan;
	@Bind(R.id.tv_chujinzongji)
	TextView tvChujinzongji;
	@Bind(R.id.tv_keyonglvyuezijin)
	TextView tvKeyonglvyuezijin;
	@Bind(R.id.tv_dongjieshouxufei)
	TextView tvDongjieshouxufei;
	@Bind(R.id.tv_zhanyonglvyuezijin)
	TextView tvZhanyonglvyuezijin;
	@Bind(R.id.tv_shouxufei)
	TextView tvShouxufei;
	@Bind(R.id.tv_dongjielvyuezijin)
	TextView tvDongjielvyuezijin;
	@Bind(R.id.tv_tiaoqiyinkui)
	TextView tvTiaoqiyinkui;
	@Bind(R.id.tv_fudongyinkui)
	TextView tvFudongyinkui;
	@Bind(R.id.tv_tiaoqifei)
	TextView tvTiaoqifei;
	@Bind(R.id.tv_dangqianzichan)
	TextView tvDangqianzichan;
	@Bind(R.id.tv_jinrikeyongzijin)
	TextView tvJinrikeyongzijin;
	@Bind(R.id.tv_shijizichan)
	TextView tvShijizichan;
	/**
	 * Created as a field, so it exists before initView passes it to ApiClient; it refers to the
	 * activity only through a weak reference.
	 */
	MyHandler handler = new MyHandler(FindAccountInfoAct.this);
	private static PullDownScrollView mRefreshableView;

	/**
	 * Set by onRefresh; once true, messages 1, 2, 12 and 6 call stopreafreash. Being static, it is
	 * shared by all instances of this class.
	 */
	private static boolean hasrefrash;

	/**
	 * Sized for the four registrations in onCreate, which fill slots 0 to 3 for onDestroy.
	 */
	private BroadcastReceiver[] receivers = new BroadcastReceiver[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_find_account);
		ButterKnife.bind(this);
		initView();

		// 行情推送事件广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(getApplicationContext());
		IntentFilter tickIntentFilter = new IntentFilter();
		tickIntentFilter.addAction("android.intent.action.qutationRefreash");
		// Four receivers are registered here and kept in receivers for onDestroy to unregister.
		localBroadcastManager.registerReceiver(receivers[0] = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 刷新浮动盈亏显示
				yingkuiSetting(listHoldorder);
			}
		}, tickIntentFilter);

		// 成交通知跟新持仓
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.NewTradingDeail");
		// Only holdings are reloaded; fundList keeps its earlier value when message 1 redraws.
		localBroadcastManager.registerReceiver(receivers[1] = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getQueryHolder();
			}
		}, filter);

		IntentFilter fundfiter = new IntentFilter();
		fundfiter.addAction("android.intent.action.FundInfoChange");
		// onRefresh never reads its argument, so null is accepted; it reloads fund info and,
		// through message 13, the holdings too.
		localBroadcastManager.registerReceiver(receivers[2] = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onRefresh(null);
			}
		}, fundfiter);

		IntentFilter WeiTuofiter = new IntentFilter();
		WeiTuofiter.addAction("android.intent.action.WeiTuoNotification");
		localBroadcastManager.registerReceiver(receivers[3] = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onRefresh(null);
			}
		}, WeiTuofiter);
	}

	private void initView() {
		// The dialog shown here is hidden by message 13, by messages 2 and 12, or by
		// yingkuiSetting once fundList is set.
		showLoadingDialog();
		mRefreshableView = (PullDownScrollView) findViewById(R.id.line_refrash);
		mRefreshableView.setRefreshListener(this);
		mRefreshableView.setPullDownElastic(new PullDownElasticImp(this));
		ApiClient.getInstance().loadFunInfo(handler, this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}


	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every slot was filled in onCreate, so each receiver registered there is removed here.
		for (BroadcastReceiver receiver : receivers) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
		}
	}

	// 通过弱引用持有资金账户Act
	class MyHandler extends Handler {
		WeakReference<FindAccountInfoAct> mActivity;

		MyHandler(FindAccountInfoAct act) {
			mActivity = new WeakReference<FindAccountInfoAct>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			final FindAccountInfoAct act = mActivity.get();
			super.handleMessage(msg);
			switch (msg.what) {
				case 13:  //账户信息获取成功
					act.hideLoadingDialog();
					act.fundList = (List<RpFund>) msg.obj;//保存资金信息
					act.getQueryHolder();//账户信息的保存和获取请求结束时获取持仓数据,后续的数据计算需要用到资金数据和持仓数据
					break;
				case 1: //持仓查询获取成功

					if (hasrefrash) {
						stopreafreash();
					}
					// Writes the enclosing activity's field directly; the quote-tick receiver
					// reuses this same list.
					listHoldorder = (List<RpHoldOrder>) msg.obj;

					act.yingkuiSetting(listHoldorder);

					break;
				// Codes 2 and 12 share one path: close any pull refresh, hide the dialog and toast
				// msg.obj, which must therefore be non-null.
				case 2:
				case 12:

					if (hasrefrash) {
						stopreafreash();
					}

					act.hideLoadingDialog();

					act.showToast(msg.obj.toString());
					break;

				case 0:
					act.showErrMsg();
					break;
				// Only closes a pending pull refresh; nothing else on screen changes.
				case 6:
					if (hasrefrash) {
						stopreafreash();
					}
					break;
			}
		}

	}

	/**
	 * Returns without drawing until message 13 has set fundList. After that, only fundList.get(0)
	 * is read, so the list needs at least one entry, and list must be non-null.
	 */
	void yingkuiSetting(List<RpHoldOrder> list) {
		if (fundList != null) {

			hideLoadingDialog();
			RpFund fund = fundList.get(0);
			tvName.setText(fund.getName());
			tvRujingzongji.setText(AppTools.qianweifenge(fund.getAtin()));                        //入金总计
			tvQichuzichan.setText(AppTools.qianweifenge(fund.getPvbe()));                        //期初资产
			tvChujinzongji.setText(AppTools.qianweifenge(fund.getAtout()));                       //出金总计
			tvDongjieshouxufei.setText(AppTools.qianweifenge(fund.getFzce()));                   //冻结手续费
			tvZhanyonglvyuezijin.setText(AppTools.qianweifenge(fund.getUmg()));                //占用履约资金
			tvShouxufei.setText(AppTools.qianweifenge(fund.getCharge()));                        //手续费
			tvDongjielvyuezijin.setText(AppTools.qianweifenge(fund.getFzmg()));                //冻结履约资金
			tvTiaoqiyinkui.setText(AppTools.qianweifenge(fund.getPl()));                        //调期盈亏
			// Zero counts as non-negative and gets red, the same color as gains.
			if (fund.getPl() >= 0.0) {
				tvTiaoqiyinkui.setTextColor(getResources().getColor(R.color.red));
			} else {
				tvTiaoqiyinkui.setTextColor(getResources().getColor(R.color.green));
			}

			double jisuan = 0.0;

			// Sums a signed value per position into jisuan; a position whose ctid is missing from
			// quotationMap or contractMap adds nothing.
			for (RpHoldOrder item : list) {
				// 本合约行情
				RpQuotation quotation = JBAppApplication.quotationMap.get(item.getCtid());
				ContractCacheModel contrac = JBAppApplication.contractMap.get(item.getCtid());
				if (quotation != null && contrac != null) {
					// Example: current price 105, held price 100, qty 2 and aeunit 10 give 100; a
					// bsflag other than 1 flips the sign to -100.
					double yingkui = (quotation.getCurPrice() - item.getHdprice())
							* item.getQty() * contrac.getAeunit();
					int oper = item.getBsflag() == 1 ? 1 : -1;

					jisuan = jisuan + yingkui * oper;
				}
			}


			// Example: fmg 1000, umg 500, fzmg 50, fzce 20, credit 200 and jisuan 100 give 1870.
			double dangqianzichan = fund.getFmg() + fund.getUmg() + fund.getFzmg() + fund.getFzce() + fund.getCredit() + jisuan;
			tvFudongyinkui.setText(AppTools.qianweifenge(jisuan));
			// Only a positive total gets an explicit plus sign; this text replaces the one set on
			// the line above.
			String fudongyinkuiStr = jisuan > 0 ? "+" + AppTools.qianweifenge(jisuan) : AppTools.qianweifenge(jisuan);
			tvFudongyinkui.setText(fudongyinkuiStr);
			if (jisuan > 0) {
				tvFudongyinkui.setTextColor(getResources().getColor(R.color.red));
			} else if (jisuan < 0) {
				tvFudongyinkui.setTextColor(getResources().getColor(R.color.green));
			} else {
				tvFudongyinkui.setTextColor(getResources().getColor(R.color.black));
			}
			tvTiaoqifei.setText(AppTools.qianweifenge(fund.getDeferred()));
			tvDangqianzichan.setText(AppTools.qianweifenge(dangqianzichan));
			// Subtracting umg, fzmg and fzce cancels them, leaving fmg + credit + jisuan; with the
			// numbers above, 1870 - 570 = 1300.
			double keyongzijin = dangqianzichan - (fund.getUmg() + fund.getFzmg() + fund.getFzce());
			tvKeyonglvyuezijin.setText(AppTools.qianweifenge(keyongzijin));
			tvShijizichan.setText(AppTools.qianweifenge(dangqianzichan - fund.getCredit()));
			// The smaller of rlbe and fmg + jisuan, minus mnrnfd, floored at zero. Example: rlbe
			// 500, fmg 800, jisuan -100 and mnrnfd 200 give min(500, 700) - 200 = 300; with mnrnfd
			// 600 the result of -100 shows as 0.
			double mnrnfd = Math.min(fund.getRlbe(), fund.getFmg() + jisuan) - fund.getMnrnfd();
			double finalmnrnfd = mnrnfd < 0 ? 0 : mnrnfd;
			tvJinrikeyongzijin.setText(AppTools.qianweifenge(finalmnrnfd));
			// umg is checked first because it is the divisor below; when it is zero, the first
			// label applies.
			if (fund.getUmg() == 0) {
				tvFengxian.setText("  正常  ");
				tvFengxian.setBackgroundColor(getResources().getColor(R.color.green));
			} else {
				// Example: (1870 - 200) / 500 = 3.34. This value is compared with rksp1 first and
				// then with rksp2, and anything below both gets the third label.
				double fengxian = (dangqianzichan - fund.getCredit()) / fund.getUmg();
				if (fengxian >= fund.getRksp1()) {
					tvFengxian.setText("  正常  ");
					tvFengxian.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (fengxian >= fund.getRksp2() && fengxian < fund.getRksp1()) {
					tvFengxian.setText("  受限  ");
					tvFengxian.setBackgroundColor(getResources().getColor(R.color.yello));
				} else {
					tvFengxian.setText("  强平  ");
					tvFengxian.setBackgroundColor(getResources().getColor(R.color.red));
				}
			}

		}
	}

	List<RpFund> fundList;
	List<RpHoldOrder> listHoldorder = new ArrayList<>();

	/**
	 * Called from message 13 and from the trade broadcast, passing this activity's handler to
	 * loadHoldOrder.
	 */
	void getQueryHolder() {
		ApiClient.getInstance().loadHoldOrder(handler, this);
	}


	void stoprefreash() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 刷新行情，和持仓数据
	 *
	 */
	@Override
	public void onRefresh(PullDownScrollView view) {
		// Without a sessionKey nothing is requested and no loading dialog is shown.
		if (JBAppApplication.sessionKey != null) {
			hasrefrash = true;
			showLoadingDialog();
			ApiClient.getInstance().loadFunInfo(handler, this);
		}
	}

	private void stopreafreash() {

		// The current time is formatted as HH:mm (for example 14:05) and passed to finishRefresh,
		// which ends the pull refresh on the shared mRefreshableView.
		long currentTime = System.currentTimeMillis();
		// 设置date的格式为HH:mm
		SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
		// 将当前时间格式化为需要的类型
		String curDay = timeformat.format(new Date(currentTime));

		mRefreshableView.finishRefresh("上次刷新时间:" + curDay);

	}

}
