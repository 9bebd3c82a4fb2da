/*
 * Binds the seven TextViews of one today-order row to the matching
 * TradeFindTodayDLDAdapter.ViewHolder fields, and releases them. bind looks up each id with
 * findRequiredView, which fails with the quoted field name when the view is missing, then castView
 * gives the field its TextView type. unbind sets every field back to null, so the holder keeps no
 * references to the row's views.
 */
package com.solrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeFindTodayDLDAdapter$ViewHolder$$ViewBinder<T extends TradeFindTodayDLDAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up just before its own field is assigned. A failure midway leaves the
   * earlier fields set and the later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_bsflag, "field 'tvBsflag'");
    target.tvBsflag = finder.castView(view, R.id.tv_bsflag, "field 'tvBsflag'");
    view = finder.findRequiredView(source, R.id.tv_dinglijia, "field 'tvDinglijia'");
    target.tvDinglijia = finder.castView(view, R.id.tv_dinglijia, "field 'tvDinglijia'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvShouxufei'");
    target.tvShouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tvShouxufei'");
    view = finder.findRequiredView(source, R.id.tv_chengjiaoliang, "field 'tvChengjiaoliang'");
    target.tvChengjiaoliang = finder.castView(view, R.id.tv_chengjiaoliang, "field 'tvChengjiaoliang'");
    view = finder.findRequiredView(source, R.id.tv_chengjiaoe, "field 'tvChengjiaoe'");
    target.tvChengjiaoe = finder.castView(view, R.id.tv_chengjiaoe, "field 'tvChengjiaoe'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvBsflag = null;
    target.tvDinglijia = null;
    target.tvShouxufei = null;
    target.tvChengjiaoliang = null;
    target.tvChengjiaoe = null;
  }
}
