/*
 * A ListView with a pull-down refresh header and a load-more footer, both built in code. Dragging
 * down at the top grows the header. Releasing it past mHeaderHeight sets mPullRefreshing, holds
 * the header open and calls onRefresh, and the header stays open until stopRefresh. Tapping the
 * footer, or scrolling until it is visible, calls onLoadMore, and further loads are blocked until
 * stopLoadMore clears mPullLoading. The caller must call the matching stop method after each load,
 * or that gesture does nothing more.
 */
package com.solrevik.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部（列表位置0）和加载更多尾部的ListView
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener {

    /**
     * Implemented by the owner to fetch data; each call should be answered with stopRefresh or
     * stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private TextView mFooterView;
    private LinearLayout mFooterWrap;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;
    /**
     * -1 means no gesture is being tracked; it is reset after every action other than down or
     * move.
     */
    private float mLastY = -1;
    /**
     * 60 dp, for example 180 px at density 3. It is both the release threshold and the header's
     * resting height while refreshing.
     */
    private int mHeaderHeight;
    private int mTotalItemCount;

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        // The list listens to its own scrolling. A later setOnScrollListener call replaces this
        // listener and stops the automatic load-more.
        super.setOnScrollListener(this);

        LinearLayout headerWrap = new LinearLayout(context);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderTime = new TextView(context);
        mHeaderTime.setGravity(Gravity.CENTER);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // Starts at zero height, so the header row is invisible until dragged.
        headerWrap.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, and as a header it stays at position 0, before all adapter rows.
        addHeaderView(headerWrap, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // the footer text sits in a wrapper so that hiding it leaves no empty row
        mFooterWrap = new LinearLayout(context);
        mFooterWrap.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer is added once, before the adapter is set, so it always follows the rows
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterWrap, null, false);
            // Shows or hides the footer text according to the load-more setting chosen before the
            // adapter was set.
            mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setVisibleHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            // Clears a running load so that a later re-enable can start a new one.
            mPullLoading = false;
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderHint.setText("下拉刷新");
        setVisibleHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterView.setText("查看更多");
    }

    private void startLoadMore() {
        // Skips when load-more is disabled or a load is already running, so a tap and a scroll
        // cannot start two loads.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Upward drags can compute negative heights; they are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getVisibleHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not ACTION_DOWN, tracking starts from that event, so the
        // first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    // The drag is damped: a 90 px finger move changes the header height by 50 px.
                    setVisibleHeaderHeight((int) (getVisibleHeaderHeight() + deltaY / 1.8f));
                    mHeaderHint.setText(getVisibleHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned at the top while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // Every other action value, including up and cancel, ends the drag.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    // Past the threshold, the refresh starts and the header snaps to
                    // mHeaderHeight; at or below it, the header closes.
                    if (getVisibleHeaderHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在加载...");
                        setVisibleHeaderHeight(mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setVisibleHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrolled to the last row: load more
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && mTotalItemCount > 0
                && getLastVisiblePosition() == mTotalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
    }
}
