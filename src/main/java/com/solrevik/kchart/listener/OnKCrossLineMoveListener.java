/*
 * Callback for crosshair movement, which receives the candle under the crosshair, and for the
 * crosshair being hidden.
 */
package com.solrevik.kchart.listener;

import com.solrevik.kchart.entity.KCandleObj;

public interface OnKCrossLineMoveListener {
    /**
     * 十字线移动事件
     *
     * @param candleObj K线对象
     */
    void onCrossLineMove(KCandleObj candleObj);

    /**
     * 十字线隐藏事件
     */
    void onCrossLineHide();
}
