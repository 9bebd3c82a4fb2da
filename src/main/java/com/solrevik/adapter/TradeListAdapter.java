/*
 * Supplies the rows of an Android list that shows held positions. getCount reports the size of the
 * list given to the constructor or to setList. getView inflates a row or reuses a recycled one
 * through the ViewHolder kept in its tag, then calls init. init resets the row's texts and fills
 * them from the JBHoldingGatherModel at that position, but only when the shared static maps
 * JBAppApplication.quotationMap and contractMap both hold its ctid. The result of drawing a row
 * therefore depends on what those maps hold at the moment it is drawn.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.JBHoldingGatherModel;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {


    /**
     * The constructor replaces this empty list with the caller's list, and setList swaps the
     * reference again. Callers refresh the list view themselves so that the new rows are drawn.
     */
    private List<JBHoldingGatherModel> list = new ArrayList<>();
    private boolean isNetError;
    private boolean isNoData;
    private int errorType = 0;
    int zhangDieType = 0;
    int dealType = 0;
    Context context;
    /**
     * Holds the holder of the row drawn most recently; every getView call overwrites it.
     */
    ViewHolder holder = null;//减少findViewById次数


    public TradeListAdapter(Context context, List<JBHoldingGatherModel> list) {
        super();
        this.context = context;
        this.list = list;
        this.errorType = errorType;
    }

    public void setList(List<JBHoldingGatherModel> list) {
        this.list = list;
    }

    public void setZhangDieType(int zhangDieType) {
        this.zhangDieType = zhangDieType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }


    @Override
    public int getCount() {
        // The row count follows whatever list is current; with an empty list no rows are drawn.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows keep their old text until init sets it; init first puts back the layout's "--".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets its ViewHolder stored as the view's tag, and a recycled row hands that
        // tag back. The cast in the else branch holds only because every row is created in this
        // branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jb_item_maintrading, null);
            ButterKnife.bind(this, convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // init indexes the list by position, so it is skipped when the list is empty.
        if (list.size() > 0)
            init(holder, position);
        return convertView;
    }

    /**
     * Filled by ButterKnife in the constructor, with one field for each widget of the row layout.
     */
    static class ViewHolder {
        @Bind(R.id.iv_buysellflag)
        ImageView ivbuysellflag;
        @Bind(R.id.tv_commodityname)
        TextView tvcommodityname;
        @Bind(R.id.tv_yingkui)
        TextView tvyingkui;
        @Bind(R.id.tv_shengyu)
        TextView tvshengyu;
        @Bind(R.id.tv_chihuo_num)
        TextView tvchihuonum;
        @Bind(R.id.tv_ketiao_num)
        TextView tvketiaonum;
        @Bind(R.id.tv_dingli_averageprice)
        TextView tvdingliaverageprice;
        @Bind(R.id.tv_chihuo_averageprice)
        TextView tvchihuoaverageprice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     *更新
     */
    private void init(ViewHolder holder, int position) {
        // A position at or past the list's size makes get throw.
        JBHoldingGatherModel entry = list.get(position);
        holder.tvcommodityname.setText("--");
        holder.tvyingkui.setText("--");
        holder.tvshengyu.setText("--");
        holder.tvchihuonum.setText("--");
        holder.tvketiaonum.setText("--");
        holder.tvdingliaverageprice.setText("--");
        holder.tvchihuoaverageprice.setText("--");
        // A row is drawn only when both a quote and a contract exist for its ctid; otherwise init
        // returns leaving the texts at "--".
        RpQuotation quotation = JBAppApplication.quotationMap.get(entry.getCtid());
        ContractCacheModel contractCacheModel = JBAppApplication.contractMap.get(entry.getCtid());
        if (quotation == null || contractCacheModel == null)
            return;
        // A bsflag of 1 shows the buy icon; every other value, including 0 or an unknown code,
        // shows the sell icon.
        if (entry.getBsflag() == 1)
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        else
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);

        // Every text comes already formatted from the model's Str getters. The quotation and
        // contract lookups only decide whether the row is drawn; their values are not read here.
        holder.tvcommodityname.setText(entry.getCommodityNameStr());
        holder.tvyingkui.setText(entry.getYingkuiStr());
        holder.tvshengyu.setText(entry.getShengyuStr());
        holder.tvchihuonum.setText(entry.getChihuoCountStr());
        holder.tvketiaonum.setText(entry.getKetiaoCountStr());
        holder.tvdingliaverageprice.setText(entry.getDingliPriceStr());
        holder.tvchihuoaverageprice.setText(entry.getChihuoPriceStr());

    }

}
