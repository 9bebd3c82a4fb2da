/*
 * ButterKnife binding that sets WeiTuoFm.mListView from view R.id.lv when bound and clears it to
 * null when unbound.
 */
package com.solrevik.ui.trade;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class WeiTuoFm$$ViewBinder<T extends com.solrevik.ui.trade.WeiTuoFm> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
