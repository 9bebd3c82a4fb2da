/*
 * Shows a candlestick chart for one product and time cycle, with a main overlay and one sub-chart
 * indicator, in portrait or landscape. onCreateView reads the product and cycle from the arguments
 * and calls loadKLineData, which maps the cycle to a request code and passes it to ApiClient with
 * a Handler. The Handler stores the reply's candles in list and redraws the SMA overlay plus the
 * remembered sub-chart. Each event4 method recomputes one indicator from list, so none may run
 * before the first reply has arrived. In landscape, a RecyclerView over typeList calls the same
 * event4 methods, and the sub-chart choice is kept in lastBottomNorm, the saved state and
 * AppSetting.
 */
package com.solrevik.kchart.marketDetail.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.market.RqKLine;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.AppSetting;
import com.solrevik.kchart.chart.candle.KLineView;
import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.KLineNormal;
import com.solrevik.kchart.listener.OnKChartClickListener;
import com.solrevik.kchart.listener.OnKCrossLineMoveListener;
import com.solrevik.kchart.listener.OnKLineTouchDisableListener;
import com.solrevik.kchart.marketDetail.activity.KlineBaseActivity;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.kchart.marketDetail.model.entity.KlineCycle;
import com.solrevik.kchart.util.KNumberUtil;
import com.solrevik.kchart.util.KParamConfig;
import com.solrevik.kchart.util.KParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must extend KlineBaseActivity, because loading casts getActivity() to that
 * type to show and hide the loading dialog and to format the request time.
 */
public class KLineFragment extends KlineBaseFragment implements OnKCrossLineMoveListener, OnKLineTouchDisableListener, View.OnClickListener {


    public static final String TAG = "KLineFragment";
    private Activity mActivity;
    View layoutContent = null;

    KLineView kLineView;
    KCrossLineView crossLineView;
    /**
     * Code of the sub-chart indicator drawn under the candles; starts at VOL, then onCreateView
     * replaces it with the AppSetting value or the saved state.
     */
    private int lastBottomNorm = KLineNormal.NORMAL_VOL;
    private int lastTopNorm = KLineNormal.NORMAL_SMA;
    RecyclerView landRecycleViewType = null;

    /**
     * Cycle string from the last loadKLineData call; onCrossLineMove reads it to decide whether
     * the tip shows a time.
     */
    private String dataTypeStr;
    /**
     * Created on the first load and reused by every later load.
     */
    private Handler mKLineRequestHandler;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.mActivity = activity;
    }

    public void initListener() {
    }

    public static KLineFragment newInstance(Bundle args) {
        KLineFragment fragment = new KLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle curState) {
        // Both codes are written under the keys that onCreateView reads back when the view is
        // rebuilt.
        super.onSaveInstanceState(curState);

        //保存Bundle
        curState.putInt("toptype", lastTopNorm);
        curState.putInt("bottomtype", lastBottomNorm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each entry holds a label and an indicator code; this order is the order of the landscape
        // list, so position 0 is MA.
        super.onCreate(savedInstanceState);

        //初始化指标
        typeList.add(new KlineCycle("MA", KLineNormal.NORMAL_SMA, KLineNormal.NORMAL_SMA));
        typeList.add(new KlineCycle("BOLL", KLineNormal.NORMAL_BOLL, KLineNormal.NORMAL_BOLL));
        typeList.add(new KlineCycle("VOL", KLineNormal.NORMAL_VOL, KLineNormal.NORMAL_VOL));
        typeList.add(new KlineCycle("MACD", KLineNormal.NORMAL_MACD, KLineNormal.NORMAL_MACD));
        typeList.add(new KlineCycle("KDJ", KLineNormal.NORMAL_KDJ, KLineNormal.NORMAL_KDJ));
        typeList.add(new KlineCycle("RSI", KLineNormal.NORMAL_RSI, KLineNormal.NORMAL_RSI));
        typeList.add(new KlineCycle("WR", KLineNormal.NORMAL_WR, KLineNormal.NORMAL_WR));
        typeList.add(new KlineCycle("CCI", KLineNormal.NORMAL_CCI, KLineNormal.NORMAL_CCI));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The persisted sub-chart is the default; a saved state overrides both codes, and the
        // persisted value is the fallback for "bottomtype".
        lastBottomNorm = AppSetting.getInstance(getActivity()).getKlineNormalSubChart();
        if (savedInstanceState != null) {
            lastTopNorm = savedInstanceState.getInt("toptype", KLineNormal.NORMAL_SMA);
            lastBottomNorm = savedInstanceState.getInt("bottomtype", lastBottomNorm);
        }
        View topView = inflater.inflate(R.layout.fragment_kline_chart, null);

        initView(topView);
        initListener();


        layoutContent = topView.findViewById(R.id.layoutContent);
        if (layoutContent != null) {
            layoutContent.setVisibility(View.VISIBLE);
        }

        // The arguments must be set, as newInstance does, and must hold "cycle" and a non-null
        // "PRODUCT_DATA", because loadKLineData reads the product id at once.
        Bundle bundle = getArguments();
        String cycle = bundle.getString("cycle");
        mcontract = (RpContract) bundle.getSerializable("Contract_DATA");
        mProductData = (ProductData) bundle.getSerializable("PRODUCT_DATA");
        mHandicapData = (HandicapData) bundle.getSerializable("HANDICAP_DATA");


        //--------------------获取k线请求数据------------------------
        loadKLineData(cycle);

        return topView;
    }


    public void initView(View topView) {

        kLineView = (KLineView) topView.findViewById(R.id.klineView);
        crossLineView = (KCrossLineView) topView.findViewById(R.id.crossLineView);

        // The chart draws its crosshair through this separate view, and touches move the
        // crosshair's x position.
        kLineView.setCrossLineView(crossLineView);
        crossLineView.setCrossXbyTouch(true);
        kLineView.setMaxMinShowInScreen(true);

        //竖屏
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //1. 是否需要显示表头信息
            kLineView.setAxisTitlein(true);
            //2. 是否能左右滑动
            kLineView.setTouchEnable(true);
            //3. 图表是否可以点击显示Tips
            kLineView.setShowTips(true);
            //4. 横屏切换指标布局
            if (landRecycleViewType != null) {
                landRecycleViewType.setVisibility(View.GONE);
            }
        }
        //横屏
        else {

            kLineView.setAxisTitlein(true);
            kLineView.setTouchEnable(true);
            kLineView.setShowTips(true);
            if (landRecycleViewType != null) {
                landRecycleViewType.setVisibility(View.VISIBLE);
            }
        }

        //横屏指标切换
        landRecycleViewType = (RecyclerView) topView.findViewById(R.id.landRecycleViewType);
        // The list exists only in layouts that define it; it is bound to the fragment's own
        // typeList object.
        if (landRecycleViewType != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            landRecycleViewType.setLayoutManager(linearLayoutManager);
            landRecycleViewType.setAdapter(new MyAdapter(typeList));
        }

        kLineView.setOnKCrossLineMoveListener(this);
        kLineView.setOnKChartClickListener(new OnKChartClickListener() {
            @Override
            public boolean onSingleClick() {


                // A single tap in the portrait detail screen opens the landscape screen; in any
                // other host it finishes the activity. Returning true marks the tap as handled,
                // while double tap and long press return false.
                Activity act = getActivity();
                if (act instanceof ProductDetailAct) {
                    ((ProductDetailAct) act).startLandAct();
                } else {
                    act.finish();
                }
                return true;
            }

            @Override
            public boolean onDoubleClick() {
                return false;
            }

            @Override
            public boolean onLongPress() {
                return false;
            }
        });
    }


    /**
     * 注意页面切换的所有状态标识+数据解析计算，都要在切换的时候进行更新
     */
    //----------------------------分-时-K-线-主-指-标---------------------------

    //SMA
    void event4SMA() {
        // Replaces the main overlay with three SMA lines whose periods come from KParamConfig;
        // like every event4 method it needs list to hold loaded candles.
        kLineView.setMainLineData(KParseUtils.getSMAData(list, KParamConfig.getSmaParam1(getActivity()), KParamConfig.getSmaParam2(getActivity()), KParamConfig.getSmaParam3(getActivity())));
    }

    void event4BOLL() {
        // Replaces the main overlay with Bollinger bands built from two KParamConfig values.
        kLineView.setMainLineData(KParseUtils.getBollData(list, KParamConfig.getBoolTParam(getActivity()),
                KParamConfig.getBoolKParam(getActivity())));
    }

    //EMA
    void event4EMA() {

        // No typeList entry leads here.
        kLineView.setMainLineData(KParseUtils.getEMAData(list, KParamConfig.getEmaParam(getActivity())));
    }

    //-------------------------分-时-K-线-副-指-标-----------

    void event4MACD() {

        // MACD sets both line data and stick data, computed from the same three parameters;
        // setSubNormal tells the view which indicator it is drawing.
        kLineView.setSubLineData(KParseUtils.getMacdData(list, KParamConfig.getMacdTParam1(getActivity()), KParamConfig.getMacdTParam2(getActivity()), KParamConfig.getMacdKParam(getActivity())));
        kLineView.setSubList(KParseUtils.getMacdStickDatas(list, KParamConfig.getMacdTParam1(getActivity()), KParamConfig.getMacdTParam2(getActivity()), KParamConfig.getMacdKParam(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_MACD);
    }

    void event4KDJ() {

        kLineView.setSubLineData(KParseUtils.getKDJLinesDatas(list, KParamConfig.getKdjKParam(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_KDJ);
    }

    /**
     * Candles from the latest load reply; null until the first one arrives.
     */
    List<KCandleObj> list;

    void event4VOL() {

        kLineView.setSubLineData(KParseUtils.getVolLineDatas(list, KParamConfig.getVolParam1(getActivity()),
                KParamConfig.getVolParam2(getActivity()),
                KParamConfig.getVolParam3(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_VOL);
    }

    void event4RSI() {

        kLineView.setSubLineData(KParseUtils.getRsiLineDatas(list, KParamConfig.getRsiParam1(getActivity()),
                KParamConfig.getRsiParam2(getActivity()),
                KParamConfig.getRsiParam3(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_RSI);
    }

    void event4WR() {

        kLineView.setSubLineData(KParseUtils.getWRLineDatas(list, KParamConfig.getWRParam(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_WR);
    }

    void event4CCI() {

        kLineView.setSubLineData(KParseUtils.getCCILineDatas(list, KParamConfig.getCCIParam(getActivity())));
        kLineView.setSubNormal(KLineNormal.NORMAL_CCI);
    }


    //---------------------------------k线十字线信息的改变-----------------KlineView.setOnKCrossLineMoveListener的监听

    @Override
    public void onCrossLineMove(final KCandleObj kCandle) {
        //禁止父布局拦截触摸事件
        kLineView.getParent().requestDisallowInterceptTouchEvent(true);
        // The tip panel lives in the host activity; when crosslineLayout is not found, the method
        // returns before touching any text.
        View landView = getActivity().findViewById(R.id.crosslineLayout);

        if (landView == null) {
            //竖屏时不处理
            return;
        }
        if (landView != null) {
            landView.setVisibility(View.GONE);
        }
        // Moves the tip from the first layout to the second, the one that holds tv_crossinfo.
        View landView02 = getActivity().findViewById(R.id.crosslineLayout02);
        if (landView02 != null) {
            landView02.setVisibility(View.VISIBLE);
        }

        TextView tv_landView = (TextView) getActivity().findViewById(R.id.tv_crossinfo);
        // Percent change against getZuoJie(): close 10.5 with getZuoJie() 10.0 gives 0.5 / 10.0 *
        // 100 = 5.0 before formatting. A zero getZuoJie() yields Infinity or NaN, since this is
        // double arithmetic.
        String riseFallRtoStr = KNumberUtil.beautifulDouble((kCandle.getClose() - kCandle.getZuoJie()) / kCandle.getZuoJie() * 100.0);

        String crossTipStr = null;
        // Day, week and month candles show only prices, while intraday cycles prefix the candle
        // time as HH:mm; dataTypeStr must already be set by loadKLineData.
        if (dataTypeStr.equals("DAY") || dataTypeStr.equals("WEEK") || dataTypeStr.equals("MONTH")) {
            crossTipStr = "开:" + kCandle.getOpen() + "   高:" + kCandle.getHigh() + "   低:" + kCandle.getLow() +
                    "   收:" + kCandle.getClose() + "   涨幅:" + riseFallRtoStr + "%";
        } else {
            crossTipStr = DateUtil.getTimeStrFromTimeStampAndFormat(kCandle.getTimeLong(), "HH:mm") + "   开:" + kCandle.getOpen() + "   高:" + kCandle.getHigh() + "   低:" + kCandle.getLow() +
                    "   收:" + kCandle.getClose() + "   涨幅:" + riseFallRtoStr + "%";
        }
        if (tv_landView != null)
            tv_landView.setText(crossTipStr);
    }

    @Override
    public void onCrossLineHide() {

        //禁止父布局拦截触摸事件
        kLineView.getParent().requestDisallowInterceptTouchEvent(true);
        // Both tip layouts are hidden, so neither stays on screen after the crosshair goes away.
        View landView = getActivity().findViewById(R.id.crosslineLayout);
        if (landView != null) {
            landView.setVisibility(View.GONE);
        }
        View landView02 = getActivity().findViewById(R.id.crosslineLayout02);
        if (landView02 != null) {
            landView02.setVisibility(View.GONE);
        }
    }

    @Override
    public void event() {
        // When the host is not ProductDetailAct, the cast throws ClassCastException, which is only
        // printed, so the call does nothing.
        try {
            ((ProductDetailAct) getActivity()).startLandAct();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * @param type 周期: 1 1分钟k线,5 5分钟,15,30,60,120,240,日线DAY,周WEEK,月MONTH
     */
    //--------------------------默认获取k线-------------------

    public void loadKLineData(final String type) {
        // Stored first so the cross-line tip matches the cycle being fetched; the dialog shown
        // here is hidden by the handler.
        dataTypeStr = type;
        ((KlineBaseActivity) getActivity()).showLoadingDialog();
        // Maps the cycle to a request code: "15" gives "Q" and "DAY" gives "d". Any string not
        // listed keeps the default "M", the same code as "1", and a null type throws on equals.
        String kt = "M";
        if (type.equals("DAY")) {
            kt = "d";
        } else if (type.equals("WEEK")) {
            kt = "w";
        } else if (type.equals("MONTH")) {
            kt = "m";
        } else if (type.equals("1")) {
            kt = "M";
        } else if (type.equals("5")) {
            kt = "M5";
        } else if (type.equals("15")) {
            kt = "Q";
        } else if (type.equals("30")) {
            kt = "M30";
        } else if (type.equals("60")) {
            kt = "H";
        } else if (type.equals("120")) {
            kt = "H2";
        } else if (type.equals("240")) {
            kt = "H4";
        }
        // The request carries the product id and the current time formatted as yyyy-MM-dd HH:mm:ss
        // by the host activity.
        RqKLine rq = new RqKLine();
        rq.setId(mProductData.getProducID());
        rq.setKt(kt);
        rq.setB(((KlineBaseActivity) getActivity()).currrentDateFormat("yyyy-MM-dd HH:mm:ss"));
        rq.setD("N");
        if (mKLineRequestHandler == null) {

            // A Handler built with no arguments binds to the looper of the thread that creates it,
            // here the one running onCreateView, so its messages are handled on that thread.
            mKLineRequestHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    KlineBaseActivity act = (KlineBaseActivity) getActivity();
                    // A reply arriving after the fragment has detached is dropped without touching
                    // views or the dialog.
                    if (act == null) return;
                    switch (msg.what) {

                        // Code 1 carries the candle list in obj; other codes skip drawing but
                        // still reach hideLoadingDialog below.
                        case 1: {

                            if (landRecycleViewType != null && act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                landRecycleViewType.setVisibility(View.VISIBLE);
                            }


                            // list must be assigned before the event4 calls below, which all read
                            // it.
                            list = (List<KCandleObj>) msg.obj;
                            kLineView.setkCandleObjList(list);


                            // The main overlay is reset to SMA on each load; if lastBottomNorm
                            // matches none of the branches, no sub-chart data is set.
                            event4SMA();
                            // The saved sub-chart code (100 to 105) is restored here.
                            if (lastBottomNorm == KLineNormal.NORMAL_VOL) {
                                event4VOL();
                            } else if (lastBottomNorm == KLineNormal.NORMAL_KDJ) {
                                event4KDJ();
                            } else if (lastBottomNorm == KLineNormal.NORMAL_RSI) {
                                event4RSI();
                            } else if (lastBottomNorm == KLineNormal.NORMAL_MACD) {
                                event4MACD();
                            } else if (lastBottomNorm == KLineNormal.NORMAL_WR) {
                                event4WR();
                            } else if (lastBottomNorm == KLineNormal.NORMAL_CCI) {
                                event4CCI();
                            }
                        }
                        break;
                    }
                    act.hideLoadingDialog();
                }
            };
        }

        ApiClient.getInstance().loadJBKLineData(mKLineRequestHandler, getActivity(), rq);

    }

    /**
     * Shared by reference with MyAdapter and filled in onCreate.
     */
    List<KlineCycle> typeList = new ArrayList<KlineCycle>();
    boolean addKCandle = true;

    //横屏时指标切换
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * The same list object as the fragment's typeList.
         */
        List<KlineCycle> items;

        public void clear() {

            // Empties the shared typeList as well, then redraws; a null list is ignored.
            if (items!=null){
                items.clear();
                this.notifyDataSetChanged();
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.item_name);
            }
        }

        public MyAdapter(List<KlineCycle> items) {
            this.items = items;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.product_land_klinetype_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            if (holder.textView == null) {
                return;
            }

            // The fragment fields selectPos and selectTextView track the highlighted entry across
            // binds and taps.
            if (position == selectPos) {
                selectTextView = holder.textView;
                selectTextView.setSelected(true);
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Clears the previous highlight before marking the tapped view, so only the
                    // last tapped text shows as selected.
                    if (selectTextView != null) {
                        selectTextView.setSelected(false);
                    }
                    selectTextView = v;
                    selectPos = position;
                    if (selectTextView != null) {
                        selectTextView.setSelected(true);
                    }

                    if (landRecycleViewType != null) {
                        landRecycleViewType.scrollToPosition(position);
                    }


                    // Codes below 100 only change the main overlay and are not remembered, so the
                    // next load draws SMA again.
                    int normol = items.get(position).getNormal();
                    // A sub-chart pick (codes 100 to 105) is kept for the saved state, the reload
                    // and the next cycle's fragment.
                    if (normol >= 100) {
                        lastBottomNorm = normol;
                        AppSetting.getInstance(getActivity()).setKlineNormalSubChart(normol);
                    }
                    // Runs on the candles already held in list, so a tap recomputes the indicator
                    // without fetching data again.
                    if (normol == KLineNormal.NORMAL_VOL) {
                        event4VOL();
                    } else if (normol == KLineNormal.NORMAL_KDJ) {
                        event4KDJ();
                    } else if (normol == KLineNormal.NORMAL_RSI) {
                        event4RSI();
                    } else if (normol == KLineNormal.NORMAL_MACD) {
                        event4MACD();
                    } else if (normol == KLineNormal.NORMAL_SMA) {
                        event4SMA();
                    } else if (normol == KLineNormal.NORMAL_BOLL) {
                        event4BOLL();
                    } else if (normol == KLineNormal.NORMAL_WR) {
                        event4WR();
                    } else if (normol == KLineNormal.NORMAL_CCI) {
                        event4CCI();
                    }
                }
            });
            holder.textView.setText(items.get(position).getName());

        }

        @Override
        public int getItemCount() {
            // The count follows the shared typeList, so a clear() makes the list empty.
            return items.size();
        }

    }

    /**
     * Position of the highlighted entry; 0 marks the first typeList entry, MA, before any tap.
     */
    int selectPos = 0;
    View selectTextView = null;
}
