/*
 * Checks the three password fields when save is tapped, then sends the change through ApiClient
 * with the handler. The handler closes the loading dialog and either shows the returned message
 * for what 2, or finishes the screen with a success toast for what 13.
 */
package com.solrevik.ui.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.app.JBAppApplication;
import com.solrevik.ui.base.JBBaseActivity;

/**
 * Changes the password of the logged-in account, JBAppApplication.account, after checks on the
 * client side.
 */
public class UpdatePwdAct extends JBBaseActivity implements
		View.OnClickListener {

	@Bind(R.id.old_pwd)
	TextView okdpwd;
	@Bind(R.id.new_pwd)
	TextView newpwd;
	@Bind(R.id.confirm_pwd)
	TextView confirmpwd;
	@Bind(R.id.btn_save)
	Button btnsave;
	
	private Context context;
	/**
	 * Assigned in initView and passed to changePassword; any other msg.what is ignored by
	 * handleMessage.
	 */
	public Handler handler;
	private WebView webView;
	private String url;
	private ProgressBar pb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_updatepwd);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		btnsave.setOnClickListener(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// The message text comes from msg.obj, so what 2 needs a non-null obj.
					case 2:
						hideLoadingDialog();
						showToast(msg.obj.toString());
						break;
					case 13:
						hideLoadingDialog();
						finish();
						showToast("密码修改成功!");
						break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:// 保存
			final String oldpwdstring=okdpwd.getText().toString();
			final String newpwdstring=newpwd.getText().toString();
			final String confirmpwdstring=confirmpwd.getText().toString();
			// Checks run in order: old, new and confirm must be non-empty, the new password must
			// be 6 to 16 characters inclusive (5 or 17 is rejected), and confirm must equal new.
			// The first failure shows a toast and breaks out without a request.
			if (oldpwdstring.isEmpty()) {
				showToast(getResources().getString(R.string.my_updatepwd_oldpwd));
				break;
			}
			if (newpwdstring.isEmpty()) {
				showToast(getResources().getString(R.string.my_updatepwd_newpwd));
				break;
			}
			if (confirmpwdstring.isEmpty()) {
				showToast(getResources().getString(R.string.my_updatepwd_comfirmpwd));
				break;
			}
			if (newpwdstring.length()<6 || newpwdstring.length()>16) {
				showToast(getResources().getString(R.string.my_updatepwd_limit));
				break;
			}
			if (!newpwdstring.equals(confirmpwdstring)) {
				showToast(getResources().getString(R.string.my_updatepwd_samepwd));
				break;
			}
			showLoadingDialog();
			// Sends the account from JBAppApplication with the old and new passwords; the final
			// argument 2 is passed as it is.
			ApiClient.getInstance().changePassword(handler,UpdatePwdAct.this,JBAppApplication.account,oldpwdstring,newpwdstring,2);
		}
	}
}
