/*
 * Hosts the trade screen: a horizontal strip of radio-button channel tabs drives a ViewPager of
 * child fragments. Tabs and pages stay in step because each tab's id equals its page index:
 * checking a tab moves the pager, and a page change runs setTab, which checks the tab, refreshes
 * that page and scrolls the strip. Local broadcasts and the shared handler pass refresh requests
 * and server replies to whichever page childIndex names. Receivers are registered in
 * onActivityCreated and released in onDestroyView, and the inflated root view is kept and reused
 * across view recreations.
 */
package com.solrevik.ui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.adapter.PageFragmentAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.Channel;
import com.solrevik.bean.ChannelDb;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.data.MyPreference;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.utils.JBIcon;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages 0 to 3 are ModelFm, 4 is WeiTuoFm and 5 is ChiCangFm wherever fragmentList is cast by
 * index; this matches the build order in initViewPager when four ModelFm pages come first.
 */
public class TradeFm extends BaseFragment implements ViewPager.OnPageChangeListener {
    private HorizontalScrollView hvChannel;
    /**
     * 频道详情按钮的容器
     */
    private RadioGroup rgChannel = null;
    private ViewPager viewPager;
    private PageFragmentAdapter adapter = null;
    ListView lv;
    TextView tvTitle;
      View rootView;
    private   List<Fragment> fragmentList = new ArrayList<Fragment>();
    ImageView ivsearch;
    LinearLayout layoutsearch;
    /**
     * Contract id waiting to be handed to page 0; changeTurnpage consumes it on the next onResume,
     * and -1 means nothing is pending.
     */
    public int storecontractId=-1;
   //搜索项所在的频道索引
    private int searchIndex = 6;
    /**
     * Page selected most recently, written only by setTab; receivers and the handler read it to
     * decide which child page to refresh.
     */
    private  int childIndex=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused, so it must first be detached from its old parent, since adding
        // a view that already has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView=inflater.inflate(R.layout.fragment_3, null);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        tvTitle=(TextView)view.findViewById(R.id.tv_title);
        rgChannel = (RadioGroup) view.findViewById(R.id.rgChannel);
        viewPager = (ViewPager) view.findViewById(R.id.vpNewsList);
        hvChannel = (HorizontalScrollView) view.findViewById(R.id.hvChannel);
        // Consuming every touch stops the user from scrolling the tab strip by hand; it only moves
        // through smoothScrollTo in setTab.
        hvChannel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ivsearch=(ImageView)view.findViewById(R.id.iv_search);
        StateListDrawable stateListDrawable = JBBaseActivity.newSelector(getActivity(),
                new IconicsDrawable(getActivity())
                        .icon(JBIcon.Icon.con_search)
                        .color(getResources().getColor(R.color.jb_textcolor_757c8f))
                        .sizePx(48), new IconicsDrawable(getActivity())
                        .icon(JBIcon.Icon.con_search)
                        .color(getResources().getColor(R.color.jb_red))
                        .sizePx(48));
        ivsearch.setImageDrawable(stateListDrawable);
        layoutsearch=(LinearLayout)view.findViewById(R.id.layout_search);
        // Tapping the search area checks the tab at searchIndex, which moves the pager there
        // through the checked-change listener below.
        layoutsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton cb =  (RadioButton)rgChannel.getChildAt(searchIndex);
                cb.setChecked(true);
            }
        });
        // checkedId is the page index because initTab gives each RadioButton the id i.
        rgChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                viewPager.setCurrentItem(checkedId);
            }
        });


        // 设置viewPager的切换事件
        viewPager.setOnPageChangeListener(this);
        // Tabs must exist and the adapter must be set before check(0), because checking a tab
        // calls setCurrentItem on the pager.
        initTab();
        initViewPager();
        // Selecting tab 0 shows the first page at startup through the checked-change listener.
        rgChannel.check(0);
        ((JBMainTabActivity) getActivity()).setTradeFm(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册本地广播（局部广播）
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_ChiChangBROADCAST");
        // Type "2" opens page 2 and type "3" opens page 3, first storing the broadcast contract id
        // (default -1) on that ModelFm so the page can use it; other types are ignored.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getStringExtra("type");
                if (type.equals("2")) {
                    ((ModelFm) fragmentList.get(2)).storecontractid = intent.getIntExtra("contractid", -1);
                    viewPager.setCurrentItem(2);
                } else if (type.equals("3")) {
                    ((ModelFm) fragmentList.get(3)).storecontractid = intent.getIntExtra("contractid", -1);
                    viewPager.setCurrentItem(3);

                }
            }

        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

        IntentFilter quotationRefreshFilter = new IntentFilter();
        quotationRefreshFilter.addAction("android.intent.action.qutationRefreash");

        // Turns a quotation refresh into message 10 on the handler, and only while logged in, so
        // the price labels of the current ModelFm page get updated.
        quotationRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (JBAppApplication.isLogin) {
                    Message msg = new Message();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
            }
        };
        broadcastManager.registerReceiver(quotationRefreshReceiver, quotationRefreshFilter);


        IntentFilter newTradingDetailFilter = new IntentFilter();
        newTradingDetailFilter.addAction("android.intent.action.NewTradingDeail");
        // Refreshes only the visible page: ModelFm pages get the holding list from
        // JBAppApplication.rpHoldOrderList, page 4 reloads orders, page 5 reloads with a null
        // argument; other indices do nothing.
        newTradingDetailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (childIndex <=3){
                    ((ModelFm) fragmentList.get(childIndex)).refreashHoldingOrder(JBAppApplication.rpHoldOrderList);

                }else   if (childIndex==4 ){
                    ((WeiTuoFm) fragmentList.get(childIndex)).onRefresh();
                }else if (childIndex==5){
                    ((ChiCangFm) fragmentList.get(childIndex)).onRefresh(null);
                }

            }
        };
        broadcastManager.registerReceiver(newTradingDetailReceiver, newTradingDetailFilter);

        IntentFilter fundInfoChangeFilter = new IntentFilter();
        fundInfoChangeFilter.addAction("android.intent.action.FundInfoChange");
        // A fund change matters only to page 5, so other pages ignore it.
        fundInfoChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (childIndex==5){
                    ((ChiCangFm) fragmentList.get(childIndex)).onRefresh(null);
                }
            }
        };
        broadcastManager.registerReceiver(fundInfoChangeReceiver, fundInfoChangeFilter);
        IntentFilter weiTuoNotificationFilter = new IntentFilter();
        weiTuoNotificationFilter.addAction("android.intent.action.WeiTuoNotification");
        weiTuoNotificationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (childIndex==4 ){  //委托界面的
                            ((WeiTuoFm) fragmentList.get(childIndex)).onRefresh();
                        }
                    }
        } ;
        broadcastManager.registerReceiver(weiTuoNotificationReceiver, weiTuoNotificationFilter);

    }


    /**
     * Builds one RadioButton per selected channel with id i, each one sixth of the screen width
     * wide, so six tabs fill the screen; on a 1080px screen each tab is 180px.
     */
    private void initTab() {
        List<Channel> channelList = ChannelDb.getSelectedChannel();
        for (int i = 0; i < channelList.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.tab_rb, null);
            radioButton.setId(i);
            radioButton.setText(channelList.get(i).getName());
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mScreenWidth = dm.widthPixels;
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(mScreenWidth / 6, RadioGroup.LayoutParams.WRAP_CONTENT);
            rgChannel.addView(radioButton, params);
        }
    }

    /**
     * 初始化每一个Tab的VIewPage
     */
    private void initViewPager() {
        List<Channel> selectedChannel = ChannelDb.getSelectedChannel();
        // All selected channels except the last three become ModelFm pages with "type" set to
        // their index; with 7 channels that gives ModelFm at 0 to 3, then WeiTuoFm at 4, ChiCangFm
        // at 5 and FindFm at 6, which equals searchIndex.
        for (int i = 0; i < selectedChannel.size() - 3; i++) {
            ModelFm modelFm = new ModelFm();
            modelFm.index = i;
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            modelFm.setArguments(bundle);
            fragmentList.add(modelFm);
        }
        WeiTuoFm weiTuoFm = new WeiTuoFm();
        fragmentList.add(weiTuoFm);
        ChiCangFm chiCangFm = new ChiCangFm();
        fragmentList.add(chiCangFm);
        FindFm findFm = new FindFm();
        fragmentList.add(findFm);
        adapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Keeps up to seven pages on each side of the current one alive, so child fragments are
        // not destroyed while the user moves between tabs.
        viewPager.setOffscreenPageLimit(7);
    }

    /**
     * 切换到指定频道：刷新对应页面数据，保存索引并选中对应的标签
     */
    private void setTab(int index) {
        // Called from onPageSelected, so it runs for swipes and tab taps alike and keeps
        // childIndex equal to the visible page.
        this.childIndex=index;
        if (this.childIndex <=3){
            ModelFm modelFm = (ModelFm)  fragmentList.get(this.childIndex);
            modelFm.index=this.childIndex;
            // A ModelFm loads its data lazily the first time its page is shown, and afterwards
            // only the holding orders are fetched.
            if (!modelFm.isHasInitSPView()){
                modelFm.initData();
            }
            quryHolderOrder();
        }else  if (this.childIndex==5){
            ((ChiCangFm) fragmentList.get(this.childIndex)).changeSv();
        } else if (this.childIndex==4 ){  //委托界面的
            ((WeiTuoFm) fragmentList.get(this.childIndex)).onRefresh();
        }
        // Saves the chosen page in preferences so the choice persists beyond this fragment.
        MyPreference.getInstance(getActivity()).setTradeIndex(index);
        RadioButton rb =  (RadioButton)rgChannel.getChildAt(index);
        rb.setChecked(true);
        // The search icon shows its selected state only while the search tab is the current one.
        if (index==searchIndex){//搜索项
            ivsearch.setSelected(true);
        } else{
            ivsearch.setSelected(false);
        }
        int rbLeft = rb.getLeft();
        int widthRb = rb.getMeasuredWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null)
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthScreen = metrics.widthPixels;
        // Scrolls the strip so the chosen tab is centred; for a tab at left 600 with width 180 on
        // a 1080px screen, 600 + 90 - 540 = 150. A negative result stops at the start of the
        // strip.
        int len = rbLeft + widthRb/2 - widthScreen/2;
        hvChannel.smoothScrollTo(len, 0);
    }

    private void quryHolderOrder() {
        // Without a session key no request is sent; the reply comes back to the handler as message
        // 1.
        if (JBAppApplication.sessionKey!=null){
            ApiClient.getInstance().loadHoldOrder(handler, getActivity());
        }

    }

    public void changeToTiaoQiPage(JBHoldingGatherModel gm){
        // Buy-side holdings (bsflag 1) open page 3 and bsflag 2 opens page 2, each carrying the
        // holding's contract id; other flags do nothing.
        if (gm.getBsflag()==1){
            ((ModelFm) fragmentList.get(3)).storecontractid = gm.getCtid();
            viewPager.setCurrentItem(3);
        } else if (gm.getBsflag()==2){
            ((ModelFm) fragmentList.get(2)).storecontractid = gm.getCtid();
            viewPager.setCurrentItem(2);
        }
    }
    public  void changeTurnpage(){
        // Resetting to -1 right after use means a pending contract id is applied to page 0 only
        // once.
        if (storecontractId!=-1){
            ((ModelFm) fragmentList.get(0)).storecontractid = storecontractId;
            storecontractId=-1;
            viewPager.setCurrentItem(0);
        }
    }
    //刷新持仓数据，也就 是交易记录
    @Override
    public void onResume() {
        // The title reads "模拟盘交易" only when logged in with preference value "0"; in every other
        // case it reads "现货交易".
        if (JBAppApplication.isLogin){
            if ("0".equals(MyPreference.getInstance(getActivity()).getActualOrVirtual() )){
                tvTitle.setText("模拟盘交易");
            }else {
                tvTitle.setText("现货交易");
            }
        }else {
            tvTitle.setText("现货交易");
        }

        if (JBAppApplication.sessionKey!=null ){
            if (JBAppApplication.isLogin){
                // Reloads data for the page on screen: holdings for ModelFm pages and changeSv for
                // page 5; other pages are left alone.
                int index=viewPager.getCurrentItem();
                if (index<=3){
                    ((ModelFm) fragmentList.get(index)).quryHolderOrder();
                }else if (index==5){
                    ((ChiCangFm) fragmentList.get(index)).changeSv();
                }
            }
        }
        // Hands over any pending contract id, then asks for the latest depth quotation through the
        // shared handler.
        changeTurnpage();
        ApiClient.getInstance().getLatestDeepQuotation(handler, getActivity());
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private BroadcastReceiver mItemViewListClickReceiver;
    private BroadcastReceiver quotationRefreshReceiver;
    private BroadcastReceiver newTradingDetailReceiver;
    private BroadcastReceiver fundInfoChangeReceiver;
    private BroadcastReceiver weiTuoNotificationReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Runs on the thread that created the fragment and serves both API replies and the quotation
     * receiver; for the refresh cases it acts on the page in childIndex.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                   //通过切换界面下面是5个界面，主要是更新5个界面的5个档对应的值
                case 10:
                    // Only ModelFm pages show the five price levels, so message 10 is ignored on
                    // pages 4 and above.
                    switch (childIndex){
                        case 0 :
                        case 1 :
                        case 2 :
                        case 3 :
                            ((ModelFm) fragmentList.get(childIndex)).refreash5PriceLabel();
                            break;
                    }

                    break;
                //刷新界面的持仓数据
                case 1:
                    // Message 1 carries the holding order list in obj, and only ModelFm pages
                    // display it.
                    List rpHoldOrderList = (List) msg.obj;
                    if (childIndex<=3){
                        ((ModelFm) fragmentList.get(childIndex)).refreashListView(rpHoldOrderList);
                    }

                    break;
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver registered in onActivityCreated is released here, so broadcasts stop
        // reaching the pages once the view is gone; onActivityCreated registers new ones when the
        // view is rebuilt.
        broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
        broadcastManager.unregisterReceiver(quotationRefreshReceiver);
        broadcastManager.unregisterReceiver(newTradingDetailReceiver);
        broadcastManager.unregisterReceiver(fundInfoChangeReceiver);
        broadcastManager.unregisterReceiver(weiTuoNotificationReceiver);
        mItemViewListClickReceiver = null;
        quotationRefreshReceiver = null;
        newTradingDetailReceiver = null;
        fundInfoChangeReceiver = null;
        weiTuoNotificationReceiver=null;
    }
}
