/*
 * Shows the user's account funds and computes live profit, asset and risk figures from them.
 * onCreate binds the views and, through initView, asks ApiClient for fund info. The handler stores
 * the fund list on message 13 and then requests the held orders; message 1 stores those and calls
 * yingkuiSetting, which draws everything. Four local broadcasts keep the screen current: a
 * quotation update redraws from the cached lists, a new trade reloads only the held orders, and
 * fund or order notifications rerun the pull-down refresh. fundList, listHoldorder, the eye icon's
 * selected state and the static refresh flag are the state that yingkuiSetting and the handler
 * share.
 */
package com.solrevik.ui.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solrevik.kchart.common.util.SharedPreferencesUtils;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.trade.FindHistoryFundListActivity;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.solrevik.utils.PullScorllview.PullDownElasticImp;
import com.solrevik.utils.PullScorllview.PullDownScrollView;
import com.mikepenz.iconics.IconicsDrawable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own clicks, where only the history row is registered, and the pull-down view's
 * refresh callback.
 */
public class JBMyAccountActivity extends JBBaseActivity implements View.OnClickListener, PullDownScrollView.RefreshListener {

    @Bind(R.id.iv_eyeshow)
    ImageView ivEyeshow;

    @Bind(R.id.tv_fengxianfugailv)
    TextView tvFengxianfugailv;

    @Bind(R.id.tv_dangqianzichan)
    TextView tvDangqianzichan;

    @Bind(R.id.tv_keyonglvyuezijin)
    TextView tvKeyonglvyuezijin;

    @Bind(R.id.tv_jinrikechuzijing)
    TextView tvJinrikechuzijing;

    @Bind(R.id.tv_fudongyinkui)
    TextView tvFudongyinkui;

    @Bind(R.id.tv_rujingzongji)
    TextView tvRujingzongji;

    @Bind(R.id.tv_tiaoqiyinkui)
    TextView tvTiaoqiyinkui;

    @Bind(R.id.tv_chujingzongji)
    TextView tvChujingzongji;

    @Bind(R.id.tv_tiaoqifei)
    TextView tvTiaoqifei;


    @Bind(R.id.tv_dongjieshouxufei)
    TextView tvDongjieshouxufei;

    @Bind(R.id.tv_dongjielvyuezijin)
    TextView tvDongjielvyuezijin;

    @Bind(R.id.tv_shouxufei)
    TextView tvShouxufei;

    @Bind(R.id.tv_zhanyonglvyuezijin)
    TextView tvZhanyonglvyuezijin;

    @Bind(R.id.tv_qichuzichan)
    TextView tvQichuzichan;

    @Bind(R.id.tv_shijizichan)
    TextView tvShijizichan;

    @Bind(R.id.ly_lishizijing)
    LinearLayout lyLishizijing;

    /**
     * Passed to every ApiClient call, which reports its results as messages that MyHandler
     * dispatches on msg.what.
     */
    MyHandler accountHandler = new MyHandler(this);
    /**
     * Null until message 13 arrives. While it is null, yingkuiSetting draws nothing, and only its
     * first entry is ever read.
     */
    List<RpFund> fundList;
    /**
     * Starts empty, so a quotation broadcast that comes before the orders load adds no floating
     * profit; message 1 replaces the whole list.
     */
    List<RpHoldOrder> listHoldorder = new ArrayList<>();
    /**
     * Static, so every instance shares it. onRefresh sets it to true and this class never resets
     * it, so after any refresh, later messages 1, 2, 6 and 12 all finish the pull-down indicator.
     */
    private static boolean hasrefrash = false;
    /**
     * Static so that stopreafreash can reach it; it is assigned in initView.
     */
    private static PullDownScrollView mRefreshableView;
    /** The four receivers registered in onCreate, unregistered in onDestroy. */
    private BroadcastReceiver quotationReceiver, newOrderReceiver, fundReceiver, weiTuoReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_my_account);
        // Binding must follow setContentView because the binder searches the inflated layout, and
        // initView in turn relies on the bound fields.
        ButterKnife.bind(this);
        initView();
        //注册监听器
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        // A quotation update needs no request: it recomputes floating profit from the cached
        // orders and fund.
        intentFilter.addAction("android.intent.action.qutationRefreash");
        localBroadcastManager.registerReceiver(quotationReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                yingkuiSetting(listHoldorder);
            }
        }, intentFilter);

        IntentFilter intentFilterNewOrder = new IntentFilter();
        // A new trade changes only the held orders, so only those are reloaded and the cached fund
        // list is kept.
        intentFilterNewOrder.addAction("android.intent.action.NewTradingDeail");
        localBroadcastManager.registerReceiver(newOrderReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                getQueryHolder();
            }
        }, intentFilterNewOrder);

        // Fund changes, and the order notification below, both take the full refresh path, which
        // does nothing without a session key.
        IntentFilter intentFilterFundNotification = new IntentFilter();
        intentFilterFundNotification.addAction("android.intent.action.FundInfoChange");
        localBroadcastManager.registerReceiver(fundReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh(null);
            }
        }, intentFilterFundNotification);

        IntentFilter intentFilterWeiTuoNotification = new IntentFilter();
        intentFilterWeiTuoNotification.addAction("android.intent.action.WeiTuoNotification");
        localBroadcastManager.registerReceiver(weiTuoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh(null);
            }
        }, intentFilterWeiTuoNotification);
    }

    private void initView() {

        // Hidden again by message 13, 2 or 12, or by yingkuiSetting once fund data exists.
        showLoadingDialog();
        mRefreshableView = (PullDownScrollView) findViewById(R.id.line_refrash);
        mRefreshableView.setRefreshListener(this);
        mRefreshableView.setPullDownElastic(new PullDownElasticImp(this));
        lyLishizijing.setOnClickListener(this);
        // newSelector builds a two-state drawable from the open-eye and closed-eye icons, so
        // toggling the view's selected state switches the picture.
        StateListDrawable accountStatusDrawable = newSelector(this,
                new IconicsDrawable(this).icon(JBIcon.Icon.con_eyeopen).color(getResources().getColor(R.color.jb_white)).sizePx(48),
                new IconicsDrawable(this).icon(JBIcon.Icon.con_eyeclose).color(getResources().getColor(R.color.jb_white)).sizePx(48)
                );
        ivEyeshow.setImageDrawable(accountStatusDrawable);
        // A stored "1", which is also the default when nothing is stored, means amounts are shown
        // (unselected). Any other value starts the screen with amounts masked.
        if (SharedPreferencesUtils.getParam(this, "JBneedsAccontInfokey", "1").equals("1")) {
            ivEyeshow.setSelected(false);
        } else {
            ivEyeshow.setSelected(true);
        }
        // On first creation fundList is still null, so this call draws nothing; the numbers appear
        // after message 13 and then message 1.
        yingkuiSetting(listHoldorder);
        ivEyeshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the masking and saves the choice as "1" (shown) or "0" (masked) so the
                // next screen starts the same way. It then redraws from cached data without a
                // request.
                ivEyeshow.setSelected(!ivEyeshow.isSelected());

                if (!ivEyeshow.isSelected()) {
                    SharedPreferencesUtils.setParam(JBMyAccountActivity.this, "JBneedsAccontInfokey", "1");
                } else {
                    SharedPreferencesUtils.setParam(JBMyAccountActivity.this, "JBneedsAccontInfokey", "0");

                }

                yingkuiSetting(listHoldorder);
            }
        });

        //-----------------网络请求

        ApiClient.getInstance().loadFunInfo(accountHandler, this);

        //--------------------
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
        // Each receiver registered in onCreate is removed from the same application-wide manager.
        // A receiver left registered would keep calling into this finished activity.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.unregisterReceiver(quotationReceiver);
        localBroadcastManager.unregisterReceiver(newOrderReceiver);
        localBroadcastManager.unregisterReceiver(fundReceiver);
        localBroadcastManager.unregisterReceiver(weiTuoReceiver);
    }

    /**
     * Called with a view when the user pulls down, and with null from the fund and order
     * broadcasts. Without a session key nothing is requested, and the pull-down indicator is not
     * finished here.
     */
    @Override
    public void onRefresh(PullDownScrollView view) {

        if (JBAppApplication.sessionKey != null) {
            // Marks that the result messages must close the pull-down indicator.
            hasrefrash = true;
            showLoadingDialog();
            ApiClient.getInstance().loadFunInfo(accountHandler, this);
        }

    }

    /**
     * The handler's case 1 treats msg.obj as the held-order list that this request yields.
     */
    void getQueryHolder() {
        ApiClient.getInstance().loadHoldOrder(accountHandler, this);
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. Each order
     * adds (current price − hold price) × quantity × contract unit, multiplied by +1 when bsflag
     * is 1 and by −1 otherwise. For example, price 105, hold price 100, quantity 2 and unit 10
     * give +100 or −100. Orders whose quotation or contract is not cached add nothing.
     */
    void yingkuiSetting(List<RpHoldOrder> listHoldorder) {

        if (fundList != null) {
            hideLoadingDialog();
            // Only null is checked, so an empty fund list would throw IndexOutOfBoundsException
            // here.
            RpFund rpFund = fundList.get(0);
            tvRujingzongji.setText(AppTools.qianweifenge(rpFund.getAtin()));
            tvChujingzongji.setText(AppTools.qianweifenge(rpFund.getAtout()));
            tvDongjieshouxufei.setText(AppTools.qianweifenge(rpFund.getFzce()));
            tvZhanyonglvyuezijin.setText(AppTools.qianweifenge(rpFund.getUmg()));
            tvShouxufei.setText(AppTools.qianweifenge(rpFund.getCharge()));
            tvDongjielvyuezijin.setText(AppTools.qianweifenge(rpFund.getFzmg()));
            tvQichuzichan.setText(AppTools.qianweifenge(rpFund.getPvbe()));
            double thisTimeyingkui = 0.0;
            for (RpHoldOrder rpHoldOrder : listHoldorder) {
                RpQuotation rpQuotation = JBAppApplication.quotationMap.get(rpHoldOrder.getCtid());
                ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(rpHoldOrder.getCtid());
                if (rpQuotation != null && contractCacheModel != null) {
                    double danshuuint = (rpQuotation.getCurPrice() - rpHoldOrder.getHdprice()) * rpHoldOrder.getQty() * contractCacheModel.getAeunit() * (rpHoldOrder.getBsflag() == 1 ? 1 : -1);
                    thisTimeyingkui = thisTimeyingkui + danshuuint;
                }
            }

            // Current assets sum free, used and frozen margin, frozen charges, credit and the
            // floating profit: 800 + 1000 + 0 + 0 + 200 − 100 gives 1900.
            double dangqianzichan = rpFund.getFmg() + rpFund.getUmg() + rpFund.getFzmg() + rpFund.getFzce() + rpFund.getCredit() + thisTimeyingkui;
            // Actual assets leave out the credit: 1900 − 200 = 1700.
            tvShijizichan.setText(AppTools.qianweifenge(dangqianzichan - rpFund.getCredit()));
            // A plus sign is added only for a strictly positive value; zero and negative values
            // are shown as formatted.
            if (rpFund.getPl() > 0) {
                tvTiaoqiyinkui.setText("+" + AppTools.qianweifenge(rpFund.getPl()));
            } else {
                tvTiaoqiyinkui.setText(AppTools.qianweifenge(rpFund.getPl()));
            }

            String fudongyingkuiString;
            if (thisTimeyingkui > 0) {
                fudongyingkuiString = "+" + AppTools.qianweifenge(thisTimeyingkui);
            } else {
                fudongyingkuiString = AppTools.qianweifenge(thisTimeyingkui);
            }
            tvTiaoqifei.setText(AppTools.qianweifenge(rpFund.getDeferred()));

            // Subtracting used margin, frozen margin and frozen charges leaves free margin plus
            // credit plus floating profit: 1900 − 1000 = 900.
            double canyongshizijin = dangqianzichan - (rpFund.getUmg() + rpFund.getFzmg() + rpFund.getFzce());
            // Takes the lower of rlbe and free margin plus floating profit, subtracts mnrnfd and
            // floors the result at 0. With rlbe 500, 800 − 100 = 700 and mnrnfd 50, the lower
            // value is 500 and the result is 450; any negative result shows 0.
            double keyongshizijin = Math.min(rpFund.getRlbe(), rpFund.getFmg() + thisTimeyingkui) - rpFund.getMnrnfd();
            if (keyongshizijin < 0) {
                keyongshizijin = 0;
            }
            // A selected eye icon masks only these four figures; the totals, fees and margins set
            // above stay visible.
            if (ivEyeshow.isSelected()) {
                tvDangqianzichan.setText("********");
                tvKeyonglvyuezijin.setText("********");
                tvJinrikechuzijing.setText("********");
                tvFudongyinkui.setText("********");
            } else {
                tvDangqianzichan.setText(AppTools.qianweifenge(dangqianzichan));
                tvKeyonglvyuezijin.setText(AppTools.qianweifenge(canyongshizijin));
                tvJinrikechuzijing.setText(AppTools.qianweifenge(keyongshizijin));
                tvFudongyinkui.setText(fudongyingkuiString);
            }
            // -------------------风险覆盖率
            if (rpFund.getUmg() == 0) {
                // With no used margin the ratio is not computed, which avoids a division by zero,
                // and the green label is shown.
                tvFengxianfugailv.setText("  正常  ");
                tvFengxianfugailv.setBackground(getResources().getDrawable(R.drawable.jb_fengxianview_green_coner4dp));
            } else {
                // Ratio of actual assets to used margin, for example 1700 / 1000 = 1.7. At or
                // above rksp1 it shows green, from rksp2 up to rksp1 orange, and below rksp2 red.
                double fengxianfugailv = (dangqianzichan - rpFund.getCredit()) / rpFund.getUmg();
                if (fengxianfugailv >= rpFund.getRksp1()) {
                    tvFengxianfugailv.setText("  正常  ");
                    tvFengxianfugailv.setBackground(getResources().getDrawable(R.drawable.jb_fengxianview_green_coner4dp));
                } else if (fengxianfugailv >= rpFund.getRksp2() && fengxianfugailv < rpFund.getRksp1()) {
                    tvFengxianfugailv.setText("  受限  ");
                    tvFengxianfugailv.setBackground(getResources().getDrawable(R.drawable.jb_fengxianview_orange_coner4dp));
                } else {
                    tvFengxianfugailv.setText("  强平  ");
                    tvFengxianfugailv.setBackground(getResources().getDrawable(R.drawable.jb_fengxianview_red_coner4dp));
                }
            }
        }
    }

    private void refreshMyAccountInfoView() {

    }

    /**
     * Created during activity construction, so it runs on the main thread. It reaches the activity
     * through a weak reference for the calls made via theActivity.
     */
    class MyHandler extends Handler {
        WeakReference<JBMyAccountActivity> mActivity;

        MyHandler(JBMyAccountActivity activity) {
            mActivity = new WeakReference<JBMyAccountActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JBMyAccountActivity theActivity = mActivity.get();
            super.handleMessage(msg);
            // Case 13 stores the fund list and starts the held-order request without finishing the
            // pull-down. The indicator closes only when that second request answers with 1, 2, 6
            // or 12.
            switch (msg.what) {
                case 0:
                    theActivity.showErrMsg();
                    break;
                case 1:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    // Assigns the enclosing activity's field, so later quotation broadcasts redraw
                    // with these orders.
                    listHoldorder = (List<RpHoldOrder>) msg.obj;
                    theActivity.yingkuiSetting(listHoldorder);
                    break;
                case 2:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    theActivity.hideLoadingDialog();
                    // For both 2 and 12, msg.obj is shown as toast text, so it must be non-null
                    // for these codes.
                    theActivity.showToast(msg.obj.toString());
                    break;
                case 13:
                    theActivity.hideLoadingDialog();
                    theActivity.fundList = (List<RpFund>) msg.obj;
                    theActivity.getQueryHolder();
                    break;
                case 6:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    break;
                case 12:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    theActivity.hideLoadingDialog();
                    theActivity.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    }

    void stoprefreash() {
    }

    /**
     * Closes the pull-down indicator with a label that ends in the current local time as hours and
     * minutes, such as 14:05.
     */
    private void stopreafreash() {
        long currentTime = System.currentTimeMillis();
        // 格式化时间
        String time = new SimpleDateFormat("HH:mm").format(new Date(currentTime));
        // 实现下拉刷新完成后的业务方法
        mRefreshableView.finishRefresh("上次刷新时间:" + time);
    }

    @Override
    public void onClick(View v) {
        // Only the history row reaches this listener, since the eye icon has its own. It opens the
        // fund history screen with no extras.
        if (v.getId() == R.id.ly_lishizijing) {
            Intent historFundIntent = new Intent(JBMyAccountActivity.this, FindHistoryFundListActivity.class);
            startActivity(historFundIntent);
        }
    }
}
