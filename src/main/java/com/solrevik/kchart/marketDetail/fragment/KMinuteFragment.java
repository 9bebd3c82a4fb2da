/*
 * Shows an intraday minute chart for one contract and keeps its last candle live. onCreateView
 * reads the contract, product and handicap data from the arguments, links a KMinuteView to a
 * KCrossLineView, and wires listeners for crosshair moves and taps. Each onResume calls
 * loadTickData, which requests the tick history through ApiClient; the reply reaches a Handler
 * that fills the chart and then subscribes to the WebSocket quotation stream. Each matching quote
 * either updates the last one-minute candle or appends a new one to the list the chart holds, and
 * then the chart is redrawn. The old subscription is disposed before each reload or resubscription
 * and again in onPause.
 */
package com.solrevik.kchart.marketDetail.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.chart.minute.KMinuteView;
import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.NumberUtil;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.listener.OnKChartClickListener;
import com.solrevik.kchart.listener.OnKCrossLineMoveListener;
import com.solrevik.kchart.listener.OnKLineTouchDisableListener;
import com.solrevik.kchart.marketDetail.activity.KlineBaseActivity;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 分时图
 */
public class KMinuteFragment extends KlineBaseFragment implements OnKLineTouchDisableListener{
    KCrossLineView crossLineView;
    KMinuteView minuteView;
    /**
     * Previous close from the "closed" argument; initCrossView compares each candle's close with
     * it to pick the up or down colour.
     */
    double closed;

    /**是否需要显示加载对话框，默认显示*/
    private boolean needShowRefreashView = true;
    /**
     * Current quotation stream. It is replaced by subscribeToQuotationFlow, disposed at the start
     * of loadTickData, and disposed in onPause.
     */
    private Disposable quotationSubscription;
    /**
     * Built on the first loadTickData and reused afterwards; it is constructed with no Looper, so
     * it binds to the thread that first calls loadTickData, the main thread when that call comes
     * from onResume.
     */
    private Handler mTickRequestHandler;

    /**
     * The bundle must hold the "Contract_DATA", "PRODUCT_DATA" and "HANDICAP_DATA" entries read in
     * onCreateView; mcontract.getScale() is called there without a null check.
     */
    public static KMinuteFragment newInstance(Bundle bundle) {
        KMinuteFragment fragment = new KMinuteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_times, null);
        Bundle mBundle = getArguments();
        // parseDouble throws NumberFormatException if the resolved string is not numeric.
        closed = Double.parseDouble(ConvertUtil.NVL(mBundle.getString("closed"), "0"));
        mcontract = (RpContract)mBundle.getSerializable("Contract_DATA");
        mProductData = (ProductData) mBundle.getSerializable("PRODUCT_DATA");
        mHandicapData = (HandicapData) mBundle.getSerializable("HANDICAP_DATA");
        minuteView = (KMinuteView) rootView.findViewById(R.id.minuteView);

        // The contract scale also sets the decimals of the prices shown in the crosshair panel in
        // initCrossView.
        minuteView.setNumberScal(mcontract.getScale());
        crossLineView = (KCrossLineView) rootView.findViewById(R.id.crossLineView);

        minuteView.setCrossLineView(crossLineView);
        //设置x轴是否居内
        minuteView.setAsixTitlein(true);
        //设置短按手势
        int orientation = getResources().getConfiguration().orientation;
        if(Configuration.ORIENTATION_LANDSCAPE == orientation){
            minuteView.setTouchEnable(true);
        }else{
            minuteView.setTouchEnable(true);
        }
        //是否显示路径
        minuteView.setPathEnable(false);
        minuteView.setShowAverageLine(true);
        // While the crosshair moves, the parent is told not to intercept touches, so the drag
        // stays on the chart; hiding the crosshair releases that and hides both overlay panels.
        minuteView.setOnKCrossLineMoveListener(new OnKCrossLineMoveListener() {
            @Override
            public void onCrossLineMove(KCandleObj candleItem) {
                if (candleItem != null) {
                    initCrossView(candleItem);
                }
                //横向滑动时，让ScrollView停止滑动
                minuteView.getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onCrossLineHide() {
                //十字线隐藏后，恢复ScrollView的滑动
                minuteView.getParent().requestDisallowInterceptTouchEvent(false);
                // The overlay panels live in the activity's layout, not this fragment's, and
                // either may be absent, hence the null checks.
                View crossLineLayout = getActivity().findViewById(R.id.crosslineLayout);
                if (crossLineLayout != null) {
                    crossLineLayout.setVisibility(View.GONE);
                }
                View crosslineLayout02 = getActivity().findViewById(R.id.crosslineLayout02);
                if (crosslineLayout02 != null) {
                    crosslineLayout02.setVisibility(View.GONE);
                }
            }
        });
        // A single tap opens the landscape screen when hosted by ProductDetailAct and finishes any
        // other host. Returning true consumes the tap; double tap and long press return false and
        // are left to the view.
        minuteView.setOnKChartClickListener(new OnKChartClickListener() {
            @Override
            public boolean onSingleClick() {
                Activity activity = getActivity();
                if(activity instanceof ProductDetailAct){
                    ((ProductDetailAct)activity).startLandAct();
                }else{
                    activity.finish();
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
        return rootView;
    }


    /**
     * Same landscape switch as a single tap; if the host is not a ProductDetailAct the cast throws
     * and the exception is only printed.
     */
    @Override
    public void event() {
        try{
            ((ProductDetailAct)getActivity()).startLandAct();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills the crosshair info panel from one candle, but only when the activity has
     * crosslineLayout; it then shows that panel and hides crosslineLayout02. Close and average are
     * formatted to the contract scale, while high, low and close are printed with Double's default
     * text.
     */
    void initCrossView(KCandleObj kCandleObj) {
        if (kCandleObj == null) {
            return;
        }

        View crossLineLayout = getActivity().findViewById(R.id.crosslineLayout);
        if (crossLineLayout == null) {
            //界面非所有图全部显示时，不初始化crossView
            return;
        }

        if (crossLineLayout != null) {
            crossLineLayout.setVisibility(View.VISIBLE);
        }
        View crosslineLayout02 = getActivity().findViewById(R.id.crosslineLayout02);
        if (crosslineLayout02 != null) {
            crosslineLayout02.setVisibility(View.GONE);
        }
        TextView tvTime = (TextView) crossLineLayout.findViewById(R.id.tv_time);
        if (tvTime != null) {
            tvTime.setText(kCandleObj.getTime());
        }
        TextView tv_current_price = (TextView) crossLineLayout.findViewById(R.id.tv_current_price);
        if (tv_current_price != null) {
            tv_current_price.setText(NumberUtil.getPriceString(kCandleObj.getClose(),mcontract.getScale()));
        }
        TextView tv_average = (TextView) crossLineLayout.findViewById(R.id.tv_average);
        if (tv_average != null) {
            tv_average.setText(NumberUtil.getPriceString(kCandleObj.getNormValue(),mcontract.getScale()));
        }

        TextView tv_high = (TextView) crossLineLayout.findViewById(R.id.tv_high);
        if (tv_high != null) {

            // With closed = 100.0, a close of 100.5 picks color_opt_gt; a close of exactly 100.0
            // falls to color_opt_lt, as does anything lower.
            if(kCandleObj.getClose()>closed){
                tv_high.setTextColor(getResources().getColor(R.color.color_opt_gt));
            }else {
                tv_high.setTextColor(getResources().getColor(R.color.color_opt_lt));
            }
            tv_high.setText(""+kCandleObj.getHigh());
        }

        TextView tv_low = (TextView) crossLineLayout.findViewById(R.id.tv_low);
        if (tv_low != null) {
            if(kCandleObj.getClose()>closed){
                tv_low.setTextColor(getResources().getColor(R.color.color_opt_gt));
            }else {
                tv_low.setTextColor(getResources().getColor(R.color.color_opt_lt));
            }
            tv_low.setText(""+kCandleObj.getLow());
        }

        TextView tv_close = (TextView) crossLineLayout.findViewById(R.id.tv_close);
        if (tv_close != null) {
            if(kCandleObj.getClose()>closed){
                tv_close.setTextColor(getResources().getColor(R.color.color_opt_gt));
            }else {
                tv_close.setTextColor(getResources().getColor(R.color.color_opt_lt));
            }
            tv_close.setText(""+kCandleObj.getClose());
        }
        TextView tv_vol = (TextView) crossLineLayout.findViewById(R.id.tv_vol);
        if (tv_vol != null) {
            // Grouping is off, so a volume of 12345 shows as "12345", not "12,345"; the
            // default-locale formatter also keeps at most three fraction digits.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            tv_vol.setText("" + nf.format(kCandleObj.getVol()));
        }
    }


    /**
     * Requests the full tick history for the product and routes the reply to mTickRequestHandler.
     * The loading dialog is shown only on the first call for this fragment instance, because the
     * flag is cleared right after.
     */
    public void  loadTickData(){

        if(needShowRefreashView) {
            ((KlineBaseActivity) getActivity()).showLoadingDialog();
            needShowRefreashView = false;
        }

        // 取消了上一次的订阅关系
        if (quotationSubscription != null) {
            quotationSubscription.dispose();
            quotationSubscription = null;
        }

        Map<String, Object> tickmap = new HashMap<String, Object>();
        // The product id is sent as a one-element int array under "id".
        int id[] = new int[1];
        id[0] = mProductData.getProducID();
        tickmap.put("id", id);
        if(mTickRequestHandler == null){
            mTickRequestHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // 主要用来显示的tick的时间
                    KlineBaseActivity activity = (KlineBaseActivity) getActivity();
                    // what 0 only hides the dialog; what 1 carries the history map and fills the
                    // chart.
                    switch (msg.what) {
                        case 0:
                            if(activity!=null){
                                activity.hideLoadingDialog();
                            }
                            break;
                        case 1:
                            if(activity!=null){
                                activity.hideLoadingDialog();
                            }
                            //若上次数据回来前，又切换到其他页面，则这些ui操作会报空指针异常。
                            if (!isAdded()) {
                                return;
                            }
                            if (isDetached()) {
                                return;
                            }

                            minuteView.setVisibility(View.VISIBLE);
                            // The payload is a map holding the candle list under "tick" and the
                            // three axis labels under "startTimeStr", "middleTimeStr" and
                            // "endTimeStr".
                            Map<String,Object> tickMap  = (Map<String,Object>)(msg.obj);

                            List<KCandleObj> list = (List<KCandleObj>) tickMap.get("tick");
                            String startTimeStr = (String) tickMap.get("startTimeStr");
                            String middleTimeStr = (String) tickMap.get("middleTimeStr");
                            String endTimeStr = (String) tickMap.get("endTimeStr");
                            minuteView.setStartTimeStr(startTimeStr);
                            minuteView.setMiddleTimeStr(middleTimeStr);
                            minuteView.setStopTimeStr(endTimeStr);
                            // mHandicapData must be non-null and its yesterday close numeric, or
                            // this line throws.
                            minuteView.setZuoClosed(Double.parseDouble(mHandicapData.getYesterdayClosePrice()));
                            if(list!=null){
                                // The chart and the subscription receive the same list object, so
                                // the subscriber's in-place edits change the chart's data;
                                // setkCandleObjList is called again to redraw.
                                minuteView.setkCandleObjList(list);

                                // 然后去订阅，看看是否有新的数据过来
                                subscribeToQuotationFlow(minuteView, list);
                            }
                            break;
                    }

                }
            };
        }
        ApiClient.getInstance().JBloadTickData(mTickRequestHandler, getActivity(), tickmap);
    }

    /**
     * Subscribes to the shared quotation subject, keeping only quotes for this product. Each quote
     * either updates the last candle or appends a new one, then the list is handed back to
     * minuteView.
     */
    private void subscribeToQuotationFlow(final KMinuteView minuteView, final List<KCandleObj> kLineEntities) {
        if (quotationSubscription != null) {
            quotationSubscription.dispose();
            quotationSubscription = null;
        }

        quotationSubscription = WebSocketManager.instance().getQuotationSubject()
                .filter(new Predicate<RpQuotation>() {
                    @Override
                    public boolean test(RpQuotation rpQuotation)
                    {
                        // If mProductData is null, every quote is dropped.
                        return mProductData != null && rpQuotation.getCtId() == mProductData.getProducID();
                    }
                })
                // Quotes are handled on the UI thread, where the chart draws the same list.
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                }))
                .subscribe(new Consumer<RpQuotation>() {
                    @Override
                    public void accept(final RpQuotation quotation) {
                        // Quotes arriving after the fragment has left its activity are ignored.
                        if (getActivity() != null)
                        {
                            Log.i("收到新的行情", quotation.getCtractName() + " 最新价格：" + quotation.getCurPrice());

                            // With no history, new candles cannot copy times from a last candle,
                            // so the history is reloaded instead. The quote that triggered the
                            // reload is not applied.
                            if (kLineEntities.size() <= 0) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadTickData();
                                    }
                                });
                                return;
                            }

                            KCandleObj lastEntity = kLineEntities.get(kLineEntities.size() -1);
                            // Characters 8 to 11 of qTime are read as HHmm: if they are "0931",
                            // timeStr becomes "09:31". That text must match the form of the candle
                            // time strings for the same-minute branch to be taken, and a qTime
                            // shorter than 12 characters throws here.
                            String time = quotation.getqTime().substring(8, 12);
                            String timeStr = String.format("%s:%s", time.substring(0, 2), time.substring(2, 4));
                            // Same minute: the close becomes the latest price and the quote
                            // quantity is added to the volume, e.g. volume 20 plus quantity 5
                            // gives 25. High and low are not changed.
                            if (timeStr.compareTo(lastEntity.getTime()) == 0) {
                                lastEntity.setClose(quotation.getCurPrice());
                                lastEntity.setVol(lastEntity.getVol() + quotation.getQty());
                            } else {
                                // New minute: the candle copies the axis times from the last one
                                // and takes timeLong one minute later. For example, a last candle
                                // at 09:31 with timeLong T and a quote at 09:34 give time "09:34"
                                // and timeLong T + 60000.
                                KCandleObj newLineEntity = new KCandleObj();
                                newLineEntity.setClose(quotation.getCurPrice());

                                newLineEntity.setEndTime(lastEntity.getEndTime());
                                newLineEntity.setMiddleTime(lastEntity.getMiddleTime());
                                newLineEntity.setStartTime(lastEntity.getStartTime());
                                newLineEntity.setTimeLong(lastEntity.getTimeLong() + 60 * 1000);
                                newLineEntity.setTime(timeStr);
                                newLineEntity.setColor(-100);
                                newLineEntity.setVol(quotation.getQty());

                                kLineEntities.add(newLineEntity);
                            }

                            // The list was changed in place, so handing it back again makes the
                            // chart redraw.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    minuteView.setkCandleObjList(kLineEntities);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Quotes stop while paused; onResume fetches fresh history and subscribes again, so the data
     * is rebuilt rather than resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (quotationSubscription != null)
        {
            quotationSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTickData();
    }
}
