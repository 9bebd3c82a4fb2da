/*
 * Fills the five view fields of the password-change form from the source view by id, and clears
 * them all in unbind.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBRevisePasswordDetailAct$$ViewBinder<T extends com.solrevik.ui.my.JBRevisePasswordDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_first_title_tv, "field 'tvCommonFirstTitle'");
    target.tvCommonFirstTitle = finder.castView(view, R.id.common_first_title_tv, "field 'tvCommonFirstTitle'");
    // The field okdpwd holds the old-password input bound to old_pwd.
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'okdpwd'");
    target.okdpwd = finder.castView(view, R.id.old_pwd, "field 'okdpwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newpwd'");
    target.newpwd = finder.castView(view, R.id.new_pwd, "field 'newpwd'");
    view = finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirmpwd'");
    target.confirmpwd = finder.castView(view, R.id.confirm_pwd, "field 'confirmpwd'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnsave'");
    // castView casts to the target field's declared type, here Button, so the view with id
    // btn_save must be compatible with it.
    target.btnsave = finder.castView(view, R.id.btn_save, "field 'btnsave'");
  }

  /**
   * Nulling the fields drops the references to the views once the target is unbound.
   */
  @Override public void unbind(T target) {
    target.tvCommonFirstTitle = null;
    target.okdpwd = null;
    target.newpwd = null;
    target.confirmpwd = null;
    target.btnsave = null;
  }
}
