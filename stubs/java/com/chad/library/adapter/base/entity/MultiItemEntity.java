// Stands in for com.chad.library.adapter.base.entity.MultiItemEntity of BaseRecyclerViewAdapterHelper 1.x
// (not served): the base of list items that tell the multi-type adapter their view type.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    /**
     * The view type this item is bound with (a key given to BaseMultiItemQuickAdapter.addItemType).
     */
    public abstract int getItemType();
}
