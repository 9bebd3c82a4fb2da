/*
 * Moves the views of FindHistoryFundListActivity from its layout into the activity's
 * package-visible fields, and clears them again later. bind must run once the content view exists,
 * because the activity's setup and handlers read every field it fills. unbind nulls the same
 * eleven fields, so the activity no longer holds the views.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * The type parameter accepts the activity or any subclass, so the same binder fills the fields a
 * subclass inherits.
 */
public class FindHistoryFundListActivity$$ViewBinder<T extends FindHistoryFundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls follows one pattern. findRequiredView looks the id up in source and fails
    // with the quoted field description when the view is absent. castView then converts the view
    // to the field's type and fails with the same description if it is of another kind.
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
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'shouxufeiText'");
    target.shouxufeiText = (TextView) finder.castView(view, R.id.tv_shouxufei, "field 'shouxufeiText'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tiaoqiyingkuiText'");
    target.tiaoqiyingkuiText = (TextView) finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tiaoqiyingkuiText'");
    view = finder.findRequiredView(source, R.id.tv_jisuanyinkui, "field 'jiesuanyingkuiText'");
    target.jiesuanyingkuiText = (TextView) finder.castView(view, R.id.tv_jisuanyinkui, "field 'jiesuanyingkuiText'");
    view = finder.findRequiredView(source, R.id.tv_tiqoqifei, "field 'tiaoqifeiText'");
    target.tiaoqifeiText = (TextView) finder.castView(view, R.id.tv_tiqoqifei, "field 'tiaoqifeiText'");
    view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'rujingzongjiText'");
    target.rujingzongjiText = (TextView) finder.castView(view, R.id.tv_rujingzongji, "field 'rujingzongjiText'");
    view = finder.findRequiredView(source, R.id.tv_chujinzongji, "field 'chujinzongjiText'");
    target.chujinzongjiText = (TextView) finder.castView(view, R.id.tv_chujinzongji, "field 'chujinzongjiText'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is reset here; a field added to bind without a matching line here
    // would keep its view after unbinding.
    target.lv = null;
    target.lyStarttime = null;
    target.lyEndtime = null;
    target.tvStarttime = null;
    target.tvEndtime = null;
    target.shouxufeiText = null;
    target.tiaoqiyingkuiText = null;
    target.jiesuanyingkuiText = null;
    target.tiaoqifeiText = null;
    target.rujingzongjiText = null;
    target.chujinzongjiText = null;
  }
}
