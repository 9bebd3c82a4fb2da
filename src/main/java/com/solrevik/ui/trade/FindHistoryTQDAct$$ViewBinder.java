/*
 * Connects the five view fields of FindHistoryTQDAct to views in its layout, and releases them
 * again. bind finds each view by resource id as a required view and casts it to the field's type.
 * The quoted name only labels the error raised for a missing view. unbind nulls exactly those
 * fields.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FindHistoryTQDAct$$ViewBinder<T extends FindHistoryTQDAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
    target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view = finder.findRequiredView(source, R.id.ly_starttime, "field 'lyStarttime'");
    target.lyStarttime = finder.castView(view, R.id.ly_starttime, "field 'lyStarttime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.ly_endtime, "field 'lyEndtime'");
    target.lyEndtime = finder.castView(view, R.id.ly_endtime, "field 'lyEndtime'");
  }

  /**
   * After this the target's view fields are null until bind runs again, so handler code must not
   * touch them in between.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.tvStarttime = null;
    target.lyStarttime = null;
    target.tvEndtime = null;
    target.lyEndtime = null;
  }
}
