/*
 * Base screen for market detail pages. In onCreate it reads the product, handicap and contract
 * objects from the launching Intent, measures the screen and tints the status bar. Each
 * setContentView override then runs the subclass hooks initViews and initListener and wires the
 * back button, in that order. The fragment factory methods pack the same Intent data into Bundles
 * for the minute, two-day, buy/sell, tick-detail and K-line fragments, and replaceFragment swaps
 * them into fragment_container. The chosen chart cycle is kept in SharedPreferences between
 * launches.
 */
package com.solrevik.kchart.marketDetail.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.R;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.StringUtil;
import com.solrevik.kchart.marketDetail.app.SystemBarTintManager;
import com.solrevik.kchart.marketDetail.fragment.KBuySellFragment;
import com.solrevik.kchart.marketDetail.fragment.KLineFragment;
import com.solrevik.kchart.marketDetail.fragment.KMinuteFragment;
import com.solrevik.kchart.marketDetail.fragment.KTickDetailFragment;
import com.solrevik.kchart.marketDetail.fragment.KTwoDayFragment;
import com.solrevik.kchart.marketDetail.model.entity.Product;
import com.solrevik.ui.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses must implement initViews and initListener. Those hooks run only after a
 * setContentView call, so views can be looked up inside them.
 */
public abstract class KlineBaseActivity extends AppCompatActivity {

    /**
     * Screen size in pixels. It stays 0 until onCreate runs initScreenWidthHeight.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;

    public static final String ERROR = "ERROR";
    public static final String SUCCESS = "SUCCESS";

    /**
     * Filled from the Intent extra "productObj". The fragment factories and initName dereference
     * it without a null check, so the Intent must carry it.
     */
    Product productObj;
    Product productNewData;
    /**
     * Starts as "MINUTE", the same value getLocalKlineCycle returns when nothing is stored.
     */
    String klineCycle = "MINUTE";

    ProductData mProductData;
    HandicapData mhandicapData;
    RpContract mRpContract;

    public Toast toast;
    public static final String HANDICAP_DATA = "HANDICAP_DATA";
    public static final String PRODUCT_DATA = "PRODUCT_DATA";

    /**
     * Used both as the Intent extra key in initKlineDataInfo and as the argument key handed to
     * every fragment.
     */
    public static final String Contract_DATA = "Contract_DATA";

    public Dialog loadingDialog;

    /**
     * Color resource for the status bar tint. It only takes effect if set before configSystemBar
     * runs; onCreate calls configSystemBar once.
     */
    int statusBarColorRes = R.color.common_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read first and screen size second. No layout exists yet at this point, so
        // no view lookups happen here.
        initKlineDataInfo();
        initScreenWidthHeight();

        // config the system bar color
        configSystemBar();

    }

    public abstract void initViews();

    public abstract void initListener();

    /**
     * Calling setContentView again runs the init hooks and the back wiring again on the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initListener();
        backListener();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
        initListener();
        backListener();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        initViews();
        initListener();
        backListener();
    }

    /**
     * Tinting is skipped if the subclass opts out or if the fitsSystemWindows resource is false.
     * The translucent flag is set only on KitKat and later. The tint step itself runs on every API
     * level that passes the first two checks.
     */
    public void configSystemBar() {
        try {
            //verify if we need to fits the system window
            if (!isActivityFitsSystemWindows()) {
                return;
            }
            if (!getResources().getBoolean(R.bool.fitsSystemWindows)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            statusBarTintResource();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclasses return false here to leave the system bar untouched.
     */
    public boolean isActivityFitsSystemWindows() {
        return true;
    }

    public int getStatusBarTintResource() {
        return statusBarColorRes;
    }

    public void setStatusBarTintResource(int colorRes) {
        this.statusBarColorRes = colorRes;
    }

    public void statusBarTintResource() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(getStatusBarTintResource());//状态栏颜色
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and keeps the other window flags as they
        // are.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * backListener:返回点击监听. <br/>
     */
    private void backListener() {
        // Layouts without a gobackView get no listener. Otherwise a tap calls doMyfinish, which
        // subclasses can override to do more than finish().
        View back = findViewById(R.id.gobackView);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doMyfinish();
                }
            });
        }

    }

    public void doMyfinish() {
        finish();
    }

    /***
     * 判断网络请求加载进度条是否显示中
     *
     * @return true 进度条显示中 false 未显示
     */
    public boolean isProgressDialogShowing() {
        return (mProgressDialog != null && mProgressDialog.isShowing());
    }

    /***
     * 隐藏网络请求加载进度条
     */
    public void hideNetLoadingProgressDialog() {
        // Nothing is dismissed while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private Dialog mProgressDialog = null;

    /**
     * setAppCommonTitle:设置顶部title内容. <br/>
     *
     * @param title
     */
    public void setAppCommonTitle(String title) {
        try {
            TextView commonTitle = (TextView) findViewById(R.id.appCommonTitle_tv);
            if (commonTitle != null) {
                commonTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initScreenWidthHeight:初始化屏幕宽高. <br/>
     */
    private void initScreenWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * commit() throws IllegalStateException if called after the state has been saved. The
     * two-argument overload below avoids this with commitAllowingStateLoss.
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void startActivity(Intent intent) {
        // A failed launch, for example one with no matching activity, only prints a stack trace,
        // and the caller gets no signal.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载
     */
    public void showLoadingView() {
        // The loading view and the content view are toggled opposite to each other; each is
        // skipped if it is absent from the layout.
        View mLoadingView = findViewById(R.id.layoutLoding);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        View mContentView = findViewById(R.id.appBaseContentView);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成
     */
    public void hideLoadingView() {
        View mLoadingView = findViewById(R.id.layoutLoding);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        View mContentView = findViewById(R.id.appBaseContentView);
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showCusToast(String msg) {
    }

    /**
     * Bundle keys are "code", "closed" and "type" from productObj, plus the three serializable
     * objects, which may be null. A null productObj throws NullPointerException here and in the
     * other factories.
     */
    protected Fragment getMinuteFragment() {
        Bundle args = new Bundle();
        args.putString("code", productObj.getCode());
        args.putString("closed", productObj.getClosePrice());
        args.putString("type", productObj.getType());
        args.putSerializable(PRODUCT_DATA, mProductData);
        args.putSerializable(HANDICAP_DATA, mhandicapData);
        args.putSerializable(Contract_DATA, mRpContract);
        return KMinuteFragment.newInstance(args);
    }

    protected Fragment getBuySellFragment() {
        Bundle args = new Bundle();
        args.putString("code", productObj.getCode());
        args.putString("closed", productObj.getClosePrice());
        args.putString("type", productObj.getType());
        args.putSerializable(PRODUCT_DATA, mProductData);
        args.putSerializable(HANDICAP_DATA, mhandicapData);
        args.putSerializable(Contract_DATA, mRpContract);
        return KBuySellFragment.newInstance(args);
    }

    protected Fragment getDetailFragment() {
        Bundle args = new Bundle();
        args.putString("code", productObj.getCode());
        args.putString("closed", productObj.getClosePrice());
        args.putString("type", productObj.getType());
        args.putSerializable(PRODUCT_DATA, mProductData);
        args.putSerializable(HANDICAP_DATA, mhandicapData);
        args.putSerializable(Contract_DATA, mRpContract);
        return KTickDetailFragment.newInstance(args);
    }

    /**
     * The K-line fragment receives the requested cycle in place of "closed" and "type".
     */
    protected Fragment getFragment(String cycle) {
        Bundle args = new Bundle();
        args.putString("cycle", cycle);
        args.putString("code", productObj.getCode());
        args.putSerializable(PRODUCT_DATA, mProductData);
        args.putSerializable(HANDICAP_DATA, mhandicapData);
        args.putSerializable(Contract_DATA, mRpContract);
        return KLineFragment.newInstance(args);
    }

    protected Fragment getTwoDaysFragment() {
        Bundle args = new Bundle();
        args.putString("code", productObj.getCode());
        args.putString("closed", productObj.getClosePrice());
        args.putString("type", productObj.getType());
        args.putSerializable(PRODUCT_DATA, mProductData);
        args.putSerializable(HANDICAP_DATA, mhandicapData);
        args.putSerializable(Contract_DATA, mRpContract);
        return KTwoDayFragment.newInstance(args);
    }

    /**
     * Every call resets the resource configuration to defaults. Values such as the user's font
     * scale are therefore replaced for all resources looked up through this activity.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * With addToBackStack true, pressing back pops to the previous fragment.
     * commitAllowingStateLoss lets the swap run after onSaveInstanceState, but the change may be
     * lost if the activity is restored.
     */
    protected void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    protected void setLocalKlineCycle(String cycle) {
        // A null or empty cycle is ignored, so the stored value is never cleared through this
        // method.
        if (StringUtil.isEmpty(cycle)) {
            return;
        }
        SharedPreferences pref = getSharedPreferences("cycle_share", MODE_PRIVATE);
        // commit() writes to disk synchronously on the calling thread.
        pref.edit().putString("local_cycle", cycle).commit();
    }

    protected String getLocalKlineCycle() {
        SharedPreferences pref = getSharedPreferences("cycle_share", MODE_PRIVATE);
        // Returns "MINUTE" when no cycle has been saved yet.
        return pref.getString("local_cycle", "MINUTE");
    }

    void initKlineDataInfo() {
        // A missing extra leaves the field null. An extra of another type throws
        // ClassCastException.
        productObj = (Product) getIntent().getSerializableExtra("productObj");
        productNewData = (Product) getIntent().getSerializableExtra("productNewData");
        mProductData = (ProductData) getIntent().getSerializableExtra(PRODUCT_DATA);
        mhandicapData = (HandicapData) getIntent().getSerializableExtra(HANDICAP_DATA);
        mRpContract = (RpContract) getIntent().getSerializableExtra(Contract_DATA);
    }

    void initName() {
        // The first run of lowercase letters is removed. For a code of "sh600000" and a name of
        // "Gold", the title becomes "Gold(600000)". A null code or name is treated as empty text.
        String shortCode = ConvertUtil.NVL(productObj.getCode(), "").replaceFirst("[a-z]+",
                "");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        if (mTitle != null) {
            mTitle.setText(ConvertUtil.NVL(productObj.getName(), "") + "(" + shortCode
                    + ")");
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // A dialog that is still shown blocks a second one. hideLoadingDialog resets the field to
        // null so the next call creates a fresh dialog.
        if (loadingDialog != null) {
            return;
        }
        if (!isFinishing()) {
            loadingDialog = LoadingDialog.create(this).setMessage("").show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public String currrentDateFormat(String pattern) {
        // A new formatter is built on every call, using the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date());
    }

}
