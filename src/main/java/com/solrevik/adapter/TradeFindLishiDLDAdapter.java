/*
 * Feeds a list of RpHistoryOpenOrder records into an AdapterView such as a ListView, one row per
 * record. getView inflates a row when none can be reused, keeps a ViewHolder in the row's tag, and
 * calls init. init writes the contract name, time, buy/sell word, opening price, quantity,
 * turnover and fee into the holder's TextViews. Price and turnover use the decimal count that
 * scale finds in the app-wide JBAppApplication.rpContractList for the order's contract id, so that
 * list must already be filled for the digits to be right.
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
import com.solrevik.api.bean.order.RpHistoryOpenOrder;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TradeFindLishiDLDAdapter extends BaseAdapter {
    private boolean isNoData;

    private boolean isNetError;

    private int errorType = 0;
    int zhangDieType = 0;
    int dealType = 0;

    /**
     * The constructor replaces this default with the caller's list and keeps that reference.
     * getCount and init read whatever it holds when they run.
     */
    private List<RpHistoryOpenOrder> list = new ArrayList<RpHistoryOpenOrder>();

    Context context;

    private ImageLoader loader;

    ImageLoader imageLoader;

    ViewHolder holder = null;


    public TradeFindLishiDLDAdapter(Context context,
                                    List<RpHistoryOpenOrder> list) {
        this.context = context;
        this.list = list;
        this.errorType = errorType;
        loader = ImageLoader.getInstance();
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

        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // stored as its tag. A recycled row hands back its holder through getTag, which skips the
        // id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.trade_find_todaydld_item, null);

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

    private void init(ViewHolder holder, int position) {
        //1,品种名称
        holder.tvName.setText(list.get(position).getCtorname());

        //2,时间
        holder.tvTime.setText(list.get(position).getOntime());

        // 买入卖出说明	 1买 其余卖
        String flag;
        // Only 1 shows 买 (buy); 0 or any other value shows 卖 (sell).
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
        holder.tvDinglijia.setText(AppTools.qianweifenge(list.get(position).getOpprice(),scacle));
        //成交量
        holder.tvChengjiaoliang.setText(AppTools.zhengshu(list.get(position).getOpqty()));

        //成交额
        double cje = list.get(position).getOpprice() * list.get(position).getOpqty();
        // Turnover is opening price times quantity, formatted at the contract's scale. For
        // example, price 12.5 and quantity 4 give 50.0 before formatting.
        holder.tvChengjiaoe.setText(AppTools.qianweifenge(cje,scacle));

        //手续费
        holder.tvShouxufei.setText(String.format("%.2f",list.get(position).getCharge()));

    }


    /**
     * Built once per inflated row. Its constructor binds the seven TextViews by id.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_bsflag)
        TextView tvBsflag;
        @Bind(R.id.tv_dinglijia)
        TextView tvDinglijia;
        @Bind(R.id.tv_shouxufei)
        TextView tvShouxufei;
        @Bind(R.id.tv_chengjiaoliang)
        TextView tvChengjiaoliang;
        @Bind(R.id.tv_chengjiaoe)
        TextView tvChengjiaoe;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //获取小数的位数
    private int scale(int contractid) {
        // Linear search for the first contract whose id equals contractid. If none matches or the
        // list is empty, the result stays 0.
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
