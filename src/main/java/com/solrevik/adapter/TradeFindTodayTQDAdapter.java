/*
 * Feeds RpCloseOrder records into an AdapterView using the trade_find_todaytqd_item layout, one
 * row per record. getView reuses the ViewHolder stored in a recycled row's tag, or inflates a row
 * and tags a new holder. It then calls init, which writes the contract name, cetime, buy/sell
 * word, opening price, ceprice, charge, deferred fee and ceqty. Both prices use the decimal count
 * that scale looks up in JBAppApplication.rpContractList by contract id. Charge and deferred fee
 * go through the one-argument AppTools.qianweifenge, and ceqty goes through AppTools.zhengshu.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TradeFindTodayTQDAdapter extends BaseAdapter {
    private boolean isNoData;

    private boolean isNetError;

    private int errorType = 0;

    /**
     * The constructor replaces this with the caller's list. The adapter reads that same reference
     * on every getCount and init call.
     */
    private List<RpCloseOrder> list = new ArrayList<RpCloseOrder>();

    Context context;

    private ImageLoader loader;

    ImageLoader imageLoader;

    ViewHolder holder = null;


    public TradeFindTodayTQDAdapter(Context context,
                                    List<RpCloseOrder> list) {
        this.context = context;
        this.list = list;
        loader = ImageLoader.getInstance();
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

        // A holder is inflated and tagged only when nothing can be recycled. Recycled rows bring
        // their holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.trade_find_todaytqd_item, null);
            ButterKnife.bind(this, convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            init(holder, position);
        }
        return convertView;
    }

    /**
     * The time shown comes from getCetime. Both price fields share one scale, the one for the
     * order's ctid.
     */
    private void init(ViewHolder holder, int position) {
        //1,品种名称
        holder.tvName.setText(list.get(position).getCtorname());

        //2,时间
        holder.tvTime.setText(list.get(position).getCetime());

        // 买入卖出说明	 1买 其余卖
        String flag;
        // Only 1 shows 买 (buy); any other bsflag, 0 included, shows 卖 (sell).
        if (list.get(position).getBsflag() == 1) {
            flag = "买";
        } else {
            flag = "卖";
        }
        //小数的位数
        int scacle = scale(list.get(position).getCtid());

        //买卖
        holder.tvBsflag.setText(flag);
        //订立价
        holder.tvDingli.setText(AppTools.qianweifenge(list.get(position).getOpprice(),scacle));
        //调期价
        holder.tvDinglitiaoqi.setText(AppTools.qianweifenge(list.get(position).getCeprice(),scacle));
        //手续费
        holder.tvShouxu.setText(AppTools.qianweifenge(list.get(position).getCharge()));
        //递延费
        holder.tvShouxutiaoqi.setText(AppTools.qianweifenge(list.get(position).getDeferred()));
        //调期量
        holder.tvTiaoqiliang.setText(AppTools.zhengshu(list.get(position).getCeqty()));

    }


    /**
     * Holds the eight row TextViews. Its constructor binds them by id once per inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_bsflag)
        TextView tvBsflag;
        @Bind(R.id.tv_dingli)
        TextView tvDingli;
        @Bind(R.id.tv_dinglitiaoqi)
        TextView tvDinglitiaoqi;
        @Bind(R.id.tv_shouxu)
        TextView tvShouxu;
        @Bind(R.id.tv_shouxutiaoqi)
        TextView tvShouxutiaoqi;
        @Bind(R.id.tv_tiaoqiliang)
        TextView tvTiaoqiliang;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //获取小数的位数
    private int scale(int contractid) {
        // The first contract whose id equals contractid wins. With no match or an empty list, the
        // scale is 0.
        int scacle = 0;
        for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
            RpContract rpContract = JBAppApplication.rpContractList.get(i);
            if (rpContract.getId() == contractid) {
                scacle = rpContract.getScale();
                break;
            }
        }
        return scacle;
    }
}
