/*
 * Runs the login screen. The user picks the simulated or the real environment in a spinner, enters
 * account, password and a captcha that arrives as a Base64 image, and confirms in a dialog. Every
 * ApiClient call here is given the same handler, whose handleMessage dispatches on msg.what: the
 * success cases store results in static fields and start the next request, while 0, 2, 6 and 11
 * report failures. selectedIndex, set by the spinner, is read by the handler, the login dialog and
 * the forgot-password link. A local broadcast receiver and onResume keep an offline banner in step
 * with the network state.
 */
package com.solrevik.ui.my;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.RpBankManager;
import com.solrevik.api.bean.User;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.AppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.service.LoadCacheService;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.index.JBWebViewActivity;
import com.solrevik.ui.view.ClearEditText;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login screen for either the simulated or the real environment; a successful login runs a chain
 * of handler messages (3, 4, 5, then 10, 15, 13) that fills JBAppApplication before the screen
 * closes.
 */
public class LoginAct extends JBBaseActivity implements View.OnClickListener {
    @Bind(R.id.et_username)
    ClearEditText etUsername;
    @Bind(R.id.et_pwd)
    ClearEditText etPwd;
    @Bind(R.id.et_yzm)
    ClearEditText etYzm;
    @Bind(R.id.iv_yzm)
    ImageView ivYzm;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgetpassword)
    TextView tvforgetpassword;
    @Bind(R.id.number_length)
    TextView numberlength;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.sp)
    Spinner sp;

    /**
     * Latest captcha reply, set in handler case 1 and possibly null there; its id is sent with the
     * login, and the confirm button refuses to log in while it is null.
     */
    RpYzm yzm;

    /**
     * Contract list stored in case 4; case 5 fills ycp/yrp into its entries and keys them by id,
     * so case 5 relies on case 4 having run first.
     */
    List<ContractCacheModel> list;

    /**
     * Account passed in the launching intent under "account". The first time the real environment
     * is selected it fills the username, then it is set to null so later selections use the saved
     * account.
     */
    private String account;

    /** Shows or hides the offline banner; registered in initView, unregistered in onDestroy. */
    private BroadcastReceiver networkStatusReceiver;


    @Override
    public void onResume() {
        // getAPNType returning -1 is treated as having no network: tvStatus is shown then and
        // hidden otherwise, the same test the receiver uses, re-run each time the screen returns.
        super.onResume();
        if (NetUtils.getAPNType(getApplicationContext()) == -1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_login);
        ButterKnife.bind(this);
        initView();
        account = getIntent().getStringExtra("account");
        Log.e("path",Environment.getExternalStorageDirectory()+"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the same receiver instance has to be passed so
        // the local broadcast manager drops it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkStatusReceiver);
    }

    private void initView() {
        ivYzm.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvforgetpassword.setOnClickListener(this);

        //广播监听网络状态
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // the app's local manager with exactly this action string reach it.
        intentFilter.addAction("android.intent.action.NetWorkStatusChanged");
        networkStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetUtils.getAPNType(LoginAct.this) == -1) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
            }
        };
        broadcastManager.registerReceiver(networkStatusReceiver, intentFilter);

        // Two spinner rows, each a map with a single "text" key that SimpleAdapter places into
        // R.id.tv of my_login_spinner.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

        Map<String, Object> virtual = new HashMap<String, Object>();
        // Position 0 is labelled with the virtual string and position 1 with the actual string;
        // selectedIndex follows the position.
        virtual.put("text", getResources().getString(R.string.my_login_virtual));  // 模拟盘
        Map<String, Object> actual = new HashMap<String, Object>();
        actual.put("text", getResources().getString(R.string.my_login_actual));// 实盘
        data.add(virtual);
        data.add(actual);

        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.my_login_spinner, new String[]{"text"},
                new int[]{R.id.tv});

        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection saves the chosen method as "0" or "1" and fills the username from
                // the account saved for that environment, then requests a new captcha.
                if (position == 0) {// 模拟盘
                    selectedIndex = 0;
                    // The key is selectedIndex formatted with %d, "0" here and "1" for the real
                    // environment. Case 3 writes the same key, so the last account that logged in
                    // to each environment is offered again.
                    String user = MyPreference.getInstance(getApplicationContext()).getEnvironmentAccount(String.format("%d", selectedIndex));
                    if (user != null) {
                        etUsername.setText(user);
                    }
                    MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("0");
                } else { // 实盘
                    selectedIndex = 1;
                    // An account from the intent takes precedence once; after it is used, the
                    // saved account for index 1 is used on later selections.
                    if (account != null && !account.isEmpty()) {
                        etUsername.setText(account);
                        account = null;

                        MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("1");
                    } else {
                        String user = MyPreference.getInstance(getApplicationContext()).getEnvironmentAccount(String.format("%d", selectedIndex));
                        if (user != null) {
                            etUsername.setText(user);
                        }
                        MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("1");
                    }
                }
                // Every change of environment fetches a fresh captcha, replacing the one shown
                // before, and passes the handler below.
                ApiClient.getInstance().getYzm(handler, LoginAct.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts with position 1, the real environment, selected.
        sp.setSelection(1);
        //动态监听输入框
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the username length as a counter, for example "8" for an eight-character
                // account, after every edit.
                int number = etUsername.length();
                numberlength.setText(String.format("%d", number));
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Cases 0 and 6 both leave the user logged out, close the loading dialog
                        // and show the error message.
                        JBAppApplication.isLogin = false;
                        hideLoadingDialog();
                        showErrMsg();
                        break;
                    case 1:// 验证码
                        hideLoadingDialog();
                        // yzm.getImg() holds the captcha image as a Base64 string; it is decoded
                        // to bytes and then to a Bitmap shown in ivYzm.
                        yzm = (RpYzm) msg.obj;
                        byte[] decoded = null;
                        if (yzm != null) {
                            decoded = Base64.decode(yzm.getImg().getBytes(), Base64.DEFAULT);
                            for (int i = 0; i < decoded.length; ++i) {
                                if (decoded[i] < 0) {// 调整异常数据
                                    decoded[i] += 256;
                                }
                            }
                        }
                        // If yzm is null, decoded is still null here and the image is cleared.
                        Bitmap bitmap = decoded == null ? null : BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                        ivYzm.setImageBitmap(bitmap);
                        break;
                    case 2:
                        hideLoadingDialog();
                        showToast(msg.obj.toString());
                        break;
                    case 11:// 提示后重新获取验证码
                        // Shows the message, then opens the loading dialog again and requests a
                        // new captcha, so the user gets a fresh code after a rejected attempt.
                        hideLoadingDialog();
                        showToast(msg.obj.toString());
                        showLoadingDialog();
                        ApiClient.getInstance().getYzm(handler, LoginAct.this);
                        break;
                    case 3:// 登录成功
                        // Records the session's environment as "0" or "1", copies si, did and
                        // account from the User into JBAppApplication, saves the account under the
                        // environment key that onItemSelected reads, and starts the contract list
                        // request. The loading dialog stays open until case 13 or an error case
                        // closes it.
                        if (selectedIndex == 0)
                            MyPreference.getInstance(getApplication()).setActualOrVirtual("0");
                        else
                            MyPreference.getInstance(getApplication()).setActualOrVirtual("1");
                        User user = (User) msg.obj;
                        JBAppApplication.si = user.getSi();
                        JBAppApplication.did = user.getDid();
                        JBAppApplication.account = user.getAccount();
                        JBAppApplication.isLogin = true;
                        MyPreference preference = MyPreference.getInstance(getApplicationContext());
                        preference.setEnvironmentAccount(user.getAccount(), String.format("%d", selectedIndex));
                        ApiClient.getInstance().loadContractList(handler, getApplicationContext());
                        break;
                    case 4:// 合约列表
                        // Keeps the list for case 5 and publishes it as
                        // JBAppApplication.rpContractList, then requests the ycp/yrp quotations.
                        list = (List<ContractCacheModel>) (msg.obj);
                        List<RpContract> rpContractList = (List<RpContract>) msg.obj;
                        //存入当前list值
                        JBAppApplication.rpContractList = rpContractList;
                        ApiClient.getInstance().getYcpYrp(handler, getApplicationContext());
                        break;
                    case 5:// 昨收价、昨结价
                        List<RpQuotation> rpQuotationList = (List<RpQuotation>) msg.obj;
                        // For each contract, the first quotation whose ctId equals the contract id
                        // supplies ycp and yrp; contracts with no match keep their earlier values.
                        // With 30 contracts and 30 quotations this is at most 900 comparisons.
                        for (ContractCacheModel m : list) {
                            for (RpQuotation rp : rpQuotationList) {
                                if (m.getId() == rp.getCtId()) {
                                    m.setYcp(rp.getYcp());
                                    m.setYrp(rp.getYrp());
                                    break;
                                }
                            }
                        }
                        AppApplication.rpQuotationList = rpQuotationList;
                        // Indexes the updated contracts by id for JBAppApplication.contractMap; if
                        // two entries share an id, the later one wins. Then the latest deep
                        // quotation is requested.
                        Map<Integer, ContractCacheModel> contractMap = new HashMap<Integer, ContractCacheModel>();
                        for (ContractCacheModel cc : list) {
                            contractMap.put(cc.getId(), cc);
                        }
                        JBAppApplication.contractMap = contractMap;
                        ApiClient.getInstance().getLatestDeepQuotation(handler, getApplicationContext());
                        break;
                    case 6:
                        JBAppApplication.isLogin = false;
                        hideLoadingDialog();
                        showErrMsg();
                        break;
                    case 10:
                        // Carries no data; it only starts the bank status request.
                        ApiClient.getInstance().loadFundBankStatus(handler, getApplicationContext());
                        break;
                    case 15:// 银行状态
                        List<RpBankManager> bankManagerList = (List<RpBankManager>) msg.obj;
                        // Publishes the bank status list and requests the fund information.
                        JBAppApplication.rpBankManagerList = bankManagerList;
                        ApiClient.getInstance().loadFunInfo(handler, getApplicationContext());
                        break;
                    case 13:// 资金信息
                        List<RpFund> rpFunds = (List<RpFund>) msg.obj;
                        // Takes the first fund record as the account's funds and marks the login
                        // as complete; this case ends the chain.
                        JBAppApplication.rpFund = rpFunds.get(0);
                        JBAppApplication.isLogin = true;

                        // The running check compares by class name string, so this literal has to
                        // match LoadCacheService's full name; the service is started only when it
                        // is not already running.
                        if (!AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadCacheService")) {
                            Intent i = new Intent();
                            i.setClass(LoginAct.this, LoadCacheService.class);
                            startService(i);
                        }

                        // 重置WebSocket缓存数据
                        WebSocketManager.instance().setApplication(getApplicationContext());
                        WebSocketManager.instance().clearSocketDeatilBean();
                        WebSocketManager.instance().clearWebSocketQutationBean();

                        // The loading dialog opened for the login closes only here, after all the
                        // data above has been stored, and then the screen finishes.
                        hideLoadingDialog();
                        showToast(getResources().getString(R.string.my_login_suc));
                        finish();
                        break;
                }
            }
        };
        // First captcha fetch, shown with the loading dialog; case 1 or an error case closes it.
        showLoadingDialog();
        ApiClient.getInstance().getYzm(handler, LoginAct.this);
    }

    /**
     * 0 means the simulated environment and 1 the real one; set only in onItemSelected.
     */
    private int selectedIndex = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:// 登录
                // Fields are checked in the order name, password, captcha; the first empty one
                // gets a toast, and break leaves the switch without showing the dialog.
                final String name = etUsername.getText().toString();
                final String pwd = etPwd.getText().toString();
                final String yzmStr = etYzm.getText().toString();
                //判断账户是否为空
                if (name.isEmpty()) {
                    showToast(getResources().getString(R.string.my_login_checkname));
                    break;
                }
                //判断密码框是否为空
                if (pwd.isEmpty()) {
                    showToast(getResources().getString(R.string.my_login_checkpwd));
                    break;
                }
                //判断验证码是否为空
                if (yzmStr.isEmpty()) {
                    showToast(getResources().getString(R.string.my_login_checkverifycode));
                    break;
                }
                // The confirmation names the environment chosen by selectedIndex before anything
                // is sent.
                AlertDialog.Builder adb = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                adb.setTitle("登录确认");
                String message = "";
                if (this.selectedIndex == 0) {
                    message = "是否登录模拟盘";
                } else {
                    message = "是否登录实盘";
                }
                adb.setMessage(message);
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without a captcha received there is no code to send it with.
                        if (yzm == null) {
                            showToast(getResources().getString(R.string.my_login_checkverifycode));
                            return;
                        }
                        showLoadingDialog();
                        // Sends name, password, the app's version name, the typed captcha and the
                        // id of the captcha that was shown. These values were captured when the
                        // login button was tapped, so edits made while the dialog is open are not
                        // sent.
                        ApiClient.getInstance().login(handler, LoginAct.this, name, pwd, AppTools.getVersionName(getApplicationContext()), yzmStr, yzm.getId());
                    }
                });
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                adb.create().show();
                break;
            case R.id.iv_yzm:// 验证码
                // Tapping the captcha image loads a new one under the loading dialog.
                showLoadingDialog();
                ApiClient.getInstance().getYzm(handler, LoginAct.this);
                break;
            case R.id.tv_register:// 注册
                Intent intent = new Intent(this, JBAccountOpenActivity.class);
                intent.putExtra("popTypeKey", 1);
                startActivity(intent);
                break;
            case R.id.tv_forgetpassword://转到忘记密码页面
                Intent i = new Intent(this, JBWebViewActivity.class);
                // The forgot-password page of the selected environment, 0 or 1.
                i.putExtra("urlString", selectedIndex == 0 ? JBConstants.getForget_Password_Web_Url_virtual() : JBConstants.getForget_Password_Web_Url_act());
                i.putExtra("titleString", selectedIndex == 0 ? "忘记模拟盘密码" : "忘记密码");
                AppTools.performStartActivity(this, i);
                break;
        }
    }
}
