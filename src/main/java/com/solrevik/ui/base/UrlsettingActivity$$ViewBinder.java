/*
 * Binds the eleven widget fields of UrlsettingActivity to views in its layout and clears them
 * again. bind looks each view up by resource id through the ButterKnife finder, casts it to the
 * field's type and stores it on the target, while unbind sets the same fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate runs bind, so the layout must already be set
 * by then.
 */
package com.solrevik.ui.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.limc.common.thirdpart.customradiogroup.FlatTabGroup;

import com.solrevik.R;

public class UrlsettingActivity$$ViewBinder<T extends UrlsettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so a missing widget shows up at bind time rather than as a null field later;
    // castView likewise reports a view of the wrong type against the same field.
    view = finder.findRequiredView(source, R.id.button_save, "field 'buttonSave'");
    target.buttonSave = finder.<Button>castView(view, R.id.button_save, "field 'buttonSave'");
    view = finder.findRequiredView(source, R.id.editText_http_host, "field 'editTexthttpHost'");
    target.editTexthttpHost = finder.<EditText>castView(view, R.id.editText_http_host, "field 'editTexthttpHost'");
    view = finder.findRequiredView(source, R.id.editText_http_port, "field 'editTexthttpPort'");
    target.editTexthttpPort = finder.<EditText>castView(view, R.id.editText_http_port, "field 'editTexthttpPort'");
    view = finder.findRequiredView(source, R.id.button_youfutest_mobile, "field 'buttonYoufuMobile'");
    target.buttonYoufuMobile = finder.<Button>castView(view, R.id.button_youfutest_mobile, "field 'buttonYoufuMobile'");
    view = finder.findRequiredView(source, R.id.button_youfutest_telecom, "field 'buttonYoufuTelecom'");
    target.buttonYoufuTelecom = finder.<Button>castView(view, R.id.button_youfutest_telecom, "field 'buttonYoufuTelecom'");
    view = finder.findRequiredView(source, R.id.button_youfutest_unicom, "field 'buttonYoufuUnicom'");
    target.buttonYoufuUnicom = finder.<Button>castView(view, R.id.button_youfutest_unicom, "field 'buttonYoufuUnicom'");
    view = finder.findRequiredView(source, R.id.button_kezetest_telecom, "field 'buttonKezeTelecom'");
    target.buttonKezeTelecom = finder.<Button>castView(view, R.id.button_kezetest_telecom, "field 'buttonKezeTelecom'");
    view = finder.findRequiredView(source, R.id.button_outsidetest, "field 'buttonOutsideTest'");
    target.buttonOutsideTest = finder.<Button>castView(view, R.id.button_outsidetest, "field 'buttonOutsideTest'");
    view = finder.findRequiredView(source, R.id.button_innertest, "field 'buttonInnerTest'");
    target.buttonInnerTest = finder.<Button>castView(view, R.id.button_innertest, "field 'buttonInnerTest'");
    view = finder.findRequiredView(source, R.id.button_vtrade, "field 'buttonVtrade'");
    target.buttonVtrade = finder.<Button>castView(view, R.id.button_vtrade, "field 'buttonVtrade'");
    // The radio group is cast to FlatTabGroup; the activity later reads its first two children as
    // RadioButtons, so the layout's group must hold them at indexes 0 and 1.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'flatTabgroup'");
    target.flatTabgroup = finder.<FlatTabGroup>castView(view, R.id.radio_group, "field 'flatTabgroup'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the target holds no views after unbinding, and
   * using any of those fields afterwards gives a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.buttonSave = null;
    target.editTexthttpHost = null;
    target.editTexthttpPort = null;
    target.buttonYoufuMobile = null;
    target.buttonYoufuTelecom = null;
    target.buttonYoufuUnicom = null;
    target.buttonKezeTelecom = null;
    target.buttonOutsideTest = null;
    target.buttonInnerTest = null;
    target.buttonVtrade = null;
    target.flatTabgroup = null;
  }
}
