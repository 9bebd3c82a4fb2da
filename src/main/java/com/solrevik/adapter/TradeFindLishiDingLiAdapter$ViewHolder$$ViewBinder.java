/*
 * Connects the seven child views of a row to the fields of TradeFindLishiDingLiAdapter.ViewHolder
 * and clears them again; bind and unbind touch the same seven fields.
 */
package com.solrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeFindLishiDingLiAdapter$ViewHolder$$ViewBinder<T extends TradeFindLishiDingLiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source lacks an id, so the row layout must contain all seven.
   * castView converts each view to the field's declared type, and the quoted text names the field
   * for the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    target.ivbuysellflag = finder.castView(view, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    view = finder.findRequiredView(source, R.id.tv_commodityname, "field 'tvcommodityname'");
    target.tvcommodityname = finder.castView(view, R.id.tv_commodityname, "field 'tvcommodityname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvtime'");
    target.tvtime = finder.castView(view, R.id.tv_time, "field 'tvtime'");
    view = finder.findRequiredView(source, R.id.tv_dinglijia, "field 'tvdinglijia'");
    target.tvdinglijia = finder.castView(view, R.id.tv_dinglijia, "field 'tvdinglijia'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvshouxufei'");
    target.tvshouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tvshouxufei'");
    view = finder.findRequiredView(source, R.id.tv_chengjiao_count, "field 'tvchengjiaocount'");
    target.tvchengjiaocount = finder.castView(view, R.id.tv_chengjiao_count, "field 'tvchengjiaocount'");
    view = finder.findRequiredView(source, R.id.tv_chengjiao_price, "field 'tvchengjiaoprice'");
    target.tvchengjiaoprice = finder.castView(view, R.id.tv_chengjiao_price, "field 'tvchengjiaoprice'");
  }

  /**
   * Drops the references set in bind so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.ivbuysellflag = null;
    target.tvcommodityname = null;
    target.tvtime = null;
    target.tvdinglijia = null;
    target.tvshouxufei = null;
    target.tvchengjiaocount = null;
    target.tvchengjiaoprice = null;
  }
}
