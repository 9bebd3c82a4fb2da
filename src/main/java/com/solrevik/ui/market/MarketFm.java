/*
 * Shows a list of market quotes, filtered and sorted against contract data held on
 * JBAppApplication, and opens a detail screen for the tapped row. onResume shows a loading dialog
 * and asks ApiClient for the latest quotations, passing this fragment's handler, so results come
 * back as Messages whose what value picks the branch. A quote list leads to a contract-list
 * request, and a contract list leads to ordering the quotes and rebuilding the adapter. Local
 * broadcasts then drive later price refreshes and the offline banner. View fields are bound in
 * onCreateView and nulled in onDestroyView, so code reached from callbacks checks them before use.
 */
package com.solrevik.ui.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.R;
import com.solrevik.adapter.MarketListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.data.MyPreference;
import com.solrevik.kchart.common.util.NumberUtil;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.kchart.marketDetail.model.entity.Product;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBMainTabActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MarketFm extends BaseFragment {
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    private LocalBroadcastManager broadcastManager;
    /**
     * Both receivers are registered in onActivityCreated and unregistered in onDestroyView through
     * broadcastManager.
     */
    private BroadcastReceiver qutationRefreshReceiver;
    private BroadcastReceiver networkworkStatusReceiver;//网络状态改变的广播接收者
    View rootView;

    List<RpQuotation> listRpquotation = new ArrayList<>();
    MarketListAdapter adapter;

    /**
     * Stays 0 in this class and is handed to every MarketListAdapter it creates.
     */
    int dealType = 0;

    /**
     * Built without a Looper argument, so messages run on the thread that created the fragment;
     * broadcasts and ApiClient results both funnel through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stores the quote list from msg.obj unsorted and then requests contracts with the
                // same handler; ordering needs JBAppApplication.rpContractList, which case 4
                // fills.
                case 10:
                    listRpquotation = (List<RpQuotation>) msg.obj;
                    ApiClient.getInstance().loadContractList(handler, getActivity());
                    break;
                // Reads the application-wide quotationList, filters and sorts it with
                // orderQutationList, and updates the existing adapter in place; it relies on
                // onResume having already created adapter.
                case 11:
                    //刷新行情数据
                    listRpquotation = JBAppApplication.quotationList;
                    ArrayList<RpQuotation> qutationlist = new ArrayList<>();
                    orderQutationList(listRpquotation, qutationlist);
                    listRpquotation = qutationlist;
                    adapter.setList(listRpquotation);
                    refreashLvViewPrice();
                    break;

                // Cases 12, 0, 1, 2 and 3 only close the loading dialog, some also showing msg.obj
                // or a fixed toast; the getActivity check skips UI work once the fragment is
                // detached.
                case 12:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                        ((JBMainTabActivity) getActivity()).showToast(msg.obj.toString());
                    }
                    break;
                case 0:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                    }
                    break;
                case 1:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                    }
                    break;
                case 2:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                        ((JBMainTabActivity) getActivity()).showToast(msg.obj.toString());
                    }
                    break;
                //委托成功
                case 3:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                        ((JBMainTabActivity) getActivity()).showToast("委托成功!");
                    }
                    break;
                // Stores the contract list application-wide, then orders the quotes from case 10
                // against it; the list is rebuilt only while tvTitle is bound, since unbind nulls
                // the view fields.
                case 4:
                    if (getActivity() != null) {
                        ((JBMainTabActivity) getActivity()).hideLoadingDialog();
                    }
                    //获取品种列表
                    JBAppApplication.rpContractList = (List<RpContract>) msg.obj;
                    ArrayList<RpQuotation> quotationlist = new ArrayList<>();
                    orderQutationList(listRpquotation, quotationlist);
                    listRpquotation = quotationlist;
                    if (tvTitle != null) {
                        initListViewPrice();
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view destruction; on re-creation it is first detached from its old
        // parent, because a View that already has a parent cannot be added to another container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent, so nothing is attached here; the fragment framework adds
            // the returned view to container.
            rootView = inflater.inflate(R.layout.fragment_2, null);
        }
        // Binds on every call, since onDestroyView unbinds and leaves lv, tvTitle and tvStatus
        // null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //行情刷新
        IntentFilter qutationRefreshFilter = new IntentFilter();
        qutationRefreshFilter.addAction("android.intent.action.qutationRefreash");
        // Only posts message 11, so the refresh itself runs in the handler.
        qutationRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Message msg = new Message();
                msg.what = 11;
                handler.sendMessage(msg);
            }
        };
        broadcastManager.registerReceiver(qutationRefreshReceiver, qutationRefreshFilter);
        //判断网络是否连接
        IntentFilter networkStatusFilter = new IntentFilter();
        networkStatusFilter.addAction("android.intent.action.NetWorkStatusChanged");
        // Shows tvStatus when NetUtils.getAPNType returns -1 and hides it otherwise; the null
        // check covers a broadcast arriving while the views are unbound.
        networkworkStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (tvStatus != null) {
                    if (NetUtils.getAPNType(getActivity()) == -1) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                }
            }
        };
        broadcastManager.registerReceiver(networkworkStatusReceiver, networkStatusFilter);
    }


    /**
     * Linear search for the first contract whose id equals ctId; returns null when the list is
     * null, empty or has no match.
     */
    private RpContract getContractById(int ctId) {
        if (JBAppApplication.rpContractList != null && JBAppApplication.rpContractList.size() != 0) {
            for (RpContract rc : JBAppApplication.rpContractList) {
                if (rc.getId() == ctId) {
                    return rc;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Fills ordered with the quotes from quotations that have an orderable contract, then sorts
     * ordered in place; quotations itself is not reordered.
     */
    private void orderQutationList(List<RpQuotation> quotations, List<RpQuotation> ordered) {
        // For example, ctIds 5, 7 and 9 with contract sworders 2, 0 and 1 give ordered = [9, 5],
        // and 7 is dropped; ordered holds the same quote objects, so the copied sworder is also
        // visible through quotations.
        for (RpQuotation rp : quotations) {
            RpContract contract = getContractById(rp.getCtId());
            if (contract != null && contract.getSworder() != 0) {
                rp.setSworder(contract.getSworder());
                ordered.add(rp);
            }
        }
        Collections.sort(ordered, new Comparator<RpQuotation>() {
            @Override
            public int compare(RpQuotation lhs, RpQuotation rhs) {

                Integer value = lhs.getSworder();
                // Numeric order of the order values, so 9 sorts before 10.
                return value.compareTo(rhs.getSworder());
            }
        });
    }

    private void initListViewPrice() {
        String actualorvirtual = MyPreference.getInstance(getActivity()).getActualOrVirtual();
        // The title still shows the previous mode when onResume calls this, so 模拟盘行情 with
        // preference "1", or 实盘行情 with "0", means the mode has changed, and the list is first set
        // to an empty adapter.
        if ((tvTitle.getText().equals("模拟盘行情") && actualorvirtual.equals("1"))
                || (tvTitle.getText().equals("实盘行情") && actualorvirtual.equals("0"))) {
            ArrayList<RpQuotation> lists = new ArrayList<RpQuotation>();
            adapter = new MarketListAdapter(getActivity(), lists);
            adapter.setDealType(dealType);
            //        开始刷新LISTVIEW
            lvListViewInit();
        }
        //处理页面UI
        if (JBAppApplication.isLogin) {
            // When logged in, only quotes whose contractMap entry has isshow 1 reach the adapter;
            // when logged out, the whole listRpquotation is used.
            List<RpQuotation> list = getProcessedList(listRpquotation);
            adapter = new MarketListAdapter(getActivity(), list);
        } else {
            adapter = new MarketListAdapter(getActivity(), listRpquotation);
        }

        adapter.setDealType(dealType);
        //        开始刷新LISTVIEW
        lvListViewInit();
    }

    //处理页面UI
    private List<RpQuotation> getProcessedList(List<RpQuotation> list) {
        // Keeps the input order and drops quotes that have no contractMap entry as well as those
        // whose isshow is not 1.
        List<RpQuotation> rpQuotations = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(list.get(i).getCtId());
            if(contractCacheModel!=null){
                if (contractCacheModel.getIsshow() == 1) {
                    rpQuotations.add(list.get(i));
                }
            }
        }
        return rpQuotations;
    }

    //不用刷新listview
    private void refreashLvViewPrice() {
        //处理页面UI
        if (JBAppApplication.isLogin) {
            // Applies the same login filter as initListViewPrice, but keeps the current adapter
            // and ListView, only swapping the list and notifying.
            adapter.setList(getProcessedList(listRpquotation));
        } else {
            adapter.setList(listRpquotation);
        }
        //进行刷新
        adapter.notifyDataSetChanged();
    }

    private void lvListViewInit() {
        // Returns without effect when the views are unbound or no adapter exists yet, so handler
        // callbacks after onDestroyView change nothing here.
        if (lv == null || adapter == null) {
            return;
        }
        lv.setAdapter(adapter);
        //listview每一行的点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailAct.class);
                RpContract contract = null;
                // position indexes the adapter's current list, which may be the filtered list from
                // getProcessedList rather than listRpquotation.
                RpQuotation rpQuotation = adapter.getQutationList().get(position);
                for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
                    RpContract candidate = JBAppApplication.rpContractList.get(i);
                    if (rpQuotation.getCtId() == candidate.getId()) {
                        contract = candidate;
                        break;
                    }
                }
                // A quote whose contract is no longer in the list opens nothing.
                if (contract == null) {
                    return;
                }
                // The detail activity gets four extras: the contract, a ProductData keyed by the
                // contract id, a HandicapData carrying yrp, and the Product built below.
                intent.putExtra("Contract_DATA", contract);
                ProductData productData = new ProductData();
                productData.setProducID(rpQuotation.getCtId());
                productData.setProductName(contract.getName());
                intent.putExtra("PRODUCT_DATA",productData);
                HandicapData handicapData = new HandicapData();
                handicapData.setYesterdayClosePrice(String.valueOf(rpQuotation.getYrp()));
                intent.putExtra("HANDICAP_DATA", handicapData);
                Product product = new Product();
                product.setName(contract.getName());
                product.setCode(contract.getSymbol());
                product.setId(contract.getId() + "");
                // Each price is formatted by NumberUtil.beautifulDouble at the contract's scale;
                // the close price is the quote's yrp, the same value sent as the yesterday close.
                product.setPrice(NumberUtil.beautifulDouble(rpQuotation.getCurPrice(), contract.getScale()));
                product.setHighPrice(NumberUtil.beautifulDouble(rpQuotation.getHprice(), contract.getScale()));
                product.setLowPrice(NumberUtil.beautifulDouble(rpQuotation.getLprice(), contract.getScale()));
                product.setOpenPrice(NumberUtil.beautifulDouble(rpQuotation.getOprice(), contract.getScale()));
                product.setClosePrice(NumberUtil.beautifulDouble(rpQuotation.getYrp(), contract.getScale()));
                product.setBuyPrice(NumberUtil.beautifulDouble(rpQuotation.getBprice1(), contract.getScale()));
                product.setSellPrice(NumberUtil.beautifulDouble(rpQuotation.getSprice1(), contract.getScale()));
                product.setScale(contract.getScale());
                product.setDateTime(rpQuotation.getqTime());
                intent.putExtra("productObj", product);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs visibility changes; no loading depends on them.
        if (isVisibleToUser) {
            Log.d("market", "arrs");
        } else {
            Log.d("market", "false");
        }
    }

    @Override
    public void onResume() {
        // Each resume starts from an empty adapter, and initListViewPrice then rebuilds it from
        // the last listRpquotation, so the previous quotes stay visible while new ones load.
        ArrayList<RpQuotation> lists = new ArrayList<RpQuotation>();
        adapter = new MarketListAdapter(getActivity(), lists);
        adapter.setDealType(dealType);
        initListViewPrice();
        // Preference "0" gives the 模拟盘行情 title only when logged in; a logged-out user always sees
        // 实盘行情.
        if (JBAppApplication.isLogin) {
            if ("0".equals(MyPreference.getInstance(getActivity()).getActualOrVirtual())) {
                tvTitle.setText("模拟盘行情");
            } else {
                tvTitle.setText("实盘行情");
            }
        } else {
            tvTitle.setText("实盘行情");
        }
        if (NetUtils.getAPNType(getActivity()) == -1) {
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        ((JBMainTabActivity) getActivity()).showLoadingDialog();
        // The loading dialog shown just above is closed by the handler cases that call
        // hideLoadingDialog.
        ApiClient.getInstance().getLatestDeepQuotation(handler, getActivity());
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls lv, tvTitle and tvStatus, while rootView is kept for the next
        // onCreateView.
        super.onDestroyView();
        // 解除ButterKnife注册
        ButterKnife.unbind(this);
        //解除注册广播
        broadcastManager.unregisterReceiver(qutationRefreshReceiver);
        broadcastManager.unregisterReceiver(networkworkStatusReceiver);
        qutationRefreshReceiver = null;
        networkworkStatusReceiver = null;
    }

}
