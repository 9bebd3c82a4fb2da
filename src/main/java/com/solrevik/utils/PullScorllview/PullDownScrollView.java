/*
 * Adds pull-to-refresh to a ScrollView by moving its inflated child into a vertical container
 * whose first child is a PullDownElasticImp header, kept at zero height until dragged.
 * onInterceptTouchEvent takes over a downward move that starts at scroll position 0 and passes the
 * touch slop. onTouchEvent then sizes the header to half the drag, and a release past the
 * threshold enters the refreshing state and calls the listener. While refreshing, touches go to
 * normal scrolling until finishRefresh resets the state, and no pull happens until
 * setPullDownElastic has supplied a header.
 */
package com.solrevik.utils.PullScorllview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView：布局中的唯一子View放在刷新头部之下；在顶部下拉超过头部高度后松手，
 * 调用RefreshListener.onRefresh，刷新完成后由finishRefresh收起头部
 */
public class PullDownScrollView extends ScrollView {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private RefreshListener refreshListener;
    private PullDownElasticImp elastic;
    private LinearLayout container;
    /**
     * True from a qualifying release until finishRefresh; while it is set, both touch handlers
     * skip the pull logic.
     */
    private boolean refreshing = false;
    /**
     * Set once a downward drag at the top passes touchSlop; it decides whether UP triggers a
     * refresh or collapse at all.
     */
    private boolean dragging = false;
    private float downY;
    /**
     * Current header height in px, never negative; compared with the threshold on move and on
     * release.
     */
    private int headerHeight = 0;
    private final int touchSlop;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Stretches the container to at least the view's height when the content is shorter.
        setFillViewport(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrapContent();
    }

    /**
     * Runs from onFinishInflate and again from setPullDownElastic, and does the work only once. It
     * wraps the existing first child and keeps that child's layout height.
     */
    private void wrapContent() {
        if (container != null) {
            return;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        if (content != null) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            removeView(content);
            container.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A ScrollView accepts only one child, so the container takes the place of the removed
        // content as that child.
        super.addView(container, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullDownElastic(PullDownElasticImp elasticImp) {
        wrapContent();
        // Swapping headers removes the old one first, so only one header sits at index 0.
        if (elastic != null) {
            container.removeView(elastic.getElasticLayout());
        }
        elastic = elasticImp;
        // Inserted at the top with zero height, so it stays hidden until the user drags.
        container.addView(elastic.getElasticLayout(), 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);
    }

    /**
     * 刷新完成：记下刷新时间文字，收起头部
     */
    public void finishRefresh(String lastTimeText) {
        // Clearing this flag re-enables pulling; until finishRefresh runs, new pulls are ignored.
        refreshing = false;
        if (elastic != null) {
            elastic.setLastUpdateText(lastTimeText);
            elastic.changeElasticState(PullDownElasticImp.STATE_PULL);
        }
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int h) {
        // Clamps at 0 because negative layout heights would be read as MATCH_PARENT or
        // WRAP_CONTENT; dragging back above the start point just hides the header.
        headerHeight = Math.max(0, h);
        if (elastic == null) {
            return;
        }
        View header = elastic.getElasticLayout();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp != null) {
            lp.height = headerHeight;
            header.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (elastic != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Intercepting only at scroll position 0 and past the slop leaves taps and
                    // ordinary scrolls to the content's children.
                    if (getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                        dragging = true;
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (elastic == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the DOWN point, so the slop distance is included and the
                // header opens by about half of it on the first drag step.
                if (!dragging && getScrollY() == 0 && dy > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // the header follows half the finger distance
                    setHeaderHeight((int) (dy / 2));
                    // With a 180 px threshold, for example, the tip switches to release once the
                    // finger is 360 px below the DOWN point.
                    elastic.changeElasticState(headerHeight >= elastic.getElasticHeight()
                            ? PullDownElasticImp.STATE_RELEASE : PullDownElasticImp.STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a gesture cut off past the threshold still starts a
            // refresh.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (headerHeight >= elastic.getElasticHeight()) {
                        refreshing = true;
                        // Holds the header at exactly the threshold height while refreshing, even
                        // if it was dragged further.
                        setHeaderHeight(elastic.getElasticHeight());
                        elastic.changeElasticState(PullDownElasticImp.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    // Consumes the end of the pull so ScrollView's own handling does not receive
                    // it.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
