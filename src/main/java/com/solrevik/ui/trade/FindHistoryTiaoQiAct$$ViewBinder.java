/*
 * Fills the five view fields of FindHistoryTiaoQiAct from the layout in bind and nulls the same
 * five in unbind. Each view is required, so a missing id or a view of the wrong type makes bind
 * fail with the quoted field description instead of leaving a field null.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FindHistoryTiaoQiAct$$ViewBinder<T extends FindHistoryTiaoQiAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
    target.tvStarttime = (TextView) finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
    view = finder.findRequiredView(source, R.id.ly_starttime, "field 'lyStarttime'");
    target.lyStarttime = (LinearLayout) finder.castView(view, R.id.ly_starttime, "field 'lyStarttime'");
    view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
    target.tvEndtime = (TextView) finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
    view = finder.findRequiredView(source, R.id.ly_endtime, "field 'lyEndtime'");
    target.lyEndtime = (LinearLayout) finder.castView(view, R.id.ly_endtime, "field 'lyEndtime'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so any field added to bind needs its line here too.
    target.lv = null;
    target.tvStarttime = null;
    target.lyStarttime = null;
    target.tvEndtime = null;
    target.lyEndtime = null;
  }
}
