// Stands in for com.tubb.smrv.SwipeMenuLayout of SwipeMenuRecyclerView (not served): the base of a
// row that slides sideways to show a menu, holding the listener it reports to.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tubb.smrv.listener.SwipeSwitchListener;

public abstract class SwipeMenuLayout extends FrameLayout {
    protected SwipeSwitchListener mSwipeSwitchListener;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeSwitchListener swipeSwitchListener) {
        mSwipeSwitchListener = swipeSwitchListener;
    }
}
