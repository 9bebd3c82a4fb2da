/*
 * Shows two days of minute candles for one product and keeps the latest day live. Each onResume
 * asks ApiClient for the history and gets the reply as a Handler message. The handler turns the
 * reply into one KMinuteRes per non-empty day in cacheList, draws them, and only then subscribes
 * to the WebSocket quotation stream. Quotes for this product either update the last candle of the
 * last day in cacheList or add a new candle, and then redraw the chart. cacheList is shared by the
 * handler and the quote consumer, and both run on the main thread; onPause disposes the stream.
 */
package com.solrevik.kchart.marketDetail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.kchart.chart.twoday.KTwoDaysView;
import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.extra.KMinuteRes;
import com.solrevik.kchart.listener.OnKChartClickListener;
import com.solrevik.kchart.listener.OnKLineTouchDisableListener;
import com.solrevik.kchart.marketDetail.activity.KlineBaseActivity;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.kchart.util.KDisplayUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class KTwoDayFragment extends KlineBaseFragment implements OnKLineTouchDisableListener {
    KTwoDaysView twoDaysView;
    /**
     * Parsed from the "closed" argument; "0" is passed to ConvertUtil.NVL as its fallback.
     */
    double closed;
    /**
     * One entry per day; the last entry is the day that live quotes extend.
     */
    List<KMinuteRes> cacheList;
    /**
     * Becomes false after the first load, so reloads on later resumes show no loading dialog.
     */
    private boolean needShowRefreashView = true;// 是否需要显示刷新View
    /**
     * Disposed before each new load or subscription and on pause, so at most one stream feeds
     * cacheList.
     */
    private Disposable quotationSubscription; // 行情订阅
    /**
     * Created lazily on the first load and reused for every later request.
     */
    private Handler mDaysRequestHandler;

    /**
     * The arguments are read in onCreateView under the keys "closed", "Contract_DATA",
     * "PRODUCT_DATA" and "HANDICAP_DATA".
     */
    public static KTwoDayFragment newInstance(Bundle args) {
        KTwoDayFragment fragment = new KTwoDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void event() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twodayskline,null);

        twoDaysView= (KTwoDaysView) view.findViewById(R.id.twoDaysView);

        // A 0.5dp stroke width, converted to pixels for this device.
        twoDaysView.setAveStrokeWidth(KDisplayUtil.dip2px(getActivity(), 0.5f));
        twoDaysView.setOnKChartClickListener(new OnKChartClickListener() {

            @Override
            public boolean onSingleClick() {

                // A single tap calls startLandAct when the host is ProductDetailAct and finishes
                // any other host. Only this gesture returns true; double taps and long presses do
                // nothing here.
                Activity activity = getActivity();
                if(activity instanceof ProductDetailAct){
                    ((ProductDetailAct) activity).startLandAct();
                }else {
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


        Bundle bundle = getArguments();
        closed = Double.parseDouble(ConvertUtil.NVL(bundle.getString("closed"),"0"));
        // mcontract, mProductData and mHandicapData are not declared in this class, so they come
        // from KlineBaseFragment. mProductData must be set here before loadDaysData reads its id.
        mcontract = (RpContract) bundle.getSerializable("Contract_DATA");
        mProductData = (ProductData) bundle.getSerializable("PRODUCT_DATA");
        mHandicapData = (HandicapData) bundle.getSerializable("HANDICAP_DATA");

        // Created here, so loading and live quotes depend on onCreateView having run first.
        cacheList = new ArrayList<>();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onFragmentVisible(boolean visible) {
      super.onFragmentVisible(visible);
    }

    /**
     * dayCount 2 sends "fst" as "1", and any other count sends "2"; onResume always passes 2.
     */
    private void loadDaysData(int dayCount){
        // 首次加载时显示加载框
        if(needShowRefreashView){
            ((KlineBaseActivity)getActivity()).showLoadingDialog();
            needShowRefreashView = false;
        }

        // 取消上一次未完成的订阅
        if(quotationSubscription!=null){
            quotationSubscription.dispose();
            quotationSubscription = null;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("id", mProductData.getProducID());
        map.put("fst", dayCount==2?"1":"2");
        // 运行在UI线程的handler，用于接收消息，更新UI
        if(mDaysRequestHandler == null){
            // Handles the request's reply messages: what 0 only hides the dialog, 1 carries the
            // data, and 2 carries an error text shown as a toast.
            mDaysRequestHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The reply can arrive after the fragment is detached, so every activity call
                    // is guarded against null.
                    KlineBaseActivity activity = ((KlineBaseActivity) getActivity());
                    switch (msg.what) {
                        case 0:
                            if(activity!=null)activity.hideLoadingDialog();
                            break;
                        case 1:
                            if(activity!=null)activity.hideLoadingDialog();
                            Map<String, Object> data = (Map<String, Object>) msg.obj;
                            // The "tick" entry holds one candle list per day.
                            List<List<KCandleObj>> listData= (List<List<KCandleObj>>) data.get("tick");

                            while (cacheList.size()>= 3){
                                cacheList.remove(cacheList.get(2));
                            }
                            // cacheList is rebuilt from scratch on every reply.
                            cacheList.clear();

                            for (List<KCandleObj> dayList:listData ) {
                                // Empty days are skipped. An all-empty reply leaves cacheList
                                // empty, and the quote consumer then ignores every quote.
                                if(dayList.size() == 0)continue;
                                KMinuteRes res = new KMinuteRes();
                                // The last candle of a day gives its closing price and its date
                                // label, e.g. time "20240115093000" keeps only "01-15".
                                KCandleObj lastCandle = dayList.get(dayList.size()- 1);
                                res.setLastPrice(lastCandle.getClose());//当天的收盘价就是最后一份数据点的  收盘价
                                res.setDatasTime(DateUtil.formatDate(lastCandle.getTime(), "yyyyMMddHHmmss","MM-dd"));
                                res.setList(dayList);
                                // Inserting at index 0 reverses the reply's order, so the reply's
                                // first day ends up last in cacheList, where live quotes are
                                // applied.
                                cacheList.add(0,res);//头插#返回的数据，倒序
                            }
                            twoDaysView.setDataList(cacheList);
                            // Live updates start only after history arrives, because the tick
                            // handler appends to the last day of cacheList; a reply after onPause
                            // subscribes nothing, as onResume loads and subscribes again.
                            if(isResumed())subscribeToQuotationFlow(twoDaysView);
                            break;
                        case 2:
                            if(activity!=null)activity.hideLoadingDialog();
                            if(activity!=null)activity.showToast(msg.obj.toString());
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        // The reply comes back as a message to mDaysRequestHandler, created above.
        ApiClient.getInstance().loadDaysData(mDaysRequestHandler, getActivity(), map);
    }

    private void subscribeToQuotationFlow(KTwoDaysView view){
        // 取消上一次未完成的订阅
        if(quotationSubscription!=null){
            quotationSubscription.dispose();
            quotationSubscription = null;
        }

        // 客户端处理实时行情
        quotationSubscription = WebSocketManager.instance().getQuotationSubject()
                .filter(new Predicate<RpQuotation>() {
                    @Override
                    public boolean test(RpQuotation rpQuotation) throws Exception {
                        // Passes only quotes whose contract id equals this product's id, and none
                        // while mProductData is null.
                        return mProductData!=null && rpQuotation.getCtId()==mProductData.getProducID();
                    }
                })
                // Quotes are handled on the UI thread, where the chart draws the same lists.
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each quote is posted as its own Runnable to the main looper.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                }))
                .subscribe(new Consumer<RpQuotation>() {
                    @Override
                    public void accept(final RpQuotation rpQuotation) throws Exception {
                        Log.i("收到新的行情",rpQuotation.getCtractName()+" 最新价格："+rpQuotation.getCurPrice());

                        // Quotes that arrive before any history is loaded are dropped.
                        if(cacheList.size() <=0)return;
                        List<KCandleObj> objs = cacheList.get(cacheList.size() - 1).getList();
                        // Never empty here, because days with no candles are left out of
                        // cacheList.
                        KCandleObj kCandleObj = objs.get(objs.size() - 1);

                        // Takes HHmm from a yyyyMMddHHmmss stamp; for example, "20240115093512"
                        // gives "0935" and then "09:35", which is compared with the candle time
                        // formatted as "HH:mm".
                        String time = rpQuotation.getqTime().substring(8,12);
                        String lastKMineTime = String.format("%s:%s",time.substring(0,2),time.substring(2,4));

                        // A tick in the same minute as the last candle updates its close and adds
                        // its quantity to the volume; a new minute appends a candle. Candle times
                        // are full yyyyMMddHHmmss stamps, as the server sends them.
                        if(lastKMineTime.compareTo(DateUtil.formatDate(kCandleObj.getTime(), "yyyyMMddHHmmss", "HH:mm")) == 0){
                            kCandleObj.setClose(rpQuotation.getCurPrice());
                            kCandleObj.setVol(kCandleObj.getVol()+rpQuotation.getQty());
                        }else{
                            KCandleObj newPoint = new KCandleObj();
                            newPoint.setClose(rpQuotation.getCurPrice());
                            // The new candle takes its start, middle and end times from the
                            // previous candle.
                            newPoint.setEndTime(kCandleObj.getEndTime());
                            newPoint.setMiddleTime(kCandleObj.getMiddleTime());
                            newPoint.setStartTime(kCandleObj.getStartTime());
                            // timeLong moves exactly 60,000 ms past the previous candle, while
                            // time takes the quote's own stamp.
                            newPoint.setTimeLong(kCandleObj.getTimeLong()+60 * 1000L);
                            newPoint.setTime(rpQuotation.getqTime());
                            newPoint.setColor(-100);
                            // The volume of a new minute starts with this quote's quantity alone.
                            newPoint.setVol(rpQuotation.getQty());
                            objs.add(newPoint);
                        }
                        if(getActivity()!=null){
                            // Nothing is drawn once detached.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    twoDaysView.setDataList(cacheList);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();

        // 移出屏幕时，取消行情订阅
        if(quotationSubscription!=null){
            // The field keeps the disposed reference; the next load disposes it again, which has
            // no further effect.
            quotationSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the history on every resume, and that also restores the live subscription after
        // onPause.
        loadDaysData(2);

    }
}
