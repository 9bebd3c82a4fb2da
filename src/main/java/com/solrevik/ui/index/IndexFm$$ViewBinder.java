/*
 * Looks up eight views of an IndexFm by resource id in the given source and stores each in the
 * matching field, cast to that field's declared type. unbind clears the same eight fields. bind
 * must run after the layout holding these ids exists, and the fragment must not use the fields
 * after unbind.
 */
package com.solrevik.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class IndexFm$$ViewBinder<T extends IndexFm> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");


        view = finder.findRequiredView(source, R.id.ly_login, "field 'lyLogin'");
        target.lyLogin = finder.castView(view, R.id.ly_login, "field 'lyLogin'");

        view = finder.findRequiredView(source, R.id.iv_first_commodityLabel, "field 'firstCommodityLabel'");
        target.firstCommodityLabel = finder.castView(view, R.id.iv_first_commodityLabel, "field 'firstCommodityLabel'");

        view = finder.findRequiredView(source, R.id.iv_first_priceLabel, "field 'firstPriceLabel'");
        target.firstPriceLabel = finder.castView(view, R.id.iv_first_priceLabel, "field 'firstPriceLabel'");

        view = finder.findRequiredView(source, R.id.iv_first_zhangdieLabel, "field 'firstZhangDieLabel'");
        target.firstZhangDieLabel = finder.castView(view, R.id.iv_first_zhangdieLabel, "field 'firstZhangDieLabel'");

        view = finder.findRequiredView(source, R.id.iv_second_commodityLabel, "field 'secondCommodityLabel'");
        target.secondCommodityLabel = finder.castView(view, R.id.iv_second_commodityLabel, "field 'secondCommodityLabel'");

        view = finder.findRequiredView(source, R.id.iv_second_priceLabel, "field 'secondPriceLabel'");
        target.secondPriceLabel = finder.castView(view, R.id.iv_second_priceLabel, "field 'secondPriceLabel'");

        view = finder.findRequiredView(source, R.id.iv_second_zhangdieLabel, "field 'secondZhangDieLabel'");
        target.secondZhangDieLabel = finder.castView(view, R.id.iv_second_zhangdieLabel, "field 'secondZhangDieLabel'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the views, so they are not held
        // after the view hierarchy goes away. IndexFm triggers this through ButterKnife.unbind in
        // onDestroyView.
        target.btnLogin = null;
        target.lyLogin = null;

        target.firstCommodityLabel = null;
        target.firstPriceLabel = null;
        target.firstZhangDieLabel = null;
        target.secondCommodityLabel = null;
        target.secondPriceLabel = null;
        target.secondZhangDieLabel = null;


    }
}
