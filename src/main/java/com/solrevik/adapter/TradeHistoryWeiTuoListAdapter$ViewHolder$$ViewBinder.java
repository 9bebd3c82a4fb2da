/*
 * Connects the ten child views of a row, two ImageViews and eight TextViews, to the fields of
 * TradeHistoryWeiTuoListAdapter.ViewHolder, and nulls them again on unbind.
 */
package com.solrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeHistoryWeiTuoListAdapter$ViewHolder$$ViewBinder<T extends TradeHistoryWeiTuoListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the id to exist in source and casts the view to the field's declared
   * type, so in the row layout iv_buysellflag and iv_status must be ImageViews and the rest
   * TextViews. The quoted text names the field if a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'");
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
   * Clears exactly the ten fields that bind sets, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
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
