/*
 * Fills list rows from RpCloseOrder records, one per row, showing a buy or sell icon, a name, a
 * time, two prices, two fees, a quantity and a profit value. getView inflates a row or reuses one,
 * keeping a ViewHolder in the row's tag, and init then copies one order into it. For each row,
 * setScaleAndContract searches the application-wide contract list for the order's ctid and stores
 * the result in the shared scale and contract fields that init reads, so the lookup has to run
 * before any price or name is set.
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
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

public class TradeFindDangRiTiaoQiAdapter extends BaseAdapter{
    /**
     * The constructor replaces this with the caller's list by reference, so items the caller later
     * adds or removes are seen by getCount and init.
     */
    private List<RpCloseOrder> list = new ArrayList<RpCloseOrder>();
    Context context;
    ViewHolder holder = null;
    /**
     * Decimal places for price formatting and the contract matched for the row being filled;
     * setScaleAndContract overwrites both on every row.
     */
    int scale;
    RpContract contract;
    public TradeFindDangRiTiaoQiAdapter(Context context,List<RpCloseOrder>list){
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.jb_item_tiaoqi, null);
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
    private void init(ViewHolder holder, int position){
        RpCloseOrder rpCloseOrder=list.get(position);

        // scale and contract are fields shared by all rows, reset for each row. A row whose ctid
        // has no match gets scale 0 and the order's own contract name.
        setScaleAndContract(rpCloseOrder.getCtid());
        if (rpCloseOrder.getBsflag()==1){
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        }else{
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
        }
        holder.tvcommodityname.setText(contract == null ? rpCloseOrder.getCtorname() : contract.getName());
        holder.tvTime.setText(AppTools.ConverToMMddHHmmString(rpCloseOrder.getCetime()));
        // Both prices use the contract's scale, so a contract with scale 2 passes 2 to
        // qianweifenge, while an unmatched ctid passes 0.
        holder.tvdinglijia.setText(AppTools.qianweifenge(rpCloseOrder.getOpprice(),scale));
        holder.tvtiaoqijia.setText(AppTools.qianweifenge(rpCloseOrder.getCeprice(),scale));
        // Charge and deferred fee go through the one-argument qianweifenge, so the contract scale
        // plays no part in them.
        holder.tvshouxufei.setText(AppTools.qianweifenge(rpCloseOrder.getCharge()));
        holder.tvtiaoqifei.setText(AppTools.qianweifenge(rpCloseOrder.getDeferred()));
        holder.tvtiaoqiliang.setText(AppTools.zhengshu(rpCloseOrder.getCeqty()));
        // Only a strictly positive pl gets a leading plus sign; for example 12.5 becomes "+"
        // followed by qianweifenge(12.5, 2). Zero and negative values are shown as formatted, and
        // this value always uses 2 decimals regardless of the contract scale.
        if (rpCloseOrder.getPl()>0){
            holder.tvTiaoqiyingkui.setText("+"+AppTools.qianweifenge(rpCloseOrder.getPl(),2));
        }else{
            holder.tvTiaoqiyingkui.setText(AppTools.qianweifenge(rpCloseOrder.getPl(),2));
        }
    }
    /**
     * Linear scan of the application contract list that stops at the first contract whose id
     * equals ctid.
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
    static class ViewHolder {
        @Bind(R.id.iv_buysellflag)
        ImageView ivbuysellflag;
        @Bind(R.id.tv_commodityname)
        TextView tvcommodityname;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_dinglijia)
        TextView tvdinglijia;
        @Bind(R.id.tv_tiaoqijia)
        TextView tvtiaoqijia;
        @Bind(R.id.tv_shouxufei)
        TextView tvshouxufei;
        @Bind(R.id.tv_tiaoqifei)
        TextView tvtiaoqifei;
        @Bind(R.id.tv_tiaoqiliang)
        TextView tvtiaoqiliang;
        @Bind(R.id.tv_tiaoqiyingkui)
        TextView tvTiaoqiyingkui;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
