/*
 * Looks up the five views that FindHistoryDingLiAct declares with @Bind in the given source,
 * checks each view's type, and stores it in the matching field. unbind sets the same five fields
 * back to null. Every lookup is required, so bind must run after the layout is set: a missing id
 * throws, and any fields after it stay unset.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * T is limited to FindHistoryDingLiAct so that the package-private view fields there can be
 * assigned directly from this same package.
 */
public class FindHistoryDingLiAct$$ViewBinder<T extends FindHistoryDingLiAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field text only appears in the exception message when the id is absent or
        // castView finds a view of another type.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ly_starttime, "field 'lyStarttime'");
        target.lyStarttime = (LinearLayout) finder.castView(view, R.id.ly_starttime, "field 'lyStarttime'");
        view = finder.findRequiredView(source, R.id.ly_endtime, "field 'lyEndtime'");
        target.lyEndtime = (LinearLayout) finder.castView(view, R.id.ly_endtime, "field 'lyEndtime'");
        view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
        target.tvStarttime = (TextView) finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
        target.tvEndtime = (TextView) finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity no longer holds its views, and any use of these fields gets null
        // until bind runs again.
        target.lv = null;
        target.lyStarttime = null;
        target.lyEndtime = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
    }
}
