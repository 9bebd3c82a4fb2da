/*
 * Connects the web page activity's title text view and navigation bar layout to their ids: bind
 * requires each view in the source and casts it to the field type, and unbind sets both fields to
 * null.
 */
package com.solrevik.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBWebViewActivity$$ViewBinder<T extends com.solrevik.ui.index.JBWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_first_title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.common_first_title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_navigationbar, "field 'layoutNavigationBar'");
    target.layoutNavigationBar = finder.castView(view, R.id.layout_navigationbar, "field 'layoutNavigationBar'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.layoutNavigationBar = null;
  }
}
