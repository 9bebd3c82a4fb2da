/*
 * Builds the pull-to-refresh header that PullDownScrollView puts above its content: a vertical
 * layout with a tip line and an optional last-refresh line. The scroll view changes the tip
 * through changeElasticState as the drag passes getElasticHeight. setLastUpdateText shows the
 * second line only when it has text.
 */
package com.solrevik.utils.PullScorllview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新头部：提示文字与上次刷新时间
 */
public class PullDownElasticImp {
    /**
     * State codes for changeElasticState; any other value shows the pull text.
     */
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout layout;
    private final TextView tvTips;
    private final TextView tvLastTime;
    private final int height;

    public PullDownElasticImp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 60dp converted to pixels, e.g. 180 px at density 3; the scroll view compares pixel
        // header heights with this.
        height = (int) (60 * density);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        tvTips = new TextView(context);
        tvTips.setGravity(Gravity.CENTER);
        tvLastTime = new TextView(context);
        tvLastTime.setGravity(Gravity.CENTER);
        // Hidden until setLastUpdateText gives it non-empty text, so at first the tip is centred
        // alone.
        tvLastTime.setVisibility(View.GONE);
        layout.addView(tvTips, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(tvLastTime, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        changeElasticState(STATE_PULL);
    }

    public View getElasticLayout() {
        return layout;
    }

    /**
     * 松手即刷新的高度（px）
     */
    public int getElasticHeight() {
        return height;
    }

    public void changeElasticState(int state) {
        switch (state) {
            case STATE_RELEASE:
                tvTips.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                tvTips.setText("正在刷新...");
                break;
            default:
                tvTips.setText("下拉刷新");
                break;
        }
    }

    public void setLastUpdateText(String text) {
        tvLastTime.setText(text);
        // Null or empty text hides the line so it takes no space.
        tvLastTime.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
