/*
 * Connects the nine child views of a row to the fields of TradeFindDangRiTiaoQiAdapter.ViewHolder
 * and detaches them again. bind looks each id up in source through the finder and casts the view
 * to the field's declared type. unbind nulls the same fields, so the two methods must always cover
 * the same field set.
 */
package com.solrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeFindDangRiTiaoQiAdapter$ViewHolder$$ViewBinder<T extends TradeFindDangRiTiaoQiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, so a row layout lacking any of these ids fails here
   * instead of leaving a null field. The quoted text names the field for that failure's message,
   * and the order of the nine lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    target.ivbuysellflag = finder.castView(view, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    view = finder.findRequiredView(source, R.id.tv_commodityname, "field 'tvcommodityname'");
    target.tvcommodityname = finder.castView(view, R.id.tv_commodityname, "field 'tvcommodityname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_dinglijia, "field 'tvdinglijia'");
    target.tvdinglijia = finder.castView(view, R.id.tv_dinglijia, "field 'tvdinglijia'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqijia, "field 'tvtiaoqijia'");
    target.tvtiaoqijia = finder.castView(view, R.id.tv_tiaoqijia, "field 'tvtiaoqijia'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvshouxufei'");
    target.tvshouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tvshouxufei'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqifei, "field 'tvtiaoqifei'");
    target.tvtiaoqifei = finder.castView(view, R.id.tv_tiaoqifei, "field 'tvtiaoqifei'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiliang, "field 'tvtiaoqiliang'");
    target.tvtiaoqiliang = finder.castView(view, R.id.tv_tiaoqiliang, "field 'tvtiaoqiliang'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiyingkui, "field 'tvTiaoqiyingkui'");
    target.tvTiaoqiyingkui = finder.castView(view, R.id.tv_tiaoqiyingkui, "field 'tvTiaoqiyingkui'");
  }

  /**
   * Nulls every field set in bind so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivbuysellflag = null;
    target.tvcommodityname = null;
    target.tvTime = null;
    target.tvdinglijia = null;
    target.tvtiaoqijia = null;
    target.tvshouxufei = null;
    target.tvtiaoqifei = null;
    target.tvtiaoqiliang = null;
    target.tvTiaoqiyingkui = null;
  }
}
