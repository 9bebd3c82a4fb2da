/*
 * Looks up eleven views by resource id in the given source and stores each in the matching field
 * of a FundHistoryListActivity. Each lookup goes through Finder.findRequiredView, then castView to
 * the field's type. The quoted field description is passed with every call, so any lookup or cast
 * error names the field involved. unbind clears the same eleven fields, so it is meant to run
 * after bind once the views are no longer needed.
 */
package com.solrevik.ui.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevik.R;

public class FundHistoryListActivity$$ViewBinder<T extends FundHistoryListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds a view and then casts it to the field's type. The order only
     * decides which missing view is reported first, because any required lookup that fails stops
     * binding at that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ly_starttime, "field 'lyStarttime'");
        target.lyStarttime = finder.castView(view, R.id.ly_starttime, "field 'lyStarttime'");
        view = finder.findRequiredView(source, R.id.ly_endtime, "field 'lyEndtime'");
        target.lyEndtime = finder.castView(view, R.id.ly_endtime, "field 'lyEndtime'");
        view = finder.findRequiredView(source, R.id.tv_starttime, "field 'tvStarttime'");
        target.tvStarttime = finder.castView(view, R.id.tv_starttime, "field 'tvStarttime'");
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'tvEndtime'");
        target.tvEndtime = finder.castView(view, R.id.tv_endtime, "field 'tvEndtime'");
        view = finder.findRequiredView(source, R.id.tv_shouxufei, "field 'shouxufeiText'");
        target.shouxufeiText = finder.castView(view, R.id.tv_shouxufei, "field 'shouxufeiText'");
        view = finder.findRequiredView(source, R.id.tv_tiaoqiyinkui, "field 'tiaoqiyingkuiText'");
        target.tiaoqiyingkuiText = finder.castView(view, R.id.tv_tiaoqiyinkui, "field 'tiaoqiyingkuiText'");
        view = finder.findRequiredView(source, R.id.tv_jisuanyinkui, "field 'jiesuanyingkuiText'");
        target.jiesuanyingkuiText = finder.castView(view, R.id.tv_jisuanyinkui, "field 'jiesuanyingkuiText'");
        view = finder.findRequiredView(source, R.id.tv_tiqoqifei, "field 'tiaoqifeiText'");
        target.tiaoqifeiText = finder.castView(view, R.id.tv_tiqoqifei, "field 'tiaoqifeiText'");
        view = finder.findRequiredView(source, R.id.tv_rujingzongji, "field 'rujingzongjiText'");
        target.rujingzongjiText = finder.castView(view, R.id.tv_rujingzongji, "field 'rujingzongjiText'");
        view = finder.findRequiredView(source, R.id.tv_chujinzongji, "field 'chujinzongjiText'");
        target.chujinzongjiText = finder.castView(view, R.id.tv_chujinzongji, "field 'chujinzongjiText'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer refers to the old view tree. The
     * views themselves are left untouched.
     */
    @Override public void unbind(T target) {
        target.lv = null;
        target.lyStarttime = null;
        target.lyEndtime = null;
        target.tvStarttime = null;
        target.tvEndtime = null;
        target.shouxufeiText = null;
        target.tiaoqiyingkuiText = null;
        target.jiesuanyingkuiText = null;
        target.tiaoqifeiText = null;
        target.rujingzongjiText = null;
        target.chujinzongjiText = null;
    }
}
