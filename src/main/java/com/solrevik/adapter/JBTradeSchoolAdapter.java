/*
 * Adapter that shows one title per TradeSchoolDataEntity, using a single common layout.
 */
package com.solrevik.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.R;
import com.solrevik.bean.TradeSchoolDataEntity;

import java.util.List;

public class JBTradeSchoolAdapter extends BaseMultiItemQuickAdapter<TradeSchoolDataEntity> {

    Context mContext;

    public JBTradeSchoolAdapter(List<TradeSchoolDataEntity> data, Context context) {
        super(data);
        // Only one item type is registered, so every entity renders with item_common.
        addItemType(TradeSchoolDataEntity.Item_COMMON, R.layout.item_common);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeSchoolDataEntity item) {
        // The newcomer model wins when both are set; if neither is set, the text view keeps
        // whatever a recycled row showed.
        if(item.getJbNewersShouldSeeModel()!=null){
            helper.setText(R.id.jb_tradeschool_textview,item.getJbNewersShouldSeeModel().getTitle());
        }else if(item.getJbTradeSchoolModel()!=null){
            helper.setText(R.id.jb_tradeschool_textview,item.getJbTradeSchoolModel().getTitle());
        }

    }
}
