/*
 * Measures exactly like NestedListView; it only adds the constructor used for inflation from XML.
 */
package com.solrevik.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在ScrollView中的ListView（持货页用），同 NestedListView
 */
public class JBNestedListView extends NestedListView {

    public JBNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
