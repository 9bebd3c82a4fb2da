/*
 * Multi-type adapter for the home screen. Four item types each map to their own layout, and
 * convert fills a row according to the holder's view type. Title rows show text. Hot-contract rows
 * show the first quotation with its matching contract's name, price and change. Entrance rows
 * toggle a red dot and register child click listeners. Recommendation rows set two texts and load
 * an image with Glide.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.R;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.common.GlideApp;
import com.solrevik.bean.IndexDataEntity;
import com.solrevik.utils.AppTools;

import java.util.List;

public class JBIndexAdapter extends BaseMultiItemQuickAdapter<IndexDataEntity> {

    Context mContext;


    /**
     * Registers one layout per IndexDataEntity type; convert's switch covers the same four types,
     * so a new type needs both a layout here and a case there.
     */
    public JBIndexAdapter(List<IndexDataEntity> data,Context context) {
        super(data);
        addItemType(IndexDataEntity.ITEM_TITLE, R.layout.item_title);
        addItemType(IndexDataEntity.ITEM_HOT_CONTRACT, R.layout.item_hotcotract);
        addItemType(IndexDataEntity.ITEM_HOME_ENTRANCE, R.layout.item_homeentrance);
        addItemType(IndexDataEntity.ITEM_NEW_RECOMMEND, R.layout.item_newrecomment);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexDataEntity item) {
        switch (helper.getItemViewType()) {
            case IndexDataEntity.ITEM_TITLE:
                helper.setText(R.id.tv_title,item.getTitle());
                break;
            case IndexDataEntity.ITEM_HOT_CONTRACT:
                // Both lists must be non-null and non-empty, because refreshCommodity reads the
                // first quotation and searches the contracts.
                if(item.getHotCommodityQuotationList() != null && item.getHotCommodityQuotationList().size()>0 && item.getRpContractList() != null && item.getRpContractList().size() >0){
                    refreshCommodity(helper,item);
                }
                break;
            case IndexDataEntity.ITEM_HOME_ENTRANCE:
                // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does
                // not shift when it toggles.
                if(item.getShowRedPoint()){
                    helper.getView(R.id.tv_redpoint).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.tv_redpoint).setVisibility(View.INVISIBLE);
                }
                helper.setOnClickListener(R.id.iv_tradeschool,new BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.iv_monitrade,new BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.iv_openaccount,new BaseQuickAdapter.OnItemChildClickListener());
                helper.setOnClickListener(R.id.iv_systemnotice,new BaseQuickAdapter.OnItemChildClickListener());
                break;
            case IndexDataEntity.ITEM_NEW_RECOMMEND:
                // Rows of this type must carry a non-null recommendation; it is read three times
                // without a check.
                helper.setText(R.id.tv_recommend_maintitle, item.getNewRecommend().getTitle());
                helper.setText(R.id.tv_recommend_subtitle, item.getNewRecommend().getField_pubtime());
                // The placeholder drawable shows until the image from getField_image() has loaded.
                GlideApp.with(mContext).load(item.getNewRecommend().getField_image()).placeholder(R.drawable.imageplaceholder).into((ImageView)helper.getView(R.id.iv_newrecommend));
                break;
        }
    }

    /**
     * 刷新热门合约
     * @param helper ViewHolder
     * @param entity 数据
     */
    private void refreshCommodity(BaseViewHolder helper, IndexDataEntity entity) {
        // Only the first quotation is shown. If no contract matches its ctId, the row is skipped
        // and keeps its previous text, as convert does when the lists are empty.
        RpQuotation quotation = entity.getHotCommodityQuotationList().get(0);
        // Matched against the entity's own contract list, not a shared cache.
        RpContract contract = getContractById(quotation.getCtId(),entity.getRpContractList());
        if(contract == null) return;
        helper.setText(R.id.tv_hotcontract_name,contract.getName());//设置合约名称
        // The contract's scale sets how the price is formatted, and the same scale is used for the
        // change value below.
        helper.setText(R.id.tv_newprice,AppTools.qianweifenge(quotation.getCurPrice(), contract.getScale()));
        double zhangdiezhi = quotation.getCurPrice()-quotation.getYrp();//涨跌值
        // Percent change against yrp, for example curPrice 105 and yrp 100 give 5. With yrp 0 the
        // double division yields Infinity or NaN, which the check below replaces with 0.
        double zhangdiefu = (((quotation.getCurPrice()-quotation.getYrp())*100)/quotation.getYrp());//涨跌幅
        if(quotation.getYrp()== 0){//昨结算为0的情况
            zhangdiefu = 0;
        }
        String newZho,newFu;
        // Zero or negative changes get no added sign; a positive change gets a leading "+" on both
        // the value and the percent.
        if(zhangdiezhi <= 0){
            newZho  = AppTools.qianweifenge(zhangdiezhi, contract.getScale());
            newFu = AppTools.qianweifenge(zhangdiefu,2)+"%";
        }else{
            newZho = "+" + AppTools.qianweifenge(zhangdiezhi,contract.getScale());
            newFu =  "+" +AppTools.qianweifenge(zhangdiefu,2)+"%";
        }
        // Both values share one TextView, separated by spaces.
        helper.setText(R.id.tv_hotcontract_zhangdie,newZho+"          "+  newFu);//涨跌幅 和 涨跌值
        // Price and change share one color chosen by the sign of the change: red for up, green for
        // down, black for exactly zero.
        if(zhangdiezhi > 0){
            helper.setTextColor(R.id.tv_newprice,mContext.getResources().getColor(R.color.jb_red));
            helper.setTextColor(R.id.tv_hotcontract_zhangdie,mContext.getResources().getColor(R.color.jb_red));
        }else if(zhangdiezhi < 0){
            helper.setTextColor(R.id.tv_newprice,mContext.getResources().getColor(R.color.jb_green));
            helper.setTextColor(R.id.tv_hotcontract_zhangdie,mContext.getResources().getColor(R.color.jb_green));
        }else{
            helper.setTextColor(R.id.tv_newprice,mContext.getResources().getColor(R.color.jb_black));
            helper.setTextColor(R.id.tv_hotcontract_zhangdie,mContext.getResources().getColor(R.color.jb_black));
        }
    }

    /**
     * Linear search that returns the first contract whose id equals ctId, or null for a null,
     * empty or unmatched list.
     */
    private RpContract getContractById(int ctId,List<RpContract> rpc){
        if(rpc == null || rpc.size() == 0) return null;
        for(RpContract contract:rpc){
            if(contract.getId() == ctId){
                return contract;
            }
        }
        return null;
    }
}
