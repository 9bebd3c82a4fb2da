/*
 * Shows a list of RpOpenOrder entries, one row per order, with side icon, contract name, time,
 * opening price, fee, quantity and traded amount. getView reuses a tagged holder or inflates
 * jb_item_dingli, then init formats the order at that position. Before formatting,
 * setScaleAndContract looks up the order's contract in JBAppApplication.rpContractList. It stores
 * the scale and contract in fields that init reads right away, so those fields always describe the
 * row drawn last.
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
import com.solrevik.api.bean.order.RpOpenOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易查询-当日订立
 */

public class TradeFindDangRiDingLiAdapter extends BaseAdapter {
    Context context;
    private List<RpOpenOrder> list = new ArrayList<>();
    int zhangDieType = 0;
    int dealType = 0;
    ViewHolder holder = null;
    int scale;
    RpContract rpContract;

    /**
     * Keeps the caller's list itself, so getCount follows its current size.
     */
    public TradeFindDangRiDingLiAdapter(Context context, List<RpOpenOrder> list) {
        this.context = context;
        this.list = list;
    }

    public void setZhangDieType(int zhangdieType) {
        this.zhangDieType = zhangdieType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered; recycled rows take their holder
        // from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.jb_item_dingli, null);
            ButterKnife.bind(this, view);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if (list.size() > 0) {

            init(holder, i);

        }
        return view;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; ButterKnife fills its fields
     * through the matching ViewBinder.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * i must be a valid index into list, which holds here because the ListView asks only for
     * positions below getCount.
     */
    private void init(ViewHolder holder, final int i) {
        final RpOpenOrder rpOpenOrder = list.get(i);
        // Sets scale and rpContract as shared fields; when no contract matches, scale is 0 and
        // rpContract null, so the order's own contract name is shown.
        setScaleAndContract(rpOpenOrder.getCtid());
        //买卖标志
        if (rpOpenOrder.getBsflag() == 1) {
            holder.ivbuysellflag.setImageResource(R.drawable.buyflag);
        } else {
            holder.ivbuysellflag.setImageResource(R.drawable.sellflag);
        }
        holder.tvcommodityname.setText(rpContract == null ? rpOpenOrder.getCtorname() : rpContract.getName());
        holder.tvtime.setText(AppTools.ConverToMMddHHmmString(rpOpenOrder.getOntime()));
        // The opening price uses the contract's scale, while the fee uses the one-argument
        // qianweifenge.
        holder.tvdinglijia.setText(AppTools.qianweifenge(rpOpenOrder.getOpprice(),scale));
        holder.tvshouxufei.setText(AppTools.qianweifenge(rpOpenOrder.getCharge()));
        holder.tvchengjiaocount.setText(AppTools.zhengshu(rpOpenOrder.getOpqty()));
        //成交价格=数量*单价
        double chengjiaojine=list.get(i).getOpprice()*list.get(i).getOpqty();
        // For example, opprice 12.5 and opqty 4 give 50.0, formatted with the same scale as the
        // price column.
        holder.tvchengjiaoprice.setText(AppTools.qianweifenge(chengjiaojine, scale));
    }

    /**
     * Both fields are reset before the scan, so an unmatched ctid does not keep the previous row's
     * contract. The loop stops at the first contract with an equal id.
     */
    private void setScaleAndContract(int ctid) {
        this.scale = 0;
        this.rpContract = null;
        for (int j = 0; j < JBAppApplication.rpContractList.size(); j++) {
            RpContract rpContract = JBAppApplication.rpContractList.get(j);
            if (rpContract.getId() == ctid) {
                this.scale = rpContract.getScale();
                this.rpContract=rpContract;
                break;
            }
        }
    }
}
