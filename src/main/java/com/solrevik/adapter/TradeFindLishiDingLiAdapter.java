/*
 * Fills list rows from RpHistoryOpenOrder records, one per row, showing a buy or sell icon, a
 * name, a time, a price, a charge, a quantity and a total amount. getView inflates a row or reuses
 * one whose ViewHolder sits in its tag, and init writes one order into that holder. init first
 * calls setScaleAndContract, which leaves the matching contract and its scale in fields that the
 * name and price lines read, so that call has to stay ahead of them.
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
import com.solrevik.api.bean.order.RpHistoryOpenOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

public class TradeFindLishiDingLiAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so the adapter sees
     * the caller's later edits.
     */
    private List<RpHistoryOpenOrder> list = new ArrayList<RpHistoryOpenOrder>();
    int zhangDieType = 0;
    int dealType = 0;
    Context context;
    ViewHolder holder = null;
    int scale;
    RpContract contract;
    public TradeFindLishiDingLiAdapter(Context context, List<RpHistoryOpenOrder> list){
        this.context = context;
        this.list = list;
    }
    public void setZhangDieType(int type){
        this.zhangDieType = type;
    }
    public void setDealType(int type){
        this.dealType = type;
    }
    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jb_item_dingli, null);
            ButterKnife.bind(this, convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(list.size()>0) {
            init(holder, position);
        }
        return convertView;
    }
    /**
     * scale and contract are reset for each row; an unmatched ctid gets scale 0 and the order's own
     * contract name.
     */
    private void init(ViewHolder holder, int position){
        RpHistoryOpenOrder rpHistoryOpenOrder=list.get(position);
        setScaleAndContract(rpHistoryOpenOrder.getCtid());
        // A bsflag of 1 picks the buy icon; any other value, including 0, picks the sell icon.
        if (rpHistoryOpenOrder.getBsflag()==1){
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        }else{
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
        }
        // Falls back to the order's own ctorname when no contract in the application list has this
        // ctid.
        holder.tvcommodityname.setText(contract == null ? rpHistoryOpenOrder.getCtorname() : contract.getName());
        holder.tvtime.setText(AppTools.ConverToMMddHHmmString(rpHistoryOpenOrder.getOntime()));
        holder.tvdinglijia.setText(AppTools.qianweifenge(rpHistoryOpenOrder.getOpprice(),scale));
        holder.tvshouxufei.setText(AppTools.qianweifenge(rpHistoryOpenOrder.getCharge()));
        holder.tvchengjiaocount.setText(AppTools.zhengshu(rpHistoryOpenOrder.getOpqty()));
        // The total is open price times open quantity, formatted with the contract scale; for
        // example, a price of 100.5 and a quantity of 3 give 301.5 before formatting.
        // list.get(position) is the same element as rpHistoryOpenOrder.
        holder.tvchengjiaoprice.setText(AppTools.qianweifenge(list.get(position).getOpprice()*list.get(position).getOpqty(),scale));
    }
    /**
     * Stops at the first contract whose id equals ctid; with no match scale is 0 and contract null.
     */
    private void setScaleAndContract(int ctid){
        scale=0;
        contract=null;
        for (int i=0;i<JBAppApplication.rpContractList.size();i++){
            RpContract contr=JBAppApplication.rpContractList.get(i);
            if(contr.getId()==ctid){
                scale=contr.getScale();
                contract=contr;
                break;
            }
        }
    }
    /**
     * The field annotations name the view ids, and the constructor fills the fields through
     * ButterKnife, which applies the matching view binder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_buysellflag)
        ImageView ivbuysellflag;
        @Bind(R.id.tv_commodityname)
        TextView tvcommodityname;
        @Bind(R.id.tv_time)
        TextView tvtime;
        @Bind(R.id.tv_dinglijia)
        TextView tvdinglijia;
        @Bind(R.id.tv_shouxufei)
        TextView tvshouxufei;
        @Bind(R.id.tv_chengjiao_count)
        TextView tvchengjiaocount;
        @Bind(R.id.tv_chengjiao_price)
        TextView tvchengjiaoprice;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
