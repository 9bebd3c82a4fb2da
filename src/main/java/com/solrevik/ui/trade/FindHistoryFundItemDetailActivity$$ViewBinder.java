/*
 * Finds the fifteen fund-detail TextViews of FindHistoryFundItemDetailActivity by id in the given
 * source, checks that each is a TextView, and stores it in the matching field. unbind nulls the
 * same fifteen fields. Every lookup is required, so a layout missing any of these ids makes bind
 * throw, with the fields before it already set and those after it left unset.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * T is limited to FindHistoryFundItemDetailActivity so that its package-private TextView fields
 * can be assigned directly from this same package.
 */
public class FindHistoryFundItemDetailActivity$$ViewBinder<T extends FindHistoryFundItemDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only appears in the exception message when the lookup or the cast
        // to TextView fails.
        view = finder.findRequiredView(source, R.id.tv_jiesuanriqi, "field 'tvJiesuanRiqi'");
        target.tvJiesuanRiqi = (TextView) finder.castView(view, R.id.tv_jiesuanriqi, "field 'tvJiesuanRiqi'");
        view = finder.findRequiredView(source, R.id.tv_qichuzichan, "field 'tv_qichuzichan'");
        target.tv_qichuzichan = (TextView) finder.castView(view, R.id.tv_qichuzichan, "field 'tv_qichuzichan'");
        view = finder.findRequiredView(source, R.id.tv_qimozichan, "field 'tv_qimozichan'");
        target.tv_qimozichan = (TextView) finder.castView(view, R.id.tv_qimozichan, "field 'tv_qimozichan'");
        view = finder.findRequiredView(source, R.id.tv_qimoshijizichan, "field 'tv_qimoshijizichan'");
        target.tv_qimoshijizichan = (TextView) finder.castView(view, R.id.tv_qimoshijizichan, "field 'tv_qimoshijizichan'");
        view = finder.findRequiredView(source, R.id.tv_keyonglvyuezijin, "field 'tv_keyonglvyuezijin'");
        target.tv_keyonglvyuezijin = (TextView) finder.castView(view, R.id.tv_keyonglvyuezijin, "field 'tv_keyonglvyuezijin'");
        view = finder.findRequiredView(source, R.id.tv_zhanyonglvyuezijin, "field 'tv_zhanyonglvyuezijin'");
        target.tv_zhanyonglvyuezijin = (TextView) finder.castView(view, R.id.tv_zhanyonglvyuezijin, "field 'tv_zhanyonglvyuezijin'");
        view = finder.findRequiredView(source, R.id.tv_dongjielvyuezijin, "field 'tv_dongjielvyuezijin'");
        target.tv_dongjielvyuezijin = (TextView) finder.castView(view, R.id.tv_dongjielvyuezijin, "field 'tv_dongjielvyuezijin'");
        view = finder.findRequiredView(source, R.id.tv_dongjieshouxufei, "field 'tv_dongjieshouxufei'");
        target.tv_dongjieshouxufei = (TextView) finder.castView(view, R.id.tv_dongjieshouxufei, "field 'tv_dongjieshouxufei'");
        view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'tv_shouxufei'");
        target.tv_shouxufei = (TextView) finder.castView(view, R.id.tv_shouxufei, "field 'tv_shouxufei'");
        view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tv_tiaoqiyinkui'");
        target.tv_tiaoqiyinkui = (TextView) finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tv_tiaoqiyinkui'");
        view = finder.findRequiredView(source, R.id.tv_jiesuanyingkui, "field 'tv_jiesuanyingkui'");
        target.tv_jiesuanyingkui = (TextView) finder.castView(view, R.id.tv_jiesuanyingkui, "field 'tv_jiesuanyingkui'");
        // The id tv_tiaoqifei is stored in the field spelled tv_tiqoqifei, and the message uses
        // the field's spelling. Renaming either one means changing this line and the activity's
        // @Bind together.
        view = finder.findRequiredView(source, R.id.tv_tiaoqifei, "field 'tv_tiqoqifei'");
        target.tv_tiqoqifei = (TextView) finder.castView(view, R.id.tv_tiaoqifei, "field 'tv_tiqoqifei'");
        view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'tv_rujingzongji'");
        target.tv_rujingzongji = (TextView) finder.castView(view, R.id.tv_rujingzongji, "field 'tv_rujingzongji'");
        view = finder.findRequiredView(source, R.id.tv_chujingzongji, "field 'tv_chujingzongji'");
        target.tv_chujingzongji = (TextView) finder.castView(view, R.id.tv_chujingzongji, "field 'tv_chujingzongji'");
        view = finder.findRequiredView(source, R.id.tv_zaituzijin, "field 'tv_zaituzijin'");
        target.tv_zaituzijin = (TextView) finder.castView(view, R.id.tv_zaituzijin, "field 'tv_zaituzijin'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs the activity's TextView fields are null, so initView must not be called
        // again without a fresh bind.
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
