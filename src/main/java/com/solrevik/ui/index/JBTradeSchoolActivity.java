/*
 * Shows a two-tab list of articles and opens a tapped one in JBWebViewActivity. Choosing a tab
 * shows a loading dialog and asks ApiClient to fetch that tab's data, passing the shared handler.
 * The handler receives the result as a Message, wraps each model in a TradeSchoolDataEntity with a
 * rebuilt content URL, and swaps the adapter's data. The item click listener reads whichever model
 * the tapped entity holds to pick the page URL and title. The tab selected first comes from the
 * SEGMRNTINDEX intent extra.
 */
package com.solrevik.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.limc.common.thirdpart.customradiogroup.FlatTabGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrevik.R;
import com.solrevik.adapter.JBTradeSchoolAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.app.JBConstants;
import com.solrevik.bean.JBNewersShouldSeeModel;
import com.solrevik.bean.JBTradeSchoolModel;
import com.solrevik.bean.TradeSchoolDataEntity;
import com.solrevik.ui.base.JBBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class JBTradeSchoolActivity extends JBBaseActivity {

    /**
     * Intent extra key for the tab index to select on open; it is read as an int that defaults to
     * 0.
     */
    public static final String SEGMRNTINDEX = "SEGMRNTINDEX";

    Context mcontext;

    @Bind(R.id.jb_tradeschool_radiogroup)
    FlatTabGroup tradeschool_radiogroup;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    private JBTradeSchoolAdapter adapter;

    /**
     * Rows currently shown. Each successful load reassigns this to a fresh list, so one tab's rows
     * replace the other's rather than being added to them.
     */
    List<TradeSchoolDataEntity> allDataList = new ArrayList<>();

    List<JBNewersShouldSeeModel> newersShouldSeeModelList = new ArrayList<>();

    List<JBTradeSchoolModel> tradeSchoolModelList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbtrade_school);
        // Views must be bound before initView and initAdapter dereference the radio group and the
        // recycler view.
        ButterKnife.bind(this);
        mcontext = JBTradeSchoolActivity.this;
        initView();
        initAdapter();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        tradeschool_radiogroup.setOnTabCheckedListener(new FlatTabGroup.OnTabCheckedListener() {
            @Override
            public void onChecked(FlatTabGroup group, int checkedId) {
                // Index 0 loads the newcomers list, which the handler receives as reply 1; any
                // other index loads the trade school list, received as reply 2.
                if (checkedId == 0) {
                    showLoadingDialog();//显示载入框
                    ApiClient.getInstance().loadnewcomersshouldsee(handler, mcontext);
                } else {
                    showLoadingDialog();//显示载入框
                    ApiClient.getInstance().loadtradeschool(handler, mcontext);
                }
            }
        });
        // 获取外部调用时想显示的界面索引, 作为默认索引
        int initIndex = getIntent().getIntExtra(SEGMRNTINDEX, 0);
        // A caller that passes 1 under SEGMRNTINDEX opens on the second tab; with no extra, the
        // first tab is used.
        tradeschool_radiogroup.setSelection(initIndex);
        //设置recycleView展示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {

        // The adapter starts on the empty allDataList; handler replies later hand it new lists
        // through setNewData.
        adapter = new JBTradeSchoolAdapter(allDataList, this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                TradeSchoolDataEntity entity = adapter.getItem(i);
                // The handler fills each entity with only one model kind. The newcomers model is
                // checked first and the trade school model is the fallback; an entity with neither
                // opens nothing.
                if (entity.getJbNewersShouldSeeModel() != null) {
                    Intent intent = new Intent(mcontext, JBWebViewActivity.class);
                    intent.putExtra(JBWebViewActivity.EXTRA_URLSTRING, entity.getJbNewersShouldSeeModel().getContentUrl());
                    intent.putExtra(JBWebViewActivity.EXTRA_TitleSTRING, "新手必看");
                    startActivity(intent);
                } else if (entity.getJbTradeSchoolModel() != null) {
                    Intent intent = new Intent(mcontext, JBWebViewActivity.class);
                    intent.putExtra(JBWebViewActivity.EXTRA_URLSTRING, entity.getJbTradeSchoolModel().getContentUrl());
                    intent.putExtra(JBWebViewActivity.EXTRA_TitleSTRING, "资讯报道");
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * It is created in a field initializer, so it runs on the looper of the thread that constructs
     * the activity. msg.what is 0 for an error, 1 for newcomers and 2 for trade school; any other
     * code is ignored and leaves the dialog showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //错误
                    hideLoadingDialog();
                    showErrMsg();
                    break;
                case 1:
                    //新手必看数据返回
                    hideLoadingDialog();
                    newersShouldSeeModelList = (List<JBNewersShouldSeeModel>) msg.obj;
                    /// 转换数据
                    List<TradeSchoolDataEntity> newersDataList = new ArrayList<>();
                    // Each model's contentUrl is overwritten in place. For nid 42 it becomes the
                    // JBConstants HTTPS base, then kJBNewersShouldSeeContentUrlSuffix, then "42",
                    // which is the URL a tap later opens.
                    for (JBNewersShouldSeeModel _model : newersShouldSeeModelList) {
                        TradeSchoolDataEntity data = new TradeSchoolDataEntity(TradeSchoolDataEntity.Item_COMMON);
                        // 替换content的内容
                        _model.setContentUrl(JBConstants.getHuatong_HTTPS() + JBConstants.kJBNewersShouldSeeContentUrlSuffix + _model.getNid());
                        data.setJbNewersShouldSeeModel(_model);
                        newersDataList.add(data);
                    }
                    allDataList = newersDataList;
                    adapter.setNewData(allDataList);
                    break;
                case 2:
                    //资讯报道数据返回
                    hideLoadingDialog();
                    tradeSchoolModelList = (List<JBTradeSchoolModel>) msg.obj;
                    /// 转换数据
                    List<TradeSchoolDataEntity> tradeSchoolDataList = new ArrayList<>();
                    // Same conversion as the newcomers case, but it uses
                    // kJBTradeSchoolContentUrlSuffix and stores the model as the trade school one,
                    // which gives the "资讯报道" title on tap.
                    for (JBTradeSchoolModel _model : tradeSchoolModelList) {
                        TradeSchoolDataEntity data = new TradeSchoolDataEntity(TradeSchoolDataEntity.Item_COMMON);
                        // 替换content的内容
                        _model.setContentUrl(JBConstants.getHuatong_HTTPS() + JBConstants.kJBTradeSchoolContentUrlSuffix + _model.getNid());
                        data.setJbTradeSchoolModel(_model);
                        tradeSchoolDataList.add(data);
                    }
                    // Because the list is replaced and not appended to, switching tabs shows only
                    // the latest tab's rows.
                    allDataList = tradeSchoolDataList;
                    adapter.setNewData(allDataList);
                    break;
                default:
                    break;
            }
        }
    };

}
