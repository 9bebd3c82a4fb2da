/*
 * Supplies the rows of an Android list of limit orders (RpLimitOrder). getView reuses or inflates
 * a row and calls init. init first scans JBAppApplication.rpContractList for the order's contract,
 * to get its name and price scale. It then fills the buy/sell flag, order type, time, prices,
 * quantities and a status label with icon. The scan writes the adapter fields rpContract and
 * scale, and init reads them right after. They act as per-row scratch state, valid only within one
 * init call.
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
import com.solrevik.api.bean.order.RpLimitOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.JBIcon;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

public class TradeWeiTuoListAdapter extends BaseAdapter {


    private List<RpLimitOrder> list = new ArrayList<>();

    /**
     * The contract matched for the row being drawn, read by init just after setTheScaleAndContract
     * sets it.
     */
    RpContract rpContract;
    int zhangDieType = 0;
    int dealType = 0;
    /**
     * Set per row by setTheScaleAndContract, which resets it, so a row whose ctid has no match
     * gets scale 0 and no contract.
     */
    int scale;

    Context context;
    /**
     * Holds the holder of the last row drawn; each getView call replaces it.
     */
    ViewHolder holder = null;//减少findViewById次数


    /**
     * Keeps the caller's list by reference, so changes made to that same list appear when the list
     * view next redraws.
     */
    public TradeWeiTuoListAdapter(Context context, List<RpLimitOrder> list) {
        super();
        this.context = context;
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
        // A new row stores its ViewHolder as its tag, which the else branch casts back when the
        // row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weituo, null);
            ButterKnife.bind(this, convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // init indexes the list, so it is skipped when the list is empty.
        if (list.size() > 0)
            init(holder, position);
        return convertView;
    }

    /**
     * ButterKnife fills these fields in the constructor, one per widget of the item_weituo layout.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * position为item下标
     */
    private void init(ViewHolder holder, int position) {
        // The lookup has to run before the name and price texts are set, because they read
        // rpContract and scale.
        RpLimitOrder entry = list.get(position);
        setTheScaleAndContract(entry);

        // A bsflag of 1 shows the buy icon; any other value shows the sell icon.
        if (entry.getBsflag() == 1)
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        else
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);

        // rpContract is null for a row with an unknown ctid, which shows the order's own name.
        holder.tvname.setText(rpContract == null ? entry.getCtorname() : rpContract.getName());
        String ocflag;
        // An ocflag of 1 gives "订立"; every other value, including 0, gives "调期".
        if (entry.getOcflag() == 1) {
            ocflag = "订立";
        } else
            ocflag = "调期";
        holder.tvweituotype.setText(ocflag);
        holder.tvtime.setText(AppTools.ConverToString(entry.getOrtime()));
        // Both prices are formatted with the scale of the matched contract, and with scale 0 when
        // no contract matched. The quantities use zhengshu and take no scale.
        holder.tvweituojia.setText("委托价：" + AppTools.qianweifenge(entry.getOrprice(), scale));
        holder.tvchengjiaojia.setText("成交价：" + AppTools.qianweifenge(entry.getTeprice(), scale));
        holder.tvweituocount.setText("委托数：" + AppTools.zhengshu(entry.getOrqty()));
        holder.tvchengjiaocount.setText("成交数：" + AppTools.zhengshu(entry.getTeqty()));

        // These defaults stay when the status matches none of the five constants. The row then
        // shows an empty label and a null drawable, which clears what a recycled row showed.
        String status = "";
        IconicsDrawable icon = null;
        // All five status branches build the same kind of icon in jb_red at 48 px. Only the glyph
        // and the label differ between them.
        if (list.get(position).getOrstatus() == Constants.LIMIT_ORDER_COMI) {
            status = "已委托";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_yiweituo)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        } else if (list.get(position).getOrstatus() == Constants.LIMIT_ORDER_ALL) {
            status = "全部成交";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_quanbuchengjiao)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        } else if (list.get(position).getOrstatus() == Constants.LIMIT_ORDER_CANC) {
            status = "已撤单";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_yichedan)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        } else if (list.get(position).getOrstatus() == Constants.LIMIT_ORDER_PART) {
            status = "部分成交";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_bufengchengjiao)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        } else if (list.get(position).getOrstatus() == Constants.LIMIT_ORDER_PARTCANC) {
            status = "部成部撤";
            icon = new IconicsDrawable(context)
                    .icon(JBIcon.Icon.con_buchengbuche)
                    .color(context.getResources().getColor(R.color.jb_red))
                    .sizePx(48);
        }
        holder.tvstatus.setText(status);
        holder.ivstatus.setImageDrawable(icon);
    }

    /**
     * 获取精度
     */
    private void setTheScaleAndContract(RpLimitOrder entry) {
        // Linear scan that stops at the first contract whose id equals ctid; with no match, scale
        // stays 0 and rpContract null.
        scale = 0;
        // Resetting before the scan keeps a previous row's contract and scale from carrying over
        // to a row that has no match.
        this.rpContract = null;
        // Runs once for every row drawn, and costs time proportional to the size of the shared
        // contract list.
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract rpContract = JBAppApplication.rpContractList.get(i);
            if (rpContract.getId() == entry.getCtid()) {
                scale = rpContract.getScale();
                this.rpContract = rpContract;
                break;
            }
        }

    }

}
