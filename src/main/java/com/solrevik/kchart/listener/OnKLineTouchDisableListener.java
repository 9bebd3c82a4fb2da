/*
 * Callback fired when the K-line chart cannot scroll any further.
 */
package com.solrevik.kchart.listener;

public interface OnKLineTouchDisableListener {
    /**
     * 当K线图无法滚动事件
     */
    void event();
}
