/*
 * Shows a seven-row quote grid for one product and keeps it refreshed. onCreateView reads the
 * contract, product and quote from the arguments, looks up the price scale, builds the grid with
 * initHandicap and posts a runnable that repeats every five seconds. Its first pass, and any pass
 * after a failed reply, calls loadHandicapData. That method's handler stores the returned product
 * and quote and redraws through updateHandicap. Other passes recompute the quote through
 * MarketWebsocketCalculate and redraw without a request. The runnable and the handler share
 * needReQuerstAllLine, and runnableRun keeps onCreateView, onStart and onStop from posting a
 * second refresh chain.
 */
package com.solrevik.kchart.marketDetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;
import cn.limc.common.utils.DipUtils;
import cn.limc.common.utils.StringUtils;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.marketDetail.activity.KlineBaseActivity;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.ui.market.MarketWebsocketCalculate;
import com.solrevik.utils.AppTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class KBuySellFragment extends KlineBaseFragment {
    String TAG = "KBuySellFragment";
    LinearLayout mLinHandicap;
    /**
     * The values the grid shows. initHandicap replaces null with an empty HandicapData, and each
     * successful full load or call to setmHandicapData replaces the whole object.
     */
    private HandicapData mHandicapData;
    /**
     * Created once by loadHandicapData and reused for every request. It receives reply codes 0, 1
     * and 2.
     */
    private Handler mHandicapRequestHandler;
    ProductData mProductData;
    /**
     * Built with the fragment, so it runs the refresh runnable on the thread that created the
     * fragment.
     */
    private Handler mRefreshHandler = new Handler();

    private Runnable mRefreshRunnable;
    private static final int REFRESH_SECOND = 5;
    private static final String VALUE_FORMAT = "0.00";  // 保留两位小数

    /**
     * True while a refresh chain is posted. It is checked before each post in onCreateView and
     * onStart and is cleared only in onStop.
     */
    private boolean runnableRun = false;
    private boolean needReQuerstAllLine = true;//是否需要重新请求竖着的涨跌打数据
    boolean isRefreshing;
    private int scale;//价格小数点位数

    public static KBuySellFragment newInstance(Bundle bundle) {
        KBuySellFragment newFragment = new KBuySellFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_buysell, null);
        mLinHandicap = (LinearLayout) view.findViewById(R.id.lin_handicap);
        Bundle bundle = getArguments();
        // The arguments must hold a ProductData under PRODUCT_DATA, because setTheScale and
        // loadHandicapData read its id directly.
        mcontract = (RpContract) bundle.getSerializable("Contract_DATA");
        mProductData = (ProductData) bundle.getSerializable("PRODUCT_DATA");
        mHandicapData = (HandicapData) bundle.getSerializable("HANDICAP_DATA");
        // The scale is looked up before the grid is built and before any refresh pass formats
        // prices with it.
        setTheScale();
        initHandicap();
        // Made once: a rebuilt view keeps the runnable already posted, so removeCallbacks still
        // stops it.
        if (mRefreshRunnable == null) mRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Each pass schedules the next one 5 × 1000 = 5000 ms later, so removing the
                // callback between passes ends the chain.
                update();
                mRefreshHandler.postDelayed(this, REFRESH_SECOND * 1000);
            }

            void update() {
                isRefreshing = true;
                if (mHandicapData == null) {
                    // This branch and the next both send a full request. The grid is redrawn only
                    // when the reply arrives.
                    loadHandicapData();
                } else if (needReQuerstAllLine) {//请求竖着的完整数据立即更新，然后每隔5s只更新横着的数据
                    loadHandicapData();
                } else {
                    // Incremental path: the current product and quote are handed to
                    // MarketWebsocketCalculate, then the grid is redrawn from mHandicapData
                    // without any request.
                    MarketWebsocketCalculate.setHandicapData(mProductData,
                            mHandicapData);
                    updateHandicap();
                }
                // Cleared after the request is sent; a failed reply sets it again, so the next pass
                // retries the full load.
                if (needReQuerstAllLine) {
                    needReQuerstAllLine = false;
                }

            }
        };
        // The first pass runs 500 ms after the view is built. It is skipped when a chain from an
        // earlier view is still posted.
        if (!runnableRun) {
            mRefreshHandler.postDelayed(mRefreshRunnable, 500);
            runnableRun = true;
        }

        // A tap anywhere on the panel calls startLandAct when the host is a ProductDetailAct and
        // finishes any other host.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof ProductDetailAct) {
                    ((ProductDetailAct) activity).startLandAct();
                } else {
                    activity.finish();
                }
            }
        });
        return view;
    }

    public HandicapData getmHandicapData() {
        return mHandicapData;
    }

    /**
     * Stores the data at once and redraws on the UI thread, so callers need not be on it. The grid
     * must already exist, because updateHandicap walks mLinHandicap.
     */
    public void setmHandicapData(HandicapData mHandicapData) {
        this.mHandicapData = mHandicapData;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateHandicap();
            }
        });
    }

    public ProductData getmProductData() {
        return mProductData;
    }

    /**
     * Only stores the product. The grid is not redrawn and the scale is not looked up again.
     */
    public void setmProductData(ProductData mProductData) {
        this.mProductData = mProductData;
    }

    // 从合约列表中取出当前产品的价格小数位数
    private void setTheScale() {
        // Linear scan of the shared contract list by id, where the first match wins. With no
        // match, scale keeps its current value, which is 0 on a new fragment.
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract contract = JBAppApplication.rpContractList.get(i);
            if (contract.getId() == mProductData.getProducID()) {
                scale = contract.getScale();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh chain. A request already sent can still answer through
        // mHandicapRequestHandler.
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The chain stops only when the whole app has left the foreground. A stop while the app
        // stays in front leaves the refresh running.
        if (!AppTools.isAppOnForeground(getActivity().getApplicationContext())) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            runnableRun = false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a chain that onStop cleared, using the same 500 ms first delay as onCreateView.
        if (AppTools.isAppOnForeground(getActivity().getApplicationContext())) {
            if (!runnableRun) {
                runnableRun = true;
                mRefreshHandler.postDelayed(mRefreshRunnable, 500);
            }
        }
    }

    /**
     * Builds the grid once per inflated view and fills it with raw values: price strings as given
     * and counts through %.0f, so 1234.6 shows as 1235. Only updateHandicap applies the price
     * scale.
     */
    public void initHandicap() {
        if (mHandicapData == null) {
            mHandicapData = new HandicapData();
        }

        // Each row holds four TextViews in the order name, value, name, value. updateHandicap
        // reads children 1 and 3 by index, so this order must not change.
        for (int i = 0; i < 7; i++) {
            LinearLayout linRow = new LinearLayout(getContext());
            // With a height of 0 and weight 1 the seven rows share the height equally.
            linRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            ((LinearLayout.LayoutParams) linRow.getLayoutParams()).weight = 1;
            linRow.setOrientation(LinearLayout.HORIZONTAL);
            mLinHandicap.addView(linRow);
            TextView txtNameLeft = new TextView(getContext());
            // A width of 0 with weight 1 gives each of the four columns a quarter of the row.
            // Names sit right-aligned and values left-aligned, with 5 dp margins between them.
            txtNameLeft.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout.LayoutParams) txtNameLeft.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) txtNameLeft.getLayoutParams()).rightMargin = DipUtils.dip2px(getContext(), 5);
            txtNameLeft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            txtNameLeft.setTextColor(getResources().getColor(R.color.button_normal_text_day));
            txtNameLeft.setTextSize(12);
            linRow.addView(txtNameLeft);
            TextView txtValueLeft = new TextView(getContext());
            txtValueLeft.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout.LayoutParams) txtValueLeft.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) txtValueLeft.getLayoutParams()).leftMargin = DipUtils.dip2px(getContext(), 5);
            txtValueLeft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtValueLeft.setTextColor(getResources().getColor(R.color.button_normal_text_day));
            txtValueLeft.setTextSize(12);
            linRow.addView(txtValueLeft);
            TextView txtNameRight = new TextView(getContext());
            txtNameRight.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout.LayoutParams) txtNameRight.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) txtNameRight.getLayoutParams()).rightMargin = DipUtils.dip2px(getContext(), 5);
            txtNameRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            txtNameRight.setTextColor(getResources().getColor(R.color.button_normal_text_day));
            txtNameRight.setTextSize(12);
            linRow.addView(txtNameRight);
            TextView txtValueRight = new TextView(getContext());
            txtValueRight.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout.LayoutParams) txtValueRight.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) txtValueRight.getLayoutParams()).leftMargin = DipUtils.dip2px(getContext(), 5);
            txtValueRight.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtValueRight.setTextColor(getResources().getColor(R.color.button_normal_text_day));
            txtValueRight.setTextSize(12);
            linRow.addView(txtValueRight);
            switch (i) {
                case 0:
                    txtNameLeft.setText("卖价:");
                    txtValueLeft.setText(mHandicapData.getSellPrice());
                    txtNameRight.setText("卖量:");
                    txtValueRight.setText(String.format("%.0f", mHandicapData.getSellCount()));
                    break;
                case 1:
                    txtNameLeft.setText("买价:");
                    txtValueLeft.setText(mHandicapData.getBuyPrice());
                    txtNameRight.setText("买量:");
                    txtValueRight.setText(String.format("%.0f", mHandicapData.getBuyCount()));
                    break;
                case 2:
                    txtNameLeft.setText("最新:");
                    txtValueLeft.setText(mHandicapData.getCurrentPrice());
                    txtNameRight.setText("涨跌:");
                    txtValueRight.setText(mHandicapData.getChangePrice());
                    break;
                case 3:
                    txtNameLeft.setText("最高:");
                    txtValueLeft.setText(mHandicapData.getHighPrice());
                    txtNameRight.setText("最低:");
                    txtValueRight.setText(mHandicapData.getLowPrice());
                    break;
                case 4:
                    txtNameLeft.setText("开盘:");
                    txtValueLeft.setText(mHandicapData.getOpenPrice());
                    txtNameRight.setText("成交量:");
                    txtValueRight.setText(String.format("%.0f", mHandicapData.getOpenSumCount()));
                    // Rows 4 to 6 hide their right pair. INVISIBLE keeps the space, so the left
                    // columns stay aligned with the rows above, and updateHandicap still writes
                    // the hidden values.
                    txtNameRight.setVisibility(View.INVISIBLE);
                    txtValueRight.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    txtNameLeft.setText("昨收:");
                    txtValueLeft.setText(mHandicapData.getClosePrice());
                    txtNameRight.setText("总额:");
                    txtValueRight.setText(mHandicapData.getCloseSumCount());
                    txtNameRight.setVisibility(View.INVISIBLE);
                    txtValueRight.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    txtNameLeft.setText("昨结:");
                    txtValueLeft.setText(mHandicapData.getYesterdayClosePrice());
                    txtNameRight.setText("持货:");
                    txtValueRight.setText(String.format("%.0f", mHandicapData.getHoldSumCount()));
                    txtNameRight.setVisibility(View.INVISIBLE);
                    txtValueRight.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Rewrites only the value columns of the existing rows: prices to scale decimals and counts to
     * 0 decimals, while the total in row 5 goes through StringUtils.unit. With no rows the loop
     * does nothing.
     */
    public void updateHandicap() {
        for (int i = 0; i < mLinHandicap.getChildCount(); i++) {
            LinearLayout linHandicap = (LinearLayout) mLinHandicap
                    .getChildAt(i);
            TextView txtHandicapValue = (TextView) linHandicap
                    .getChildAt(1);
            TextView txtHandicapValueRight = (TextView) linHandicap
                    .getChildAt(3);
            switch (i) {
                case 0:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getSellPrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getSellCount(), 0));
                    break;
                case 1:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getBuyPrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getBuyCount(), 0));
                    break;
                case 2:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getCurrentPrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getChangePrice(), scale));
                    break;
                case 3:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getHighPrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getLowPrice(), scale));
                    break;
                case 4:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getOpenPrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getOpenSumCount(), 0));
                    break;
                case 5:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getClosePrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.unit(mHandicapData.getCloseSumCount()));
                    break;
                case 6:
                    txtHandicapValue.setText(StringUtils.decimal(mHandicapData.getYesterdayClosePrice(), scale));
                    txtHandicapValueRight.setText(StringUtils.decimal(mHandicapData.getHoldSumCount(), 0));
                    break;
            }

        }

    }

    public void loadHandicapData() {
        // The host must be a KlineBaseActivity or the cast throws. A null host, as on a detached
        // fragment, only skips the loading dialog.
        KlineBaseActivity activity = (KlineBaseActivity) getActivity();
        if (activity != null) {
            activity.showLoadingDialog();
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The product id is sent as a one-element int array under the key id.
        int[] ids = new int[1];
        ids[0] = mProductData.getProducID();
        paramsMap.put("id", ids);
        // Built on first use with the looper of the calling thread, which is the refresh
        // runnable's thread when a pass triggers the load, and kept for later requests.
        if (mHandicapRequestHandler == null) {
            mHandicapRequestHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    KlineBaseActivity activity = (KlineBaseActivity) getActivity();
                    switch (msg.what) {
                        // Code 1 is a success whose map holds the quote under handicap and the
                        // product under product.
                        case 1: {
                            if (activity != null) {
                                activity.hideLoadingDialog();
                            }
                            Map<String, Object> map = (Map<String, Object>) msg.obj;
                            HandicapData handicapData = (HandicapData) map.get("handicap");
                            ProductData productData = (ProductData) map.get("product");
                            DecimalFormat df = new DecimalFormat(VALUE_FORMAT);
                            // Change is current minus previous close, formatted to two decimals:
                            // 102.5 and 100 give 2.50, and the percent is 2.5 / 100 × 100 = 2.50.
                            // Values are parsed as float, so a zero previous close gives an
                            // infinite or NaN percent rather than an exception.
                            double change = Float.parseFloat(handicapData.getCurrentPrice()) - Float.parseFloat(handicapData.getYesterdayClosePrice());
                            handicapData.setChangePrice(df.format(change));
                            productData.setChangePrice(df.format(change));
                            productData.setChangePercent(df.format((Float.parseFloat(handicapData.getCurrentPrice()) - Float.parseFloat(handicapData.getYesterdayClosePrice())) / Float.parseFloat(handicapData.getYesterdayClosePrice()) * 100));

                            // The reply's product takes the current id and name before it replaces
                            // mProductData, so later requests ask for the same product.
                            productData.setProducID(mProductData.getProducID());
                            productData.setProductName(mProductData.getProductName());
                            mProductData = productData;
                            mHandicapData = handicapData;
                            // needReQuerstAllLine stays false here, so later passes take the
                            // incremental path.
                            updateHandicap();
                            break;
                        }
                        // Codes 2 and 0 are failures. Both set the flag again so the next pass
                        // repeats the full load, and only code 2 carries a message, which is shown
                        // as a toast.
                        case 2: {
                            needReQuerstAllLine = true;
                            if (activity != null) {
                                activity.hideLoadingDialog();
                                activity.showToast(msg.obj.toString());
                            }
                            break;
                        }
                        case 0: {
                            needReQuerstAllLine = true;
                            if (activity != null) {
                                activity.hideLoadingDialog();
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            };
        }
        // The call returns before the reply. The result arrives later as a message to
        // mHandicapRequestHandler.
        ApiClient.getInstance().loadHandicapData(mHandicapRequestHandler, getActivity(), paramsMap);
    }

}
