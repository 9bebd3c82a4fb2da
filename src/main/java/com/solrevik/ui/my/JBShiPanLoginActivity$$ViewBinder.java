/*
 * Binds the nine views of the login form onto the target's fields by id: the username, password
 * and captcha inputs, the captcha image, the buttons, the length counter and the close icon.
 * unbind clears every field.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.ui.view.ClearEditText;

public class JBShiPanLoginActivity$$ViewBinder<T extends com.solrevik.ui.my.JBShiPanLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id fails with the quoted field name, so the layout must
    // supply all nine views.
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
    // btn_register is cast to TextView, the type of the target's btnregister field, while
    // btn_forgetpassword goes to a Button field.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnregister'");
    target.btnregister = finder.castView(view, R.id.btn_register, "field 'btnregister'");
    view = finder.findRequiredView(source, R.id.btn_forgetpassword, "field 'btnforgetpassword'");
    target.btnforgetpassword = finder.castView(view, R.id.btn_forgetpassword, "field 'btnforgetpassword'");
    view = finder.findRequiredView(source, R.id.number_length, "field 'numberlength'");
    target.numberlength = finder.castView(view, R.id.number_length, "field 'numberlength'");
    // iv_close becomes ivclose, whose click the activity uses to close the screen.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivclose'");
    target.ivclose = finder.castView(view, R.id.iv_close, "field 'ivclose'");
  }

  /**
   * Order does not matter here; each field only loses its view reference.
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
