/*
 * Wraps one row of a multi-type list. The constructor sets only Type, which getItemType returns to
 * the adapter, and the row's content is attached later through one of two model setters.
 */
package com.solrevik.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TradeSchoolDataEntity extends MultiItemEntity {

    /**
     * The only row kind defined here, though Type can hold any int passed in.
     */
    public static final int Item_COMMON = 1;

    public int Type;
    private JBTradeSchoolModel jbTradeSchoolModel;
    private JBNewersShouldSeeModel jbNewersShouldSeeModel;

    /**
     * Both models start null until a setter runs.
     */
    public TradeSchoolDataEntity(int type) {
        this.Type = type;
    }

    @Override
    public int getItemType() {
        return Type;
    }

    public JBTradeSchoolModel getJbTradeSchoolModel() {
        return jbTradeSchoolModel;
    }

    public void setJbTradeSchoolModel(JBTradeSchoolModel jbTradeSchoolModel) {
        this.jbTradeSchoolModel = jbTradeSchoolModel;
    }

    public JBNewersShouldSeeModel getJbNewersShouldSeeModel() {
        return jbNewersShouldSeeModel;
    }

    public void setJbNewersShouldSeeModel(JBNewersShouldSeeModel jbNewersShouldSeeModel) {
        this.jbNewersShouldSeeModel = jbNewersShouldSeeModel;
    }
}
