/*
 * Connects the login activity's nine view fields to the views in its layout, and releases them
 * again. bind looks up each id in source through the finder and assigns the cast view to the
 * matching field on the target. unbind sets the same nine fields back to null. So bind must run
 * before the fields are used, and unbind once the views are no longer needed.
 */
package com.solrevik.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBMoniPanLoginActivity$$ViewBinder<T extends com.solrevik.ui.my.JBMoniPanLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from
   * source, so binding stops at the first missing view. castView then converts the found View to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.et_yzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.iv_yzm, "field 'ivYzm'");
    target.ivYzm = finder.castView(view, R.id.iv_yzm, "field 'ivYzm'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnregister'");
    target.btnregister = finder.castView(view, R.id.btn_register, "field 'btnregister'");
    view = finder.findRequiredView(source, R.id.btn_forgetpassword, "field 'btnforgetpassword'");
    target.btnforgetpassword = finder.castView(view, R.id.btn_forgetpassword, "field 'btnforgetpassword'");
    view = finder.findRequiredView(source, R.id.number_length, "field 'numberlength'");
    target.numberlength = finder.castView(view, R.id.number_length, "field 'numberlength'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivclose'");
    target.ivclose = finder.castView(view, R.id.iv_close, "field 'ivclose'");
  }

  /**
   * Clearing the fields drops the target's references to the views. Each of them reads null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.etPwd = null;
    target.etYzm = null;
    target.ivYzm = null;
    target.btnLogin = null;
    target.btnregister = null;
    target.btnforgetpassword = null;
    target.numberlength = null;
    target.ivclose = null;
  }
}
