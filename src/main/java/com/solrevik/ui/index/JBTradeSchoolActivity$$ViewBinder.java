/*
 * Connects the activity's two view fields to their layout views: bind looks up each id in the
 * given source, fails if it is missing, and casts it to the field's type; unbind sets both fields
 * back to null.
 */
package com.solrevik.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBTradeSchoolActivity$$ViewBinder<T extends com.solrevik.ui.index.JBTradeSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jb_tradeschool_radiogroup, "field 'tradeschool_radiogroup'");
    target.tradeschool_radiogroup = finder.castView(view, R.id.jb_tradeschool_radiogroup, "field 'tradeschool_radiogroup'");
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.tradeschool_radiogroup = null;
    target.mRecyclerView = null;
  }
}
