package com.solrevik.kchart.marketDetail.view.pulltorefresh;

import android.view.View;

/**
 * Holder of a refreshable view T; only the listener type is used by the screens.
 */
public abstract class PullToRefreshBase<T extends View> {

    /**
     * Both callbacks get the holder, not the inner view.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
