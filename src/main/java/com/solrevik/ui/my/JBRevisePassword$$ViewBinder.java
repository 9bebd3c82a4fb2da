/*
 * Looks up the two option rows of the password menu screen by id in the source view and stores
 * them in the target's fields; unbind sets both back to null.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBRevisePassword$$ViewBinder<T extends com.solrevik.ui.my.JBRevisePassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing, so
    // the layout must contain both rows.
    view = finder.findRequiredView(source, R.id.ly_reviseloginpassword, "field 'lyReviseloginpassword'");
    target.lyReviseloginpassword = finder.castView(view, R.id.ly_reviseloginpassword, "field 'lyReviseloginpassword'");
    view = finder.findRequiredView(source, R.id.ly_revisefundpassword, "field 'lyRevisefundpassword'");
    target.lyRevisefundpassword = finder.castView(view, R.id.ly_revisefundpassword, "field 'lyRevisefundpassword'");
  }

  @Override public void unbind(T target) {
    target.lyReviseloginpassword = null;
    target.lyRevisefundpassword = null;
  }
}
