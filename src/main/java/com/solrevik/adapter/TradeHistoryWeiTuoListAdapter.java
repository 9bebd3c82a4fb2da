/*
 * Fills list rows from RpHistoryWeiTuoOrder records, one per row, showing a side icon, a name, a
 * type label, a time, order and traded price and quantity, and a status text with an icon. getView
 * inflates or reuses a row whose ViewHolder lives in its tag, and init writes one order into it.
 * Price decimals come from setTheScale, which searches the application-wide contract list by ctid
 * and leaves the result in the shared scale field that init reads. The status text and icon are
 * picked by comparing orstatus with five constants.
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
import com.solrevik.api.bean.Constants;
import com.solrevik.api.bean.order.RpHistoryWeiTuoOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class TradeHistoryWeiTuoListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list by reference, so the adapter sees the
     * caller's later edits to that list.
     */
    private List<RpHistoryWeiTuoOrder> list = new ArrayList<RpHistoryWeiTuoOrder>();
    int zhangDieType = 0;
    int dealType = 0;
    Context context;
    ViewHolder holder = null;
    /**
     * Decimal places for the row currently being filled; setTheScale resets this to 0 and derives
     * it again for each row.
     */
    int scale;
    public TradeHistoryWeiTuoListAdapter(Context context, List<RpHistoryWeiTuoOrder> list){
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weituo, null);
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
        RpHistoryWeiTuoOrder rpHistoryWeiTuoOrder=list.get(position);
        // Only scale is looked up here. The contract name comes from the order itself, so an
        // unmatched ctid affects only the price decimals, which fall back to 0.
        setTheScale(rpHistoryWeiTuoOrder);
        if (rpHistoryWeiTuoOrder.getBsflag()==1){
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        }else{
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
        }
        holder.tvname.setText(rpHistoryWeiTuoOrder.getCtname());
        String weituotype="";
        // An ocflag of 1 selects the first type label; every other value selects the second.
        if (rpHistoryWeiTuoOrder.getOcflag()==1){
            weituotype="订立";
        }else{
            weituotype="调期";
        }
        holder.tvweituotype.setText(weituotype);
        // The order time is formatted with ConverToString, while the other two adapters use
        // ConverToMMddHHmmString.
        holder.tvtime.setText(AppTools.ConverToString(rpHistoryWeiTuoOrder.getOrtime()));
        // Both prices use the row's scale, so with scale 2 an order price of 3500 is passed to
        // qianweifenge with 2. Quantities go through zhengshu and take no scale.
        holder.tvweituojia.setText("委托价："+AppTools.qianweifenge(rpHistoryWeiTuoOrder.getOrprice(),scale));
        holder.tvchengjiaojia.setText("成交价："+AppTools.qianweifenge(rpHistoryWeiTuoOrder.getTeprice(),scale));
        holder.tvweituocount.setText("委托数："+AppTools.zhengshu(rpHistoryWeiTuoOrder.getOrqty()));
        holder.tvchengjiaocount.setText("成交数："+AppTools.zhengshu(rpHistoryWeiTuoOrder.getTeqty()));
        // These stay empty and null when orstatus matches none of the five constants. The status
        // text is then blanked, and setImageDrawable(null) clears any icon left by a reused row.
        String statuz="";
        IconicsDrawable icon=null;
        // The checks run in a fixed order and the first equal constant wins; each branch builds a
        // new red icon, 48 pixels in size, for its status.
        if(list.get(position).getOrstatus()==Constants.LIMIT_ORDER_COMI){
            statuz="已委托";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_yiweituo)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }else if(list.get(position).getOrstatus()==Constants.LIMIT_ORDER_ALL){
            statuz="全部成交";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_quanbuchengjiao)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }else if(list.get(position).getOrstatus()==Constants.LIMIT_ORDER_CANC){
            statuz="已撤单";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_yichedan)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }else if(list.get(position).getOrstatus()==Constants.LIMIT_ORDER_PART){
            statuz="部分成交";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_bufengchengjiao)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }else if(list.get(position).getOrstatus()==Constants.LIMIT_ORDER_PARTCANC){
            statuz="部成部撤";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_buchengbuche)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }
        holder.tvstatus.setText(statuz);
        holder.ivstatus.setImageDrawable(icon);

    }
    /**
     * Scans the contract list and stops at the first id equal to the order's ctid. The scale stays
     * 0 when the list is empty or nothing matches.
     */
    private void setTheScale(RpHistoryWeiTuoOrder rpHistoryWeiTuoOrder){
        scale=0;
        for (int i=0;i<JBAppApplication.rpContractList.size();i++){
            RpContract contract=JBAppApplication.rpContractList.get(i);
            if(contract.getId()==rpHistoryWeiTuoOrder.getCtid()){
                scale=contract.getScale();
                break;
            }
        }
    }
    /**
     * Holds the ten row views, filled once per inflated row by ButterKnife from the id annotations
     * and then reused through the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.iv_buysellflag)
        ImageView ivbuysellflag;
        @Bind(R.id.tv_name)
        TextView tvname;
        @Bind(R.id.tv_weituotype)
        TextView tvweituotype;
        @Bind(R.id.tv_time)
        TextView tvtime;
        @Bind(R.id.tv_weituojia)
        TextView tvweituojia;
        @Bind(R.id.tv_weituocount)
        TextView tvweituocount;
        @Bind(R.id.tv_chengjiaojia)
        TextView tvchengjiaojia;
        @Bind(R.id.tv_chengjiaocount)
        TextView tvchengjiaocount;
        @Bind(R.id.iv_status)
        ImageView ivstatus;
        @Bind(R.id.tv_status)
        TextView tvstatus;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
