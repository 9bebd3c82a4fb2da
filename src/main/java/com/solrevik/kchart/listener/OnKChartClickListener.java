package com.solrevik.kchart.listener;

/**
 * Each callback returns true to consume the gesture.
 */
public interface OnKChartClickListener {
    /**
     * 单击
     *
     * @return true：消耗此事件
     */
    boolean onSingleClick();

    /**
     * 双击
     *
     * @return true：消耗此事件
     */
    boolean onDoubleClick();

    /**
     * 长按
     *
     * @return true：消耗此事件
     */
    boolean onLongPress();
}
