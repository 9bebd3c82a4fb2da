/*
 * Connects the sixteen TextViews of the account-funds screen to the same-named fields of a
 * FindAccountInfoAct. bind resolves each view by resource id inside source and casts it to the
 * field's type. unbind sets all sixteen fields back to null. FindAccountInfoAct calls
 * ButterKnife.bind in onCreate right after setContentView, so that layout must contain every id
 * listed here.
 */
package com.solrevik.ui.trade;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FindAccountInfoAct$$ViewBinder<T extends FindAccountInfoAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup-and-cast pair. findRequiredView fails on a
   * missing id and includes the quoted text naming the field, and castView then assigns the view
   * to the typed field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first failing lookup stops bind, so the order of these pairs only decides which missing
    // id is reported and which fields are already set at that point.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_fengxian, "field 'tvFengxian'");
    target.tvFengxian = finder.castView(view, R.id.tv_fengxian, "field 'tvFengxian'");
    view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'tvRujingzongji'");
    target.tvRujingzongji = finder.castView(view, R.id.tv_rujingzongji, "field 'tvRujingzongji'");
    view = finder.findRequiredView(source, R.id.tv_qichuzichan, "field 'tvQichuzichan'");
    target.tvQichuzichan = finder.castView(view, R.id.tv_qichuzichan, "field 'tvQichuzichan'");
    view = finder.findRequiredView(source, R.id.tv_chujinzongji, "field 'tvChujinzongji'");
    target.tvChujinzongji = finder.castView(view, R.id.tv_chujinzongji, "field 'tvChujinzongji'");
    view = finder.findRequiredView(source, R.id.tv_keyonglvyuezijin, "field 'tvKeyonglvyuezijin'");
    target.tvKeyonglvyuezijin = finder.castView(view, R.id.tv_keyonglvyuezijin, "field 'tvKeyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_dongjieshouxufei, "field 'tvDongjieshouxufei'");
    target.tvDongjieshouxufei = finder.castView(view, R.id.tv_dongjieshouxufei, "field 'tvDongjieshouxufei'");
    view = finder.findRequiredView(source, R.id.tv_zhanyonglvyuezijin, "field 'tvZhanyonglvyuezijin'");
    target.tvZhanyonglvyuezijin = finder.castView(view, R.id.tv_zhanyonglvyuezijin, "field 'tvZhanyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvShouxufei'");
    target.tvShouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tvShouxufei'");
    view = finder.findRequiredView(source, R.id.tv_dongjielvyuezijin, "field 'tvDongjielvyuezijin'");
    target.tvDongjielvyuezijin = finder.castView(view, R.id.tv_dongjielvyuezijin, "field 'tvDongjielvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tvTiaoqiyinkui'");
    target.tvTiaoqiyinkui = finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tvTiaoqiyinkui'");
    view = finder.findRequiredView(source, R.id.tv_fudongyinkui, "field 'tvFudongyinkui'");
    target.tvFudongyinkui = finder.castView(view, R.id.tv_fudongyinkui, "field 'tvFudongyinkui'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqifei, "field 'tvTiaoqifei'");
    target.tvTiaoqifei = finder.castView(view, R.id.tv_tiaoqifei, "field 'tvTiaoqifei'");
    view = finder.findRequiredView(source, R.id.tv_dangqianzichan, "field 'tvDangqianzichan'");
    target.tvDangqianzichan = finder.castView(view, R.id.tv_dangqianzichan, "field 'tvDangqianzichan'");
    view = finder.findRequiredView(source, R.id.tv_jinrikeyongzijin, "field 'tvJinrikeyongzijin'");
    target.tvJinrikeyongzijin = finder.castView(view, R.id.tv_jinrikeyongzijin, "field 'tvJinrikeyongzijin'");
    // Last lookup; when it succeeds, every one of the sixteen fields holds a view.
    view = finder.findRequiredView(source, R.id.tv_shijizichan, "field 'tvShijizichan'");
    target.tvShijizichan = finder.castView(view, R.id.tv_shijizichan, "field 'tvShijizichan'");
  }

  /**
   * Clears the same sixteen fields that bind set, so any use of them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvFengxian = null;
    target.tvRujingzongji = null;
    target.tvQichuzichan = null;
    target.tvChujinzongji = null;
    target.tvKeyonglvyuezijin = null;
    target.tvDongjieshouxufei = null;
    target.tvZhanyonglvyuezijin = null;
    target.tvShouxufei = null;
    target.tvDongjielvyuezijin = null;
    target.tvTiaoqiyinkui = null;
    target.tvFudongyinkui = null;
    target.tvTiaoqifei = null;
    target.tvDangqianzichan = null;
    target.tvJinrikeyongzijin = null;
    target.tvShijizichan = null;
  }
}
