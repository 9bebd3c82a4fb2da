package com.solrevik.kchart.marketDetail.view.pulltorefresh;

import android.widget.ListView;

/**
 * A refreshable ListView holder.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
}
