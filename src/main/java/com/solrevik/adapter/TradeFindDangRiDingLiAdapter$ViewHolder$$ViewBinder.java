/*
 * Assigns the seven view fields of a TradeFindDangRiDingLiAdapter row holder from a row view, and
 * clears them again. bind resolves each view by resource id and casts it to the field's type;
 * unbind nulls the same seven fields.
 */
package com.solrevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class TradeFindDangRiDingLiAdapter$ViewHolder$$ViewBinder<T extends com.solrevik.adapter.TradeFindDangRiDingLiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong type, makes the Finder throw with the quoted field
   * description in its message before the holder is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivbuysellflag = finder.castView(finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'"), R.id.iv_buysellflag, "field 'ivbuysellflag'");
    target.tvcommodityname = finder.castView(finder.findRequiredView(source, R.id.tv_commodityname, "field 'tvcommodityname'"), R.id.tv_commodityname, "field 'tvcommodityname'");
    target.tvtime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvtime'"), R.id.tv_time, "field 'tvtime'");
    target.tvdinglijia = finder.castView(finder.findRequiredView(source, R.id.tv_dinglijia, "field 'tvdinglijia'"), R.id.tv_dinglijia, "field 'tvdinglijia'");
    target.tvshouxufei = finder.castView(finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvshouxufei'"), R.id.tv_shouxufei, "field 'tvshouxufei'");
    target.tvchengjiaocount = finder.castView(finder.findRequiredView(source, R.id.tv_chengjiao_count, "field 'tvchengjiaocount'"), R.id.tv_chengjiao_count, "field 'tvchengjiaocount'");
    target.tvchengjiaoprice = finder.castView(finder.findRequiredView(source, R.id.tv_chengjiao_price, "field 'tvchengjiaoprice'"), R.id.tv_chengjiao_price, "field 'tvchengjiaoprice'");
  }

  /**
   * Clears the fields in the same order that bind assigns them; no view is detached or changed.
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
