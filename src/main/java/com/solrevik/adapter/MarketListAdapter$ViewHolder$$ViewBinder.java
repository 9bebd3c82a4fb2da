/*
 * ButterKnife binder that attaches the name, latest price and change TextViews and the color hint
 * view to MarketListAdapter.ViewHolder, and clears them on unbind.
 */
package com.solrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class MarketListAdapter$ViewHolder$$ViewBinder<T extends MarketListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups: a layout missing any of these ids fails the bind, and the error names the
    // field from the description.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_latest, "field 'tvLatest'");
    target.tvLatest = finder.castView(view, R.id.tv_latest, "field 'tvLatest'");
    view = finder.findRequiredView(source, R.id.tv_zhangdiezhi, "field 'tvZhangdiezhi'");
    target.tvZhangdiezhi = finder.castView(view, R.id.tv_zhangdiezhi, "field 'tvZhangdiezhi'");
    view = finder.findRequiredView(source, R.id.v_hintcolor, "field 'vhintcolor'");
    // The hint view is stored as a plain View, so it is assigned without a cast.
    target.vhintcolor = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvLatest = null;
    target.tvZhangdiezhi = null;
    // Clearing all four fields drops the holder's references to the row's views.
    target.vhintcolor = null;
  }
}
