/*
 * Fills the fifteen TextView fields of FundHistoryItemDetailActivity from views found by id in a
 * source, and clears them again. bind asks the ButterKnife Finder to look up each id in source and
 * cast the result into the matching field of target. unbind sets the same fields back to null. The
 * two methods must stay in step with each other and with the @Bind annotations on the activity:
 * each field assigned in bind is nulled in unbind, under the same id.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * The type bound T lets this binder serve the activity or any subclass, since the fields are
 * reached directly on target.
 */
public class FundHistoryItemDetailActivity$$ViewBinder<T extends FundHistoryItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, for an activity its content view, so the layout must
   * already be set before this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is cast into its field straight after
    // being found.
    View view;
    // findRequiredView fails with an exception when the id is absent from source; the quoted field
    // description is what that error message names.
    view = finder.findRequiredView(source, R.id.tv_jiesuanriqi, "field 'tvJiesuanRiqi'");
    target.tvJiesuanRiqi = finder.castView(view, R.id.tv_jiesuanriqi, "field 'tvJiesuanRiqi'");
    // Each remaining pair repeats the same find-then-cast step; castView fails if the view found
    // is not assignable to the field's type.
    view = finder.findRequiredView(source, R.id.tv_qichuzichan, "field 'tv_qichuzichan'");
    target.tv_qichuzichan = finder.castView(view, R.id.tv_qichuzichan, "field 'tv_qichuzichan'");
    view = finder.findRequiredView(source, R.id.tv_qimozichan, "field 'tv_qimozichan'");
    target.tv_qimozichan = finder.castView(view, R.id.tv_qimozichan, "field 'tv_qimozichan'");
    view = finder.findRequiredView(source, R.id.tv_qimoshijizichan, "field 'tv_qimoshijizichan'");
    target.tv_qimoshijizichan = finder.castView(view, R.id.tv_qimoshijizichan, "field 'tv_qimoshijizichan'");
    view = finder.findRequiredView(source, R.id.tv_keyonglvyuezijin, "field 'tv_keyonglvyuezijin'");
    target.tv_keyonglvyuezijin = finder.castView(view, R.id.tv_keyonglvyuezijin, "field 'tv_keyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_zhanyonglvyuezijin, "field 'tv_zhanyonglvyuezijin'");
    target.tv_zhanyonglvyuezijin = finder.castView(view, R.id.tv_zhanyonglvyuezijin, "field 'tv_zhanyonglvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_dongjielvyuezijin, "field 'tv_dongjielvyuezijin'");
    target.tv_dongjielvyuezijin = finder.castView(view, R.id.tv_dongjielvyuezijin, "field 'tv_dongjielvyuezijin'");
    view = finder.findRequiredView(source, R.id.tv_dongjieshouxufei, "field 'tv_dongjieshouxufei'");
    target.tv_dongjieshouxufei = finder.castView(view, R.id.tv_dongjieshouxufei, "field 'tv_dongjieshouxufei'");
    view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tv_shouxufei'");
    target.tv_shouxufei = finder.castView(view, R.id.tv_shouxufei, "field 'tv_shouxufei'");
    view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tv_tiaoqiyinkui'");
    target.tv_tiaoqiyinkui = finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tv_tiaoqiyinkui'");
    view = finder.findRequiredView(source, R.id.tv_jiesuanyingkui, "field 'tv_jiesuanyingkui'");
    target.tv_jiesuanyingkui = finder.castView(view, R.id.tv_jiesuanyingkui, "field 'tv_jiesuanyingkui'");
    // The field is tv_tiqoqifei while the id is tv_tiaoqifei, so the description names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.tv_tiaoqifei, "field 'tv_tiqoqifei'");
    target.tv_tiqoqifei = finder.castView(view, R.id.tv_tiaoqifei, "field 'tv_tiqoqifei'");
    view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'tv_rujingzongji'");
    target.tv_rujingzongji = finder.castView(view, R.id.tv_rujingzongji, "field 'tv_rujingzongji'");
    view = finder.findRequiredView(source, R.id.tv_chujingzongji, "field 'tv_chujingzongji'");
    target.tv_chujingzongji = finder.castView(view, R.id.tv_chujingzongji, "field 'tv_chujingzongji'");
    view = finder.findRequiredView(source, R.id.tv_zaituzijin, "field 'tv_zaituzijin'");
    target.tv_zaituzijin = finder.castView(view, R.id.tv_zaituzijin, "field 'tv_zaituzijin'");
  }

  /**
   * Nulling every field drops the references to the views, and any later use of a field before
   * another bind sees null.
   */
  @Override public void unbind(T target) {
    target.tvJiesuanRiqi = null;
    target.tv_qichuzichan = null;
    target.tv_qimozichan = null;
    target.tv_qimoshijizichan = null;
    target.tv_keyonglvyuezijin = null;
    target.tv_zhanyonglvyuezijin = null;
    target.tv_dongjielvyuezijin = null;
    target.tv_dongjieshouxufei = null;
    target.tv_shouxufei = null;
    target.tv_tiaoqiyinkui = null;
    target.tv_jiesuanyingkui = null;
    target.tv_tiqoqifei = null;
    target.tv_rujingzongji = null;
    target.tv_chujingzongji = null;
    target.tv_zaituzijin = null;
  }
}
