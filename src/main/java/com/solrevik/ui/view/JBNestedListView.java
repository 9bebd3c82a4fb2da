package com.solrevik.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView中的ListView：按全部条目的高度测量，自身不滚动
 */
public class JBNestedListView extends ListView {

    public JBNestedListView(Context context) {
        super(context);
    }

    public JBNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JBNestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
