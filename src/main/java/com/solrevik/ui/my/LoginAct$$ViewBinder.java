/*
 * Binds the ten view fields of LoginAct for ButterKnife. bind finds each required view by its R.id
 * in source, casts it to the field's type and assigns it; unbind sets the same fields back to
 * null. The quoted field names only appear in the messages ButterKnife raises when a view is
 * missing or has the wrong type.
 */
package com.solrevik.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class LoginAct$$ViewBinder<T extends com.solrevik.ui.my.LoginAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_forgetpassword, "field 'tvforgetpassword'");
    target.tvforgetpassword = finder.castView(view, R.id.tv_forgetpassword, "field 'tvforgetpassword'");
    view = finder.findRequiredView(source, R.id.number_length, "field 'numberlength'");
    target.numberlength = finder.castView(view, R.id.number_length, "field 'numberlength'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.sp, "field 'sp'");
    target.sp = finder.castView(view, R.id.sp, "field 'sp'");
  }

  @Override
  public void unbind(T target) {
    target.etUsername = null;
    target.etPwd = null;
    target.etYzm = null;
    target.ivYzm = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvforgetpassword = null;
    target.numberlength = null;
    target.tvStatus = null;
    target.sp = null;
  }
}
