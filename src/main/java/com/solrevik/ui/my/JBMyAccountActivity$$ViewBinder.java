/*
 * Connects the account screen's views to the activity's fields. bind looks up each view by its
 * resource id in the given source and casts it to the field's type, which fills all seventeen
 * fields. unbind sets the same seventeen fields back to null. bind must run after the layout is
 * set and before any field is read, and the two methods must be kept in step whenever a field is
 * added or removed.
 */
package com.solrevik.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * T is bounded by the activity class, so the same binder also serves subclasses and fills the
 * fields they inherit.
 */
public class JBMyAccountActivity$$ViewBinder<T extends JBMyAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity itself. A missing id makes
   * findRequiredView throw with the quoted field description in its message, and castView uses the
   * same description if the view has the wrong type. A layout lacking any of these ids therefore
   * fails here, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view just long enough to cast it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_eyeshow, "field 'ivEyeshow'");
    target.ivEyeshow = finder.castView(view, R.id.iv_eyeshow, "field 'ivEyeshow'");
    view = finder.findRequiredView(source, R.id.tv_fengxianfugailv, "field 'tvFengxianfugailv'");
    target.tvFengxianfugailv = finder.castView(view, R.id.tv_fengxianfugailv, "field 'tvFengxianfugailv'");
    view = finder.findRequiredView(source, R.id.tv_dangqianzichan, "field 'tvDangqianzichan'");
    target.tvDangqianzichan = finder.castView(view, R.id.tv_dangqianzichan, "field 'tvDangqianzichan'");
    view = finder.findRequiredView(source, R.id.tv_keyonglvyuezijin, "field 'tvKeyonglvyuezijin'");
    target.tvKeyonglvyuezijin = finder.castView(view, R.id.tv_keyonglvyuezijin, "field 'tvKeyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_jinrikechuzijing, "field 'tvJinrikechuzijing'");
    target.tvJinrikechuzijing = finder.castView(view, R.id.tv_jinrikechuzijing, "field 'tvJinrikechuzijing'");
    view = finder.findRequiredView(source, R.id.tv_fudongyinkui, "field 'tvFudongyinkui'");
    target.tvFudongyinkui = finder.castView(view, R.id.tv_fudongyinkui, "field 'tvFudongyinkui'");
    view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'tvRujingzongji'");
    target.tvRujingzongji = finder.castView(view, R.id.tv_rujingzongji, "field 'tvRujingzongji'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tvTiaoqiyinkui'");
    target.tvTiaoqiyinkui = finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tvTiaoqiyinkui'");
    view = finder.findRequiredView(source, R.id.tv_chujingzongji, "field 'tvChujingzongji'");
    target.tvChujingzongji = finder.castView(view, R.id.tv_chujingzongji, "field 'tvChujingzongji'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqifei, "field 'tvTiaoqifei'");
    target.tvTiaoqifei = finder.castView(view, R.id.tv_tiaoqifei, "field 'tvTiaoqifei'");
    view = finder.findRequiredView(source, R.id.tv_dongjieshouxufei, "field 'tvDongjieshouxufei'");
    target.tvDongjieshouxufei = finder.castView(view, R.id.tv_dongjieshouxufei, "field 'tvDongjieshouxufei'");
    view = finder.findRequiredView(source, R.id.tv_dongjielvyuezijin, "field 'tvDongjielvyuezijin'");
    target.tvDongjielvyuezijin = finder.castView(view, R.id.tv_dongjielvyuezijin, "field 'tvDongjielvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tvShouxufei'");
    target.tvShouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tvShouxufei'");
    view = finder.findRequiredView(source, R.id.tv_zhanyonglvyuezijin, "field 'tvZhanyonglvyuezijin'");
    target.tvZhanyonglvyuezijin = finder.castView(view, R.id.tv_zhanyonglvyuezijin, "field 'tvZhanyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_qichuzichan, "field 'tvQichuzichan'");
    target.tvQichuzichan = finder.castView(view, R.id.tv_qichuzichan, "field 'tvQichuzichan'");
    view = finder.findRequiredView(source, R.id.tv_shijizichan, "field 'tvShijizichan'");
    target.tvShijizichan = finder.castView(view, R.id.tv_shijizichan, "field 'tvShijizichan'");
    // This is the only layout among the fields; castView infers LinearLayout from the field it is
    // assigned to.
    view = finder.findRequiredView(source, R.id.ly_lishizijing, "field 'lyLishizijing'");
    target.lyLishizijing = finder.castView(view, R.id.ly_lishizijing, "field 'lyLishizijing'");
  }

  /**
   * Clearing every field lets the views be released once the screen is gone, and any field read
   * after this is null.
   */
  @Override public void unbind(T target) {
    target.ivEyeshow = null;
    target.tvFengxianfugailv = null;
    target.tvDangqianzichan = null;
    target.tvKeyonglvyuezijin = null;
    target.tvJinrikechuzijing = null;
    target.tvFudongyinkui = null;
    target.tvRujingzongji = null;
    target.tvTiaoqiyinkui = null;
    target.tvChujingzongji = null;
    target.tvTiaoqifei = null;
    target.tvDongjieshouxufei = null;
    target.tvDongjielvyuezijin = null;
    target.tvShouxufei = null;
    target.tvZhanyonglvyuezijin = null;
    target.tvQichuzichan = null;
    target.tvShijizichan = null;
    target.lyLishizijing = null;
  }
}
