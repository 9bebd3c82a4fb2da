/*
 * Binds and releases MarketFm's three view fields: bind looks each one up by id in the source view
 * and casts it, and unbind sets all three back to null.
 */
package com.solrevik.ui.market;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class MarketFm$$ViewBinder<T extends MarketFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the field, when the layout lacks that id.
    target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.tvTitle = null;
    target.tvStatus = null;
  }
}
