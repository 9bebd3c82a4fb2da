/*
 * Hosts the four main tabs in a FragmentTabHost and reacts to app-wide local broadcasts: a forced
 * logout shows a blocking dialog and then opens a login screen, and two other broadcasts move the
 * user to the trade tab. A switch asked for by the market-detail broadcast is deferred through
 * tradeTabPending until onResumeFragments, because changing tabs commits fragment transactions,
 * and those are not allowed while the activity is in the background. The trade fragment and the
 * current contract are held here so other pages can reach them through the getters and setters.
 * Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.solrevik.ui.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.receiver.NetWrokReceiver;
import com.solrevik.ui.index.JBIndexFragment;
import com.solrevik.ui.market.MarketFm;
import com.solrevik.ui.my.JBMoniPanLoginActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.ui.my.MyFm;
import com.solrevik.ui.trade.TradeFm;
import com.solrevik.utils.AppTools;

/**
 * 主界面：首页、行情、买卖、我的 四个标签页
 */
public class JBMainTabActivity extends JBBaseActivity {

    /**
     * Indexes follow the order in which initTabs adds the tabs: 0 is the home tab and 2 is the
     * third tab, TradeFm.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_TRADE = 2;

    private FragmentTabHost mTabHost;
    private TradeFm tradeFm;
    /**
     * 当前交易页选中的合约（4个下单页共用）
     */
    private ContractCacheModel currModel;
    /**
     * 行情详情页跳转交易时带来的合约id，买卖页尚未创建时暂存，setTradeFm时交给它
     */
    private int pendingContractId = -1;
    /**
     * Set when the market-detail broadcast asks for the trade tab, and cleared when
     * showPendingTradeTab performs the switch.
     */
    private boolean tradeTabPending;
    /**
     * True from onResumeFragments until onPause, which is the only window in which the tab switch
     * is done at once.
     */
    private boolean fragmentsResumed;

    private LocalBroadcastManager broadcastManager;
    private NetWrokReceiver netWrokReceiver;
    private AlertDialog logoutDialog;

    private final BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (JBConstants.JBNeedLogoutNotify.equals(action)) {
                forceLogout();
            } else if (JBConstants.JBTurnToTradePageNotify.equals(action)) {
                mTabHost.setCurrentTab(TAB_TRADE);
            } else if (JBConstants.JBMarketDetailTurnToTradePageNotify.equals(action)) {
                // A missing extra gives -1, the same value that setTradeFm treats as no pending
                // contract.
                int contractId = intent.getIntExtra("contractId", -1);
                if (tradeFm != null) {
                    tradeFm.storecontractId = contractId;
                } else {
                    pendingContractId = contractId;
                }
                // 详情页关闭时发来，本页尚在后台（不能提交Fragment事务）：回到前台时再切到买卖页
                tradeTabPending = true;
                // Otherwise the switch waits for the next onResumeFragments.
                if (fragmentsResumed) {
                    showPendingTradeTab();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbmain_tab);
        initTabs();

        // Local broadcasts are received for the whole life of the activity, including while
        // another screen covers it.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(JBConstants.JBNeedLogoutNotify);
        filter.addAction(JBConstants.JBTurnToTradePageNotify);
        filter.addAction(JBConstants.JBMarketDetailTurnToTradePageNotify);
        broadcastManager.registerReceiver(mainReceiver, filter);

        netWrokReceiver = new NetWrokReceiver();
        // System connectivity changes go to a separate receiver registered on this activity's
        // context.
        registerReceiver(netWrokReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initTabs() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The second and third titles are replaced by JBConstants values when those are non-null,
        // and each title also serves as its tab's tag.
        String[] titles = {getString(R.string.tab_home),
                JBConstants.SecondMainTabTitle != null ? JBConstants.SecondMainTabTitle : getString(R.string.tab_market),
                JBConstants.ThirdMainTabTitle != null ? JBConstants.ThirdMainTabTitle : getString(R.string.tab_trade),
                getString(R.string.tab_my)};
        // Must stay in the same order as titles and must match TAB_HOME and TAB_TRADE.
        Class<?>[] fragments = {JBIndexFragment.class, MarketFm.class, TradeFm.class, MyFm.class};
        for (int i = 0; i < titles.length; i++) {
            TabHost.TabSpec spec = mTabHost.newTabSpec(titles[i]).setIndicator(getTabItemView(titles[i]));
            // FragmentTabHost detaches the old tab's fragment and attaches the new one, so each tab's
            // onResume runs whenever it is shown.
            mTabHost.addTab(spec, fragments[i], null);
        }
        mTabHost.setCurrentTab(TAB_HOME);
    }

    private View getTabItemView(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(title);
        return view;
    }

    /**
     * 被挤下线/会话超时/开市结算：提示、本地退出并转到登录页（带上账号）
     */
    private void forceLogout() {
        // Nothing happens when the app is not marked as logged in.
        if (!JBAppApplication.isLogin) {
            return;
        }
        String title = JBAppApplication.sessionTimeoutTitle;
        if (title == null || title.length() == 0) {
            title = "登录已失效,请重新登录!";
        }
        // These are read before AppTools.logoutProcess runs, so the login screen gets this
        // session's account. A preference value of "0" picks JBMoniPanLoginActivity, and any other
        // value picks JBShiPanLoginActivity.
        final String account = JBAppApplication.account;
        final boolean virtual = "0".equals(MyPreference.getInstance(this).getActualOrVirtual());
        AppTools.logoutProcess(this);
        // Cleared so that a later forced logout falls back to the default message unless a new
        // title is set.
        JBAppApplication.sessionTimeoutTitle = null;
        // The local logout has already happened at this point; only the dialog is skipped for a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        // Keeps at most one logout dialog on screen.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle("温馨提示");
        builder.setMessage(title);
        // Back cannot close the dialog; the button is what leads to the login screen.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(JBMainTabActivity.this,
                        virtual ? JBMoniPanLoginActivity.class : JBShiPanLoginActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
            }
        });
        logoutDialog = builder.create();
        logoutDialog.show();
    }

    /**
     * Stores the trade fragment and hands it any contract id that arrived before it existed, then
     * resets the holder to -1.
     */
    public void setTradeFm(TradeFm tradeFm) {
        this.tradeFm = tradeFm;
        if (pendingContractId != -1) {
            tradeFm.storecontractId = pendingContractId;
            pendingContractId = -1;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        fragmentsResumed = true;
        showPendingTradeTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentsResumed = false;
    }

    private void showPendingTradeTab() {
        if (tradeTabPending) {
            // The flag is cleared first, so one request causes exactly one switch.
            tradeTabPending = false;
            mTabHost.setCurrentTab(TAB_TRADE);
        }
    }

    public TradeFm getTradeFm() {
        return tradeFm;
    }

    public ContractCacheModel getCurrModel() {
        return currModel;
    }

    public void setCurrModel(ContractCacheModel currModel) {
        this.currModel = currModel;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate; the dialog is dismissed so its window does
        // not outlive the activity.
        broadcastManager.unregisterReceiver(mainReceiver);
        unregisterReceiver(netWrokReceiver);
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        super.onDestroy();
    }
}
