/*
 * List adapter for watched contracts. Each RpQuotation in the list supplies only a contract id,
 * and the row's name, latest price and change are looked up from state held in JBAppApplication.
 * getView reuses a ViewHolder through the row tag and calls init. init resets the row, resolves
 * the name according to login state, reads the current quotation and colors the row by the sign of
 * the change. findScale supplies the decimal scale from the shared contract list.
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
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.utils.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选合约
 */

public class MarketListAdapter extends BaseAdapter {

    private List<RpQuotation> list = new ArrayList<>();
    Context context;
    int dealType = 0;

    /**
     * Callers get the adapter's own list, so edits to it change what getCount and init read.
     */
    public List<RpQuotation> getQutationList() {
        return list;
    }

    /**
     * Replaces the backing list by reference; getCount needs it to be non-null.
     */
    public void setList(List<RpQuotation> list) {
        this.list = list;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public MarketListAdapter(Context context, List<RpQuotation> list) {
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
    ViewHolder holder = null;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jb_item_market, null);
            ButterKnife.bind(this, view);
            holder = new ViewHolder(view);
            // The tag lets a recycled row skip inflation and binding on later calls.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list.size() > 0) {
            init(holder, position); // 初始化TextView
        }
        return view;
    }

    /**
     * Name, price and change are filled in this order; they start from the layout's "--" in black,
     * which an early return or an unmatched name leaves in place of a recycled row's values.
     */
    private void init(ViewHolder holder, int i) {
        // Only the entry's ctId is used here; price data comes from the application's quotation
        // store.
        RpQuotation quotation = list.get(i);
        holder.tvName.setText("--");
        holder.tvLatest.setText("--");
        holder.tvZhangdiezhi.setText("--");
        holder.tvLatest.setTextColor(context.getResources().getColor(R.color.jb_black));
        holder.tvZhangdiezhi.setTextColor(context.getResources().getColor(R.color.jb_black));
        holder.vhintcolor.setBackgroundColor(context.getResources().getColor(R.color.jb_black));
        //设置小数点
        int scale = findScale(quotation.getCtId());
        //合约名称
        if (!JBAppApplication.isLogin || JBAppApplication.sessionKey == null) {
            // Logged-out or session-less lookup scans rpContractList, null until it is loaded; if
            // nothing matches, the name stays "--".
            for (int j = 0; JBAppApplication.rpContractList != null && j < JBAppApplication.rpContractList.size(); j++) {
                RpContract objectContract = JBAppApplication.rpContractList.get(j);
                if (quotation.getCtId() == objectContract.getId()) {
                    holder.tvName.setText(objectContract.getName());
                    break;
                }
            }
        } else {
            // Logged-in name lookup goes through contractMap keyed by ctId, not through
            // rpContractList.
            ContractCacheModel contract = JBAppApplication.contractMap.get(list.get(i).getCtId());
            if (contract != null) {
                holder.tvName.setText(contract.getName());
            } else {
                // Without a cached contract, price and change stay "--".
                return;
            }
        }
        //合约行情
        RpQuotation qutationModel = JBAppApplication.getQutationByContractId(quotation.getCtId());
        if (qutationModel == null) {
            return;
        }
        //最新价
        holder.tvLatest.setText(AppTools.qianweifenge(qutationModel.getCurPrice(), scale));
        //涨跌值
        double zhangdiezhi = qutationModel.getCurPrice() - qutationModel.getYrp();

        String zhangdie;
        // With yrp 0 the text is "--", but the color still follows zhangdiezhi, which then equals
        // curPrice.
        if (qutationModel.getYrp() == 0) {
            zhangdie = "--";
        } else {
            if (zhangdiezhi > 0) {
                zhangdie = "+" + AppTools.qianweifenge(zhangdiezhi, scale);
            } else {
                zhangdie = AppTools.qianweifenge(zhangdiezhi, scale);
            }
        }

        // Price, change and hint bar share one color; exactly zero stays black.
        if (zhangdiezhi > 0) {
            //涨红
            holder.tvLatest.setTextColor(context.getResources().getColor(R.color.jb_red));
            holder.tvZhangdiezhi.setTextColor(context.getResources().getColor(R.color.jb_red));
            holder.vhintcolor.setBackgroundColor(context.getResources().getColor(R.color.jb_red));
        } else if (zhangdiezhi == 0) {
            holder.tvLatest.setTextColor(context.getResources().getColor(R.color.jb_black));
            holder.tvZhangdiezhi.setTextColor(context.getResources().getColor(R.color.jb_black));
            holder.vhintcolor.setBackgroundColor(context.getResources().getColor(R.color.jb_black));
        } else {
            //跌绿
            holder.tvLatest.setTextColor(context.getResources().getColor(R.color.jb_green));
            holder.tvZhangdiezhi.setTextColor(context.getResources().getColor(R.color.jb_green));
            holder.vhintcolor.setBackgroundColor(context.getResources().getColor(R.color.jb_green));
        }
        // Set last, once every lookup has succeeded.
        holder.tvZhangdiezhi.setText(zhangdie);
    }

    //设置小数点
    private int findScale(int ctId) {
        List<RpContract> rpContracts = JBAppApplication.rpContractList;
        if (rpContracts == null) {
            return 0;
        }
        int scale = 0;
        // Indexes JBAppApplication.rpContractList directly; it is the same list that was
        // null-checked above.
        for (int j = 0; j < JBAppApplication.rpContractList.size(); j++) {
            RpContract objectContract = JBAppApplication.rpContractList.get(j);
            if (objectContract.getId() == ctId) {
                scale = objectContract.getScale();
                break;
            }
        }
        return scale;
    }

    /**
     * Built once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.v_hintcolor)
        View vhintcolor;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_latest)
        TextView tvLatest;
        @Bind(R.id.tv_zhangdiezhi)
        TextView tvZhangdiezhi;

        /**
         * Binding runs once per inflated row, in this constructor.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
