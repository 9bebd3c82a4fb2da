/*
 * Shows an account's fund figures and held orders, and places an order against one held order from
 * a bottom popup. LOAD_DATA (posted by changeSv) or a pull-down refresh calls loadFunInfo. On
 * reply code 13 the handler stores fundList and requests hold orders. Reply code 1 computes
 * floating profit and the fund figures, then feeds the list to the adapter, either gathered or one
 * row per order. A local "android.intent.action.TiaoQi" broadcast opens the popup, whose OK button
 * submits an RqOrder; reply code 3 then reloads hold orders. setTheScale must run before the popup
 * reads scale, pujingdanwei, minqty or maxqty.
 */
package com.solrevik.ui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.limc.common.thirdpart.customradiogroup.FlatTabGroup;

import com.solrevik.R;
import com.solrevik.adapter.TradeChiCangListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.order.RqOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.kchart.common.util.SharedPreferencesUtils;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.ui.view.JBNestedListView;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.solrevik.utils.ObjUtil;
import com.solrevik.utils.PullScorllview.PullDownElasticImp;
import com.solrevik.utils.PullScorllview.PullDownScrollView;
import com.mikepenz.iconics.IconicsDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 持仓页面
 */
public class ChiCangFm extends BaseFragment implements PullDownScrollView.RefreshListener {
    /**
     * Built once in onCreateView and reused for later view creations, so every view field below
     * keeps pointing at the same widgets.
     */
    View rootView;
    TextView tvqichuzichan, tvKeyonglvyuezijin, tvjinrikechuzijing, tvFudongyinkui;
    ImageView iveyeshow;
    FlatTabGroup chihuoradiogroup;
    JBNestedListView lvchihuo;
    TradeChiCangListAdapter adapter;//持货列表适配器
    private PullDownScrollView mRefreshableView;
    private int oldPostion = -1;
    private boolean hasrefrash = false;//是否已经下拉刷新
    TextView tvTitle;
    ImageView ivRudece1, ivAdd1;
    EditText etPrice, etQuantity;
    Button btnOk, btnCancel;

    /**
     * Price step used by the popup's minus and plus buttons. setTheScale sets it to 0.1^scale ×
     * scalemul, so scale 2 and scalemul 5 give 0.05.
     */
    private double pujingdanwei = 0.0;
    private int xiadanpujing = 1;
    /**
     * minqty pre-fills the quantity for popup types 1 and 2. maxqty caps the "available" hint for
     * types 3 and 4.
     */
    private double minqty = 0.0;
    private double maxqty = 0.0;

    /**
     * Decimal places of the current contract, used for the price input filter and for formatting
     * prices.
     */
    private int scale;//精度

    String pageType = "0";
    int chihuoType = 0;//持货方式:0表示汇总，1表示按持货单
    ContractCacheModel currModel;

    /**
     * Replaced wholesale by handler case 13. Only the first element is read.
     */
    List<RpFund> fundList = new ArrayList<>();//资金列表

    //更新资金
    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            if (JBAppApplication.isLogin && JBAppApplication.sessionKey != null) {
                if (getActivity() != null)
                    ((JBMainTabActivity)getActivity()).showLoadingDialog();
                ApiClient.getInstance().loadFunInfo(handler, getActivity());
            }
        }
    };

    private View inputPopView;
    private PopupWindow popWindow;
    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view may still be attached to the container from the previous call. It is
        // detached first, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.trade_chicang, null);
            initView(rootView);
        }
        return rootView;
    }

    void initView(View rootView) {
        lvchihuo = (JBNestedListView) rootView.findViewById(R.id.lv_chicang);
        // The adapter starts on gatherModelList, which stays empty. Real rows arrive later through
        // setListAndChiHuotype.
        adapter = new TradeChiCangListAdapter(this.getActivity(), gatherModelList, 0);
        lvchihuo.setAdapter(adapter);
        tvqichuzichan = (TextView) rootView.findViewById(R.id.tv_qichuzichan);
        iveyeshow = (ImageView) rootView.findViewById(R.id.iv_eyeshow);
        JBBaseActivity jbBaseActivity = (JBBaseActivity) this.getActivity();

        StateListDrawable sld = jbBaseActivity.newSelector(this.getActivity(),
                new IconicsDrawable(this.getActivity()).icon(JBIcon.Icon.con_eyeopen).color(getResources().getColor(R.color.jb_white)).sizePx(48),
                new IconicsDrawable(this.getActivity()).icon(JBIcon.Icon.con_eyeclose).color(getResources().getColor(R.color.jb_white)).sizePx(48)
        );

        iveyeshow.setImageDrawable(sld);

        // Preference defaults to "1", which leaves the eye unselected and masks the amount. Any
        // other value selects the eye and shows "--" until fund data arrives.
        Object needshowMoney = SharedPreferencesUtils.getParam(getActivity(), "JBneedshowMoneykey", "1");
        if (needshowMoney.equals("1")) {
            iveyeshow.setSelected(false);
            tvqichuzichan.setText("********");
        } else {
            iveyeshow.setSelected(true);
            tvqichuzichan.setText("--");
        }

        iveyeshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view state is flipped here; refreshQiChuView then redraws the amount
                // from fundList. The preference is not written.
                iveyeshow.setSelected(!iveyeshow.isSelected());
                refreshQiChuView();
            }
        });


        tvKeyonglvyuezijin = (TextView) rootView.findViewById(R.id.tv_keyonglvyuezijin);
        tvjinrikechuzijing = (TextView) rootView.findViewById(R.id.tv_jinrikechuzijing);
        tvFudongyinkui = (TextView) rootView.findViewById(R.id.tv_fudongyinkui);

        chihuoradiogroup = (FlatTabGroup) rootView.findViewById(R.id.jb_chihuo_radiogroup);
        // Tab 0 matches the initial chihuoType of 0, which is the gathered view.
        chihuoradiogroup.setSelection(0);
        chihuoradiogroup.setOnTabCheckedListener(new FlatTabGroup.OnTabCheckedListener() {
            @Override
            public void onChecked(FlatTabGroup flatTabGroup, int i) {
                // Rebuilds the rows from the last loaded rpHoldOrderList without a network call.
                // Clearing isCellEditing lets the next code-1 reply refresh the list again.
                chihuoType = i;
                List tmp;
                if (chihuoType == 0) {//汇总
                    tmp = RpHoldOrder.getRpHoldOrderGatherList(rpHoldOrderList);
                    adapter.setListAndChiHuotype(tmp, 0);
                } else {//按持货单
                    tmp = rpHoldOrderList;
                    adapter.setListAndChiHuotype(tmp, 1);
                }
                adapter.isCellEditing = false;
                adapter.notifyDataSetChanged();
            }
        });

        // A pull-down gesture calls onRefresh on this fragment.
        mRefreshableView = (PullDownScrollView) rootView.findViewById(R.id.line_refrash);
        mRefreshableView.setRefreshListener(this);
        mRefreshableView.setPullDownElastic(new PullDownElasticImp(getActivity()));

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TiaoQi");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sender must put a serializable RpHoldOrder under the "RpHoldOrder" extra.
                RpHoldOrder rpHoldOrder = (RpHoldOrder) intent.getSerializableExtra("RpHoldOrder");
                //买单(bsflag为1)对应类型4，否则对应类型3
                int kucuntype = rpHoldOrder.getBsflag() == 1 ? 4 : 3;
                showPopTradingView(kucuntype, rpHoldOrder);
            }
        };
        // The receiver is registered when the view is first built (the view is kept while the
        // fragment lives) and unregistered in onDestroy.
        broadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

    }


    /**
     * type 1 and 3 are the buy side and 2 and 4 the sell side; 1 and 2 send ocflag 1, while 3 and
     * 4 send ocflag 2. Each call inflates a fresh popup and rebinds the popup fields, so listeners
     * always act on the newest views.
     */
    void showPopTradingView(int type, RpHoldOrder rpHoldOrder) {
        if (turnLoginPage()) {
            return;
        }
        // If no contract in rpContractList matches, the scale and step fields keep their values
        // from an earlier call, or their defaults.
        setTheScale(rpHoldOrder);


        // Limits typed decimals to the contract's scale.
        InputFilter filter = ObjUtil.getlengthFilterForEditText(scale);
        LayoutInflater flater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputPopView = flater.inflate(R.layout.pop_trading_inputview, null);
        tvTitle = (TextView) inputPopView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        ivRudece1 = (ImageView) inputPopView.findViewById(R.id.iv_reduce1);
        ivAdd1 = (ImageView) inputPopView.findViewById(R.id.iv_add1);
        etPrice = (EditText) inputPopView.findViewById(R.id.et1);
        etQuantity = (EditText) inputPopView.findViewById(R.id.et2);
        btnOk = (Button) inputPopView.findViewById(R.id.btn_ok);
        btnCancel = (Button) inputPopView.findViewById(R.id.btn_cancel);
        setBottomViewstyle(type);


        // A missing quote leaves the price field empty; the user must then type a price before OK
        // is accepted.
        RpQuotation rpQuotation = JBAppApplication.quotationMap.get(rpHoldOrder.getCtid());
        tvTitle.setText(rpHoldOrder.getCtorname());
        etPrice.setFilters(new InputFilter[]{filter});
        etQuantity.setHint("买入量");
        // Buy types start from the first ask price and sell types from the first bid price. A zero
        // price there falls back to the current price. Without a quote the price is left empty.
        if (rpQuotation == null) {
            etPrice.setText("");
        } else if (type == 1 || type == 3) {//买入
            if (rpQuotation.getSprice1() != 0) {
                etPrice.setText(AppTools.qianweifenge(rpQuotation.getSprice1(), scale));
            } else {
                etPrice.setText(AppTools.qianweifenge(rpQuotation.getCurPrice(), scale));
            }
        } else {//卖出
            if (rpQuotation.getBprice1() != 0) {
                etPrice.setText(AppTools.qianweifenge(rpQuotation.getBprice1(), scale));
            } else {
                etPrice.setText(AppTools.qianweifenge(rpQuotation.getCurPrice(), scale));
            }
        }

        // Types 1 and 2 pre-fill minqty. Types 3 and 4 leave the quantity empty and show a hint of
        // the amount held, capped by maxqty. For example, 12 held with maxqty 10 gives "可买10手".
        if (type == 1 || type == 2) {
            etQuantity.setText(AppTools.zhengshu(minqty));
        } else {
            //计算当前总可以挂单的量
            double heldQty = AppTools.getContractHolderNumForHolderNo(rpHoldOrder.getHdno(), rpHoldOrder.getCtid(),
                    type == 3 ? 2 : 1);
            double needqty = Math.min(heldQty, maxqty);
            if (type == 3) {
                etQuantity.setHint("可买" + AppTools.zhengshu(needqty) + "手");
            } else {
                etQuantity.setHint("可卖" + AppTools.zhengshu(needqty) + "手");
            }
        }

        if (type == 1 || type == 3) {
            btnOk.setText("确定买入");
        } else {
            btnOk.setText("确定卖出");
        }

        ivRudece1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr = etPrice.getText().toString();
                // Text without any digit, such as "" or "--", is refused before parsing.
                if (!priceStr.matches(".*\\d.*")) {
                    ((JBBaseActivity) getActivity()).showToast("请输入价格!");
                    return;
                }
                // The field holds qianweifenge output, so it goes through replacedouhao before
                // parseDouble.
                double price = Double.parseDouble(AppTools.replacedouhao(priceStr));
                // A price at or below zero resets to "0". Otherwise one step is subtracted: 3.50
                // with a 0.05 step becomes 3.45, formatted to scale.
                if (price <= 0) {
                    etPrice.setText("0");
                } else {//减去一个最小的报价
                    etPrice.setText(AppTools.qianweifenge(price - pujingdanwei, scale));
                }
            }
        });

        ivAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr = etPrice.getText().toString();
                // Without a digit the field starts from "0" instead of adding a step.
                if (!priceStr.matches(".*\\d.*")) {
                    etPrice.setText("0");
                } else {//加上一个最小的报价
                    double price = Double.parseDouble(AppTools.replacedouhao(priceStr));
                    etPrice.setText(AppTools.qianweifenge(price + pujingdanwei, scale));
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: a price with a digit, then a non-empty quantity,
                // then a non-zero quantity. Each failure toasts and keeps the popup open.
                String priceStr = etPrice.getText().toString();
                if (!priceStr.matches(".*\\d.*")) {
                    Toast.makeText(getActivity(), "请输入价格!", Toast.LENGTH_SHORT).show();
                    return;
                }

                String numStr = etQuantity.getText().toString();

                if (numStr.isEmpty()) {
                    Toast.makeText(getActivity(), "请输入数量!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The raw quantity text is parsed here. It is parsed again through replacedouhao
                // when the request is filled.
                double num = Double.valueOf(numStr);

                if (num == 0) {
                    Toast.makeText(getActivity(), "输入的数量不能为0!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup closes before the network check, so a missing network leaves it
                // closed. Dismissing also restores the window alpha.
                popWindow.dismiss();
                //判断网络
                if (NetUtils.getAPNType(getActivity()) == -1) {
                    ((JBBaseActivity) getActivity()).showToast("无网络,请检查网络状态,并重新尝试!");
                    return;
                }

                ((JBBaseActivity) getActivity()).showLoadingDialog();
                RqOrder rq = new RqOrder();
                rq.setDid(JBAppApplication.did);
                rq.setCtid(rpHoldOrder.getCtid());//合约id
                // Maps type to (ocflag, bsflag): 1→(1,1), 2→(1,2), 3→(2,1), 4→(2,2).
                if (type == 1) {
                    rq.setOcflag(1);
                    rq.setBsflag(1);
                } else if (type == 2) {
                    rq.setOcflag(1);
                    rq.setBsflag(2);
                } else if (type == 3) {
                    rq.setOcflag(2);
                    rq.setBsflag(1);
                } else if (type == 4) {
                    rq.setOcflag(2);
                    rq.setBsflag(2);
                }
                rq.setOrtype(2);//委托方式
                rq.setRnno(rpHoldOrder.getHdno());//持货单号

                rq.setOrprice(Double.parseDouble(AppTools.replacedouhao(etPrice.getText().toString())));//委托价格
                rq.setOrqty(Double.parseDouble(AppTools.replacedouhao(etQuantity.getText().toString())));//委托数量
                // Stamped with device local time at submit.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sj = timeFormat.format(new java.util.Date());
                rq.setRttime(sj);//委托时间
                rq.setLttype(0);//固定

                // The reply comes to handler as code 3 on success, or as a failure code that shows
                // the server message.
                ApiClient.getInstance().submitOrder(handler, getActivity(), rq);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // 设置背景颜色变暗
        setWindowBkColor(0.7f);
        // The focusable popup plus INPUT_METHOD_NEEDED and ADJUST_RESIZE let the EditTexts receive
        // the keyboard with the popup resized above it.
        popWindow = new PopupWindow(inputPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setAnimationStyle(R.style.popuStyle);
        // A non-null background is what lets outside touches dismiss the popup on older Android
        // versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true); //设置点空白区域消失
        popWindow.setFocusable(true);
        // Anchored to the bottom of the pull-down container's window.
        popWindow.showAtLocation((View) rootView.findViewById(R.id.line_refrash),
                Gravity.BOTTOM, 0, 0);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowBkColor(1.0f);
            }
        });
        // Clicks on the popup root that child controls do not consume close the popup.
        inputPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }


    /**
     * Each call posts another LOAD_DATA 600 ms later on handler.
     */
    public void changeSv() {
        handler.postDelayed(LOAD_DATA, 600L);//初始加载数据
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            handler.removeCallbacks(LOAD_DATA);
        }
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        if (JBAppApplication.sessionKey != null) {
            hasrefrash = true;
            if (getActivity() != null)
                ((JBMainTabActivity)getActivity()).showLoadingDialog();
            ApiClient.getInstance().loadFunInfo(handler, getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A selected eye masks the amount. Otherwise the first fund's pvbe is shown, or "--" when no
     * funds are loaded.
     */
    private void refreshQiChuView() {
        if (iveyeshow.isSelected()) {
            tvqichuzichan.setText("********");
        } else {
            if (fundList.size() > 0) {
                RpFund rpFund = fundList.get(0);
                tvqichuzichan.setText(AppTools.qianweifenge(rpFund.getPvbe()));
            } else {
                tvqichuzichan.setText("--");
            }
        }
    }


    /**
     * Reads fundList.get(0), so it relies on case 13 having stored a non-empty list before the
     * code-1 reply. Profit per order is (curPrice − hdprice) × qty × aeunit, negated unless bsflag
     * is 1. For example, cur 105, hold 100, qty 2 and aeunit 10 give +100 for bsflag 1 and −100
     * otherwise.
     */
    private void setFundinfoView(List<RpHoldOrder> holdOrderList) {
        refreshQiChuView();
        RpFund fund = fundList.get(0);
        double floatPorfit = 0;
        for (RpHoldOrder rpHoldOrder : holdOrderList) {
            RpQuotation rpQuotation = JBAppApplication.quotationMap.get(rpHoldOrder.getCtid());
            ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(rpHoldOrder.getCtid());
            // Orders without a quote add nothing to the floating profit.
            if (rpQuotation == null) {
                continue;
            }
            double profit = (rpQuotation.getCurPrice() - rpHoldOrder.getHdprice()) * rpHoldOrder.getQty() * contractCacheModel.getAeunit() * (rpHoldOrder.getBsflag() == 1 ? 1 : -1);
            floatPorfit += profit;
        }
        // Only a positive total gets a "+"; zero and negative values show as formatted.
        String folatPfStr = floatPorfit > 0 ? "+" + AppTools.qianweifenge(floatPorfit) : AppTools.qianweifenge(floatPorfit);
        tvFudongyinkui.setText(folatPfStr);//浮动盈亏

        // The umg, fzmg and fzce terms cancel, leaving fmg + credit + floatProfit. For example,
        // 1000 + 200 − 100 gives 1100.
        double keyongduzuidiguadan = fund.getFmg() + fund.getUmg() + fund.getFzmg() + fund.getFzce() + fund.getCredit() + floatPorfit - (fund.getUmg() + fund.getFzmg() + fund.getFzce());
        //可出金资金，小于0时设置为0
        double canout = Math.min(fund.getRlbe(), fund.getFmg() + floatPorfit) - fund.getMnrnfd();
        double outmoney = canout < 0 ? 0 : canout;
        tvjinrikechuzijing.setText(AppTools.qianweifenge(outmoney));//当日可出金资金
        tvKeyonglvyuezijin.setText(AppTools.qianweifenge(keyongduzuidiguadan));//可用于挂单的资金

        // Zero or positive profit is drawn red, and negative profit green.
        if (floatPorfit >= 0) {
            tvFudongyinkui.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvFudongyinkui.setTextColor(getResources().getColor(R.color.jb_green));
        }
    }


    /**
     * Ends the pull-down refresh and labels it with the current HH:mm.
     */
    private void stopreafreash() {
        long currTime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String refrashTime = formatter.format(new Date(currTime));
        mRefreshableView.finishRefresh("上次刷新时间:" + refrashTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in initView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Returns true after opening the login page when not logged in, so the caller stops.
     */
    private boolean turnLoginPage() {
        if (!JBAppApplication.isLogin) {
            Intent intent = new Intent(getActivity(), JBShiPanLoginActivity.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Types 1 and 3 get the red set and all other types the blue set, matching the buy and sell
     * texts set in showPopTradingView.
     */
    private void setBottomViewstyle(int bstype) {
        if (bstype == 1 || bstype == 3) {//买入：红色
            ivRudece1.setImageDrawable(new IconicsDrawable(getActivity()).icon(JBIcon.Icon.con_reduce).color(getResources().getColor(R.color.jb_red)).sizeDp(24));
            etPrice.setBackground(getResources().getDrawable(R.drawable.jb_edittext_redborder1dp));
            ivAdd1.setImageDrawable(new IconicsDrawable(getActivity()).icon(JBIcon.Icon.con_add).color(getResources().getColor(R.color.jb_red)).sizeDp(24));
            etQuantity.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder1dp));
            btnOk.setBackground(getResources().getDrawable(R.drawable.jb_button_red_corner2dp));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder));
            btnCancel.setTextColor(getResources().getColor(R.color.jb_red));
        } else {//卖出：蓝色
            ivRudece1.setImageDrawable(new IconicsDrawable(getActivity()).icon(JBIcon.Icon.con_reduce).color(getResources().getColor(R.color.jb_blue)).sizeDp(24));
            etPrice.setBackground(getResources().getDrawable(R.drawable.jb_edittext_blueborder1dp));
            ivAdd1.setImageDrawable(new IconicsDrawable(getActivity()).icon(JBIcon.Icon.con_add).color(getResources().getColor(R.color.jb_blue)).sizeDp(24));
            etQuantity.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder1dp));
            btnOk.setBackground(getResources().getDrawable(R.drawable.jb_button_blue_corner2dp));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder));
            btnCancel.setTextColor(getResources().getColor(R.color.jb_blue));
        }
    }

    /**
     * Linear search by contract id. The first match sets all the popup parameters and ends the
     * loop.
     */
    private void setTheScale(RpHoldOrder rpHoldOrder) {
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract contract = JBAppApplication.rpContractList.get(i);
            if (contract.getId() == rpHoldOrder.getCtid()) {
                scale = contract.getScale();
                pujingdanwei = Math.pow(0.1, scale) * contract.getScalemul();
                xiadanpujing = new Double(contract.getSpunit()).intValue();
                minqty = contract.getMinqty();
                maxqty = contract.getMaxqty();
                break;
            }
        }
    }

    /**
     * Applies alpha to the whole activity window, not only the popup.
     */
    private void setWindowBkColor(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Replaced by the list carried in each code-1 reply.
     */
    List<RpHoldOrder> rpHoldOrderList = new ArrayList<>();//持货单列表
    List<JBHoldingGatherModel> gatherModelList = new ArrayList<>();//汇总列表

    /**
     * Handles all ApiClient replies for this fragment and ignores them once detached. The chains
     * are 13 → loadHoldOrder → 1, and 3 → loadHoldOrder → 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0://API调用失败
                    ((JBMainTabActivity)getActivity()).showErrMsg();
                    break;
                // These failure codes end the refresh, hide the dialog and toast the server text
                // in msg.obj.
                case 2:
                case 6:
                case 12://服务器端,操作失败
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    ((JBMainTabActivity)getActivity()).hideLoadingDialog();
                    ((JBMainTabActivity)getActivity()).showToast(msg.obj.toString());
                    break;
                case 13://加载资金成功
                    // The dialog is hidden before the hold-order request, so that request runs
                    // without a visible loading dialog.
                    fundList = (List<RpFund>) msg.obj;
                    ((JBMainTabActivity)getActivity()).hideLoadingDialog();
                    //请求持货列表
                    ApiClient.getInstance().loadHoldOrder(handler, getActivity());
                    break;
                case 1: //加载持货单列表
                    if (hasrefrash) {
                        stopreafreash();
                    }
                   ((JBMainTabActivity)getActivity()).hideLoadingDialog();
                    // Fund figures are computed from this list before it replaces rpHoldOrderList.
                    List holdOrder = (List) msg.obj;
                    //计算其浮动盈亏和可用于挂单资金等
                    setFundinfoView(holdOrder);
                    rpHoldOrderList = holdOrder;
                    if (rpHoldOrderList.size() > 0) {
                        // initfpl runs only on the first order of a non-empty list.
                        RpHoldOrder tmpHoldOrder = rpHoldOrderList.get(0);
                        tmpHoldOrder.initfpl();
                    }
                    //刷新页面
                    if (lvchihuo == null) return;
                    // While a row is being edited, the rows are left as they are; the fund figures
                    // above are still updated.
                    if (!adapter.isCellEditing) {
                        if (chihuoType == 0) {//汇总
                            adapter.setListAndChiHuotype(RpHoldOrder.getRpHoldOrderGatherList(rpHoldOrderList), 0);
                        } else {
                            adapter.setListAndChiHuotype(rpHoldOrderList, 1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Only hold orders are reloaded here, so the figures in case 1 reuse the fund list
                // already held.
                case 3://交易成功
                    ((JBMainTabActivity)getActivity()).hideLoadingDialog();
                    ((JBBaseActivity) getActivity()).showToast("委托成功!");
                    ((JBMainTabActivity)getActivity()).showLoadingDialog();
                    adapter.isCellEditing = false;
                    ApiClient.getInstance().loadHoldOrder(handler, getActivity());
                    break;
            }
        }
    };
}
