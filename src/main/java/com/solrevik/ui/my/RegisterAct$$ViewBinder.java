/*
 * Assigns RegisterAct's btnCompany and btnPerson from the views with ids btn_company and
 * btn_person, failing at bind time if either is missing, and sets both back to null on unbind.
 */
package com.solrevik.ui.my;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class RegisterAct$$ViewBinder<T extends com.solrevik.ui.my.RegisterAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_company, "field 'btnCompany'");
    target.btnCompany = finder.castView(view, R.id.btn_company, "field 'btnCompany'");
    view = finder.findRequiredView(source, R.id.btn_person, "field 'btnPerson'");
    target.btnPerson = finder.castView(view, R.id.btn_person, "field 'btnPerson'");
  }

  @Override
  public void unbind(T target) {
    target.btnCompany = null;
    target.btnPerson = null;
  }
}
