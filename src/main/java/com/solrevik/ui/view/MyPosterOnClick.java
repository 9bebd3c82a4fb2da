/*
 * Callback for a tapped poster, given that poster's page index.
 */
package com.solrevik.ui.view;

/**
 * 轮播海报点击回调
 */
public interface MyPosterOnClick {
    void onMyclick(int position);
}
