/*
 * Binds the tool screen's single layout field: bind looks up ly_infoAdd in the source and casts
 * it, and unbind sets that field back to null.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBMyToolList$$ViewBinder<T extends JBMyToolList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_infoAdd, "field 'lyInfoAdd'");
    target.lyInfoAdd = finder.castView(view, R.id.ly_infoAdd, "field 'lyInfoAdd'");
  }

  @Override public void unbind(T target) {
    target.lyInfoAdd = null;
  }
}
