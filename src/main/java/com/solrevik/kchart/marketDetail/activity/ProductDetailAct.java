/*
 * Shows one product's quote header and chart area, and lets a logged-in user place orders on it.
 * initTVvalue fills the header from three sources: the productObj snapshot on create, a WebSocket
 * quotation stream that exists only between onResume and onPause, and a timed HTTP refresh driven
 * by the Handler and refreshChain. klineCycle and selectView track which period button is chosen,
 * onClick swaps in the matching fragment, and the landscape screen receives that cycle and may
 * return one. showPopTradingView builds an order popup whose price step and quantity bounds come
 * from setTheScale, which onResume runs before the popup can open.
 */
package com.solrevik.kchart.marketDetail.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.order.RqOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.AppSetting;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.api.ApiConfig;
import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.common.util.DisplayUtil;
import com.solrevik.kchart.common.util.NumberUtil;
import com.solrevik.kchart.common.util.StringUtil;
import com.solrevik.kchart.http.HttpClientHelper;
import com.solrevik.kchart.marketDetail.model.entity.Product;
import com.solrevik.kchart.marketDetail.model.response.CommonResponse;
import com.solrevik.kchart.marketDetail.view.pulltorefresh.PullToRefreshBase;
import com.solrevik.kchart.marketDetail.view.pulltorefresh.PullToRefreshListView;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.solrevik.utils.ObjUtil;
import com.mikepenz.iconics.IconicsDrawable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 产品详情
 */
public class ProductDetailAct extends KlineBaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, OnClickListener {

    public static final String TAG = "ProductDetailAct";

    /**
     * Alias of this activity, used as the Context inside anonymous classes and worker threads.
     */
    ProductDetailAct context = this;

    TextView tv_kminute; //分时
    TextView tv_5d; //2日
    TextView tv_day; //日K
    TextView tv_week; //周K
    TextView tv_month; //月K
    TextView tv_kbuysell; //成交深度
    TextView tv_kdetail; //分时分价表

    TextView tv_kmore; //1分、5分、15分、30分、60分、120分、4小时等K线切换
    ImageView iv_dropdown;
    LinearLayout ly_kmore;

    /**
     * Holds the one period view shown as selected; every switch clears it before pointing it at
     * the new view, so only one stays highlighted.
     */
    View selectView = null; // 一开始选中的周期按钮（select的背景）

    private PullToRefreshListView refreshListView;
    ListView listView;
    View headerView;
    PopupWindow popupWindow;

    //弹出合约交易操作层
    private View inputPopView;
    /**
     * Price step added or subtracted by the popup's plus and minus buttons, set in setTheScale as
     * 0.1 to the power of scale times the contract's scalemul.
     */
    private double pujingdanwei = 0d;
    private PopupWindow popWindow;
    private int xiadanpujing = 1;
    /**
     * Contract quantity bounds from setTheScale: minqty prefills open orders, and maxqty caps the
     * quantity hint shown for close orders.
     */
    private double minqty = 0d;
    private double maxqty = 0d;
    /**
     * Decimal places for contract prices, used for the price input's length filter and for
     * formatting the price field.
     */
    private int scale;
    EditText et1;
    EditText et2;
    ImageView ivRudece1;
    ImageView ivAdd1;
    Button btnOk;
    Button btnCancel;
    /**
     * Live quotation subscription, created in onResume and disposed in onPause so at most one is
     * active.
     */
    private Disposable quotationSubscription;


    /**
     * Builds the screen, colours the title bar from the sign of productObj's change, then loads
     * and shows the product through getData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_productdetail);
        initTradingButton();

        // 设置标题栏颜色
        try {
            // Red above zero, green below, grey at zero; a null change is read as "0", and a
            // non-numeric one lands in the catch and leaves the bar as it was. headerView must
            // already be set, as setTitleBarColorResource reads from it.
            if (Double.parseDouble(ConvertUtil.NVL(productObj.getChange(), "0")) > 0) {
                setTitleBarColorResource(R.color.fm_red_color);
            } else if (Double.parseDouble(ConvertUtil.NVL(productObj.getChange(), "0")) < 0) {
                setTitleBarColorResource(R.color.fm_green_color);
            } else {
                setTitleBarColorResource(R.color.fm_grey_color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initName();
        //显示数值
        getData(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
        headerView = findViewById(R.id.head_productdetail);
        findViewById(R.id.head_productdetail_frag_continer);
        // 设置切换周期按钮
        tv_kbuysell = (TextView) findViewById(R.id.tv_kbuysell);
        tv_kdetail = (TextView) findViewById(R.id.tv_kdetail);
        tv_kminute = (TextView) findViewById(R.id.tv_kminute);
        tv_5d = (TextView) findViewById(R.id.tv_2d);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_kmore = (TextView) findViewById(R.id.tv_kmore);
        iv_dropdown = (ImageView) findViewById(R.id.iv_dropdown);
        iv_dropdown.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_dropdown).color(getResources().getColor(R.color.app_common_content)).sizePx(48));
        ly_kmore = (LinearLayout) findViewById(R.id.ly_kmore);
        // Default selection, so selectView is never null before the branch below runs.
        selectView = tv_kminute;

        //设置默认显示
        klineCycle = "MINUTE";
        // klineCycle was just set to MINUTE, so this chain picks tv_kminute here; each branch maps
        // a cycle string to its button, and the minute-interval values fall to tv_kmore.
        if ("MINUTE".equals(klineCycle)) {
            selectView = tv_kminute;
        } else if ("TWODAY".equals(klineCycle)) {
            selectView = tv_5d;
        } else if ("DAY".equals(klineCycle)) {
            selectView = tv_day;
        } else if ("WEEK".equals(klineCycle)) {
            selectView = tv_week;
        } else if ("MONTH".equals(klineCycle)) {
            selectView = tv_month;
        } else if ("BUYSELL".equals(klineCycle)) {
            selectView = tv_kbuysell;
        } else if ("DETAIL".equals(klineCycle)) {
            selectView = tv_kdetail;
        } else {
            selectView = tv_kmore;
        }
        // Marks the start button so the highlight matches klineCycle before any click.
        selectView.setSelected(true);

        // Every period button routes to onClick, which picks the fragment by view id.
        tv_kbuysell.setOnClickListener(this);
        tv_kdetail.setOnClickListener(this);
        tv_kminute.setOnClickListener(this);
        tv_5d.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        ly_kmore.setOnClickListener(this);
    }

    /**
     * Request code for the landscape screen, checked in onActivityResult.
     */
    public static final int requestCode_land = 10;

    /**
     * Hands the product, current cycle, title colour and the data snapshots to the landscape
     * screen.
     */
    public void startLandAct() {
        Intent intent = new Intent(context, LandProductDetailAct.class);
        intent.putExtra("productObj", productObj);
        intent.putExtra("cycle", klineCycle);
        intent.putExtra("color", colorResource);
        intent.putExtra("productNewData", productNewData);

        intent.putExtra("PRODUCT_DATA", mProductData);
        intent.putExtra("HANDICAP_DATA", mhandicapData);
        intent.putExtra("Contract_DATA", mRpContract);



        // Its result returns through onActivityResult under requestCode_land.
        startActivityForResult(intent, requestCode_land);
    }

    /**
     * A pull-down reruns getData, which redraws the header and reloads the fragment for
     * klineCycle.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下来刷新 重新请求数据
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Latest product set by getData or getRefreshData; may be null after a failed or empty load.
     */
    public Product getProductNewData() {
        return productNewData;
    }

    //只设值、刷新界面
    Product productNewData = new Product();

    //1、请求数据
    void getData(final boolean isRefresh) {
        // The background step only reads productObj and returns it; the result is applied on the
        // main thread in onPostExecute.
        new AsyncTask<Void, Void, Product>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Product doInBackground(Void... params) {
                //请求数据
                try {
                    return productObj;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Product result) {
                super.onPostExecute(result);
                // Stops once the activity is finishing so no view is touched during teardown.
                if (isFinishing()) {
                    return;
                }

                // productNewData takes the result even when it is null, before the null check
                // below.
                productNewData = result;

                // The loading dialog is hidden on both the null path and the normal path.
                hideNetLoadingProgressDialog();
                if (result == null) {
                    return;
                }
                initTVvalue(result);

                // Replays the click on the button matching klineCycle so onClick reselects it and
                // loads its fragment; minute-interval values such as "15" have no button of their
                // own and go straight to replaceFragment.
                if ("MINUTE".equals(klineCycle)) {
                    tv_kminute.performClick();
                } else if ("TWODAY".equals(klineCycle)) {
                    tv_5d.performClick();
                } else if ("DAY".equals(klineCycle)) {
                    tv_day.performClick();
                } else if ("WEEK".equals(klineCycle)) {
                    tv_week.performClick();
                } else if ("MONTH".equals(klineCycle)) {
                    tv_month.performClick();
                } else if ("BUYSELL".equals(klineCycle)) {
                    tv_kbuysell.performClick();
                } else if ("DETAIL".equals(klineCycle)) {
                    tv_kdetail.performClick();
                } else {
                    replaceFragment(getFragment(klineCycle), false);
                }
            }
        }.execute();
    }

    /**
     * Paints the header info view, the title view and the status bar in one colour and stores it
     * in colorResource for startLandAct; headerView must already be set by initViews.
     */
    void setTitleBarColorResource(int colorResource) {
        View infoView = headerView.findViewById(R.id.infoView);
        View titleView = findViewById(R.id.titleView);

        this.colorResource = colorResource;
        infoView.setBackgroundColor(getResources().getColor(colorResource));
        titleView.setBackgroundColor(getResources().getColor(colorResource));

        setStatusBarTintResource(colorResource);
        configSystemBar();
    }

    /**
     * Last title bar colour, red until setTitleBarColorResource first runs; passed to the
     * landscape screen.
     */
    int colorResource = R.color.fm_red_color;
    /**
     * While false, as it starts, onActivityResult ignores the cycle the landscape screen returns.
     */
    boolean keepCycleInLand = false;

    /**
     * Writes one product into the header views and recolours the title bar; called on the main
     * thread from getData, the quotation stream and the refresh tick.
     */
    void initTVvalue(Product productDatas) {
        if (productDatas == null) {
            return;
        }
        setAppCommonTitle(productDatas.getName());

        // Type and close price are copied back into productObj, so later reads of productObj see
        // the values last shown.
        productObj.setType(productDatas.getType());

        productObj.setClosePrice(productDatas.getClosePrice());
        TextView tv_price = (TextView) headerView.findViewById(R.id.tv_price);
        if (tv_price != null) {
            // A null or empty price shows "-".
            tv_price.setText(productDatas.getPrice() == null || productDatas.getPrice().length() == 0 ? "-" : productDatas.getPrice());
        }

        TextView tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        if (tv_time != null) {
            // dateTime is parsed as yyyyMMddHHmmss and shown as HH:mm:ss; a null value becomes an
            // empty string before formatting.
            tv_time.setText("最后更新：" + DateUtil.formatDate(ConvertUtil.NVL(productDatas.getDateTime(), ""), "yyyyMMddHHmmss", "HH:mm:ss"));
        }

        TextView tv_change = (TextView) headerView.findViewById(R.id.tv_change);
        // Change is price minus close price, with null fields read as 0; for price 105 and close
        // 100 it is 5 and shows as "+" followed by 5 formatted to the product scale. Zero or
        // negative changes get no added sign, the minus coming from the number itself.
        double change = Double.parseDouble(ConvertUtil.NVL(productDatas.getPrice(), "0")) - Double.parseDouble(ConvertUtil.NVL(productDatas.getClosePrice(), "0"));
        if (tv_change != null) {
            if (change > 0)
                tv_change.setText("+" + NumberUtil.beautifulDouble(change, productDatas.getScale()));
            else {
                tv_change.setText("" + NumberUtil.beautifulDouble(change, productDatas.getScale()));
            }
        }

        // 设置标题栏颜色
        if (change > 0) {
            setTitleBarColorResource(R.color.fm_red_color);
        } else if (change < 0) {
            setTitleBarColorResource(R.color.fm_green_color);
        } else {
            setTitleBarColorResource(R.color.fm_grey_color);
        }

        TextView tv_changeRate = (TextView) headerView.findViewById(R.id.tv_changeRate);
        // Rate is change over close price: 5 over 100 gives 0.05, which is passed as 5.0 with 2
        // decimals and shown with a "%" suffix.
        double changeRate = change / Double.parseDouble(ConvertUtil.NVL(productDatas.getClosePrice(), "0"));
        if (tv_changeRate != null) {
            if (changeRate > 0) {
                tv_changeRate.setText("+" + NumberUtil.beautifulDouble(changeRate * 100, 2) + "%");
            } else {
                tv_changeRate.setText(NumberUtil.beautifulDouble(changeRate * 100, 2) + "%");
            }
        }

        // Unlike the fields above, these views are used without a null check, so the header layout
        // must contain each of them.
        TextView tv_high_price = (TextView) headerView.findViewById(R.id.tv_high_price);
        tv_high_price.setText(productDatas.getHighPrice());
        TextView tv_low_price = (TextView) headerView.findViewById(R.id.tv_low_price);
        tv_low_price.setText(productDatas.getLowPrice());

        TextView tv_sell_price = (TextView) headerView.findViewById(R.id.tv_sell_price);
        tv_sell_price.setText(productDatas.getSellPrice());
        TextView tv_buy_price = (TextView) headerView.findViewById(R.id.tv_buy_price);
        tv_buy_price.setText(productDatas.getBuyPrice());

        TextView tv_yesterdayClose = (TextView) headerView.findViewById(R.id.tv_yesterdayClose);
        tv_yesterdayClose.setText("昨结：" + productDatas.getClosePrice());
        TextView tv_openprice = (TextView) headerView.findViewById(R.id.tv_openprice);
        tv_openprice.setText("今开：" + productDatas.getOpenPrice());
    }

    /**
     * Applies the cycle the landscape screen returns, if keepCycleInLand allows it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode_land) {
            if (!keepCycleInLand) {
                return;
            }
            if (data != null) {
                String cycle = data.getStringExtra("cycle");
                if (cycle != null) {
                    // Only the five chart periods are handled; each branch runs only when the
                    // returned cycle differs from the current selection, then clicks the new
                    // button so onClick loads its fragment.
                    if (cycle.equals("MINUTE") && !selectView.equals(tv_kminute)) {
                        selectView.setSelected(false);
                        selectView = tv_kminute;
                        selectView.setSelected(true);
                        selectView.performClick();
                    }
                    if (cycle.equals("TWODAY") && !selectView.equals(tv_5d)) {
                        selectView.setSelected(false);
                        selectView = tv_5d;
                        selectView.setSelected(true);
                        selectView.performClick();
                    }
                    if (cycle.equals("DAY") && !selectView.equals(tv_day)) {
                        selectView.setSelected(false);
                        selectView = tv_day;
                        selectView.setSelected(true);
                        selectView.performClick();
                    }
                    if (cycle.equals("WEEK") && !selectView.equals(tv_week)) {
                        selectView.setSelected(false);
                        selectView = tv_week;
                        selectView.setSelected(true);
                        selectView.performClick();
                    }
                    if (cycle.equals("MONTH") && !selectView.equals(tv_month)) {
                        selectView.setSelected(false);
                        selectView = tv_month;
                        selectView.setSelected(true);
                        selectView.performClick();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh refresh chain for this resumed period.
        sendHandler(true);
        // Loads scale and quantity bounds before any trade popup can open.
        setTheScale();
        // Disposes a leftover subscription so a repeated onResume never leaves two active.
        if (quotationSubscription != null) {
            quotationSubscription.dispose();
            quotationSubscription = null;
        }

        quotationSubscription = WebSocketManager.instance().getQuotationSubject()
                .filter(new Predicate<RpQuotation>() {
                    @Override
                    public boolean test(RpQuotation rpQuotation) throws Exception {
                        // Keeps only quotations for this product: ctId must equal productObj's id
                        // parsed as an int.
                        if (productObj != null && rpQuotation.getCtId() == Integer.parseInt(productObj.getId())) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).subscribe(new Consumer<RpQuotation>() {
                    @Override
                    public void accept(RpQuotation rpQuotation) throws Exception {
                        Log.i("收到新的行情", rpQuotation.getCtractName() + " 最新价格：" + rpQuotation.getCurPrice());
                        // product is the same object as productObj, so these fields are written
                        // into productObj itself, each price formatted with the product scale.
                        final Product product = productObj;
                        product.setPrice(NumberUtil.beautifulDouble(rpQuotation.getCurPrice(), product.getScale()));
                        product.setHighPrice(NumberUtil.beautifulDouble(rpQuotation.getHprice(), product.getScale()));
                        product.setLowPrice(NumberUtil.beautifulDouble(rpQuotation.getLprice(), product.getScale()));
                        product.setOpenPrice(NumberUtil.beautifulDouble(rpQuotation.getOprice(), product.getScale()));
                        product.setClosePrice(NumberUtil.beautifulDouble(rpQuotation.getYrp(), product.getScale()));
                        product.setBuyPrice(NumberUtil.beautifulDouble(rpQuotation.getBprice1(), product.getScale()));
                        product.setSellPrice(NumberUtil.beautifulDouble(rpQuotation.getSprice1(), product.getScale()));
                        product.setDateTime(rpQuotation.getqTime());
                        // initTVvalue touches views, so it is posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTVvalue(product);
                            }
                        });
                    }
                });


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes queued ticks and advances refreshChain, so a tick posted later by a running
        // worker is dropped.
        sendHandler(false);
        if (quotationSubscription != null) {
            quotationSubscription.dispose();
            quotationSubscription = null;
        }
    }

    /**
     * What codes for handler: MSG_REFRESH_REPEAT drives the timed refresh, while MSG_WeiTuoFailed
     * and MSG_WeiTuoSuccess report the order sent from the trade popup.
     */
    public static final int MSG_REFRESH = 0;
    public static final int MSG_REFRESH_REPEAT = 101;
    public static final int MSG_WeiTuoFailed = 2;
    public static final int MSG_WeiTuoSuccess = 3;

    /**
     * Created in a field initializer while the activity is built on the main thread, so its
     * messages run there; worker results reach the views through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_REPEAT:
                    // A tick of an earlier chain (queued by a worker after sendHandler) is dropped.
                    if (msg.arg1 != refreshChain) {
                        break;
                    }
                    // Shows the data fetched during the previous cycle and then starts the next
                    // fetch, so each tick displays what the worker before it stored in
                    // refreshObject.
                    setNewData();
                    startThread(MSG_REFRESH_REPEAT);
                    break;
                case MSG_WeiTuoFailed:
                    hideLoadingDialog();
                    // msg.obj carries the failure text and must be non-null here.
                    Toast.makeText(ProductDetailAct.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_WeiTuoSuccess:
                    hideLoadingDialog();
                    Toast.makeText(ProductDetailAct.this, "委托成功!", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /** Counts the refresh chains; sendHandler starts a new one, so older workers queue no tick. */
    int refreshChain = 0;

    /**
     * Restarts or stops the timed refresh; it is called from onResume with true and from onPause
     * with false.
     */
    void sendHandler(boolean isSend) {
        handler.removeMessages(MSG_REFRESH_REPEAT);
        // Each call opens a new chain: with chain 3 running, onPause makes it 4, a worker from
        // chain 3 still posts arg1 3, which handleMessage drops, and the next onResume makes it 5
        // with its own first tick.
        refreshChain++;
        if (!isSend) {
            return;
        }
        AppSetting setting = AppSetting.getInstance(context);
        // A tick is posted only inside the app's refresh window and when auto refresh isn't set to
        // -1.
        if (!setting.isInRefreshTime()) {
            return;
        }
        if (setting.getAppRefreshTime() == -1) {
            return;
        }
        // The first delay uses getRefreshTimeWifi and later ones in startThread use
        // getAppRefreshTime; both are seconds, multiplied by 1000.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_REPEAT, refreshChain, 0), setting.getRefreshTimeWifi() * 1000);
    }

    /**
     * Fetches on a new thread, then queues the next tick; chain is captured here on the main
     * thread so the tick carries the chain that started this fetch.
     */
    protected void startThread(final int msgWhat) {
        final int chain = refreshChain;
        new Thread() {
            @Override
            public void run() {
                Log.v(TAG, "startThread run");
                getRefreshData();
                // After the fetch, a finishing activity or auto refresh set to -1 ends the chain
                // with no further tick.
                if (isFinishing()) {
                    return;
                }
                if (AppSetting.getInstance(context).getAppRefreshTime() == -1) {
                    return;
                }
                // MSG_REFRESH is sent at once, MSG_REFRESH_REPEAT after the refresh interval.
                if (msgWhat == MSG_REFRESH) {
                    handler.sendEmptyMessage(msgWhat);
                }
                if (msgWhat == MSG_REFRESH_REPEAT) {
                    handler.sendMessageDelayed(handler.obtainMessage(msgWhat, chain, 0), AppSetting.getInstance(context).getAppRefreshTime() * 1000);
                }
            }
        }.start();
    }

    /**
     * Last product fetched by getRefreshData; written on the worker thread, read by setNewData on
     * the main thread, and null until a fetch returns data.
     */
    Product refreshObject = null;

    /**
     * Shows refreshObject unless the activity is finishing or nothing has been fetched yet.
     */
    void setNewData() {
        if (isFinishing()) {
            return;
        }
        if (refreshObject == null) {
            return;
        }
        initTVvalue(refreshObject);
    }

    /**
     * Posts the product code with the parameters ApiConfig.initParam builds and parses the reply
     * as a CommonResponse of Product. It runs on the worker thread from startThread, so it must
     * not touch views.
     */
    void getRefreshData() {
        try {
            String code = productObj.getCode();
            // Without a code there is nothing to request, and refreshObject stays as it was.
            if (StringUtil.isEmpty(code)) {
                return;
            }
            String url = "https://demo.api.quotes.example/stockinfo.php";
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("code", code);
            Map<String, String> initParam = ApiConfig.initParam(context, map);
            String resultString = HttpClientHelper.getStringFromPost(context, url, initParam);
            if (resultString != null) {
                CommonResponse response = CommonResponse.fromJson(resultString, Product.class);
                if (response.isSuccess()) {
                    if (response.getData() != null) {
                        refreshObject = (Product) response.getData();
                    }
                    // productNewData follows refreshObject on any successful reply; if that reply
                    // had no data it gets the previous refreshObject, which may be null.
                    productNewData = refreshObject;
                }
            }
        } catch (Exception e) {
            // Network and parse errors are only printed; the chain goes on and the next tick shows
            // the older data.
            e.printStackTrace();
        }
    }

    /**
     * 弹出分时view
     */
    private void showProductMinutePop() {
        // Builds a fresh popup on each call and keeps it in popupWindow, which the interval
        // branches of onClick dismiss; its items route to onClick like the main buttons.
        final View view = View.inflate(this, R.layout.layout_productminute_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置可允许在外点击消失
        // 设置背景，点击外部消失（点击返回键会消失，点击内容区域不会消失）
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_1Minute = (TextView) view.findViewById(R.id.tv_1minute);
        TextView tv_5Minute = (TextView) view.findViewById(R.id.tv_5minute);
        TextView tv_15Minute = (TextView) view.findViewById(R.id.tv_15minute);
        TextView tv_30Minute = (TextView) view.findViewById(R.id.tv_30minute);
        TextView tv_60Minute = (TextView) view.findViewById(R.id.tv_60minute);
        TextView tv_120Minute = (TextView) view.findViewById(R.id.tv_120minute);
        TextView tv_240Minute = (TextView) view.findViewById(R.id.tv_240minute);

        tv_1Minute.setOnClickListener(this);
        tv_5Minute.setOnClickListener(this);
        tv_15Minute.setOnClickListener(this);
        tv_30Minute.setOnClickListener(this);
        tv_60Minute.setOnClickListener(this);
        tv_120Minute.setOnClickListener(this);
        tv_240Minute.setOnClickListener(this);

        // Drops down below tv_kmore, shifted 10 dp left and 10 dp down.
        popupWindow.showAsDropDown(tv_kmore, -DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 10));
    }

    /**
     * Each period branch sets klineCycle, moves the selection to the clicked view and swaps in
     * that period's fragment; the ly_kmore branch only opens the interval popup.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();

        if (vId == R.id.tv_kbuysell) {
            klineCycle = "BUYSELL";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getBuySellFragment(), false);

        } else if (vId == R.id.tv_kdetail) {
            klineCycle = "DETAIL";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getDetailFragment(), false);

        } else if (vId == R.id.tv_kminute) {
            klineCycle = "MINUTE";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getMinuteFragment(), false);

        } else if (vId == R.id.tv_2d) {
            klineCycle = "TWODAY";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getTwoDaysFragment(), false);

        } else if (vId == R.id.tv_day) {
            klineCycle = "DAY";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getFragment("DAY"), false);

        } else if (vId == R.id.tv_week) {
            klineCycle = "WEEK";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getFragment("WEEK"), false);

        } else if (vId == R.id.tv_month) {
            klineCycle = "MONTH";
            selectView.setSelected(false);
            selectView = view;
            selectView.setSelected(true);
            replaceFragment(getFragment("MONTH"), false);

        } else if (vId == R.id.ly_kmore) {   //分时、K线设置
            showProductMinutePop();

        } else if (vId == R.id.tv_1minute) {
            // Interval items exist only inside the popup, so popupWindow is set whenever they
            // fire; each of them selects tv_kmore and relabels it, with 60, 120 and 240 minutes
            // shown as hours.
            popupWindow.dismiss();
            klineCycle = "1";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("1"), false);
            tv_kmore.setText("1分");

        } else if (vId == R.id.tv_5minute) {
            popupWindow.dismiss();
            klineCycle = "5";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("5"), false);
            tv_kmore.setText("5分");

        } else if (vId == R.id.tv_15minute) {
            popupWindow.dismiss();
            klineCycle = "15";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("15"), false);
            tv_kmore.setText("15分");

        } else if (vId == R.id.tv_30minute) {
            popupWindow.dismiss();
            klineCycle = "30";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("30"), false);
            tv_kmore.setText("30分");

        } else if (vId == R.id.tv_60minute) {
            popupWindow.dismiss();
            klineCycle = "60";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("60"), false);
            tv_kmore.setText("1小时");

        } else if (vId == R.id.tv_120minute) {
            popupWindow.dismiss();
            klineCycle = "120";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("120"), false);
            tv_kmore.setText("2小时");

        } else if (vId == R.id.tv_240minute) {
            popupWindow.dismiss();
            klineCycle = "240";
            selectView.setSelected(false);
            selectView = tv_kmore;
            selectView.setSelected(true);
            replaceFragment(getFragment("240"), false);
            tv_kmore.setText("4小时");
        }
    }

    /**
     * Wires the four trade buttons to showPopTradingView with ids 1 to 4, plus the go-trade button
     * and the landscape switch.
     */
    private void initTradingButton() {
        final Button tv_now_buy = (Button) findViewById(R.id.tv_now_buy);
        Button tv_now_sell = (Button) findViewById(R.id.tv_now_sell);
        Button tv_term_buy = (Button) findViewById(R.id.tv_term_buy);
        Button tv_term_sell = (Button) findViewById(R.id.tv_term_sell);
        Button btn_go_trade = (Button) findViewById(R.id.btn_go_trade);
        LinearLayout layout_switch = (LinearLayout) findViewById(R.id.layout_switch);
        final ImageView imageView = (ImageView) findViewById(R.id.iv_switch);


        tv_now_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopTradingView(1);
            }
        });
        tv_now_sell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopTradingView(2);
            }
        });
        tv_term_buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopTradingView(3);
            }
        });
        tv_term_sell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopTradingView(4);

            }
        });
        btn_go_trade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user leaves here: the activity finishes and a local broadcast
                // carries the contract id.
                if (!turnLoginPage()) {
                    ProductDetailAct.this.finish();
                    int contractId = mProductData.getProducID();
                    Intent intent = new Intent("android.intent.action.Chart_TurnToTradePage");
                    intent.putExtra("contractId", contractId);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
            }
        });
        layout_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLandAct();
            }
        });
        imageView.setImageDrawable(new IconicsDrawable(context).icon(JBIcon.Icon.con_switchtolandscape).color(context.getResources().getColor(R.color.jb_white)).sizePx(48));

    }

    /**
     * Returns true when the user isn't logged in, after showing a toast and opening the login
     * screen; callers stop on true.
     */
    private boolean turnLoginPage() {
        if (!JBAppApplication.isLogin) {
            Toast.makeText(ProductDetailAct.this, "您还没有登录哦！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getApplicationContext(), JBShiPanLoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * id sets the order kind for the whole popup: 1 and 3 buy, 2 and 4 sell, while 1 and 2 open
     * and 3 and 4 close, as the flags set in the OK handler show.
     */
    void showPopTradingView(final int id) {
        if (turnLoginPage()) {
            return;
        }

        InputFilter filter = ObjUtil.getlengthFilterForEditText(scale);

        quryHolderOrder();

        LayoutInflater mLayoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputPopView = mLayoutInflater.inflate(R.layout.pop_trading_inputview, null);
        ivRudece1 = (ImageView) inputPopView.findViewById(R.id.iv_reduce1);
        ivAdd1 = (ImageView) inputPopView.findViewById(R.id.iv_add1);
        et1 = (EditText) inputPopView.findViewById(R.id.et1);
        et2 = (EditText) inputPopView.findViewById(R.id.et2);
        btnOk = (Button) inputPopView.findViewById(R.id.btn_ok);
        btnCancel = (Button) inputPopView.findViewById(R.id.btn_cancel);

        // Styling uses the views found just above, so it must follow them.
        setBottomViewstyle(id);

        // quotationMap must hold a quotation for this contract, because it is read below without a
        // null check.
        RpQuotation rpQuotation = JBAppApplication.quotationMap.get(mProductData.getProducID());

        et1.setFilters(new InputFilter[]{filter});
        et2.setHint("买入量");

        // Buys prefill from getSprice1 and sells from getBprice1; a zero there falls back to
        // getCurPrice.
        if (id == 1 || id == 3) {
            if (rpQuotation.getSprice1() != 0) {
                et1.setText(AppTools.qianweifenge(rpQuotation.getSprice1(), scale));
            } else {
                et1.setText(AppTools.qianweifenge(rpQuotation.getCurPrice(), scale));
            }
        } else {
            if (rpQuotation.getBprice1() != 0) {
                et1.setText(AppTools.qianweifenge(rpQuotation.getBprice1(), scale));
            } else {
                et1.setText(AppTools.qianweifenge(rpQuotation.getCurPrice(), scale));
            }
        }

        if (id == 1) {
            et2.setText(AppTools.zhengshu(minqty));
        } else if (id == 2) {
            et2.setText(AppTools.zhengshu(minqty));
        } else if (id == 3) {
            // Close orders get no prefilled quantity, only a hint capped by maxqty: a holding of 8
            // with maxqty 5 shows 5.
            double holderNum = AppTools.getContractHolderNum(rpQuotation.getCtId(), 2);
            holderNum = Math.min(holderNum, maxqty);
            et2.setHint("可买" + AppTools.zhengshu(holderNum) + "手");
        } else {
            double holderNum = AppTools.getContractHolderNum(rpQuotation.getCtId(), 1);
            holderNum = Math.min(holderNum, maxqty);
            et2.setHint("可卖" + AppTools.zhengshu(holderNum) + "手");
        }
        if (id == 1 || id == 3) {
            btnOk.setText("确定买入");
        } else {
            btnOk.setText("确定卖出");
        }


        // Steps the price down by pujingdanwei; an empty field asks for a price, and a value at or
        // below zero is reset to "0". With pujingdanwei 0.05, 10.00 becomes 9.95 before formatting
        // with scale.
        ivRudece1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String et1str = et1.getText().toString();
                if (et1str.isEmpty()) {
                    showToast("请输入价格!");
                } else {
                    if (Double.parseDouble(AppTools.replacedouhao(et1str)) <= 0) {
                        et1.setText("0");
                    } else {
                        double doubleprice = Double.parseDouble(AppTools.replacedouhao(et1str)) - pujingdanwei;
                        et1.setText(AppTools.qianweifenge(doubleprice, scale));
                    }
                }
            }
        });
        // Steps the price up by pujingdanwei; an empty field becomes "0" instead of taking a step.
        ivAdd1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String et1str = et1.getText().toString();
                if (et1str.isEmpty()) {
                    et1.setText("0");
                } else {
                    double doubleprice = Double.parseDouble(AppTools.replacedouhao(et1str)) + pujingdanwei;
                    et1.setText(AppTools.qianweifenge(doubleprice, scale));
                }
            }
        });
        // Checks in order that price is present, quantity is present and quantity isn't zero; only
        // then does it close the popup and send.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String et1Str = et1.getText().toString();
                if (et1Str.isEmpty()) {
                    Toast.makeText(ProductDetailAct.this, "请输入价格!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String et2Str = et2.getText().toString();
                if (et2Str.isEmpty()) {
                    Toast.makeText(ProductDetailAct.this, "请输入数量!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Double.valueOf parses the raw quantity text, so a value that isn't a plain
                // number throws here.
                if (Double.valueOf(et2Str) == 0) {
                    Toast.makeText(ProductDetailAct.this, "输入的数量不能为0!", Toast.LENGTH_SHORT).show();
                    return;
                }


                popWindow.dismiss();

                //获取合约id
                int contractId = mProductData.getProducID();
                //调用api做买卖操作
                if (NetUtils.getAPNType(ProductDetailAct.this) == -1) {
                    showToast("无网络,请检查网络状态,并重新尝试!");
                } else {
                    showLoadingDialog();
                    // ocflag is 1 for ids 1 and 2 and 2 for ids 3 and 4; bsflag is 1 for ids 1 and
                    // 3 and 2 for ids 2 and 4, so id 3 gives ocflag 2 and bsflag 1.
                    RqOrder order = new RqOrder();
                    order.setDid(JBAppApplication.did);
                    order.setCtid(contractId);
                    if (id == 1) {      //买开
                        order.setOcflag(1);
                        order.setBsflag(1);
                    } else if (id == 2) {   //卖开
                        order.setOcflag(1);
                        order.setBsflag(2);
                    } else if (id == 3) {   //买平
                        order.setOcflag(2);
                        order.setBsflag(1);
                    } else if (id == 4) {  //卖平
                        order.setOcflag(2);
                        order.setBsflag(2);
                    }
                    order.setOrtype(2);
                    // Price and quantity are read again from the fields after
                    // AppTools.replacedouhao.
                    order.setOrprice(Double.parseDouble(AppTools.replacedouhao(et1.getText().toString())));
                    order.setOrqty(Double.parseDouble(AppTools.replacedouhao(et2.getText().toString())));
                    // The request time uses the device's default time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    order.setRttime(sdf.format(new Date()));
                    order.setLttype(0);
                    // The handler passed here is the one whose MSG_WeiTuoFailed and
                    // MSG_WeiTuoSuccess cases hide the loading dialog shown above.
                    ApiClient.getInstance().submitOrder(handler, getApplicationContext(), order);
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        // Dims the window to 0.7 while the popup is up; the dismiss listener restores 1.0 however
        // it closes.
        setWindowBkColor(0.7f);
        popWindow = new PopupWindow(inputPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setAnimationStyle(R.style.popuStyle);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        // Shown full width at the bottom of the window that holds the title view.
        popWindow.showAtLocation(findViewById(R.id.titleView), Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBkColor(1.0f);
            }
        });
        // A click on the popup's root view, outside its child controls, closes it.
        inputPopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Sets the whole window's alpha, used to dim the screen behind the trade popup.
     */
    private void setWindowBkColor(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }

    /**
     * Copies scale and order limits from the contract whose id equals mProductData's id; with no
     * match the fields keep earlier values. For scale 2 and scalemul 5, pujingdanwei is about
     * 0.05.
     */
    private void setTheScale() {
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract rpContract = JBAppApplication.rpContractList.get(i);
            if (rpContract.getId() == mProductData.getProducID()) {
                scale = rpContract.getScale();
                pujingdanwei = Math.pow(0.1, scale) * rpContract.getScalemul();
                // spunit is truncated to an int.
                xiadanpujing = new Double(rpContract.getSpunit()).intValue();
                minqty = rpContract.getMinqty();
                maxqty = rpContract.getMaxqty();
                break;
            }
        }
    }


    /**
     * Asks for held orders only when a session key exists, passing handler as the receiver.
     */
    public void quryHolderOrder() {
        if (JBAppApplication.sessionKey != null) {       //登陆才查询
            ApiClient.getInstance().loadHoldOrder(handler, this);
        }
    }

    /**
     * Red styling for ids 1 and 3, blue for the rest; et1, et2, btnOk, btnCancel, ivRudece1 and
     * ivAdd1 must already be found.
     */
    private void setBottomViewstyle(int id) {
        if (id == 1 || id == 3) {
            ivRudece1.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_reduce).color(getResources().getColor(R.color.jb_red)).sizeDp(24));
            et1.setBackground(getResources().getDrawable(R.drawable.jb_edittext_redborder1dp));
            ivAdd1.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_add).color(getResources().getColor(R.color.jb_red)).sizeDp(24));
            et2.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder1dp));
            btnOk.setBackground(getResources().getDrawable(R.drawable.jb_button_red_corner2dp));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder));
            btnCancel.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            ivRudece1.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_reduce).color(getResources().getColor(R.color.jb_blue)).sizeDp(24));
            et1.setBackground(getResources().getDrawable(R.drawable.jb_edittext_blueborder1dp));
            ivAdd1.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_add).color(getResources().getColor(R.color.jb_blue)).sizeDp(24));
            et2.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder1dp));
            btnOk.setBackground(getResources().getDrawable(R.drawable.jb_button_blue_corner2dp));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder));
            btnCancel.setTextColor(getResources().getColor(R.color.jb_blue));
        }
    }
}
