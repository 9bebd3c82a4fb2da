/*
 * Connects the eight TextViews of one row to the matching TradeFindTodayTQDAdapter.ViewHolder
 * fields, and clears them again. bind finds each id with findRequiredView, which fails with the
 * quoted field name if the view is absent, and castView gives it the field's type. unbind sets all
 * eight fields to null so the holder drops its references to the row's views.
 */
package com.solrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeFindTodayTQDAdapter$ViewHolder$$ViewBinder<T extends TradeFindTodayTQDAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order. A missing or wrongly typed view stops binding there, leaving
   * the earlier fields set and the later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_bsflag, "field 'tvBsflag'");
    target.tvBsflag = finder.castView(view, R.id.tv_bsflag, "field 'tvBsflag'");
    view = finder.findRequiredView(source, R.id.tv_dingli, "field 'tvDingli'");
    target.tvDingli = finder.castView(view, R.id.tv_dingli, "field 'tvDingli'");
    view = finder.findRequiredView(source, R.id.tv_dinglitiaoqi, "field 'tvDinglitiaoqi'");
    target.tvDinglitiaoqi = finder.castView(view, R.id.tv_dinglitiaoqi, "field 'tvDinglitiaoqi'");
    view = finder.findRequiredView(source, R.id.tv_shouxu, "field 'tvShouxu'");
    target.tvShouxu = finder.castView(view, R.id.tv_shouxu, "field 'tvShouxu'");
    view = finder.findRequiredView(source, R.id.tv_shouxutiaoqi, "field 'tvShouxutiaoqi'");
    target.tvShouxutiaoqi = finder.castView(view, R.id.tv_shouxutiaoqi, "field 'tvShouxutiaoqi'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiliang, "field 'tvTiaoqiliang'");
    target.tvTiaoqiliang = finder.castView(view, R.id.tv_tiaoqiliang, "field 'tvTiaoqiliang'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvBsflag = null;
    target.tvDingli = null;
    target.tvDinglitiaoqi = null;
    target.tvShouxu = null;
    target.tvShouxutiaoqi = null;
    target.tvTiaoqiliang = null;
  }
}
