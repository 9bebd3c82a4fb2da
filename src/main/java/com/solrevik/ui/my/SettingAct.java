/*
 * Settings screen with three actions: a notification switch kept in MyPreference, a row that
 * clears web and image caches and shows the cache size, and a logout button. onCreate binds the
 * views and then calls initView, which copies the stored state into the views and makes this
 * activity the click listener; onClick dispatches on the view id. Logout goes through a
 * confirmation dialog and then ApiClient.logout with the handler, whose message 1 runs the local
 * logout and closes the screen.
 */
package com.solrevik.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.common.GlideApp;
import com.solrevik.app.JBAppApplication;
import com.solrevik.data.MyPreference;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.ImageCatchUtil;

public class SettingAct extends JBBaseActivity implements View.OnClickListener {
	@Bind(R.id.ly_cleancache)
	LinearLayout lyCleancache;
	@Bind(R.id.tv_cleancache)
	TextView tvCleancache;
	@Bind(R.id.btn_logout)
	Button btnLogout;
	@Bind(R.id.iv_notice_switch)
	ImageView ivNoticeSwitch;
	@Bind(R.id.ly_notice)
	LinearLayout lyNotice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting);
		ButterKnife.bind(this);
		initView();
	}

	/**
	 * Must run after ButterKnife.bind because every field it touches is set there; after this,
	 * only onClick updates the switch icon and the cache text.
	 */
	private void initView() {
		//当前通知开启的时候显示开启图标,未开启的时候显示未开启图标
		if (MyPreference.getInstance(getApplicationContext()).isNotice()){
			ivNoticeSwitch.setImageResource(R.drawable.my_setting_switchon);
		}else{
			ivNoticeSwitch.setImageResource(R.drawable.my_setting_switchoff);
		}
		//获取当前缓存文件的大小显示在清除缓存那一行
		tvCleancache.setText(ImageCatchUtil.getInstance().getCacheSize(GlideApp.getPhotoCacheDir(this)));

		lyNotice.setOnClickListener(this);
		lyCleancache.setOnClickListener(this);

		// Logged-out users get no click listener, and INVISIBLE rather than GONE keeps the
		// button's space in the layout.
		if (JBAppApplication.isLogin) {
			btnLogout.setOnClickListener(this);
		} else {
			btnLogout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Handles messages for the ApiClient.logout call made from the dialog: what 1 runs
	 * AppTools.logoutProcess and then closes this screen, and what 100 shows msg.obj as a toast,
	 * so obj must be non-null for that code.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1://退出
					AppTools.logoutProcess(SettingAct.this);
					SettingAct.this.finish();
					break;
				case 100:
					showToast(msg.obj.toString());
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ly_cleancache:
				AppTools.cleanWebPageCache(this);
				ImageCatchUtil.getInstance().clearImageAllCache(getApplicationContext());
				// The size is read again after both clears so the row shows what remains, not the
				// value read in initView.
				tvCleancache.setText(ImageCatchUtil.getInstance().getCacheSize(GlideApp.getPhotoCacheDir(this)));
				break;
			case R.id.btn_logout:
				AlertDialog.Builder builder = new AlertDialog.Builder(this,
						AlertDialog.THEME_DEVICE_DEFAULT_DARK);
				builder.setTitle("温馨提示");
				builder.setMessage("是否退出当前登录账号");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed before the request; the handler passed here is
						// the only code in this class that reacts to what 1 and 100.
						ApiClient.getInstance().logout(handler, SettingAct.this);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			case R.id.ly_notice:
				//设置通知开关
				if (MyPreference.getInstance(getApplicationContext()).isNotice()){
					MyPreference.getInstance(getApplicationContext()).setNotice(false);
					// 设置图标
					ivNoticeSwitch.setImageResource(R.drawable.my_setting_switchoff);
				}else{
					ivNoticeSwitch.setImageResource(R.drawable.my_setting_switchon);
					MyPreference.getInstance(getApplicationContext()).setNotice(true);
				}
				break;
		}
	}
}
