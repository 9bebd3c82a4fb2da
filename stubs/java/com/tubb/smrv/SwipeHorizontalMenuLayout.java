// Stands in for com.tubb.smrv.SwipeHorizontalMenuLayout of SwipeMenuRecyclerView (not served): a
// row whose first child is the content and whose second child is the end (right) menu, laid out
// beyond the right edge. A horizontal drag to the left slides the menu in; on release it opens
// fully when more than half shows, else it closes; the listener hears endMenuOpened/endMenuClosed.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mMenuOpen;

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * The second child is always taken as the end menu, and no begin (left) menu is handled, so
     * beginMenuOpened and beginMenuClosed are never called here. The library can also slide a
     * begin menu in from the left.
     */
    private View getEndMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getEndMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, width, Math.max(height, content.getMeasuredHeight()));
        }
        View menu = getEndMenuView();
        if (menu != null) {
            menu.layout(width, 0, width + menu.getMeasuredWidth(), height);
        }
    }

    public void smoothOpenEndMenu() {
        smoothScrollTo(getMenuWidth());
        setMenuOpen(true);
    }

    public void smoothCloseEndMenu() {
        smoothScrollTo(0);
        setMenuOpen(false);
    }

    private void setMenuOpen(boolean open) {
        if (open == mMenuOpen) {
            return;
        }
        mMenuOpen = open;
        if (mSwipeSwitchListener != null) {
            if (open) {
                mSwipeSwitchListener.endMenuOpened(this);
            } else {
                mSwipeSwitchListener.endMenuClosed(this);
            }
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        mScroller.startScroll(getScrollX(), 0, dx, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getEndMenuView() != null) {
                    mDragging = true;
                    mLastX = ev.getX();
                    disallowParentIntercept();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    disallowParentIntercept();
                }
                if (mDragging) {
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenEndMenu();
                    } else {
                        smoothCloseEndMenu();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
