/*
 * Wraps one row of a multi-type list. The integer Type, returned by getItemType, tells the list
 * adapter which of the four ITEM_ kinds the row is. Besides the type, each constructor takes only
 * what one kind needs: a title, a flag, two lists or a NewRecommend. Fields that are not passed
 * stay null, and the flag stays false.
 */
package com.solrevik.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;

import java.util.List;

public class IndexDataEntity extends MultiItemEntity {

    /**
     * Values for Type; the adapter chooses a layout from the one getItemType returns, so each
     * constant must stay distinct.
     */
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_HOT_CONTRACT = 2;
    public static final int ITEM_HOME_ENTRANCE = 3;
    public static final int ITEM_NEW_RECOMMEND = 4;

    /**
     * Public and mutable, so code can change a row's kind after construction; getItemType reads it
     * directly.
     */
    public int Type;
    private String title;
    /**
     * Boxed and set to false unless the boolean constructor or the setter gives another value.
     */
    private Boolean showRedPoint = false;
    private List<RpQuotation> hotCommodityQuotationList;
    private NewRecommend newRecommend;
    private List<RpContract> rpContractList;

    public IndexDataEntity(int type) {
        this.Type = type;
    }

    public IndexDataEntity(int type, String title) {
        this.Type = type;
        this.title = title;
    }

    public IndexDataEntity(int type, boolean showRedPoint) {
        this.Type = type;
        this.showRedPoint = showRedPoint;
    }

    /**
     * Stores both lists as given, without copying, so later changes the caller makes to them show
     * in this row.
     */
    public IndexDataEntity(int type, List<RpQuotation> hotCommodityQuotationList,
                           List<RpContract> rpContractList) {
        this.Type = type;
        this.hotCommodityQuotationList = hotCommodityQuotationList;
        this.rpContractList = rpContractList;
    }

    public IndexDataEntity(int type, NewRecommend newRecommend) {
        this.Type = type;
        this.newRecommend = newRecommend;
    }

    /**
     * The adapter calls this to pick the row's layout; it returns whatever int was passed in, even
     * one outside the four constants.
     */
    @Override
    public int getItemType() {
        return Type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(Boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public List<RpQuotation> getHotCommodityQuotationList() {
        return hotCommodityQuotationList;
    }

    public void setHotCommodityQuotationList(
            List<RpQuotation> hotCommodityQuotationList) {
        this.hotCommodityQuotationList = hotCommodityQuotationList;
    }

    /**
     * Replaces both lists in one call, the same pair the three-argument list constructor sets;
     * either may be null.
     */
    public void setHotAndContractList(List<RpQuotation> putHotList,
                                      List<RpContract> putRpContractList) {
        this.hotCommodityQuotationList = putHotList;
        this.rpContractList = putRpContractList;
    }

    public NewRecommend getNewRecommend() {
        return newRecommend;
    }

    public void setNewRecommend(NewRecommend newRecommend) {
        this.newRecommend = newRecommend;
    }

    public List<RpContract> getRpContractList() {
        return rpContractList;
    }

    public void setRpContractList(List<RpContract> rpContractList) {
        this.rpContractList = rpContractList;
    }
}
