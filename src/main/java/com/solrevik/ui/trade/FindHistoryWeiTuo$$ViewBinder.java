/*
 * Connects the five view fields of a FindHistoryWeiTuo screen to views in its layout, and later
 * clears them. bind looks up each id in the source and casts it into the matching field. unbind
 * sets those same fields back to null, so the fields are usable only between the two calls.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FindHistoryWeiTuo$$ViewBinder<T extends FindHistoryWeiTuo> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id absent from the source layout fails here instead
   * of leaving a null field; the quoted field name labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ly_starttime, "field 'lyStarttime'");
    target.lyStarttime = finder.castView(view, R.id.ly_starttime, "field 'lyStarttime'");
    view = finder.findRequiredView(source, R.id.ly_endtime, "field 'lyEndtime'");
    target.lyEndtime = finder.castView(view, R.id.ly_endtime, "field 'lyEndtime'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
    target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.lyStarttime = null;
    target.lyEndtime = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
  }
}
