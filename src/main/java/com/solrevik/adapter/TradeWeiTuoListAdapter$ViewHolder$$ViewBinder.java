/*
 * Connects a TradeWeiTuoListAdapter.ViewHolder to the ten widgets of its row: two ImageViews and
 * eight TextViews. bind looks up each view by resource id in the source and casts it into the
 * holder field for that widget, and unbind nulls all ten fields.
 */
package com.solrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeWeiTuoListAdapter$ViewHolder$$ViewBinder<T extends com.solrevik.adapter.TradeWeiTuoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails for an id missing from the source and puts the quoted field text into
   * the error. The bind steps run in order, so a missing view leaves every field after it unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    // castView checks the found view against the field type. iv_buysellflag and iv_status must be
    // image views, while the other ids must be text views.
    target.ivbuysellflag = finder.castView(view, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvname'");
    target.tvname = finder.castView(view, R.id.tv_name, "field 'tvname'");
    view = finder.findRequiredView(source, R.id.tv_weituotype, "field 'tvweituotype'");
    target.tvweituotype = finder.castView(view, R.id.tv_weituotype, "field 'tvweituotype'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvtime'");
    target.tvtime = finder.castView(view, R.id.tv_time, "field 'tvtime'");
    view = finder.findRequiredView(source, R.id.tv_weituojia, "field 'tvweituojia'");
    target.tvweituojia = finder.castView(view, R.id.tv_weituojia, "field 'tvweituojia'");
    view = finder.findRequiredView(source, R.id.tv_weituocount, "field 'tvweituocount'");
    target.tvweituocount = finder.castView(view, R.id.tv_weituocount, "field 'tvweituocount'");
    view = finder.findRequiredView(source, R.id.tv_chengjiaojia, "field 'tvchengjiaojia'");
    target.tvchengjiaojia = finder.castView(view, R.id.tv_chengjiaojia, "field 'tvchengjiaojia'");
    view = finder.findRequiredView(source, R.id.tv_chengjiaocount, "field 'tvchengjiaocount'");
    target.tvchengjiaocount = finder.castView(view, R.id.tv_chengjiaocount, "field 'tvchengjiaocount'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivstatus'");
    target.ivstatus = finder.castView(view, R.id.iv_status, "field 'ivstatus'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvstatus'");
    target.tvstatus = finder.castView(view, R.id.tv_status, "field 'tvstatus'");
  }

  /**
   * Sets to null exactly the ten fields that bind fills, so the holder stops referencing the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivbuysellflag = null;
    target.tvname = null;
    target.tvweituotype = null;
    target.tvtime = null;
    target.tvweituojia = null;
    target.tvweituocount = null;
    target.tvchengjiaojia = null;
    target.tvchengjiaocount = null;
    target.ivstatus = null;
    target.tvstatus = null;
  }
}
