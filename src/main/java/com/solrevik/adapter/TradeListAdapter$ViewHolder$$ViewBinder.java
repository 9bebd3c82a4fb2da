/*
 * Connects a TradeListAdapter.ViewHolder to the eight widgets of its row. bind finds each view by
 * resource id in the source and casts it into the holder field for that widget, and unbind sets
 * those same fields back to null.
 */
package com.solrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeListAdapter$ViewHolder$$ViewBinder<T extends com.solrevik.adapter.TradeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call fails when its id is absent from the source, and the quoted field
   * text goes into the failure message. Binding therefore stops at the first missing view, and the
   * fields after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    // castView converts the found View to the field's declared type, ImageView here, and fails if
    // the layout uses an incompatible widget for that id.
    target.ivbuysellflag = finder.castView(view, R.id.iv_buysellflag, "field 'ivbuysellflag'");
    view = finder.findRequiredView(source, R.id.tv_commodityname, "field 'tvcommodityname'");
    target.tvcommodityname = finder.castView(view, R.id.tv_commodityname, "field 'tvcommodityname'");
    view = finder.findRequiredView(source, R.id.tv_yingkui, "field 'tvyingkui'");
    target.tvyingkui = finder.castView(view, R.id.tv_yingkui, "field 'tvyingkui'");
    view = finder.findRequiredView(source, R.id.tv_shengyu, "field 'tvshengyu'");
    target.tvshengyu = finder.castView(view, R.id.tv_shengyu, "field 'tvshengyu'");
    view = finder.findRequiredView(source, R.id.tv_chihuo_num, "field 'tvchihuonum'");
    target.tvchihuonum = finder.castView(view, R.id.tv_chihuo_num, "field 'tvchihuonum'");
    view = finder.findRequiredView(source, R.id.tv_ketiao_num, "field 'tvketiaonum'");
    target.tvketiaonum = finder.castView(view, R.id.tv_ketiao_num, "field 'tvketiaonum'");
    view = finder.findRequiredView(source, R.id.tv_dingli_averageprice, "field 'tvdingliaverageprice'");
    target.tvdingliaverageprice = finder.castView(view, R.id.tv_dingli_averageprice, "field 'tvdingliaverageprice'");
    view = finder.findRequiredView(source, R.id.tv_chihuo_averageprice, "field 'tvchihuoaverageprice'");
    target.tvchihuoaverageprice = finder.castView(view, R.id.tv_chihuo_averageprice, "field 'tvchihuoaverageprice'");
  }

  /**
   * Clears exactly the eight fields that bind sets, so the holder no longer points at the row's
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivbuysellflag = null;
    target.tvcommodityname = null;
    target.tvyingkui = null;
    target.tvshengyu = null;
    target.tvchihuonum = null;
    target.tvketiaonum = null;
    target.tvdingliaverageprice = null;
    target.tvchihuoaverageprice = null;
  }
}
