// Stands in for com.tubb.smrv.listener.SwipeSwitchListener of SwipeMenuRecyclerView (not served):
// told when the begin (left) or end (right) menu of a row has opened or closed.
package com.tubb.smrv.listener;

import com.tubb.smrv.SwipeMenuLayout;

public interface SwipeSwitchListener {
    void beginMenuOpened(SwipeMenuLayout swipeMenuLayout);

    void beginMenuClosed(SwipeMenuLayout swipeMenuLayout);

    void endMenuOpened(SwipeMenuLayout swipeMenuLayout);

    void endMenuClosed(SwipeMenuLayout swipeMenuLayout);
}
