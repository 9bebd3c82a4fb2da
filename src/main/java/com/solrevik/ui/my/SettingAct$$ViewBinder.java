/*
 * Connects the five settings-screen views to their fields on a SettingAct. bind looks each one up
 * by resource id in source and casts it to the field's type, and unbind clears the same five
 * fields. bind has to run before any of those fields is used, which SettingAct.onCreate does right
 * after setContentView.
 */
package com.solrevik.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted field name identifies the lookup in
    // that failure.
    view = finder.findRequiredView(source, R.id.ly_cleancache, "field 'lyCleancache'");
    target.lyCleancache = finder.castView(view, R.id.ly_cleancache, "field 'lyCleancache'");
    view = finder.findRequiredView(source, R.id.tv_cleancache, "field 'tvCleancache'");
    target.tvCleancache = finder.castView(view, R.id.tv_cleancache, "field 'tvCleancache'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.iv_notice_switch, "field 'ivNoticeSwitch'");
    target.ivNoticeSwitch = finder.castView(view, R.id.iv_notice_switch, "field 'ivNoticeSwitch'");
    view = finder.findRequiredView(source, R.id.ly_notice, "field 'lyNotice'");
    target.lyNotice = finder.castView(view, R.id.ly_notice, "field 'lyNotice'");
  }

  /**
   * Setting the fields to null drops the activity's references to these views.
   */
  @Override public void unbind(T target) {
    target.lyCleancache = null;
    target.tvCleancache = null;
    target.btnLogout = null;
    target.ivNoticeSwitch = null;
    target.lyNotice = null;
  }
}
