/*
 * Runs a sign-in screen: it fetches a captcha image, checks the typed name, password and code,
 * then sends the login request. Every reply arrives as a message on one Handler. Each success case
 * starts the next request with that same handler, so the login result, contract list, ycp/yrp
 * values, deep quotation, bank status and fund info load one after another before the activity
 * closes. Results go into static fields of JBAppApplication and into MyPreference. A loading
 * dialog covers each request and is hidden by the captcha reply, an error case or the final fund
 * reply.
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

public class JBMoniPanLoginActivity extends JBBaseActivity implements View.OnClickListener {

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
    @Bind(R.id.btn_register)
    TextView btnregister;
    @Bind(R.id.btn_forgetpassword)
    Button btnforgetpassword;
    @Bind(R.id.number_length)
    TextView numberlength;

    @Bind(R.id.iv_close)
    ImageView ivclose;
    /**
     * Last captcha reply; its id goes with the typed code in the login request, and while it is
     * null the login button refuses to send.
     */
    RpYzm yzm;
    /**
     * Contract list kept from case 4 so case 5 can fill in its ycp and yrp values and index it by
     * id.
     */
    List<ContractCacheModel> list;
    /**
     * Name passed in the starting Intent under "account"; it prefills the name field once in
     * initView and is then cleared.
     */
    private String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_monilogin);
        ButterKnife.bind(this);

        // initHandler must run before initView, because initView already sends the first captcha
        // request with handler, which must be assigned by then.
        account = getIntent().getStringExtra("account");
        initHandler();
        initView();
    }

    private void initView() {
        ivYzm.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnregister.setOnClickListener(this);
        btnforgetpassword.setOnClickListener(this);
        ivclose.setOnClickListener(this);

        // An account from the Intent takes priority over the saved one, and the label mirrors the
        // prefilled length, e.g. "abc123" shows 6. An empty extra counts as absent and falls
        // through to the name saved under JBMoniPanAccountSavedkey, which case 3 writes after each
        // successful login.
        if (account != null && !account.isEmpty()) {
            etUsername.setText(account);
            numberlength.setText(account.length() + "");
            account = null;
        } else {
            String userName = MyPreference.getInstance(this).getEnvironmentAccount(JBConstants.JBMoniPanAccountSavedkey);
            if (userName != null) {
                etUsername.setText(userName);
                numberlength.setText(userName.length() + "");
            }
        }

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is attached after the prefill above, so setText there does not reach
                // it; that is why the label was set by hand before.
                int count = etUsername.length();
                numberlength.setText(String.format("%d", count));
            }
        });
        // The dialog stays up until the captcha reply in case 1 or an error case hides it.
        showLoadingDialog();
        MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("0");
        ApiClient.getInstance().getYzm(handler, this);
    }

    private void initHandler() {
        // Assigns the inherited handler field. Every ApiClient call here passes it, so all replies
        // are dispatched by msg.what in this one switch, on the thread whose Looper the
        // no-argument Handler binds to, which is the one running onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // verification code image received
                    case 1:
                        hideLoadingDialog();
                        // Replacing yzm means a later login sends the id of the image now shown; a
                        // null reply leaves yzm null, which blocks login until another captcha
                        // arrives.
                        yzm = (RpYzm) msg.obj;
                        byte[] decoded = null;

                        if (yzm != null) {
                            // The image arrives as Base64 text and is decoded to raw bytes for
                            // BitmapFactory.
                            decoded = Base64.decode(yzm.getImg().getBytes(), Base64.DEFAULT);

                            for (int i = 0; i < decoded.length; ++i) {
                                if (decoded[i] < 0) {
                                    decoded[i] += 256;
                                }
                            }
                        }

                        // A reply with no captcha clears the image.
                        Bitmap bitmap = decoded == null ? null : BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                        ivYzm.setImageBitmap(bitmap);
                        break;
                    // login succeeded
                    case 3:
                        // Case 3 keeps the dialog open: loading continues through cases 4, 5, 10
                        // and 15, and only case 13 or an error case hides it.
                        MyPreference.getInstance(getApplication()).setActualOrVirtual("0");

                        User user = (User) msg.obj;
                        // Session values are copied from the User into static application fields;
                        // the account is also saved so the next visit prefills it.
                        JBAppApplication.si = user.getSi();
                        JBAppApplication.did = user.getDid();
                        JBAppApplication.account = user.getAccount();
                        JBAppApplication.isLogin = true;
                        JBAppApplication.mktflag = user.getMktflag();
                        MyPreference.getInstance(getApplicationContext()).setEnvironmentAccount(user.getAccount(), JBConstants.JBMoniPanAccountSavedkey);
                        ApiClient.getInstance().loadContractList(handler, getApplicationContext());
                        break;

                    // contract list loaded
                    case 4:

                        // The same list object is stored in both places, so the ycp/yrp values
                        // case 5 sets on its items are also seen through
                        // JBAppApplication.rpContractList.
                        list = (List<ContractCacheModel>) msg.obj;
                        JBAppApplication.rpContractList = (List) msg.obj;
                        ApiClient.getInstance().getYcpYrp(handler, getApplicationContext());
                        break;
                    // previous close / settlement prices loaded
                    case 5:
                        List<RpQuotation> rpQuotationList = (List<RpQuotation>) msg.obj;
                        // For each contract, the first quotation whose ctId equals its id supplies
                        // ycp and yrp; contracts with no match keep their previous values. The
                        // work grows as contracts times quotations.
                        for (ContractCacheModel r : list) {
                            for (RpQuotation q : rpQuotationList) {
                                if (r.getId() == q.getCtId()) {
                                    r.setYcp(q.getYcp());
                                    r.setYrp(q.getYrp());
                                    break;
                                }
                            }
                        }

                        // Indexed by id; if two contracts share an id, the later one in the list
                        // replaces the earlier.
                        Map<Integer, ContractCacheModel> contractMap = new HashMap<Integer, ContractCacheModel>();
                        for (ContractCacheModel model : list) {
                            contractMap.put(model.getId(), model);
                        }

                        JBAppApplication.contractMap = contractMap;

                        ApiClient.getInstance().getLatestDeepQuotation(handler, getApplicationContext());
                        break;
                    // deep quotation loaded
                    case 10:

                        ApiClient.getInstance().loadFundBankStatus(handler, getApplicationContext());

                        break;
                    // fund info loaded, login flow complete
                    case 13:

                        // Only the first fund entry is kept.
                        JBAppApplication.rpFund = ((List<RpFund>) msg.obj).get(0);
                        JBAppApplication.isLogin = true;
                        // The service is looked up by its class name as a string, so the check
                        // skips startService only while a service with exactly this name is
                        // running.
                        if (!AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadCacheService")) {
                            Intent intent = new Intent();
                            intent.setClass(JBMoniPanLoginActivity.this, LoadCacheService.class);
                            startService(intent);
                        }

                        // The socket manager receives the application context, and its stored
                        // detail and quotation beans are cleared, so data held before this login
                        // is dropped.
                        WebSocketManager.instance().setApplication(getApplicationContext());
                        WebSocketManager.instance().clearSocketDeatilBean();
                        WebSocketManager.instance().clearWebSocketQutationBean();

                        hideLoadingDialog();
                        showToast(getResources().getString(R.string.my_login_suc));
                        finish();
                        break;
                    // error with message; reload the verification code
                    case 11:
                        // The dialog is hidden for the toast and shown again for a fresh captcha
                        // request. The reply in case 1 hides it and replaces yzm, so the next
                        // attempt uses a new image.
                        hideLoadingDialog();
                        showToast(msg.obj.toString());
                        showLoadingDialog();
                        ApiClient.getInstance().getYzm(handler, JBMoniPanLoginActivity.this);
                        break;

                    // Shows the message but keeps the current image and yzm, unlike case 11.
                    case 2:
                        hideLoadingDialog();
                        showToast(msg.obj.toString());
                        break;
                    // Cases 0 and 6 take the same path: the user is marked logged out and
                    // showErrMsg is called.
                    case 0:
                        JBAppApplication.isLogin = false;
                        hideLoadingDialog();
                        showErrMsg();
                        break;
                    case 6:
                        JBAppApplication.isLogin = false;
                        hideLoadingDialog();
                        showErrMsg();
                        break;
                    // bank status loaded
                    case 15:
                        // The bank list is stored, then fund info is requested; its reply in case
                        // 13 ends the chain.
                        JBAppApplication.rpBankManagerList = (List) msg.obj;
                        ApiClient.getInstance().loadFunInfo(handler, getApplicationContext());
                        break;

                }
            }
        };
    }


    @Override
    public void onClick(View v) {
        // Only the captcha image, login, register, close and forget-password views are registered
        // in initView, so these are the ids that can reach this switch.
        switch (v.getId()) {
            case R.id.iv_yzm:

                // Tapping the image requests a new captcha the same way initView does.
                showLoadingDialog();
                MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("0");
                ApiClient.getInstance().getYzm(handler, this);
                break;

            case R.id.btn_login:
                String username = etUsername.getText().toString();
                String password = etPwd.getText().toString();
                String yzmCode = etYzm.getText().toString();
                // Checks run in the order name, password, code, and the first empty one shows its
                // own toast and stops. For example, an empty name with an empty password reports
                // only the name.
                if (username.isEmpty()) {
                    showToast(getResources().getString(R.string.my_login_checkname));
                    return;
                }
                if (password.isEmpty()) {
                    showToast(getResources().getString(R.string.my_login_checkpwd));
                    return;
                }
                // With no captcha received yet there is no code to type, so it counts as empty.
                if (yzmCode.isEmpty() || yzm == null) {
                    showToast(getResources().getString(R.string.my_login_checkverifycode));
                    return;
                }

                showLoadingDialog();
                // "0" is written before each captcha or login request, as in initView.
                MyPreference.getInstance(getApplication()).setLoginMethodActualOrVirtual("0");
                // Sends the app's version name and the captcha id with the credentials; the reply
                // comes back through handler.
                ApiClient.getInstance().login(handler, this, username, password, AppTools.getVersionName(getApplicationContext()), yzmCode, yzm.getId());
                break;
            case R.id.btn_register:
                Intent intent = new Intent(JBMoniPanLoginActivity.this, JBAccountOpenActivity.class);
                // popTypeKey 1 is passed to the account-opening screen; this activity is not
                // finished, so it stays underneath.
                intent.putExtra("popTypeKey", 1);
                startActivity(intent);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_forgetpassword:
                // Reuses the intent variable declared in the register case; Java scopes it to the
                // whole switch block.
                intent = new Intent(JBMoniPanLoginActivity.this, JBWebViewActivity.class);
                // Opens the forget-password page in a web view with the virtual URL and a fixed
                // title.
                intent.putExtra("urlString", JBConstants.getForget_Password_Web_Url_virtual());
                intent.putExtra("titleString", "忘记模拟盘密码");
                startActivity(intent);
                break;
            default:
                break;

        }
    }


}
