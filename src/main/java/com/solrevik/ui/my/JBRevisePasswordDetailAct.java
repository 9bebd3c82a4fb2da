/*
 * Password-change form for either the login or the fund password, chosen by the int extra under
 * jbReviseTypekey. A save click checks the three inputs locally, shows the loading dialog and
 * calls changePassword with the handler built in initView. In that handler, message 2 shows the
 * error text and message 13 closes the screen with a success toast.
 */
package com.solrevik.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.ui.base.JBBaseActivity;

public class JBRevisePasswordDetailAct extends JBBaseActivity implements View.OnClickListener{
    @Bind(R.id.common_first_title_tv)TextView tvCommonFirstTitle;
    @Bind(R.id.old_pwd)TextView okdpwd;
	@Bind(R.id.new_pwd)TextView newpwd;
	@Bind(R.id.confirm_pwd)TextView confirmpwd;
    public Handler handler;
    @Bind(R.id.btn_save)Button btnsave;
    int reviseType;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_updatepwd);
		ButterKnife.bind(this);
	    // A missing extra falls back to 1, so the screen then changes the login password.
	    reviseType = getIntent().getIntExtra(JBConstants.jbReviseTypekey,1);
		initView();
	}
	
	
	
	
	
	private void initView(){
		if(reviseType == 1){
		    tvCommonFirstTitle.setText("修改登录密码");
		}else{
		    tvCommonFirstTitle.setText("修改资金密码");
		}

		btnsave.setOnClickListener(this);
		
		// Created before any save click can run, since onClick passes this handler to ApiClient.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what){
				case 2:
					// Both handled messages hide the loading dialog shown before the request.
					hideLoadingDialog();
					showToast(msg.obj.toString());// 触发接口错误信息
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
	public void onClick(View view){
		switch(view.getId()){
		case R.id.btn_save:
			String oldpwd = okdpwd.getText().toString();
			String newpassword = newpwd.getText().toString();
			String comfirmpassword = confirmpwd.getText().toString();
			// Checks stop at the first failure: empty fields first, then a new-password length of
			// 6 to 16 inclusive, then equality with the confirmation. For example "abc12" (5
			// chars) is rejected for length before any match check.
			if(oldpwd.isEmpty()){
				showToast(getResources().getString(R.string.my_updatepwd_oldpwd));
			}else if(newpassword.isEmpty()){
				showToast(getResources().getString(R.string.my_updatepwd_newpwd));
			}else if(comfirmpassword.isEmpty()){
				showToast(getResources().getString(R.string.my_updatepwd_comfirmpwd));
			}else if(newpassword.length() < 6 || newpassword.length() > 16){
				showToast(getResources().getString(R.string.my_updatepwd_limit));
			}else if(!newpassword.equals(comfirmpassword)){
				showToast(getResources().getString(R.string.my_updatepwd_samepwd));
			}else{
				showLoadingDialog();
			    if(reviseType == 1){
				    // The last argument picks the password kind: 2 when the type is 1 (login), 3
				    // otherwise (fund).
				    ApiClient.getInstance().changePassword(handler,this,JBAppApplication.account,oldpwd,newpassword,2);
			    }else{
			    	ApiClient.getInstance().changePassword(handler,this,JBAppApplication.account,oldpwd,newpassword,3);
			    }
			}
			break;
		}
	}
}
