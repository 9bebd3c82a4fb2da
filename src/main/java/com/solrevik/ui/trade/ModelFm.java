/*
 * Drives an order-entry screen: a spinner picks a contract, two edit fields take price and
 * quantity, up to five bid and ask levels are shown, and a list shows gathered holdings. Views are
 * bound with ButterKnife on a cached root view. Picking a spinner row sets the activity's current
 * model, then refreshes the scale, price step, input filter, level visibility and prefilled fields
 * in that order. Holdings load asynchronously through ApiClient into the shared handler, which
 * refreshes the list, rebuilds the spinner and restores its selection. The index field, 0 to 3,
 * decides hints, colours, prefilled price, quantity rules and the flags of the order that a
 * confirm dialog validates and submits.
 */
package com.solrevik.ui.trade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.adapter.TradeListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.order.RqOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.view.CustomDialog;
import com.solrevik.ui.view.NestedListView;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.solrevik.utils.ObjUtil;
import com.solrevik.utils.PullScorllview.PullDownElasticImp;
import com.solrevik.utils.PullScorllview.PullDownScrollView;
import com.mikepenz.iconics.IconicsDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click listener for the two step buttons and the submit button, and its own
 * pull-down refresh listener.
 */
public class ModelFm extends BaseFragment implements View.OnClickListener, PullDownScrollView.RefreshListener {

    @Bind(R.id.sp)
    Spinner sp;
    @Bind(R.id.iv_reduce1)
    ImageView ivreduce1;
    @Bind(R.id.et1)
    EditText etPrice;
    @Bind(R.id.iv_add1)
    ImageView ivAdd1;
    @Bind(R.id.et2)
    EditText etQuantity;
    @Bind(R.id.btn_dialog)
    Button btnDialog;
    /**
     * These twenty labels hold a price and a quantity for ask levels S1 to S5 and bid levels B1 to
     * B5. initPricedata resets them and showPriceLevels fills them.
     */
    @Bind(R.id.tv_s5_price)
    TextView tvS5Price;
    @Bind(R.id.tv_s5_num)
    TextView tvS5Num;
    @Bind(R.id.tv_s4_price)
    TextView tvS4Price;
    @Bind(R.id.tv_s4_num)
    TextView tvS4Num;
    @Bind(R.id.tv_s3_price)
    TextView tvS3Price;
    @Bind(R.id.tv_s3_num)
    TextView tvS3Num;
    @Bind(R.id.tv_s2_price)
    TextView tvS2Price;
    @Bind(R.id.tv_s2_num)
    TextView tvS2Num;
    @Bind(R.id.tv_s1_price)
    TextView tvS1Price;
    @Bind(R.id.tv_s1_num)
    TextView tvS1Num;
    @Bind(R.id.tv_b1_price)
    TextView tvB1Price;
    @Bind(R.id.tv_b1_num)
    TextView tvB1Num;
    @Bind(R.id.tv_b2_price)
    TextView tvB2Price;
    @Bind(R.id.tv_b2_num)
    TextView tvB2Num;
    @Bind(R.id.tv_b3_price)
    TextView tvB3Price;
    @Bind(R.id.tv_b3_num)
    TextView tvB3Num;
    @Bind(R.id.tv_b4_price)
    TextView tvB4Price;
    @Bind(R.id.tv_b4_num)
    TextView tvB4Num;
    @Bind(R.id.tv_b5_price)
    TextView tvB5Price;
    @Bind(R.id.tv_b5_num)
    TextView tvB5Num;

    /**
     * List item i corresponds to rpHoldOrderGatherList.get(i), which holderOrderListRefreashed
     * keeps in step with the adapter's list.
     */
    @Bind(R.id.lv)
    NestedListView lv;

    /**
     * Each level's row container is hidden or shown by hiddenPriceLabel, according to the current
     * model's getFenumber.
     */
    @Bind(R.id.price_buy_layout1)
    LinearLayout price_buy_layout1;
    @Bind(R.id.price_buy_layout2)
    LinearLayout price_buy_layout2;
    @Bind(R.id.price_buy_layout3)
    LinearLayout price_buy_layout3;
    @Bind(R.id.price_buy_layout4)
    LinearLayout price_buy_layout4;
    @Bind(R.id.price_buy_layout5)
    LinearLayout price_buy_layout5;

    @Bind(R.id.price_sell_layout1)
    LinearLayout price_sell_layout1;
    @Bind(R.id.price_sell_layout2)
    LinearLayout price_sell_layout2;
    @Bind(R.id.price_sell_layout3)
    LinearLayout price_sell_layout3;
    @Bind(R.id.price_sell_layout4)
    LinearLayout price_sell_layout4;
    @Bind(R.id.price_sell_layout5)
    LinearLayout price_sell_layout5;

    @Bind(R.id.trade_scorllView)
    ScrollView tradescorllView;

    /**
     * This view is found with findViewById in initView rather than bound. It is therefore not
     * cleared on unbind and keeps pointing into the cached rootView.
     */
    private PullDownScrollView mRefreshableView;

    /**
     * The mode, 0 to 3, read by initButton, setCellTopViewControlColor, resetTradeParameter,
     * showAlertDialog and the order flags. Indices 0 and 2 share buy-side texts and red styling,
     * and indices 1 and 3 share sell-side texts and blue styling. A value outside 0 to 3 makes
     * initButton throw.
     */
    public int index = 0;
    /**
     * Spinner rows built by getCommodityName. Each row is a map with one "text" key holding a
     * contract name, and the row position is the spinner position.
     */
    List<Map<String, Object>> data;
    /**
     * Kept across view re-creation, so onCreateView inflates and initialises only once per
     * fragment instance.
     */
    View rootView;
    TradeListAdapter adapter;

    /**
     * The number of decimals of the current contract's price, copied from RpContract in
     * setTheScale. It is used for formatting, the input filter and the zero padding in
     * showAlertDialog.
     */
    private int scale = 0;
    private double pujingdanwei = 0.00;
    /**
     * The amount the add and reduce buttons move the price, computed in setTheScale as 0.1 to the
     * power scale times getScalemul. For example, scale 2 and scalemul 5 give 0.05.
     */
    private double jiagebujin = 0.00;
    /**
     * A contract id waiting to be selected, with -1 meaning none. changeToStoreHoldOrder consumes
     * it once and resets it to -1.
     */
    public int storecontractid = -1;

    /**
     * Set by onRefresh. While it is true, handler cases 1, 2 and 12 call stopreafreash so the
     * pull-down indicator finishes.
     */
    private boolean hasrefrash = false;
    /**
     * Set after an order or cancel success so that the next holdings result reselects the
     * codeString row. holderOrderListRefreashed or an error message with what 12 clears it.
     */
    private boolean doNeedReafreshSPView = false;
    /**
     * Becomes true the first time initData runs with sp bound, and is never reset in this class.
     */
    private boolean hasInitSPView = false;

    public boolean isHasInitSPView() {
        return hasInitSPView;
    }

    /**
     * The name of the last row chosen in the spinner. holderOrderListRefreashed uses it to
     * reselect that row after the spinner is rebuilt.
     */
    private String codeString = null;
    private SimpleAdapter mSimpleAdapter = null;

    /**
     * The latest holdings list. refreashListView replaces this field, and LOAD_DATA reads it when
     * the runnable fires, not when it is posted.
     */
    List<RpHoldOrder> rpHoldOrderList = new ArrayList<>();
    List<JBHoldingGatherModel> rpHoldOrderGatherList = new ArrayList<>();
    /**
     * Posted with a 500 ms delay by refreashListView, and removed from the handler when the
     * fragment becomes invisible.
     */
    private Runnable LOAD_DATA = new Runnable() {
        public void run() {
            holderOrderListRefreashed(rpHoldOrderList);
        }
    };

    /**
     * When rootView already exists, it is detached from its previous parent first, because a View
     * can have only one parent and returning it attached would fail when the container adds it. It
     * is rebound every time because onDestroyView unbinds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.trade_model, null);
            // initView must run before initButton: initView binds the fields that initButton
            // writes to.
            initView(rootView);
            initButton();
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unbinding here nulls the view fields while rootView itself stays cached for the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Binds the views first so the rest can use them. It then wires the list, styles, listeners
     * and pull-down refresh, starts the holdings request, and finally fills the spinner through
     * initData.
     */
    void initView(View v) {
        ButterKnife.bind(this, rootView);

        // The adapter starts from the gathered form of the current rpHoldOrderList. Later updates
        // replace its list through setList in holderOrderListRefreashed.
        adapter = new TradeListAdapter(getActivity(), RpHoldOrder.getRpHoldOrderGatherList(rpHoldOrderList));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JBHoldingGatherModel gatherModel = rpHoldOrderGatherList.get(i);
                turnToTradingPage(gatherModel);
            }
        });

        setCellTopViewControlColor();

        ivreduce1.setOnClickListener(this);
        ivAdd1.setOnClickListener(this);
        btnDialog.setOnClickListener(this);

        mRefreshableView = (PullDownScrollView) rootView.findViewById(R.id.line_refrash);
        mRefreshableView.setRefreshListener(this);
        mRefreshableView.setPullDownElastic(new PullDownElasticImp(getActivity()));

        // The request is asynchronous. Its result returns through handler case 1 and reaches
        // refreashHoldingOrder.
        quryHolderOrder();

        initData();
    }

    /**
     * Picks the quantity hint and the button caption by index from two four-entry lists, in which
     * entries 0 and 2 are equal and so are entries 1 and 3.
     */
    void initButton() {
        ArrayList<String> hints = new ArrayList<String>() {
            {
                add("买入量");
                add("卖出量");
                add("买入量");
                add("卖出量");
            }
        };
        ArrayList<String> buttonTexts = new ArrayList<String>() {
            {
                add("买入");
                add("卖出");
                add("买入");
                add("卖出");
            }
        };
        etQuantity.setHint(hints.get(index));
        btnDialog.setText(buttonTexts.get(index));
    }

    /**
     * Returns while the views are unbound. Otherwise it rebuilds the spinner adapter and installs
     * a new selection listener, replacing the previous ones on each call from initView and
     * refreashHoldingOrder.
     */
    void initData() {
        if (sp == null) {
            return;
        }
        hasInitSPView = true;
        updateSpDataList();
        setSpListnerClick();
    }

    /**
     * 每次切换品种重新给含数量，含价格等等赋值
     */
    private void resetTradeParameter() {
        // Looks up the quotation whose key equals the current model's id and prefills the price
        // and quantity from it. If no key matches, the fields are left unchanged and the levels
        // are not refreshed. The activity must be a JBMainTabActivity with a current model set.
        JBMainTabActivity mainTabActivity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = mainTabActivity.getCurrModel();
        Iterator iter = JBAppApplication.quotationMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (((int) entry.getKey()) != model.getId()) {
                continue;
            } else {
                // 拿出对应的行情
                RpQuotation modelRpQuotation = (RpQuotation) entry.getValue();
                etPrice.setHint("价格");
                // Indices 0 and 2 take the level 1 ask price and 1 and 3 the level 1 bid price.
                // When that price is 0, the current price is used instead, formatted with the
                // current scale.
                if (index == 0 || index == 2) {
                    if (modelRpQuotation.getSprice1() != 0) {
                        etPrice.setText(AppTools.noqianweifengeAdd(modelRpQuotation.getSprice1(), scale));
                    } else {
                        etPrice.setText(AppTools.noqianweifengeAdd(modelRpQuotation.getCurPrice(), scale));
                    }
                } else {
                    if (modelRpQuotation.getBprice1() != 0) {
                        etPrice.setText(AppTools.noqianweifengeAdd(modelRpQuotation.getBprice1(), scale));
                    } else {
                        etPrice.setText(AppTools.noqianweifengeAdd(modelRpQuotation.getCurPrice(), scale));
                    }
                }
                // Indices 0 and 1 prefill the contract's minimum quantity. Indices 2 and 3 clear
                // the field and show a hint with the smaller of the held amount and maxqty; for
                // example, holding 30 with maxqty 20 gives 20.
                if (index == 0) {
                    etQuantity.setHint("买入量");
                    etQuantity.setText(AppTools.zhengshu(model.getMinqty()));
                } else if (index == 1) {
                    etQuantity.setHint("卖出量");
                    etQuantity.setText(AppTools.zhengshu(model.getMinqty()));
                } else {
                    //找出当前其所持货的ctid的总持仓量
                    double chiCangNum = 0.00;
                    if (index == 2) {
                        // Index 2 queries the held amount with type 2 and index 3 with type 1.
                        // showAlertDialog uses the same pairing when it checks the quantity.
                        chiCangNum = AppTools.getContractHolderNum(modelRpQuotation.getCtId(), 2);
                    } else {
                        chiCangNum = AppTools.getContractHolderNum(modelRpQuotation.getCtId(), 1);
                    }
                    double minCount = 0.00;
                    minCount = Math.min(chiCangNum, model.getMaxqty());
                    etQuantity.setText("");
                    if (index == 2) {
                        etQuantity.setHint("可买" + AppTools.zhengshu(minCount) + "手");
                    } else if (index == 3) {
                        etQuantity.setHint("可卖" + AppTools.zhengshu(minCount) + "手");
                    }
                }
                refreash5PriceLabel();
                break;
            }
        }
    }

    /**
     * Walks rpContractList in order and looks each id up in contractMap, keeping only names whose
     * isshow equals 1. The row order therefore follows rpContractList, and an empty contractMap
     * yields an empty list.
     */
    private ArrayList<Map<String, Object>> getCommodityName() {

        ArrayList<Map<String, Object>> arrayList = new ArrayList<>();

        if (JBAppApplication.contractMap.size() > 0) {
            for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
                ContractCacheModel model = JBAppApplication.contractMap.get(JBAppApplication.rpContractList.get(i).getId());
                if (model != null && model.getIsshow() == 1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("text", model.getName());
                    arrayList.add(map);
                }
            }
        }
        return arrayList;
    }

    /**
     * The receiver for ApiClient results, keyed by what. 0 hides the loading dialog, 1 carries a
     * holdings list, 2 and 12 carry an error text in obj, and 3 and 7 report success. The activity
     * is null-checked because the fragment may be detached when a reply arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JBMainTabActivity activity = (JBMainTabActivity) getActivity();
            switch (msg.what) {
                case 0:
                    if (activity != null) {
                        activity.hideLoadingDialog();
                    }
                    break;
                case 2:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    if (activity != null) {
                        activity.hideLoadingDialog();
                        activity.showToast(msg.obj.toString());
                    }
                    break;
                case 3:
                    if (activity != null) {
                        activity.showToast("委托成功!");
                    }
                    //重新请求持仓
                    ApiClient.getInstance().loadHoldOrder(handler, getActivity());
                    //要更新sp的数据源
                    doNeedReafreshSPView = true;
                    break;

                case 7:
                    if (activity != null) {
                        activity.showToast("撤单成功!");
                    }
                    //重新请求持仓刷新界面
                    ApiClient.getInstance().loadHoldOrder(handler, getActivity());
                    //要更新sp的数据源
                    doNeedReafreshSPView = true;
                    break;
                case 1:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    if (activity != null) {
                        activity.hideLoadingDialog();
                    }
                    //刷新持仓
                    List<RpHoldOrder> rpHoldOrderList = (List<RpHoldOrder>) msg.obj;
                    refreashHoldingOrder(rpHoldOrderList);
                    break;
                case 12:
                    if (hasrefrash) {
                        stopreafreash();
                    }
                    // An error cancels any pending reselection, so a later holdings result keeps
                    // whatever the spinner shows.
                    doNeedReafreshSPView = false;
                    if (activity != null) {
                        activity.hideLoadingDialog();
                        activity.showToast(msg.obj.toString());
                    }
                default:
                    break;
            }
        }
    };

    //////////加载持仓数据/////////
    public void quryHolderOrder() {
        // Returns without a request when there is no activity, and requests nothing unless the
        // user is logged in with a session key. The loading dialog shown here is hidden by handler
        // case 0, 1 or 2.
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (JBAppApplication.isLogin && JBAppApplication.sessionKey != null) {
            activity.showLoadingDialog();
            ApiClient.getInstance().loadHoldOrder(handler, getActivity());
        }
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        if (JBAppApplication.sessionKey == null) {
            return;
        }
        hasrefrash = true;
        ((JBMainTabActivity) getActivity()).showLoadingDialog();
        ApiClient.getInstance().loadHoldOrder(handler, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            handler.removeCallbacks(LOAD_DATA);
        }
    }

    /**
     * One-shot: the spinner data is rebuilt before changeContract searches it, and the stored id
     * is reset to -1 so the jump happens only once.
     */
    private void changeToStoreHoldOrder() {
        if (storecontractid != -1) {
            updateSpDataList();
            changeContract(storecontractid);
            storecontractid = -1;
        }
    }

    /**
     * Builds a new SimpleAdapter on every call, mapping each row's "text" to R.id.tv in
     * trade_spinner. Replacing the adapter can move the selection, so refreashSPView reselects the
     * previous contract afterwards.
     */
    private void updateSpDataList() {

        data = getCommodityName();
        mSimpleAdapter = new SimpleAdapter(getActivity(), data, R.layout.trade_spinner,
                new String[]{"text"}, new int[]{R.id.tv});
        sp.setAdapter(mSimpleAdapter);
        mSimpleAdapter.notifyDataSetChanged();
    }

    private void setSpListnerClick() {
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Spinner sp = (Spinner) parent;
                // Reads the name of the chosen row back out of the row map built in
                // getCommodityName.
                codeString = (String) ((Map) sp.getItemAtPosition(position)).get("text");
                for (Map.Entry entry : JBAppApplication.contractMap.entrySet()) {
                    // The row's name must equal the contract's name, so a name that is part of
                    // another name does not pick the wrong contract.
                    if (codeString.equals(((ContractCacheModel) entry.getValue()).getName())) {
                        ((JBMainTabActivity) getActivity()).setCurrModel((ContractCacheModel) entry.getValue());
                        hiddenPriceLabel();
                        setTheScale();
                        setPoint();
                        resetTradeParameter();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Finds the contract with this id, then the spinner row whose map contains its name.
     * setSelection then fires onItemSelected, which does the actual switch. If the id or the name
     * is not found, nothing changes.
     */
    public void changeContract(int id) {
        Iterator iter = JBAppApplication.contractMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ContractCacheModel model = (ContractCacheModel) entry.getValue();
            if (id == model.getId()) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).containsValue(model.getName())) {
                        sp.setSelection(i);
                        tradescorllView.scrollTo(10, 10);
                        break;
                    }
                }
            }
        }
    }

    /////////刷新持仓/////////
    public void refreashHoldingOrder(List<RpHoldOrder> orderList) {
        // initData rebuilds the spinner and its listener, the holdings are then applied to the
        // list, and refreashSPView restores the previous selection last.
        initData();
        holderOrderListRefreashed(orderList);
        if (sp != null) {
            refreashSPView();
        }
    }

    /**
     * Stores the list, rebuilds the spinner at once, and applies the list to the view 500 ms later
     * through LOAD_DATA.
     */
    public void refreashListView(List<RpHoldOrder> list) {
        this.rpHoldOrderList = list;
        if (sp != null) {
            refreashSPView();
        }
        handler.postDelayed(LOAD_DATA, 500);
    }

    /**
     * Remembers the current model's name before updateSpDataList replaces the adapter, then
     * selects that name again. A name no longer in data selects row 0, and with no current model
     * no selection is set.
     */
    private void refreashSPView() {
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = activity.getCurrModel();
        String name = null;
        if (model != null) {
            name = model.getName();
        }
        updateSpDataList();
        if (name != null) {
            int position = 0;
            // For example, data of ["A", "B", "C"] and name "C" give position 2.
            for (int i = 0; i < data.size(); i++) {
                String nameTemp = (String) data.get(i).get("text");
                if (nameTemp.equals(name)) {
                    position = i;
                    break;
                }
            }
            sp.setSelection(position);
        }
        refreash5PriceLabel();
        // Runs after the reselection, so a pending storecontractid takes priority over the
        // restored row.
        changeToStoreHoldOrder();
    }

    public void holderOrderListRefreashed(List<RpHoldOrder> orderList) {
        // initfpl is called on the first element only, and before the view check, so it also runs
        // while the views are unbound. An empty list skips it.
        if (orderList.size() > 0) {
            orderList.get(0).initfpl();
        }
        if (lv == null || sp == null) {
            return;
        }
        // The field and the adapter get the same list, so item click i picks the same entry that
        // the row displays.
        rpHoldOrderGatherList = RpHoldOrder.getRpHoldOrderGatherList(orderList);
        adapter.setList(rpHoldOrderGatherList);
        adapter.notifyDataSetChanged();

        if (doNeedReafreshSPView) {
            doNeedReafreshSPView = false;
            if (codeString != null) {
                for (int i = 0; i < data.size(); i++) {
                    String name = (String) data.get(i).get("text");
                    if (codeString.equals(name)) {
                        sp.setSelection(i);
                        tradescorllView.scrollTo(10, 10);
                        break;
                    }
                }
            }
        }
    }

    /////////刷新价格/////////
    public void refreash5PriceLabel() {
        // Shows the levels of the quotation whose key equals the current model's id. It does
        // nothing without an activity or a current model, or when no key matches.
        JBMainTabActivity mainTabActivity = (JBMainTabActivity) getActivity();
        if (mainTabActivity != null) {
            ContractCacheModel model = mainTabActivity.getCurrModel();
            if (model == null) {
                return;
            }

            Iterator iter = JBAppApplication.quotationMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (((int) entry.getKey()) != model.getId()) {
                    continue;
                } else {
                    RpQuotation modelRpQuotation = (RpQuotation) entry.getValue();
                    showPriceLevels(modelRpQuotation);
                    break;
                }
            }
        }
    }

    /**
     * Resets all twenty level labels to "--", so levels beyond the model's depth keep this
     * placeholder.
     */
    void initPricedata() {
        tvS1Price.setText("--");
        tvS1Num.setText("--");
        tvB1Price.setText("--");
        tvB1Num.setText("--");
        tvS2Price.setText("--");
        tvS2Num.setText("--");
        tvB2Price.setText("--");
        tvB2Num.setText("--");
        tvS3Price.setText("--");
        tvS3Num.setText("--");
        tvB3Price.setText("--");
        tvB3Num.setText("--");
        tvS4Price.setText("--");
        tvS4Num.setText("--");
        tvB4Price.setText("--");
        tvB4Num.setText("--");
        tvS5Price.setText("--");
        tvS5Num.setText("--");
        tvB5Price.setText("--");
        tvB5Num.setText("--");
    }

    /**
     * Fills bid and ask levels 1 up to getFenumber, returning after the last level it should show.
     * For example, fenumber 3 fills levels 1 to 3 and leaves 4 and 5 as "--". 0 leaves all five as
     * placeholders, and any value above 4 fills all five.
     */
    void showPriceLevels(RpQuotation rpQuotation) {
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = activity.getCurrModel();

        if (!getUserVisibleHint()) {
            return;
        }
        // Returns while the views are unbound, so a late quotation after onDestroyView is ignored.
        if (tvS1Price == null) return;
        initPricedata();

        if (model.getFenumber() == 0) {
            return;
        }
        // 设置价格的颜色
        setTextColorFromData(rpQuotation);


        tvS1Price.setText(AppTools.qianweifenge(rpQuotation.getSprice1(), scale));
        tvS1Num.setText(AppTools.zhengshu(rpQuotation.getSqty1()));
        tvB1Price.setText(AppTools.qianweifenge(rpQuotation.getBprice1(), scale));
        tvB1Num.setText(AppTools.zhengshu(rpQuotation.getBqty1()));

        if (model.getFenumber() == 1) {
            return;
        }

        tvS2Price.setText(AppTools.qianweifenge(rpQuotation.getSprice2(), scale));
        tvS2Num.setText(AppTools.zhengshu(rpQuotation.getSqty2()));
        tvB2Price.setText(AppTools.qianweifenge(rpQuotation.getBprice2(), scale));
        tvB2Num.setText(AppTools.zhengshu(rpQuotation.getBqty2()));

        if (model.getFenumber() == 2) {
            return;
        }

        tvS3Price.setText(AppTools.qianweifenge(rpQuotation.getSprice3(), scale));
        tvS3Num.setText(AppTools.zhengshu(rpQuotation.getSqty3()));
        tvB3Price.setText(AppTools.qianweifenge(rpQuotation.getBprice3(), scale));
        tvB3Num.setText(AppTools.zhengshu(rpQuotation.getBqty3()));

        if (model.getFenumber() == 3) {
            return;
        }

        tvS4Price.setText(AppTools.qianweifenge(rpQuotation.getSprice4(), scale));
        tvS4Num.setText(AppTools.zhengshu(rpQuotation.getSqty4()));
        tvB4Price.setText(AppTools.qianweifenge(rpQuotation.getBprice4(), scale));
        tvB4Num.setText(AppTools.zhengshu(rpQuotation.getBqty4()));

        if (model.getFenumber() == 4) {
            return;
        }

        tvS5Price.setText(AppTools.qianweifenge(rpQuotation.getSprice5(), scale));
        tvS5Num.setText(AppTools.zhengshu(rpQuotation.getSqty5()));
        tvB5Price.setText(AppTools.qianweifenge(rpQuotation.getBprice5(), scale));
        tvB5Num.setText(AppTools.zhengshu(rpQuotation.getBqty5()));
    }

    /**
     * Each of the ten prices is coloured jb_red when it is greater than or equal to getYrp and
     * jb_green otherwise, so a price equal to getYrp counts as red.
     */
    private void setTextColorFromData(RpQuotation model) {
        if (model.getBprice1() >= model.getYrp()) {
            tvB1Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvB1Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getBprice2() >= model.getYrp()) {
            tvB2Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvB2Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getBprice3() >= model.getYrp()) {
            tvB3Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvB3Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getBprice4() >= model.getYrp()) {
            tvB4Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvB4Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getBprice5() >= model.getYrp()) {
            tvB5Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvB5Price.setTextColor(getResources().getColor(R.color.jb_green));
        }

        if (model.getSprice1() >= model.getYrp()) {
            tvS1Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvS1Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getSprice2() >= model.getYrp()) {
            tvS2Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvS2Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getSprice3() >= model.getYrp()) {
            tvS3Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvS3Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getSprice4() >= model.getYrp()) {
            tvS4Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvS4Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
        if (model.getSprice5() >= model.getYrp()) {
            tvS5Price.setTextColor(getResources().getColor(R.color.jb_red));
        } else {
            tvS5Price.setTextColor(getResources().getColor(R.color.jb_green));
        }
    }


    /**
     * Every level is hidden first, then levels 1..fenumber are shown again. This matches the depth
     * that showPriceLevels fills.
     */
    private void hiddenPriceLabel() {
        // Any fenumber value other than 0 to 4 shows all five rows, which matches showPriceLevels
        // filling all five labels in that case.
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = activity.getCurrModel();
        price_buy_layout1.setVisibility(View.GONE);
        price_sell_layout1.setVisibility(View.GONE);
        price_buy_layout2.setVisibility(View.GONE);
        price_sell_layout2.setVisibility(View.GONE);
        price_buy_layout3.setVisibility(View.GONE);
        price_sell_layout3.setVisibility(View.GONE);
        price_buy_layout4.setVisibility(View.GONE);
        price_sell_layout4.setVisibility(View.GONE);
        price_buy_layout5.setVisibility(View.GONE);
        price_sell_layout5.setVisibility(View.GONE);


        if (model.getFenumber() == 0) {
            return;
        }
        price_buy_layout1.setVisibility(View.VISIBLE);
        price_sell_layout1.setVisibility(View.VISIBLE);

        if (model.getFenumber() == 1) {
            return;
        }
        price_buy_layout2.setVisibility(View.VISIBLE);
        price_sell_layout2.setVisibility(View.VISIBLE);
        if (model.getFenumber() == 2) {
            return;
        }
        price_buy_layout3.setVisibility(View.VISIBLE);
        price_sell_layout3.setVisibility(View.VISIBLE);
        if (model.getFenumber() == 3) {
            return;
        }
        price_buy_layout4.setVisibility(View.VISIBLE);
        price_sell_layout4.setVisibility(View.VISIBLE);
        if (model.getFenumber() == 4) {
            return;
        }
        price_buy_layout5.setVisibility(View.VISIBLE);
        price_sell_layout5.setVisibility(View.VISIBLE);
    }


    private void setCellTopViewControlColor() {
        // Indices 0 and 2 get red borders and icons, and 1 and 3 get blue. This private method
        // runs only from initView, so the styling follows the index at that moment.
        if (index == 0 || index == 2) {
            sp.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder));
            etPrice.setBackground(getResources().getDrawable(R.drawable.jb_edittext_redborder));
            ivreduce1.setImageDrawable(
                    new IconicsDrawable(getActivity())
                            .icon(JBIcon.Icon.con_reduce)
                            .color(getResources().getColor(R.color.jb_red))
                            .sizeDp(24)
            );
            ivAdd1.setImageDrawable(
                    new IconicsDrawable(getActivity())
                            .icon(JBIcon.Icon.con_add)
                            .color(getResources().getColor(R.color.jb_red))
                            .sizeDp(24)
            );
            etQuantity.setBackground(getResources().getDrawable(R.drawable.jb_view_redborder));
            btnDialog.setBackground(getResources().getDrawable(R.drawable.jb_button_red_corner2dp));
        } else {
            sp.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder));
            etPrice.setBackground(getResources().getDrawable(R.drawable.jb_edittext_blueborder));
            ivreduce1.setImageDrawable(
                    new IconicsDrawable(getActivity())
                            .icon(JBIcon.Icon.con_reduce)
                            .color(getResources().getColor(R.color.jb_blue))
                            .sizeDp(24)
            );
            ivAdd1.setImageDrawable(
                    new IconicsDrawable(getActivity())
                            .icon(JBIcon.Icon.con_add)
                            .color(getResources().getColor(R.color.jb_blue))
                            .sizeDp(24)
            );
            etQuantity.setBackground(getResources().getDrawable(R.drawable.jb_view_blueborder));
            btnDialog.setBackground(getResources().getDrawable(R.drawable.jb_button_blue_corner2dp));
        }
    }

    /**
     * Copies the decimal count and unit from the RpContract whose id matches the current model and
     * computes the price step. If no contract matches, the previous scale and step stay in effect.
     */
    private void setTheScale() {
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = activity.getCurrModel();
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract rpContract = JBAppApplication.rpContractList.get(i);
            if (rpContract.getId() != model.getId()) {
                continue;
            } else {
                scale = rpContract.getScale();
                pujingdanwei = rpContract.getSpunit();
                jiagebujin = Math.pow(0.1, scale) * rpContract.getScalemul();
                break;
            }
        }
    }

    private void setPoint() {
        // setFilters replaces any filters on etPrice, so this filter from ObjUtil, built from the
        // new scale, is the only one left.
        etPrice.setFilters(new InputFilter[]{ObjUtil.getlengthFilterForEditText(scale)});
    }

    /**
     * Ends the pull-down refresh with a label holding the local time formatted as hours and
     * minutes.
     */
    private void stopreafreash() {
        long curMillis = System.currentTimeMillis();
        String timeStamp = new SimpleDateFormat("HH:mm").format(new Date(curMillis));

        mRefreshableView.finishRefresh("上次刷新时间:" + timeStamp);
    }


    /**
     * Checks price, then quantity, then minimum and maximum quantity, then the held amount for
     * indices 2 and 3. Each failure shows one toast and stops, and only input that passes every
     * check reaches the confirm dialog.
     */
    public void showAlertDialog() {
        JBMainTabActivity activity = (JBMainTabActivity) getActivity();
        ContractCacheModel model = activity.getCurrModel();

        // 先判断价格和数量是否为空
        // A field without a digit, such as a lone ".", counts as empty.
        if (!etPrice.getText().toString().matches(".*\\d.*") || Double.parseDouble(AppTools.replacedouhao(etPrice.getText().toString())) == 0) {
            activity.showToast("请输入价格!");
        } else if (!etQuantity.getText().toString().matches(".*\\d.*") || Double.parseDouble(AppTools.replacedouhao(etQuantity.getText().toString())) == 0) {
            activity.showToast("请输入数量!");
        } else {
            // Both bounds are inclusive: a quantity equal to minqty or maxqty passes.
            double number = Double.parseDouble(AppTools.replacedouhao(etQuantity.getText().toString()));
            if (number < model.getMinqty()) {
                activity.showToast("单笔最小交易数量为:" + model.getMinqty());
                return;
            }
            if (number > model.getMaxqty()) {
                activity.showToast("单笔最大交易数量为:" + model.getMaxqty());
                return;
            }

            if (index == 2 || index == 3) {
                // The same index to type pairing as in resetTradeParameter: 2 for index 2 and 1
                // for index 3.
                int type = index == 2 ? 2 : 1;
                double contractHolderNum = AppTools.getContractHolderNum(model.getId(), type);
                if (number > contractHolderNum) {
                    activity.showToast("调期数量不能大于总持货量:" + contractHolderNum);
                    return;
                }
            }

            // Pads the price to scale decimals. With scale 2, "5" becomes "5.00", "5.1" becomes
            // "5.10" and "5." becomes "5.00". A price with more decimals than scale, or any price
            // when scale is 0, stays unchanged.
            String price = AppTools.replacedouhao(etPrice.getText().toString());
            if (scale > 0) {
                if (price.contains(".")) {
                    String[] arr = price.split("\\.");
                    if (arr.length > 1) {
                        if (arr[1].length() < scale) {
                            for (int i = 0; i < scale - arr[1].length(); i++) {
                                price += "0";
                            }
                        }
                    } else {
                        for (int i = 0; i < scale; i++) {
                            price += "0";
                        }
                    }
                } else {
                    for (int i = 0; i < scale; i++) {
                        price = i == 0 ? price + ".0" : price + "0";
                    }
                }
            }


            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            // The dialog shows the padded price but the quantity exactly as typed.
            builder.setMessage("账        号：" + JBAppApplication.account, "商品名称：" + model.getName(),
                    "数        量：" + etQuantity.getText().toString(), "价        格：" + price);
            String title = "";
            String buttonTitle = "";
            if (index == 0) {
                buttonTitle = "确定买入";
                title = "委托订立买入确认";
            } else if (index == 1) {
                buttonTitle = "确定卖出";
                title = "委托订立卖出确认";
            } else if (index == 2) {
                buttonTitle = "确定买入";
                title = "委托调期买入确认";
            } else if (index == 3) {
                buttonTitle = "确定卖出";
                title = "委调期卖出确认";
            }
            builder.setTitle(title);
            // A copy of the padded price for use inside the click listener.
            String finalePriceString = price;
            builder.setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then a getAPNType of -1 stops the order with
                    // a toast before any loading dialog is shown.
                    if (NetUtils.getAPNType(getActivity()) == -1) {
                        ((JBMainTabActivity) getActivity()).showToast("无网络,请检查网络状态,并重新尝试!");
                        return;
                    }
                    ((JBMainTabActivity) getActivity()).showLoadingDialog();
                    RqOrder order = new RqOrder();
                    order.setDid(JBAppApplication.did);
                    // The contract comes from the current model at the moment of the click, not
                    // when the dialog was built. The quantity is also read from etQuantity at that
                    // moment.
                    order.setCtid(((JBMainTabActivity) getActivity()).getCurrModel().getId());
                    // bsFlag is 1 for indices 0 and 2 and 2 for indices 1 and 3. ocFlag is 1 for
                    // indices 0 and 1 and 2 for indices 2 and 3. orType is 2 for every index, and
                    // an index outside 0 to 3 sends all three flags as 0.
                    int orType = 0;
                    int ocFlag = 0;
                    int bsFlag = 0;
                    if (index == 0) {//买入开仓
                        bsFlag = 1;
                        ocFlag = 1;
                        orType = 2;
                    } else if (index == 1) {//卖出开仓
                        bsFlag = 2;
                        ocFlag = 1;
                        orType = 2;
                    } else if (index == 2) {//买入平仓
                        bsFlag = 1;
                        ocFlag = 2;
                        orType = 2;
                    } else if (index == 3) {//卖出平仓
                        bsFlag = 2;
                        ocFlag = 2;
                        orType = 2;
                    }
                    order.setOrtype(orType);
                    order.setOcflag(ocFlag);
                    order.setBsflag(bsFlag);
                    // The padded text parses back to the same number, so "5.00" is sent as 5.0.
                    order.setOrprice(Double.parseDouble(finalePriceString));
                    order.setOrqty(Double.parseDouble(AppTools.replacedouhao(etQuantity.getText().toString())));
                    // The time is taken when the button is clicked, formatted as year-month-day
                    // hours:minutes:seconds.
                    order.setRttime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    order.setLttype(0);

                    // The reply returns through this fragment's handler, which hides the loading
                    // dialog and shows a toast for whichever message it receives.
                    ApiClient.getInstance().submitOrder(handler, getActivity(), order);

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();


        }
    }

    /**
     * Passes the tapped gathered holding to the trade fragment's changeToTiaoQiPage through the
     * hosting JBMainTabActivity.
     */
    private void turnToTradingPage(JBHoldingGatherModel holderOrder) {
        ((JBMainTabActivity) getActivity()).getTradeFm().changeToTiaoQiPage(holderOrder);
    }

    /**
     * Dispatches the three click targets registered in initView by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reduce1:// 价格减一个步进

                String reducePriceText = etPrice.getText().toString();
                if (!reducePriceText.matches(".*\\d.*")) {
                    ((JBMainTabActivity) getActivity()).showToast("请输入价格!");
                } else {
                    // A value of 0 or less is reset to "0". Otherwise one step is subtracted and
                    // the result is clamped at 0. With scale 2 and a step of 0.05, 1.02 becomes
                    // 0.97 and 0.03 becomes 0.
                    if (Double.parseDouble(AppTools.replacedouhao(reducePriceText)) <= 0) {
                        etPrice.setText("0");
                    } else {
                        double price = Double.parseDouble(AppTools.replacedouhao(reducePriceText)) - jiagebujin;
                        price = price <= 0 ? 0 : price;
                        etPrice.setText(AppTools.noqianweifengeAdd(price, scale));
                    }
                }

                break;
            case R.id.iv_add1:// 价格加一个步进
                String addPriceText = etPrice.getText().toString();
                // With empty input (or no digit in it), the add button sets "0" and does not add a step.
                if (!addPriceText.matches(".*\\d.*")) {
                    etPrice.setText("0");
                } else {
                    // One step is added with no upper limit. With scale 2 and a step of 0.05, 1.02
                    // becomes 1.07.
                    double price = Double.parseDouble(AppTools.replacedouhao(addPriceText)) + jiagebujin;
                    etPrice.setText(AppTools.noqianweifengeAdd(price, scale));
                }
                break;
            // This is the last case, so the missing break has no effect.
            case R.id.btn_dialog:
                showAlertDialog();
        }
    }

}
