/*
 * Binds the detail screen's three text fields to their views once its layout is set, and clears
 * them again on unbind.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBSystemNoticeDetailActivity$$ViewBinder<T extends com.solrevik.ui.my.JBSystemNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id makes the lookup fail with a message naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
