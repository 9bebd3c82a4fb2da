/*
 * Drives a home screen list: a RecyclerView with a banner header, then a "热门交易" title, a
 * hot-contract block, an entrance row with a red-point flag, a "最新推荐" title and the recommend
 * items. onResume starts network loads whose results come back on the handler, each identified by
 * a message code. Contracts (code 4) must arrive before quotations are accepted, and the recommend
 * result (code 6) rebuilds the whole list. Two local broadcasts refresh the hot quotations and the
 * red point. allDataList is shared state: initDataListData fixes its first four indexes, and later
 * updates change indexes 1 and 2 directly, notifying adapter positions one higher because the
 * header comes first.
 */
package com.solrevik.ui.index;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrevik.R;
import com.solrevik.adapter.JBIndexAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.HotCommodityApiClient;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.bean.CarouseModel;
import com.solrevik.bean.IndexDataEntity;
import com.solrevik.bean.NewRecommend;
import com.solrevik.data.MyPreference;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.my.JBAccountOpenActivity;
import com.solrevik.ui.my.JBMoniPanLoginActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.ui.my.JBSystemNoticeActivity;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.ImageLodar.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 首页的实现Fragment
 */
public class JBIndexFragment extends Fragment {

    /**
     * Built in initAdapter over allDataList; handler code 6 later hands it the rebuilt list
     * through setNewData.
     */
    private JBIndexAdapter adapter;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    private LocalBroadcastManager broadcastManager;

    private BroadcastReceiver mBroadcastReciver;

    private BroadcastReceiver mReportReciver;

    /**
     * Replaced by handler code 5. The banner click indexes into it with the clicked position, so
     * it has to line up with the image path list given to the banner.
     */
    private List<CarouseModel> carouselImageList = new ArrayList<>();

    private List<NewRecommend> newRecommendList = new ArrayList<>();

    /**
     * Replaced by handler code 4. While it is empty, reloadHotCommodityQuotation returns at once
     * and getContractById finds nothing.
     */
    List<RpContract> rpContractList = new ArrayList<>();

    /**
     * Rebuilt in place by initDataListData. Index 1 holds the hot-contract entry and index 2 the
     * entrance entry, and other methods update both by index.
     */
    List<IndexDataEntity> allDataList = new ArrayList<>();

    /**
     * Cleared and refilled in place by reloadHotCommodityQuotation, then handed to the
     * hot-contract entry together with rpContractList.
     */
    private List<RpQuotation> HotCommodityQuotationList = new ArrayList<>();

    /**
     * Remembers the red-point state so that a list rebuilt by initDataListData keeps it on the
     * entrance entry.
     */
    private boolean showRedPoint = false;

    /**
     * Kept across view recreation so that onCreateView can return the same inflated layout instead
     * of inflating it again.
     */
    View rootView;

    Banner mBannerHead;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to its previous container. Detaching it first avoids
        // handing back a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_jbindex, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Empties both lists before the adapter is built, so a run after view recreation starts
        // again from the four fixed entries.
        allDataList.removeAll(allDataList);
        HotCommodityQuotationList.removeAll(HotCommodityQuotationList);
        initView();
        initAdapter();
        // New receivers are created on every call and are unregistered in onDestroyView. Without
        // that pairing, each view recreation would add another pair of receivers.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.qutationRefreash");
        mBroadcastReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the application-wide quotationList rather than anything carried in the
                // intent.
                reloadHotCommodityQuotation(JBAppApplication.quotationList);
            }
        };
        broadcastManager.registerReceiver(mBroadcastReciver, filter);
        IntentFilter reportFilter = new IntentFilter();
        reportFilter.addAction("android.intent.action.CART_New_Notivicatio");
        mReportReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's boolean extra decides whether the entrance row shows the red point.
                processReportsFromNotification(intent);
            }
        };
        broadcastManager.registerReceiver(mReportReciver, reportFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the red point first, then shows the loading dialog that handler codes 0 and 6
        // hide again.
        processReportStatus();
        ((JBMainTabActivity)getActivity()).showLoadingDialog();
        // The latest quotation request is sent only when nobody is logged in. The contract,
        // carousel and recommend loads always run, and every reply comes back through handler.
        if (!JBAppApplication.isLogin) {
            ApiClient.getInstance().getLatestDeepQuotation(handler, getActivity());
        }
        ApiClient.getInstance().loadContractList(handler, getActivity());
        ApiClient.getInstance().loadCarouser(handler);
        ApiClient.getInstance().loadNewRecommendList(handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        this.broadcastManager.unregisterReceiver(this.mBroadcastReciver);
        this.broadcastManager.unregisterReceiver(this.mReportReciver);
        this.mBroadcastReciver = null;
        this.mReportReciver = null;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter() {
        allDataList = initDataListData();
        adapter = new JBIndexAdapter(allDataList, getActivity());
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                IndexDataEntity indexDataEntity = adapter.getItem(i);
                //  只对最新推荐进行点击事件跳转
                if (indexDataEntity.getNewRecommend() != null) {
                Intent intent = new Intent(getActivity(), JBWebViewActivity.class);
                // The URL was built in handler code 6 from the base address, the recommend suffix
                // and the item's nid.
                intent.putExtra("urlString", indexDataEntity.getNewRecommend().getContent_url());
                intent.putExtra("titleString", "最新推荐");
                JBIndexFragment.this.startActivity(intent);
                }
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                IndexDataEntity indexDataEntity = adapter.getItem(i);
                switch (view.getId()) {
                    case R.id.iv_monitrade:  //模拟交易点击跳转交易页面
                        // When logged in with a preference value other than "0", the user is asked
                        // to confirm and is logged out on 确定. With "0", a broadcast asks for the
                        // trade page. When not logged in, JBMoniPanLoginActivity opens.
                        if (JBAppApplication.isLogin) {
                            if (!MyPreference.getInstance(getActivity()).getActualOrVirtual().equals("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                                builder.setTitle("温馨提示");
                                builder.setMessage("您当前在实盘登录状态,确定退出后再进行模拟交易吗?");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ApiClient.getInstance().logout(handler, getActivity());
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            } else {
                                Intent intent = new Intent("android.intent.action.TurnToTradePage");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), JBMoniPanLoginActivity.class);
                            AppTools.performStartActivity(getActivity(), intent);
                        }
                        break;
                    case R.id.iv_tradeschool: //交易课跳转交易学校页面
                        Intent tradeSchoolIntent = new Intent(getActivity(), JBTradeSchoolActivity.class);
                        startActivity(tradeSchoolIntent);
                        break;
                    case R.id.iv_openaccount:  //我要开户
                        Intent openAccountIntent = new Intent(getActivity(), JBAccountOpenActivity.class);
                        startActivity(openAccountIntent);
                        break;
                    case R.id.iv_systemnotice: //交易通知
                        // When logged in, the notice list opens; otherwise JBShiPanLoginActivity
                        // opens.
                        if (JBAppApplication.isLogin) {
                            Intent intent = new Intent(getActivity(), JBSystemNoticeActivity.class);
                            AppTools.performStartActivity(getActivity(), intent);
                        } else {
                            Intent loginIntent = new Intent(getActivity(), JBShiPanLoginActivity.class);
                            AppTools.performStartActivity(getActivity(), loginIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Adding the banner as a header shifts every list entry down by one adapter position,
        // which is why updates notify the list index plus one.
        View carouselView = getHeaderView();
        adapter.addHeaderView(carouselView);
        mRecyclerView.setAdapter(adapter);
    }

    private View getHeaderView() {
        // The view is inflated against the RecyclerView's parent for its layout params but not
        // attached, because the adapter places header views itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) mRecyclerView.getParent(), false);
        mBannerHead = (Banner) view.findViewById(R.id.banner_head);
        mBannerHead.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CarouseModel info = carouselImageList.get(position);
                // A non-empty link opens in the web view. An empty link opens the trade school
                // with segment index 1.
                if (info.getField_m_link().length() > 0) {
                    Intent intent = new Intent(getActivity(), JBWebViewActivity.class);
                    intent.putExtra("urlString", info.getField_m_link());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), JBTradeSchoolActivity.class);
                    intent.putExtra("SEGMRNTINDEX", 1);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private List<IndexDataEntity> initDataListData() {
        // Clears and refills the same list object rather than creating a new one, and returns it.
        allDataList.removeAll(allDataList);
        allDataList.add(new IndexDataEntity(IndexDataEntity.ITEM_TITLE, "热门交易"));
        // The hot-contract entry carries data only when both quotations and contracts are present;
        // otherwise it is built empty. For example, contracts loaded with no quotations yet give
        // the empty form.
        if (HotCommodityQuotationList.size() > 0 && rpContractList.size() > 0) {
            allDataList.add(new IndexDataEntity(IndexDataEntity.ITEM_HOT_CONTRACT, HotCommodityQuotationList, rpContractList));
        } else {
            allDataList.add(new IndexDataEntity(IndexDataEntity.ITEM_HOT_CONTRACT));
        }
        // Uses the remembered showRedPoint so a rebuild keeps the current red-point state.
        allDataList.add(new IndexDataEntity(IndexDataEntity.ITEM_HOME_ENTRANCE, showRedPoint));
        allDataList.add(new IndexDataEntity(IndexDataEntity.ITEM_TITLE, "最新推荐"));
        return allDataList;
    }

    private void refreshHeaderView(List<String> imagePath) {
        mBannerHead.setImages(imagePath).setImageLoader(new GlideImageLoader()).start();
    }

    //   更新热门交易的实时信息
    void reloadHotCommodityQuotation(List<RpQuotation> quotationListParams) {
        // Returns early without contracts, because every quotation would then be dropped for
        // lacking a matching contract. Null or empty input also leaves the current data untouched.
        if ((quotationListParams == null)||(quotationListParams.size()<=0)||rpContractList.size() <= 0) return;
        HotCommodityQuotationList.clear();
        List<RpQuotation> hotQuotationList = new ArrayList<>();
        // Keeps only quotations whose contract exists and has a nonzero sworder, copying that
        // order onto the quotation for sorting. For example, contracts with sworder 3, 0 and 1
        // leave two quotations, sorted as 1 then 3.
        for (RpQuotation quotation : quotationListParams){
           RpContract contract = getContractById(quotation.getCtId());
            if ((contract != null)&&contract.getSworder() != 0) {
                quotation.setSworder(contract.getSworder());
                hotQuotationList.add(quotation);
            };
        }
        Collections.sort(hotQuotationList, new Comparator<RpQuotation>() {
            @Override
            public int compare(RpQuotation lhs, RpQuotation rhs) {
                Integer leftSworder = lhs.getSworder();
                Integer rightSworder = rhs.getSworder();
                // Compares the orders as numbers, so 2 sorts before 10.
                return leftSworder.compareTo(rightSworder);
            }
        });
        HotCommodityQuotationList.addAll(hotQuotationList);
        // Index 1 is the hot-contract entry, and adapter position 2 accounts for the header.
        allDataList.get(1).setHotAndContractList(HotCommodityQuotationList, rpContractList);
        adapter.notifyItemChanged(2);
    }

    private RpContract getContractById(int id) {
        // Linear search by id. It returns null when the list is empty or no contract matches.
        if (rpContractList.size() == 0) return null;
        for (RpContract contract : rpContractList) {
            if (contract.getId() == id) return contract;
        }
        return null;
    }

    private void processReportsFromNotification(Intent intent) {
        // A missing extra counts as false. Both branches update entry 2, the field and adapter
        // position 3, the same way processRedPoint does.
        boolean isRedPoint = intent.getBooleanExtra("showRedPointKey", false);
        if (isRedPoint) {
            allDataList.get(2).setShowRedPoint(true);
            showRedPoint = true;
            adapter.notifyItemChanged(3);
        } else {
            allDataList.get(2).setShowRedPoint(false);
            showRedPoint = false;
            adapter.notifyItemChanged(3);
        }
    }

    private void processReportStatus() {
        // When nobody is logged in, the red point is always cleared. When logged in, "1" checks
        // the ShiPan notices (flag false) and any other value checks the MoniPan ones (flag true),
        // both for the current account.
        if (JBAppApplication.isLogin) {
            if (MyPreference.getInstance(getActivity()).getActualOrVirtual().equals("1")) {
                int localStoredShiPanMaxId = JBSingleReportInfoDaoOperate.getSavedLatestReportId(getActivity(), false, JBAppApplication.account);
                int localStoredShiPanSize = JBSingleReportInfoDaoOperate.getSavedValidReportSize(getActivity(), false, JBAppApplication.account);
                // The point is hidden only when the latest known notice id is not newer than the
                // stored maximum and no valid stored reports remain. For example, latest 12 with
                // stored max 10 shows it; latest 10, max 10 and size 0 hides it.
                if (JBAppApplication.latestShiPanNoticeId <= localStoredShiPanMaxId && localStoredShiPanSize <= 0) {
                    processRedPoint(false);
                } else {
                    processRedPoint(true);
                }
            } else {
                int localStoredMoniPanMaxId = JBSingleReportInfoDaoOperate.getSavedLatestReportId(getActivity(), true, JBAppApplication.account);
                int localStoredMoniPanSize = JBSingleReportInfoDaoOperate.getSavedValidReportSize(getActivity(), true, JBAppApplication.account);
                if (JBAppApplication.latestMoniPanNoticeId <= localStoredMoniPanMaxId && localStoredMoniPanSize <= 0) {
                    processRedPoint(false);
                } else {
                    processRedPoint(true);
                }
            }
        } else {
            processRedPoint(false);
        }
    }

    private void processRedPoint(boolean isShowRedPoint) {
        // Entry 2 is the entrance row, at adapter position 3 behind the header.
        allDataList.get(2).setShowRedPoint(isShowRedPoint);
        showRedPoint = isShowRedPoint;
        adapter.notifyItemChanged(3);
    }

    /**
     * Receives API results by message code. The dialog, toast and error cases check for a null
     * activity before using it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JBMainTabActivity mainTabActivity = ((JBMainTabActivity)getActivity());
            switch (msg.what) {
                // Code 0 only hides the loading dialog shown in onResume.
                case 0:
                    if (mainTabActivity != null) {
                        mainTabActivity.hideLoadingDialog();
                    }
                    break;
                // Code 100 carries a message object, which is shown as a toast.
                case 100:
                    if (mainTabActivity != null) {
                        mainTabActivity.showToast(msg.obj.toString());
                    }
                    break;
                case 1:  //退出模拟盘登录跳转
                    // Code 1 runs the local logout and then opens the MoniPan login screen.
                    AppTools.logoutProcess(getActivity());
                    Intent intent = new Intent(getActivity(), JBMoniPanLoginActivity.class);
                    AppTools.performStartActivity(getActivity(),intent);
                    break;
                case 2:
                    if (mainTabActivity != null) {
                        mainTabActivity.showErrMsg();
                    }
                    break;
                case 3:
                    // Code 3 carries a quotation list that is filtered and sorted against the
                    // current contracts.
                    List<RpQuotation> quotationListParams = (List<RpQuotation>) msg.obj;
                    reloadHotCommodityQuotation(quotationListParams);
                    break;
                case 4:
                    // Replaces the contracts first, then requests hot quotations, so their replies
                    // can be matched against these contracts.
                    rpContractList = (List<RpContract>) msg.obj;
                    HotCommodityApiClient.getInstance().getHotCommodityLatestDeepQuotation(handler, getActivity());
                    break;
                case 5: //轮播图返回
                    // Image paths are collected in list order, so a banner position indexes
                    // carouselImageList directly.
                    carouselImageList = (List<CarouseModel>)msg.obj;
                    List<String> imagePath = new ArrayList<>();
                    for (CarouseModel model:carouselImageList) {
                        imagePath.add(model.getField_m_image());
                    }
                    refreshHeaderView(imagePath);
                    break;
                case 6: //最新推荐返回
                    if (mainTabActivity != null) {
                        mainTabActivity.hideLoadingDialog();
                    }
                    List<NewRecommend> newRecommendList = (List<NewRecommend>) msg.obj;
                    // Stores the response in the field; the local of the same name shadows it
                    // inside this case.
                    JBIndexFragment.this.newRecommendList = newRecommendList;
                    List<IndexDataEntity> newRecommendListTemp = new ArrayList<>();
                    for(NewRecommend recommened:newRecommendList) {
                        // Each item's URL is the base address plus the recommend suffix plus the
                        // item's nid.
                        String  contentUrlString = JBConstants.getHuatong_HTTPS() + JBConstants.kJBNewRecommendContentUrlSuffix + recommened.getNid();
                        recommened.setContent_url(contentUrlString);
                        IndexDataEntity entity = new IndexDataEntity(IndexDataEntity.ITEM_NEW_RECOMMEND, recommened);
                        newRecommendListTemp.add(entity);
                    }
                    // The rebuild resets the list to the four fixed entries before appending, so
                    // repeated responses replace the recommend items instead of adding to them.
                    allDataList = initDataListData();
                    allDataList.addAll(newRecommendListTemp);
                    adapter.setNewData(allDataList);
                    break;
                default:
                    break;
            }
        }
    };
}
