/*
 * ButterKnife binder that fills the five TextView fields of FundListHistoryAdapter.ViewFundHolder
 * from a row view and clears them again on unbind.
 */
package com.solrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FundListHistoryAdapter$ViewFundHolder$$ViewBinder<T extends FundListHistoryAdapter.ViewFundHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional (null description), so a layout without this id does not fail the
    // bind; this matches the @Nullable mark on the holder's fields.
    view = finder.findOptionalView(source, R.id.tv_jiesuan, null);
    target.tvJieSuan = finder.castView(view, R.id.tv_jiesuan, "field 'tvJieSuan'");
    view = finder.findOptionalView(source, R.id.tv_tiaoqiyinkui, null);
    target.tvTiaoqiYingkui = finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tvTiaoqiYingkui'");
    view = finder.findOptionalView(source, R.id.tv_jiesuanyingkui, null);
    target.tvJieSuanYingkui = finder.castView(view, R.id.tv_jiesuanyingkui, "field 'tvJieSuanYingkui'");
    view = finder.findOptionalView(source, R.id.tv_rujingzognji, null);
    target.tvRuJingZongJi = finder.castView(view, R.id.tv_rujingzognji, "field 'tvRuJingZongJi'");
    view = finder.findOptionalView(source, R.id.tv_chujingzongji, null);
    target.tvChuJingZongJi = finder.castView(view, R.id.tv_chujingzongji, "field 'tvChuJingZongJi'");
  }

  /**
   * Nulls every bound field so the holder keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.tvJieSuan = null;
    target.tvTiaoqiYingkui = null;
    target.tvJieSuanYingkui = null;
    target.tvRuJingZongJi = null;
    target.tvChuJingZongJi = null;
  }
}
