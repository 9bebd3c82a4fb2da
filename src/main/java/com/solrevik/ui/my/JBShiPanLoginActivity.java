/*
 * Login screen that fetches a captcha on open, checks the form locally and sends the login
 * request, setting the login method flag to "1" before each request. Every result returns through
 * one handler as numbered messages. A successful login (3) starts a chain that stores results in
 * JBAppApplication before each next request: contract list (4), quotation values (5), latest deep
 * quotation, bank status (10), bank list (15), fund info (13). Case 13 starts the cache service,
 * clears WebSocketManager state and closes the screen.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.User;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.service.LoadCacheService;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.index.JBWebViewActivity;
import com.solrevik.ui.view.ClearEditText;
import com.solrevik.utils.AppTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JBShiPanLoginActivity extends JBBaseActivity implements View.OnClickListener{
	private String account;
	@Bind(R.id.et_username)
	ClearEditText etUsername;// 用户名
	@Bind(R.id.et_pwd)
	ClearEditText etPwd;// 密码
	@Bind(R.id.et_yzm)
	ClearEditText etYzm;// 验证码
	@Bind(R.id.iv_yzm)
	ImageView ivYzm;// 验证码图片
	@Bind(R.id.btn_login)
	Button btnLogin;// 登录

	@Bind(R.id.btn_register)
	TextView btnregister;
	@Bind(R.id.btn_forgetpassword)
	Button btnforgetpassword;
	RpYzm yzm;
	@Bind(R.id.number_length)
	TextView numberlength;
	List<ContractCacheModel> list;
	@Bind(R.id.iv_close)
	ImageView ivclose;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		// Optional account passed by the caller; it takes precedence over the saved account.
		account = getIntent().getStringExtra("account");
		// initHandler must run first, because initView already sends the captcha request with
		// handler.
		initHandler();
		initView();
	}
	private void initView(){
		ivYzm.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnregister.setOnClickListener(this);
		btnforgetpassword.setOnClickListener(this);
		ivclose.setOnClickListener(this);

		if(account != null && !account.isEmpty()){
			etUsername.setText(account);
			numberlength.setText(account.length() + "");
			// The passed account is used only for this prefill and then dropped.
			account = null;
		}else{
			// Otherwise prefill with the account that case 3 saved under JBShiPanAccountSavedkey
			// after a successful login; null leaves the field empty.
			String accountString = MyPreference.getInstance(this).getEnvironmentAccount(JBConstants.JBShiPanAccountSavedkey);
			if(accountString != null){
				etUsername.setText(accountString);
				numberlength.setText(accountString.length() + "");
			}
		}
		etUsername.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s,int start,int before,int count){

			}

			@Override
			public void beforeTextChanged(CharSequence s,int start,int count,int after){

			}

			@Override
			public void afterTextChanged(Editable s){
				// Keeps the counter equal to the username length on every edit, e.g. typing an
				// eleventh character shows 11.
				int length = etUsername.length();
				numberlength.setText(String.format("%d",length));

			}
		});
		showLoadingDialog();
		MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("1");
		ApiClient.getInstance().getYzm(handler,this);

	}

	// handler
	private void initHandler(){
		handler = new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what){
				case 1:
					// 请求验证码成功(服务端传回验证码图片和该验证码的id，登录时将此id传给登录接口)
					hideLoadingDialog();
					yzm = (RpYzm)msg.obj;
					byte[] img = null;
					Bitmap bitmap = null;
					if(yzm != null){
						// The captcha arrives as a Base64 string in the img field; its decoded
						// bytes are handed to BitmapFactory below.
						img = Base64.decode(yzm.getImg().getBytes(),Base64.DEFAULT);
						for(int i = 0,len = img.length;i < len;++i){
							if(img[i] < 0){
								img[i] += 256;
							}
						}
					}
					// If yzm is null, img is still null and the image is cleared.
					bitmap = img == null ? null : BitmapFactory.decodeByteArray(img,0,img.length);
					ivYzm.setImageBitmap(bitmap);
					break;
				// Cases 0 and 6 both mark the user as logged out, hide the dialog and show the
				// error message.
				case 0:
					JBAppApplication.isLogin = false;
					hideLoadingDialog();

					showErrMsg();
					break;
				case 2:
					hideLoadingDialog();

					showToast(msg.obj.toString());
					break;
				// Login succeeded: the session values go into JBAppApplication globals, and the
				// account is saved for the next prefill before the contract list is requested.
				case 3:
					MyPreference.getInstance(getApplication()).setActualOrVirtual("1");

					User user = (User)msg.obj;
					JBAppApplication.si = user.getSi();// 给全局的si赋值
					JBAppApplication.did = user.getDid();
					JBAppApplication.account = user.getAccount();
					JBAppApplication.isLogin = true;
					JBAppApplication.mktflag = user.getMktflag();
					MyPreference.getInstance(getApplicationContext()).setEnvironmentAccount(
					        user.getAccount(),JBConstants.JBShiPanAccountSavedkey);
					ApiClient.getInstance().loadContractList(handler,getApplicationContext());
					break;
				case 4:
					// list is kept on the activity because case 5 fills it in, so message 4 must
					// arrive before message 5.
					list = (List<ContractCacheModel>)msg.obj;
					JBAppApplication.rpContractList = (List)msg.obj;// 合约列表
					ApiClient.getInstance().getYcpYrp(handler,getApplicationContext());
					break;
				case 5:
					List<RpQuotation> quotationList = (List<RpQuotation>)msg.obj;
					// For each contract, the first quotation with the same id supplies ycp and
					// yrp. Contracts with no match keep their values, e.g. contract 7 is left
					// unchanged when no quotation has ctId 7.
					for(ContractCacheModel contractCacheModel : list){
						for(RpQuotation rpQuotation : quotationList){
							if(contractCacheModel.getId() == rpQuotation.getCtId()){
								contractCacheModel.setYcp(rpQuotation.getYcp());
								contractCacheModel.setYrp(rpQuotation.getYrp());
								break;
							}
						}
					}
					// Contracts keyed by id; a repeated id keeps the later contract.
					Map<Integer,ContractCacheModel> contractMap = new HashMap<>();
					for(ContractCacheModel contractCacheModel : list){
						contractMap.put(contractCacheModel.getId(),contractCacheModel);
					}
					JBAppApplication.contractMap = contractMap;
					ApiClient.getInstance().getLatestDeepQuotation(handler,getApplicationContext());
					break;
				case 6:
					JBAppApplication.isLogin = false;
					hideLoadingDialog();

					showErrMsg();
					break;
				case 10:
					ApiClient.getInstance().loadFundBankStatus(handler,getApplicationContext());
					break;
				// Message 11 shows the server text and requests a new captcha, which replaces yzm
				// when it arrives.
				case 11:
					hideLoadingDialog();
					showToast(msg.obj.toString());
					showLoadingDialog();
					ApiClient.getInstance().getYzm(handler,JBShiPanLoginActivity.this);// 重新获取验证码
					break;
				case 13:
					
					// Only the first fund record is kept; the list must hold at least one.
					JBAppApplication.rpFund = ((List<RpFund>)msg.obj).get(0);
					JBAppApplication.isLogin = true;

					// 查询资金成功
					if(!AppTools.isServiceRunning(getApplicationContext(),"com.solrevik.service.LoadCacheService")){
						// Started only when the name check finds the service not already running.
						Intent intent = new Intent();
						intent.setClass(JBShiPanLoginActivity.this,LoadCacheService.class);
						JBShiPanLoginActivity.this.startService(intent);
					}
					// The socket manager gets the application context, and its detail and
					// quotation beans are cleared before the screen closes.
					WebSocketManager.instance().setApplication(getApplicationContext());
					WebSocketManager.instance().clearSocketDeatilBean();
					WebSocketManager.instance().clearWebSocketQutationBean();
					hideLoadingDialog();
					showToast(getResources().getString(R.string.my_login_suc));
					finish();
					break;
				case 15:
					JBAppApplication.rpBankManagerList = (List)msg.obj;
					ApiClient.getInstance().loadFunInfo(handler,getApplicationContext());
					break;

				}
			}
		};

	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.iv_close:
			finish();
			break;
		case R.id.iv_yzm:
			// 重新请求验证码
			showLoadingDialog();
			MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("1");
			ApiClient.getInstance().getYzm(handler,this);
			break;

		case R.id.btn_forgetpassword:
			Intent intentweb = new Intent(this,JBWebViewActivity.class);
			// The forgot-password flow is a web page opened in JBWebViewActivity, with the URL and
			// title passed as extras.
			intentweb.putExtra("urlString",JBConstants.getForget_Password_Web_Url_act());
			intentweb.putExtra("titleString","忘记密码");
			startActivity(intentweb);
			break;

		case R.id.btn_register:
			Intent intent = new Intent(this,JBAccountOpenActivity.class);
			intent.putExtra("popTypeKey",1);
			startActivity(intent);
			break;
		case R.id.btn_login:
			// 登录接口
			String username = etUsername.getText().toString();
			String pwd = etPwd.getText().toString();
			String yzmres = etYzm.getText().toString();
			// Checks stop at the first empty field, in order: username, then password, then the
			// captcha code.
			if(username.isEmpty()){
				showToast(getResources().getString(R.string.my_login_checkname));
			}else if(pwd.isEmpty()){
				showToast(getResources().getString(R.string.my_login_checkpwd));
			}else if(yzmres.isEmpty() || yzm == null){
				showToast(getResources().getString(R.string.my_login_checkverifycode));// 提示用户输入验证码
			}else{
				// The request carries the app version name, the typed code and the id of the
				// captcha last received.
				showLoadingDialog();
				MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("1");
				// yzm is set here: without a captcha received the code counts as not entered.
				ApiClient.getInstance().login(handler,this,username,pwd,AppTools.getVersionName(getApplicationContext()),
				        yzmres,yzm.getId());
			}
			break;
		}
	}
}
