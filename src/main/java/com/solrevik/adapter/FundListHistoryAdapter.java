/*
 * List adapter for settlement history rows: each RpFundListHistory becomes one inflated row
 * showing the date, two profit-and-loss figures colored by sign, and deposit and withdrawal
 * totals. getView reuses a row's ViewFundHolder through the view tag, then calls init to fill it.
 * Every amount goes through AppTools.qianweifenge with a scale argument of 2.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.order.RpFundListHistory;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史资金记录Adapter
 */

public class FundListHistoryAdapter extends BaseAdapter {

    private List<RpFundListHistory> list = new ArrayList<>();
    Context context;

    /**
     * The given list is kept by reference, replacing the empty default; getCount reads its size,
     * so it must not be null.
     */
    public FundListHistoryAdapter(Context context, List<RpFundListHistory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed: callers always get null and 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Scratch field overwritten on every getView call; each row's own holder lives in that row's
     * tag.
     */
    private ViewFundHolder holder = null;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fund_list_history_item, null);
            ButterKnife.bind(this, view);
            holder = new ViewFundHolder(view);
            // The tag lets a recycled row skip inflation and binding on later calls.
            view.setTag(holder);
        } else {
            holder = (ViewFundHolder) view.getTag();
        }
        if (list.size() > 0) {
            init(holder, position); // 初始化TextView
        }
        return view;
    }

    /**
     * Writes every text and both sign colors on each call, so a recycled row does not keep the
     * previous entry's values.
     */
    private void init(ViewFundHolder holder, int i) {
        //结算日期
        holder.tvJieSuan.setText(list.get(i).getTedate());
        //提前结算盈亏

        holder.tvTiaoqiYingkui.setText(AppTools.qianweifenge(list.get(i).getPl(), 2));
        // Exactly zero counts as neither gain nor loss: pl 12.5 is red, -3 is green, 0 is black.
        if (list.get(i).getPl() > 0) {
            //红色
            holder.tvTiaoqiYingkui.setTextColor(context.getResources().getColor(R.color.jb_red));
        } else if (list.get(i).getPl() < 0) {
            //绿色
            holder.tvTiaoqiYingkui.setTextColor(context.getResources().getColor(R.color.jb_green));
        } else {
            //黑色
            holder.tvTiaoqiYingkui.setTextColor(context.getResources().getColor(R.color.jb_black));
        }
        //正常结算日盈亏

        holder.tvJieSuanYingkui.setText(AppTools.qianweifenge(list.get(i).getRnpl(), 2));
        // Same sign rule for the normal settlement figure.
        if (list.get(i).getRnpl() > 0) {
            //  红色
            holder.tvJieSuanYingkui.setTextColor(context.getResources().getColor(R.color.jb_red));
        } else if (list.get(i).getRnpl() < 0) {
            //绿色
            holder.tvJieSuanYingkui.setTextColor(context.getResources().getColor(R.color.jb_green));
        } else {
            //黑色
            holder.tvJieSuanYingkui.setTextColor(context.getResources().getColor(R.color.jb_black));
        }
        //入金总计
        holder.tvRuJingZongJi.setText(AppTools.qianweifenge(list.get(i).getAtin(), 2));
        //出金总计
        holder.tvChuJingZongJi.setText(AppTools.qianweifenge(list.get(i).getAtout(), 2));
    }

    static class ViewFundHolder {
        @Nullable
        @Bind(R.id.tv_jiesuan)
        TextView tvJieSuan;
        @Nullable
        @Bind(R.id.tv_tiaoqiyinkui)
        TextView tvTiaoqiYingkui;
        @Nullable
        @Bind(R.id.tv_jiesuanyingkui)
        TextView tvJieSuanYingkui;
        @Nullable
        @Bind(R.id.tv_rujingzognji)
        TextView tvRuJingZongJi;
        @Nullable
        @Bind(R.id.tv_chujingzongji)
        TextView tvChuJingZongJi;


        /**
         * Binding runs once per inflated row, in this constructor.
         */
        ViewFundHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
