/*
 * Fills the ten view fields of a TradeChiCangListAdapter row holder from a row view, and clears
 * them again. bind finds each view by its resource id through the ButterKnife Finder and casts it
 * to the field's declared type. unbind sets the same ten fields back to null. The holder's
 * constructor calls ButterKnife.bind, which reaches bind here.
 */
package com.solrevik.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

public class TradeChiCangListAdapter$ViewHolder$$ViewBinder<T extends com.solrevik.adapter.TradeChiCangListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and its message uses the quoted
   * field description. castView throws when a view does not match the field's type. Either way, a
   * layout with a missing or mismatched view fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivbuysellflag = finder.castView(finder.findRequiredView(source, R.id.iv_buysellflag, "field 'ivbuysellflag'"), R.id.iv_buysellflag, "field 'ivbuysellflag'");
    target.tvcommodityname = finder.castView(finder.findRequiredView(source, R.id.tv_commodityname, "field 'tvcommodityname'"), R.id.tv_commodityname, "field 'tvcommodityname'");
    target.tvyingkui = finder.castView(finder.findRequiredView(source, R.id.tv_yingkui, "field 'tvyingkui'"), R.id.tv_yingkui, "field 'tvyingkui'");
    target.tvshengyu = finder.castView(finder.findRequiredView(source, R.id.tv_shengyu, "field 'tvshengyu'"), R.id.tv_shengyu, "field 'tvshengyu'");
    target.tvchihuonum = finder.castView(finder.findRequiredView(source, R.id.tv_chihuo_num, "field 'tvchihuonum'"), R.id.tv_chihuo_num, "field 'tvchihuonum'");
    target.tvketiaonum = finder.castView(finder.findRequiredView(source, R.id.tv_ketiao_num, "field 'tvketiaonum'"), R.id.tv_ketiao_num, "field 'tvketiaonum'");
    target.tvdingliaverageprice = finder.castView(finder.findRequiredView(source, R.id.tv_dingli_averageprice, "field 'tvdingliaverageprice'"), R.id.tv_dingli_averageprice, "field 'tvdingliaverageprice'");
    target.tvchihuoaverageprice = finder.castView(finder.findRequiredView(source, R.id.tv_chihuo_averageprice, "field 'tvchihuoaverageprice'"), R.id.tv_chihuo_averageprice, "field 'tvchihuoaverageprice'");
    target.tvdoswipeaction = finder.castView(finder.findRequiredView(source, R.id.tv_doswipeaction, "field 'tvdoswipeaction'"), R.id.tv_doswipeaction, "field 'tvdoswipeaction'");
    target.sml = finder.castView(finder.findRequiredView(source, R.id.sml, "field 'sml'"), R.id.sml, "field 'sml'");
  }

  /**
   * Drops the references to the row's views, including the swipe layout. After this call the
   * holder must not be used to fill a row.
   */
  @Override public void unbind(T target) {
    target.ivbuysellflag = null;
    target.tvcommodityname = null;
    target.tvyingkui = null;
    target.tvshengyu = null;
    target.tvchihuonum = null;
    target.tvketiaonum = null;
    target.tvdingliaverageprice = null;
    target.tvchihuoaverageprice = null;
    target.tvdoswipeaction = null;
    target.sml = null;
  }
}
