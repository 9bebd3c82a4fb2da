/*
 * Builds the account tab, a cached view of menu rows. Their taps open account screens, or send a
 * logged-out user to the login screen. Its state lives mostly in static fields of JBAppApplication
 * and in MyPreference. onResume re-renders from that state and, when logged in, asks ApiClient for
 * fund and bank-signing data; the handler stores those replies back into the statics. A local
 * broadcast receiver, registered on each onCreateView and removed on each onDestroyView, shows or
 * hides the new-notice red dot, which processReportStatus also works out from the local notice
 * database.
 */
package com.solrevik.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.RpBankManager;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.service.LoadCacheService;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.index.JBWebViewActivity;
import com.solrevik.utils.AppTools;

import java.util.List;

public class MyFm extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated once and kept when the view is recreated; later calls detach it from its old
	 * parent, since a view can have only one parent at a time.
	 */
	View rootView;
	LinearLayout lySetting;
	LinearLayout lyMyaccount;
	LinearLayout lySystemnotice, lyZijingManage, lyChurujing, lyRevisepassword,
			lyMyTool, lyAboutHuattong, lyLogin;
	ImageView ivHead, ivNewreport;
	TextView tvName, tvZijingmanageSubtext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_4, null);
			initView(rootView);
		}
		// Registered on every view creation, paired one-to-one with the unregister in
		// onDestroyView.
		createBroadcast();
		return rootView;
	}

	private void initView(View view) {
		lySetting = (LinearLayout) view.findViewById(R.id.ly_setting);
		lyMyaccount = (LinearLayout) view.findViewById(R.id.ly_myaccount);
		lySystemnotice = (LinearLayout) view
				.findViewById(R.id.ly_systemnotice);
		ivNewreport = (ImageView) view.findViewById(R.id.iv_newreport);
		lyZijingManage = (LinearLayout) view.findViewById(R.id.ly_zijingmanage);
		tvZijingmanageSubtext = (TextView) view
				.findViewById(R.id.tv_zijingmanage_subtext);
		lyChurujing = (LinearLayout) view.findViewById(R.id.ly_churujing);
		lyRevisepassword = (LinearLayout) view
				.findViewById(R.id.ly_revisepassword);
		lyMyTool = (LinearLayout) view.findViewById(R.id.ly_mytool);
		lyAboutHuattong = (LinearLayout) view
				.findViewById(R.id.ly_abouthuattong);
		ivHead = (ImageView) view.findViewById(R.id.iv_head);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		lyLogin = (LinearLayout) view.findViewById(R.id.ly_login);

		lySetting.setOnClickListener(this);
		lyMyaccount.setOnClickListener(this);
		lySystemnotice.setOnClickListener(this);
		lyZijingManage.setOnClickListener(this);
		lyChurujing.setOnClickListener(this);
		lyRevisepassword.setOnClickListener(this);
		lyMyTool.setOnClickListener(this);
		lyAboutHuattong.setOnClickListener(this);
		lyLogin.setOnClickListener(this);
	}

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver noticeReceiver;

	private void createBroadcast() {
		// 获取本地广播实例
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		// Only this action is heard, and only through LocalBroadcastManager, so a sender must use
		// the same string and the same manager.
		intentFilter.addAction("android.intent.action.CART_New_Notivicatio");
		noticeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				processReportsFromNotification(intent);
			}
		};
		broadcastManager.registerReceiver(noticeReceiver,
				intentFilter);

	}

	/**
	 * Refreshes the bank subtext and the red dot, then the header. Logged in, it picks the red
	 * logo for account mode "1" and the blue one otherwise; logged out, it shows the red logo and
	 * the login prompt.
	 */
	private void loginStatusViewInit() {

		updateZiJingManageStatus();
		processReportStatus();
		if (JBAppApplication.isLogin == true) {
			if (MyPreference.getInstance(getActivity()).getActualOrVirtual()
					.equals("1")) {
				ivHead.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.redlogo));
			} else {
				ivHead.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.bluelogo));
			}
			// The name only appears once a code 13 reply has filled rpFund; that reply does not
			// redraw the header itself, so the name shows on a later render.
			if (JBAppApplication.rpFund != null) {
				tvName.setText(JBAppApplication.rpFund.getName());
			}
			// The header row reacts to taps only while logged out.
			lyLogin.setClickable(false);
		} else {
			ivHead.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.redlogo));
			tvName.setText("请点击登录");
			lyLogin.setClickable(true);
		}

	}

	private void processshowlayout() {
		// Returns early while the fragment is detached, when getActivity returns null.
		if (getActivity() == null) {
			return;
		}
		// Both bank rows are hidden only for user type 1 whose login method preference is "1";
		// every other case shows them.
		if (JBAppApplication.userType == 1
				&& "1".equals(MyPreference.getInstance(getActivity())
						.getLoginMethodActualOrVirtual())) {
			lyZijingManage.setVisibility(View.GONE);
			lyChurujing.setVisibility(View.GONE);
		} else {
			lyZijingManage.setVisibility(View.VISIBLE);
			lyChurujing.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are asynchronous, so the render below uses data already cached and the
		// replies update it later.
		if (JBAppApplication.isLogin == true) {
			ApiClient.getInstance().loadFundBankStatus(handler,
					getActivity());// 加载签约
			ApiClient.getInstance().loadFunInfo(handler, getActivity()); // 加载账户信息

		}
		loginStatusViewInit();
		processshowlayout();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// createBroadcast registers a new receiver on each view creation, so without this, old
		// receivers would keep firing.
		broadcastManager.unregisterReceiver(noticeReceiver);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		System.out.print("2131231231230000000");
		switch (v.getId()) {
		case R.id.ly_abouthuattong:
			it = new Intent(getActivity(), JBWebViewActivity.class);
			it.putExtra("urlString", JBConstants.getAboartUs_Web_Url());
			it.putExtra("titleString", "关于我们");
			it.putExtra("WebType", "1");

			AppTools.performStartActivity(getActivity(), it);
			break;
		case R.id.ly_setting:
			AppTools.performStartActivity(getActivity(), new Intent(
					getActivity(), SettingAct.class));
			break;
		case R.id.ly_myaccount:
			// Most rows follow this pattern: a logged-out tap opens the login screen and goes no
			// further.
			if (JBAppApplication.isLogin == false) {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
				break;
			}
			it = new Intent(getActivity(),
					JBMyAccountActivity.class);
			AppTools.performStartActivity(getActivity(), it);
			break;
		case R.id.ly_systemnotice:
			if (JBAppApplication.isLogin == false) {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
				break;
			}
			it = new Intent(getActivity(), JBSystemNoticeActivity.class);
			AppTools.performStartActivity(getActivity(), it);
			break;
		case R.id.ly_zijingmanage:
			if (JBAppApplication.isLogin == false) {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
				break;
			}
			// Simulation accounts (mode "0") get a hint toast and never reach the bank screen.
			if ("0".equals(MyPreference.getInstance(getActivity())
					.getActualOrVirtual())) {// 模拟盘
				((JBMainTabActivity) getActivity())
						.showLongToast(getResources().getString(
								R.string.my_zijingmanage_monipanhint));
				break;
			}

			// Only the first bank record is checked. Status 2 with btype 0 shows the
			// online-banking hint, and any other combination opens the bank manager. With no bank
			// list yet, the tap does nothing.
			if (JBAppApplication.rpBankManagerList != null
					&& JBAppApplication.rpBankManagerList.size() > 0) {
				RpBankManager rpBankManager = JBAppApplication.rpBankManagerList
						.get(0);
				if (rpBankManager.getSignStatus() == 2) {
					if (rpBankManager.getBtype() == 0) {// 检测网银
						((JBMainTabActivity) getActivity()).showLongToast(getResources()
								.getString(
										R.string.my_zijingmanage_wangyinhint));
						break;
					} else {
						it = new Intent(getActivity(),
								FundBankManagerActivity.class);
					}
				} else {
					it = new Intent(getActivity(),
							FundBankManagerActivity.class);
				}
				AppTools.performStartActivity(getActivity(), it);
			}
			break;
		case R.id.ly_churujing:
			if (JBAppApplication.isLogin == true) {
				// Status 1 or 5 opens the web page, 2, 3 and 4 show a toast, any other status does
				// nothing; so does a tap before the fund info has arrived.
				if (JBAppApplication.rpFund == null) {
					break;
				}
				if (JBAppApplication.rpFund.getStatus() == 1
						|| JBAppApplication.rpFund.getStatus() == 5) {
					// The session id, session key, did and account form the query string. It is
					// then prefixed with the simulation or the real base URL, chosen by account
					// mode.
					String url = "?hs_sid_t=" + JBAppApplication.si
							+ "&" + "sKey=" + JBAppApplication.sessionkeyString + "&fid="
							+ String.valueOf(JBAppApplication.did) + "&userVal="
							+ JBAppApplication.account;// 拼接参数
					if ("0".equals(MyPreference
							.getInstance(getActivity())
							.getActualOrVirtual()))// 如果是模拟盘
						url = JBConstants.getMoney_out_in_Url_vitual() + url;
					else
						// 实盘
						url = JBConstants.getMoney_out_in_Url_act() + url;

					Intent intent = new Intent(getActivity(),
							JBWebViewActivity.class);
					intent.putExtra("urlString", url);
					intent.putExtra("shownavigationbar", "0");
					intent.putExtra("WebType", "2");
					AppTools.performStartActivity(getActivity(), intent);
				} else if (JBAppApplication.rpFund.getStatus() == 2) {
					((JBMainTabActivity) getActivity()).showToast("客户已终止,无法进行出入金!");
				} else if (JBAppApplication.rpFund.getStatus() == 3) {
					((JBMainTabActivity) getActivity()).showToast("客户已冻结,无法进行出入金!");
				} else if (JBAppApplication.rpFund.getStatus() == 4) {
					((JBMainTabActivity) getActivity()).showToast("客户未签约银行,请先签约银行后再进行出入金!");
				}
				break;
			} else {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
			}
			break;
		case R.id.ly_revisepassword:
			System.out.print("修改密码");
			if (JBAppApplication.isLogin == false) {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
				break;
			}
			it = new Intent(getActivity(), JBRevisePassword.class);
			AppTools.performStartActivity(getActivity(), it);
			break;
		case R.id.ly_mytool:
			if (JBAppApplication.isLogin == false) {
				AppTools.performStartActivity(getActivity(), new Intent(
						getActivity(), JBShiPanLoginActivity.class));
				break;
			}
			it = new Intent(getActivity(), JBMyToolList.class);
			AppTools.performStartActivity(getActivity(), it);
			break;

		case R.id.ly_login:
			AppTools.performStartActivity(getActivity(), new Intent(
					getActivity(), JBShiPanLoginActivity.class));
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Switches the account mode to "1" and clears the WebSocket's cached beans before
				// reconnecting with that mode. It then stops LoadCacheService if it runs and
				// redraws the header.
				MyPreference.getInstance(getActivity())
						.setActualOrVirtual("1");
				WebSocketManager instance = WebSocketManager.instance();
				instance.clearSocketDeatilBean();
				instance.clearWebSocketQutationBean();
				instance.startConnect("1");
				// The service is checked by its class name as a string, so renaming that class
				// breaks this check.
				if(AppTools.isServiceRunning(getActivity(), "com.solrevik.service.LoadCacheService")){
					getActivity().stopService(new Intent(getActivity(), LoadCacheService.class));
				}
				loginStatusViewInit();
				break;
				
			case 13:// 资金信息
				List<RpFund> rpFunds = (List<RpFund>) msg.obj;
				 // Only the first fund record is kept, and the list is taken to be non-empty.
				 JBAppApplication.rpFund = rpFunds.get(0);
				break;
			case 15:// 签约银行
				List<RpBankManager> rpBankManagerList = (List<RpBankManager>) msg.obj;
				 // Stored globally so that the bank row's click handler and the subtext read the
				 // same list.
				 JBAppApplication.rpBankManagerList = rpBankManagerList;
				updateZiJingManageStatus();
				break;
			case 100:
				((JBMainTabActivity) getActivity()).showToast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Logged in with bank data, status 2 on the first record shows change-card or cancel, and
	 * anything else shows sign. Logged in without bank data leaves the text as it is. Logged out
	 * shows the generic text.
	 */
	private void updateZiJingManageStatus() {
		if (JBAppApplication.isLogin == true) {
			if (JBAppApplication.rpBankManagerList != null
					&& JBAppApplication.rpBankManagerList.size() > 0) {
				if (JBAppApplication.rpBankManagerList.get(0).getSignStatus() == 2) {
					tvZijingmanageSubtext.setText("换绑银行卡|解约");
				} else {
					tvZijingmanageSubtext.setText("签约");
				}
			}
		} else
			tvZijingmanageSubtext.setText("换绑银行卡|签解约");
	}

	/**
	 * 查看消息提示
	 * 1) 检查是否有最新消息
	 * 2) 是否有未读消息
	 * 3) 如果有任意一种消息, 则展示红点提醒
	 */
	private void processReportStatus() {
		if (JBAppApplication.isLogin == false) {
			ivNewreport.setVisibility(View.INVISIBLE);
			return;
		}
		if (MyPreference.getInstance(getActivity()).getActualOrVirtual()
				.equals("1")) {
			// The real branch passes false and compares with latestShiPanNoticeId; the other
			// passes true and uses latestMoniPanNoticeId. Example: an app latest id of 12 against
			// a saved id of 10 shows the dot, and 10 against 10 with no valid reports hides it.
			int shipanLatestReportId = JBSingleReportInfoDaoOperate
					.getSavedLatestReportId(getActivity(), false, JBAppApplication.account);
			int shipanValidReportSize = JBSingleReportInfoDaoOperate
					.getSavedValidReportSize(getActivity(), false, JBAppApplication.account);
			if (JBAppApplication.latestShiPanNoticeId <= shipanLatestReportId
					&& shipanValidReportSize <= 0) {
				ivNewreport.setVisibility(View.INVISIBLE);
			} else {
				ivNewreport.setVisibility(View.VISIBLE);
			}
		} else {
			int mnipanLatestReportId = JBSingleReportInfoDaoOperate
					.getSavedLatestReportId(getActivity(), true, JBAppApplication.account);
			int monipanValidReportSize = JBSingleReportInfoDaoOperate
					.getSavedValidReportSize(getActivity(), true, JBAppApplication.account);
			if (JBAppApplication.latestMoniPanNoticeId <= mnipanLatestReportId
					&& monipanValidReportSize <= 0) {
				ivNewreport.setVisibility(View.INVISIBLE);
			} else {
				ivNewreport.setVisibility(View.VISIBLE);
			}
		}
	}

	private void processReportsFromNotification(Intent intent) {
		// A missing extra reads as false, so such a broadcast hides the dot.
		boolean isNoticeUpdated = intent.getBooleanExtra(
				"showRedPointKey", false);
		if (isNoticeUpdated) {
			ivNewreport.setVisibility(View.VISIBLE);
		} else {
			ivNewreport.setVisibility(View.INVISIBLE);
		}
	}

}
