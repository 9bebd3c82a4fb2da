/*
 * Shows the latest trade ticks for one product in a ListView and refreshes them about once a
 * second. onCreateView reads the arguments, builds the list and adapter, and posts a runnable that
 * reposts itself. Each run either requests the full tick list through loadDetailData or
 * recalculates mDetailData in place with MarketWebsocketCalculate and refreshes the adapter. The
 * full reload is chosen on the first run, after the app returns to the foreground, and after a
 * failed reply. The reply Handler replaces mDetailData, and runnableRun keeps more than one copy
 * of the runnable from being posted.
 */
package com.solrevik.kchart.marketDetail.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.limc.common.BaseListViewAdapter;
import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;
import cn.limc.common.bean.TickData;

import com.solrevik.R;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.marketDetail.activity.KlineBaseActivity;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.ui.market.MarketWebsocketCalculate;
import com.solrevik.utils.AppTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tick明细
 */
public class KTickDetailFragment extends KlineBaseFragment {
    String TAG = "KTickDetailFragment";
    //首次刷新延迟（秒）
    private static final double REFRESH_SECOND = 0.5;
    LinearLayout mLinDetailTop;
    ListView mLvDetail;
    /**
     * Set by the scroll listener; while true, the refresh skips its automatic scroll to the newest
     * row.
     */
    boolean isScrolling;
    boolean isRefreshing;
    List<TickData> mDetailData;
    private HandicapData mHandicapData;
    ListViewAdapter mLvAdapter;
    ProductData mProductData;
    private static final String VALUE_FORMAT = "0.00";
    /**
     * Decimal scale looked up from the global contract list by product id; it stays 0 when no
     * contract matches.
     */
    private int scale;
    private Handler mDetailRequestHandler;
    /**
     * Built when the fragment is constructed, so the refresh runnable runs on that thread's
     * looper.
     */
    private Handler mRefreshHandler = new Handler();
    private Runnable mRefreshRunnable;
    /**
     * True while the refresh runnable is scheduled. onCreateView and onStart post it only when
     * this is false; onStop and onDestroy clear it when they remove the runnable.
     */
    private boolean runnableRun = false;

    /**
     * 是否需要重新请求全部明细数据
     */
    private boolean needReQuerstAllLine = true;

    public static KTickDetailFragment newInstance(Bundle bundle) {
        KTickDetailFragment fragment = new KTickDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Ten row ids. Only the array length, 10, is used here, as the row count passed to
     * calculateTradingDetail.
     */
    int[] mOrdersId = {R.id.tickchart_order1, R.id.tickchart_order2,
            R.id.tickchart_order3, R.id.tickchart_order4,
            R.id.tickchart_order5, R.id.tickchart_order6,
            R.id.tickchart_order7, R.id.tickchart_order8,
            R.id.tickchart_order9, R.id.tickchart_order10};

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_details, null);
        Bundle mBundle = getArguments();

        mcontract = (RpContract) mBundle.getSerializable("Contract_DATA");
        mProductData = (ProductData) mBundle.getSerializable("PRODUCT_DATA");
        mHandicapData = (HandicapData) mBundle.getSerializable("HANDICAP_DATA");
        // Runs before initDetail and needs mProductData from the arguments.
        setTheScale();
        initDetail(rootView);

        // Made once: a rebuilt view keeps the runnable already posted, so removeCallbacks still
        // stops it.
        if (mRefreshRunnable == null) mRefreshRunnable = new Runnable() {
            public void run() {
                update();
                // Reposts itself after each update, so refreshing continues until removeCallbacks
                // is called. The 1000 ms delay is counted from the end of each run.
                mRefreshHandler.postDelayed(this, 1000);
            }


            // Chooses between a full reload and an in-place recalculation. mDetailData is non-null
            // after initDetail, so the choice in practice rests on needReQuerstAllLine.
            void update() {
                isRefreshing = true;
                if (mDetailData == null) {
                    loadDetailData();
                } else if (needReQuerstAllLine) {
                    loadDetailData();
                } else {
                    // Recomputes the current list in place for this product with 10 rows, then
                    // hands it back to the adapter.
                    MarketWebsocketCalculate.calculateTradingDetail(mDetailData, mProductData, mOrdersId.length);
                    //适配器刷新数据
                    mLvAdapter.reSet(mDetailData);
                    // Posting the scroll lets it run after the list has laid out the new rows.
                    mLvDetail.post(new Runnable() {
                        public void run() {
                            if (!isScrolling) {
                                mLvDetail.smoothScrollToPosition(mLvDetail.getCount());
                            }
                        }
                    });
                }

                // This is cleared after the request has been sent; a failed reply sets it again, so
                // the next tick retries the full reload.
                if (needReQuerstAllLine) {
                    needReQuerstAllLine = false;
                }
            }
        };
        // The first view creation schedules the first run after 0.5 × 1000 = 500 ms; later view
        // rebuilds find the flag set and do not post a second copy.
        if (!runnableRun) {
            mRefreshHandler.postDelayed(mRefreshRunnable, (long)(REFRESH_SECOND * 1000));
            runnableRun = true;
        }

        return rootView;
    }

    private void initDetail(View rootView) {
        mLinDetailTop = (LinearLayout) rootView.findViewById(R.id.lin_detail_top);
        mLvDetail = (ListView) rootView.findViewById(R.id.lv_detail);
        // Only idle and touch scrolling change the flag; a fling leaves it true until the list
        // becomes idle.
        mLvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case (SCROLL_STATE_IDLE):
                        isScrolling = false;
                        break;
                    case (SCROLL_STATE_TOUCH_SCROLL):
                        isScrolling = true;
                        break;
                }

            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // The list survives view rebuilds, because the fragment instance keeps it.
        if (mDetailData == null) {
            mDetailData = new ArrayList<>();

        }

        // A tap on the root or on a row acts like the chart tap: ProductDetailAct opens its
        // landscape screen, and any other host is finished.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if(activity instanceof ProductDetailAct){
                    ((ProductDetailAct)(activity)).startLandAct();
                }else{
                    activity.finish();
                }
            }
        });
        mLvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Activity activity = getActivity();
                if(activity instanceof ProductDetailAct){
                    ((ProductDetailAct)(activity)).startLandAct();
                }else{
                    activity.finish();
                }
            }
        });

        mLvAdapter = new ListViewAdapter(getActivity(), mDetailData, mLvDetail);
    }

    public ProductData getmProductData() {
        return mProductData;
    }

    public void setmProductData(ProductData mProductData) {
        this.mProductData = mProductData;
    }

    /**
     * Linear search of the global contract list; the first contract whose id equals the product id
     * sets scale.
     */
    private void setTheScale(){
        for(int i =0;i<JBAppApplication.rpContractList.size();i++){
            RpContract contract = JBAppApplication.rpContractList.get(i);

            if(contract.getId()==mProductData.getProducID()){
                scale = contract.getScale();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second refresh, and the flag lets a new view post the runnable again.
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
        runnableRun = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        //检测应用是否切换到后台
        boolean isAppOnForeground = AppTools.isAppOnForeground(getActivity().getApplicationContext());
        if (!isAppOnForeground) {
            mRefreshHandler.removeCallbacks(mRefreshRunnable);
            runnableRun = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //检测应用是否切换到前台
        boolean isAppOnForeground = AppTools.isAppOnForeground(getActivity().getApplicationContext());
        if (isAppOnForeground) {
            // Forces a full reload on the next run, so the list is rebuilt after a return to the
            // foreground rather than recalculated from stale rows.
            needReQuerstAllLine = true;
            if (!runnableRun) {
                runnableRun = true;
                mRefreshHandler.postDelayed(mRefreshRunnable, (long)(REFRESH_SECOND * 1000));
            }
        }
    }

    /**
     * Requests the 10 most recent ticks ("c") for the product. The reply Handler reads what 0 as
     * failure, 1 as success with the tick list, and 2 as a server error whose message is shown as
     * a toast. Both 0 and 2 set the reload flag again.
     */
    public void loadDetailData() {
        KlineBaseActivity activity = (KlineBaseActivity) getActivity();
        //防止getActivity 是null
        if(activity!=null){
            activity.showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", mProductData.getProducID());
        //请求条数
        params.put("c", 10);

        if(mDetailRequestHandler == null){
            mDetailRequestHandler = new Handler(){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    KlineBaseActivity activity = (KlineBaseActivity) getActivity();
                    switch (msg.what) {
                        case 0:
                            needReQuerstAllLine = true;
                            if(activity!=null){
                                activity.hideLoadingDialog();
                            }
                            break;
                        case 1:
                            if(activity!=null){
                                activity.hideLoadingDialog();
                            }
                            // Replaces the list reference, so later in-place recalculations work
                            // on this new list.
                            mDetailData = (List<TickData>) msg.obj;

                            mLvAdapter.reSet(mDetailData);
                            // Scrolling to getCount() brings the last, newest row into view.
                            mLvDetail.smoothScrollToPosition(mLvDetail.getCount());

                            break;
                        /**
                         * 服务端返回错误信息
                         */
                        case 2:
                            needReQuerstAllLine = true;
                            if(activity!=null){
                                activity.hideLoadingDialog();
                            }
                            if (activity != null) {
                                activity.showToast(msg.obj.toString());
                            }
                            break;

                    }

                }
            };
        }
        ApiClient.getInstance().loadDetailData(mDetailRequestHandler, getActivity(), params);
    }

    class ListViewAdapter extends BaseListViewAdapter {

        public ListViewAdapter(Context context, List<TickData> adapterData,
                               View mListView) {
            super(context, adapterData, mListView);
            // res selects the row layout that the adapter inflates in getView.
            res = R.layout.activity_sample_demo_list_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            if (convertView == null) {
                view = inflater.inflate(res, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            TickData entity = (TickData) dataList.get(position);

            //修改显示时间的格式
            holder.tvTime.setText(dateFormat(entity.getTime(), "yyyyMMddHHmmss", "HH:mm:ss"));
            holder.tvPrice.setText(entity.getPrice());

            //数量保留整数
            String vol = String.format("%.0f", Double.valueOf(entity.getCount()));
            holder.tvCount.setText(vol);


            return view;
        }
    }

    class ViewHolder {
        TextView tvTime;
        TextView tvPrice;
        TextView tvCount;

        public ViewHolder(View view) {
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
        }

    }

    /**
     * Parses dateString with the origin pattern and reformats it with the target pattern, both in
     * the default locale. Parse failures and null input are printed and return null.
     */
    public String dateFormat(String dateString, String origin, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(origin);
        SimpleDateFormat targetFormat = new SimpleDateFormat(format);
        String datetime = null;
        try {
            datetime = targetFormat.format(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return datetime;
    }
}
