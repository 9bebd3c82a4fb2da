/*
 * Binds UpdatePwdAct's four fields: the old, new and confirm password views and the save button.
 * Each is looked up by its required id and cast to the field's type, and unbind sets all four back
 * to null.
 */
package com.solrevik.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class UpdatePwdAct$$ViewBinder<T extends com.solrevik.ui.my.UpdatePwdAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field okdpwd is bound to R.id.old_pwd; the field name and the id differ, so the layout
    // has to keep the old_pwd id.
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'okdpwd'");
    target.okdpwd = finder.castView(view, R.id.old_pwd, "field 'okdpwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.new_pwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirmpwd'");
    target.confirmpwd = finder.castView(view, R.id.confirm_pwd, "field 'confirmpwd'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnsave'");
    target.btnsave = finder.castView(view, R.id.btn_save, "field 'btnsave'");
  }

  @Override
  public void unbind(T target) {
    target.okdpwd = null;
    target.newpwd = null;
    target.confirmpwd = null;
    target.btnsave = null;
  }
}
