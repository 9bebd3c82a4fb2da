package com.solrevik.kchart.marketDetail.fragment;

import android.support.v4.app.Fragment;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.ProductData;

import com.solrevik.api.bean.quotation.RpContract;

/**
 * Base of the product-detail tabs: holds the contract, product and handicap passed in the
 * arguments and tells the subclass when it is shown or hidden.
 */
public class KlineBaseFragment extends Fragment {
    protected RpContract mcontract;
    protected ProductData mProductData;
    protected HandicapData mHandicapData;

    /**
     * Called when the tab becomes visible (true) or hidden (false).
     */
    public void onFragmentVisible(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may set the hint before the fragment is resumed; such early calls never
        // reach onFragmentVisible.
        if (isResumed()) {
            onFragmentVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide through a fragment transaction arrive here with no resume check.
        onFragmentVisible(!hidden);
    }
}
