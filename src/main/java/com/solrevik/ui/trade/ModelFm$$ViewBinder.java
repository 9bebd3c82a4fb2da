/*
 * Binds each view field of a ModelFm to the view with the matching id inside the given source, and
 * clears those fields again on unbind. bind looks up every id with findRequiredView and then
 * converts it with castView, assigning the result to the field named in the description string.
 * unbind sets exactly the same fields to null, so the two methods must list the same fields. A
 * field added to one method but not the other either stays unbound or keeps a stale view after the
 * fragment's view is destroyed.
 */
package com.solrevik.ui.trade;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

/**
 * The type parameter is bounded by ModelFm, so this binder can write the package-private view
 * fields of ModelFm or any subclass of it.
 */
public class ModelFm$$ViewBinder<T extends ModelFm> implements ButterKnife.ViewBinder<T> {
    /**
     * ModelFm reaches this through ButterKnife.bind(this, rootView), so source is the fragment's
     * cached root view. Every field is looked up as required, with no optional lookup, so the
     * layout must contain every id listed here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single temporary is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // The third argument is the text used when the lookup fails, and it names the field rather
        // than the id. For example, a missing et1 is reported as field 'etPrice', and iv_reduce1
        // as field 'ivreduce1'.
        view = finder.findRequiredView(source, R.id.sp, "field 'sp'");
        target.sp = finder.castView(view, R.id.sp, "field 'sp'");
        view = finder.findRequiredView(source, R.id.iv_reduce1, "field 'ivreduce1'");
        target.ivreduce1 = finder.castView(view, R.id.iv_reduce1, "field 'ivreduce1'");
        // The price and quantity inputs are bound from the ids et1 and et2, which do not follow
        // their field names. Renaming an id in the layout means editing both the id and the
        // description here.
        view = finder.findRequiredView(source, R.id.et1, "field 'etPrice'");
        target.etPrice = finder.castView(view, R.id.et1, "field 'etPrice'");
        view = finder.findRequiredView(source, R.id.iv_add1, "field 'ivAdd1'");
        target.ivAdd1 = finder.castView(view, R.id.iv_add1, "field 'ivAdd1'");
        view = finder.findRequiredView(source, R.id.et2, "field 'etQuantity'");
        target.etQuantity = finder.castView(view, R.id.et2, "field 'etQuantity'");
        view = finder.findRequiredView(source, R.id.btn_dialog, "field 'btnDialog'");
        target.btnDialog = finder.castView(view, R.id.btn_dialog, "field 'btnDialog'");
        // The ask side is bound from level 5 down to level 1 and the bid side from level 1 up to
        // 5. The order has no effect because each pair of calls is independent.
        view = finder.findRequiredView(source, R.id.tv_s5_price, "field 'tvS5Price'");
        target.tvS5Price = finder.castView(view, R.id.tv_s5_price, "field 'tvS5Price'");
        view = finder.findRequiredView(source, R.id.tv_s5_num, "field 'tvS5Num'");
        target.tvS5Num = finder.castView(view, R.id.tv_s5_num, "field 'tvS5Num'");
        view = finder.findRequiredView(source, R.id.tv_s4_price, "field 'tvS4Price'");
        target.tvS4Price = finder.castView(view, R.id.tv_s4_price, "field 'tvS4Price'");
        view = finder.findRequiredView(source, R.id.tv_s4_num, "field 'tvS4Num'");
        target.tvS4Num = finder.castView(view, R.id.tv_s4_num, "field 'tvS4Num'");
        view = finder.findRequiredView(source, R.id.tv_s3_price, "field 'tvS3Price'");
        target.tvS3Price = finder.castView(view, R.id.tv_s3_price, "field 'tvS3Price'");
        view = finder.findRequiredView(source, R.id.tv_s3_num, "field 'tvS3Num'");
        target.tvS3Num = finder.castView(view, R.id.tv_s3_num, "field 'tvS3Num'");
        view = finder.findRequiredView(source, R.id.tv_s2_price, "field 'tvS2Price'");
        target.tvS2Price = finder.castView(view, R.id.tv_s2_price, "field 'tvS2Price'");
        view = finder.findRequiredView(source, R.id.tv_s2_num, "field 'tvS2Num'");
        target.tvS2Num = finder.castView(view, R.id.tv_s2_num, "field 'tvS2Num'");
        view = finder.findRequiredView(source, R.id.tv_s1_price, "field 'tvS1Price'");
        target.tvS1Price = finder.castView(view, R.id.tv_s1_price, "field 'tvS1Price'");
        view = finder.findRequiredView(source, R.id.tv_s1_num, "field 'tvS1Num'");
        target.tvS1Num = finder.castView(view, R.id.tv_s1_num, "field 'tvS1Num'");
        view = finder.findRequiredView(source, R.id.tv_b1_price, "field 'tvB1Price'");
        target.tvB1Price = finder.castView(view, R.id.tv_b1_price, "field 'tvB1Price'");
        view = finder.findRequiredView(source, R.id.tv_b1_num, "field 'tvB1Num'");
        target.tvB1Num = finder.castView(view, R.id.tv_b1_num, "field 'tvB1Num'");
        view = finder.findRequiredView(source, R.id.tv_b2_price, "field 'tvB2Price'");
        target.tvB2Price = finder.castView(view, R.id.tv_b2_price, "field 'tvB2Price'");
        view = finder.findRequiredView(source, R.id.tv_b2_num, "field 'tvB2Num'");
        target.tvB2Num = finder.castView(view, R.id.tv_b2_num, "field 'tvB2Num'");
        view = finder.findRequiredView(source, R.id.tv_b3_price, "field 'tvB3Price'");
        target.tvB3Price = finder.castView(view, R.id.tv_b3_price, "field 'tvB3Price'");
        view = finder.findRequiredView(source, R.id.tv_b3_num, "field 'tvB3Num'");
        target.tvB3Num = finder.castView(view, R.id.tv_b3_num, "field 'tvB3Num'");
        view = finder.findRequiredView(source, R.id.tv_b4_price, "field 'tvB4Price'");
        target.tvB4Price = finder.castView(view, R.id.tv_b4_price, "field 'tvB4Price'");
        view = finder.findRequiredView(source, R.id.tv_b4_num, "field 'tvB4Num'");
        target.tvB4Num = finder.castView(view, R.id.tv_b4_num, "field 'tvB4Num'");
        view = finder.findRequiredView(source, R.id.tv_b5_price, "field 'tvB5Price'");
        target.tvB5Price = finder.castView(view, R.id.tv_b5_price, "field 'tvB5Price'");
        view = finder.findRequiredView(source, R.id.tv_b5_num, "field 'tvB5Num'");
        target.tvB5Num = finder.castView(view, R.id.tv_b5_num, "field 'tvB5Num'");
        // castView converts the found View to the declared type of the target field, here the
        // NestedListView that ModelFm declares for lv. If the layout used another view class under
        // this id, binding would fail at this cast.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        // These ten row containers are the ones ModelFm.hiddenPriceLabel shows or hides to match
        // the contract's level count.
        view = finder.findRequiredView(source, R.id.price_buy_layout1, "field 'price_buy_layout1'");
        target.price_buy_layout1 = finder.castView(view, R.id.price_buy_layout1, "field 'price_buy_layout1'");
        view = finder.findRequiredView(source, R.id.price_buy_layout2, "field 'price_buy_layout2'");
        target.price_buy_layout2 = finder.castView(view, R.id.price_buy_layout2, "field 'price_buy_layout2'");
        view = finder.findRequiredView(source, R.id.price_buy_layout3, "field 'price_buy_layout3'");
        target.price_buy_layout3 = finder.castView(view, R.id.price_buy_layout3, "field 'price_buy_layout3'");
        view = finder.findRequiredView(source, R.id.price_buy_layout4, "field 'price_buy_layout4'");
        target.price_buy_layout4 = finder.castView(view, R.id.price_buy_layout4, "field 'price_buy_layout4'");
        view = finder.findRequiredView(source, R.id.price_buy_layout5, "field 'price_buy_layout5'");
        target.price_buy_layout5 = finder.castView(view, R.id.price_buy_layout5, "field 'price_buy_layout5'");
        view = finder.findRequiredView(source, R.id.price_sell_layout1, "field 'price_sell_layout1'");
        target.price_sell_layout1 = finder.castView(view, R.id.price_sell_layout1, "field 'price_sell_layout1'");
        view = finder.findRequiredView(source, R.id.price_sell_layout2, "field 'price_sell_layout2'");
        target.price_sell_layout2 = finder.castView(view, R.id.price_sell_layout2, "field 'price_sell_layout2'");
        view = finder.findRequiredView(source, R.id.price_sell_layout3, "field 'price_sell_layout3'");
        target.price_sell_layout3 = finder.castView(view, R.id.price_sell_layout3, "field 'price_sell_layout3'");
        view = finder.findRequiredView(source, R.id.price_sell_layout4, "field 'price_sell_layout4'");
        target.price_sell_layout4 = finder.castView(view, R.id.price_sell_layout4, "field 'price_sell_layout4'");
        view = finder.findRequiredView(source, R.id.price_sell_layout5, "field 'price_sell_layout5'");
        target.price_sell_layout5 = finder.castView(view, R.id.price_sell_layout5, "field 'price_sell_layout5'");
        // The id and the field keep the spelling 'scorll'; the field is the scroll view that
        // ModelFm scrolls back near its top after reselecting a spinner row.
        view = finder.findRequiredView(source, R.id.trade_scorllView, "field 'tradescorllView'");
        target.tradescorllView = finder.castView(view, R.id.trade_scorllView, "field 'tradescorllView'");
    }

    /**
     * Called through ButterKnife.unbind from ModelFm.onDestroyView. After this runs, ModelFm code
     * that guards on sp, lv or tvS1Price being null skips its view work until the next bind.
     */
    @Override public void unbind(T target) {
        target.sp = null;
        target.ivreduce1 = null;
        target.etPrice = null;
        target.ivAdd1 = null;
        target.etQuantity = null;
        target.btnDialog = null;
        target.tvS5Price = null;
        target.tvS5Num = null;
        target.tvS4Price = null;
        target.tvS4Num = null;
        target.tvS3Price = null;
        target.tvS3Num = null;
        target.tvS2Price = null;
        target.tvS2Num = null;
        target.tvS1Price = null;
        target.tvS1Num = null;
        target.tvB1Price = null;
        target.tvB1Num = null;
        target.tvB2Price = null;
        target.tvB2Num = null;
        target.tvB3Price = null;
        target.tvB3Num = null;
        target.tvB4Price = null;
        target.tvB4Num = null;
        target.tvB5Price = null;
        target.tvB5Num = null;
        // lv is cleared along with the other views, and the fragment's adapter field is left as it
        // is. A rebind therefore reattaches the existing adapter only if initView runs again.
        target.lv = null;
        target.price_buy_layout1 = null;
        target.price_buy_layout2 = null;
        target.price_buy_layout3 = null;
        target.price_buy_layout4 = null;
        target.price_buy_layout5 = null;
        target.price_sell_layout1 = null;
        target.price_sell_layout2 = null;
        target.price_sell_layout3 = null;
        target.price_sell_layout4 = null;
        target.price_sell_layout5 = null;
        // The last field cleared matches the last field bound in bind, so the two lists stay in
        // the same order.
        target.tradescorllView = null;
    }
}
