/*
 * Checks that order, market, holding and hot-list adapters bind rows whose contract id has no
 * match without throwing and without keeping text from a recycled row. The contract list, maps and
 * login flags of JBAppApplication are static and shared by all tests, so @Before swaps in a
 * one-contract list and @After puts back the saved list and clears what the tests added. Each
 * helper calls getView first with no convertView, then passes the same row back for another
 * position, the way a ListView recycles rows.
 */
package com.solrevik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.R;
import com.solrevik.api.bean.order.BaseOrder;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.api.bean.order.RpHistoryOpenOrder;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.order.RpLimitOrder;
import com.solrevik.api.bean.order.RpOpenOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.IndexDataEntity;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.phone.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** List rows whose contract id has no match (contract 99): no crash, and none of another row's values. */
@RunWith(AppTestRunner.class)
public class AdapterRowsTest {
    /**
     * CT is the one contract the swapped-in list knows; UNKNOWN matches nothing in it.
     */
    private static final int CT = 7, UNKNOWN = 99;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(ctx);
    private final ContractCacheModel known = new ContractCacheModel();
    private List<RpContract> contracts;

    @Before
    public void onlyContract7() {
        known.setId(CT);
        known.setName("测试品");
        known.setScale(2);
        // Saved before the swap so restore can hand the real list back to later tests.
        contracts = JBAppApplication.rpContractList;
        // Wrapped in an ArrayList so the adapters get a mutable list holding only the known
        // contract.
        JBAppApplication.rpContractList = new ArrayList<RpContract>(Collections.singletonList(known));
    }

    @After
    public void restore() {
        JBAppApplication.rpContractList = contracts;
        // Only contract 7 is removed, since only the dash test puts entries under it.
        JBAppApplication.contractMap.remove(CT);
        JBAppApplication.quotationMap.remove(CT);
        JBAppApplication.isLogin = false;
        JBAppApplication.sessionKey = null;
    }

    /**
     * A quote for the given contract with a fixed current price of 105; every other field keeps
     * its default.
     */
    private static RpQuotation quote(int ctid) {
        RpQuotation q = new RpQuotation();
        q.setCtId(ctid);
        q.setCurPrice(105);
        return q;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only the unmatched order carries its own name, so the matched row's name (测试品) can only come
     * from the contract list and the unmatched row's (单上名) only from the order.
     */
    private static <T extends BaseOrder> List<T> orders(T unknown, T known) {
        unknown.setCtid(UNKNOWN);
        unknown.setCtorname("单上名");
        known.setCtid(CT);
        return Arrays.asList(unknown, known);
    }

    /**
     * Binds row 0, then row 1, then row 0 again into one view, so a name left over from row 1
     * would show up in the last check.
     */
    private void assertUnknownRowShowsItsOwnName(BaseAdapter a, int nameId) {
        View row = a.getView(0, null, parent); // threw: no row had matched a contract yet
        assertEquals("单上名", text(row, nameId));
        a.getView(1, row, parent);
        assertEquals("测试品", text(row, nameId));
        a.getView(0, row, parent); // showed the previous row's 测试品
        assertEquals("单上名", text(row, nameId));
    }

    @Test
    public void orderRowOfAnUnknownContractShowsItsOwnName() {
        assertUnknownRowShowsItsOwnName(new TradeFindDangRiDingLiAdapter(ctx, orders(new RpOpenOrder(), new RpOpenOrder())), R.id.tv_commodityname);
        assertUnknownRowShowsItsOwnName(new TradeFindDangRiTiaoQiAdapter(ctx, orders(new RpCloseOrder(), new RpCloseOrder())), R.id.tv_commodityname);
        assertUnknownRowShowsItsOwnName(new TradeFindLishiDingLiAdapter(ctx, orders(new RpHistoryOpenOrder(), new RpHistoryOpenOrder())), R.id.tv_commodityname);
        // The entrust list adapter shows the name in tv_name rather than tv_commodityname.
        assertUnknownRowShowsItsOwnName(new TradeWeiTuoListAdapter(ctx, orders(new RpLimitOrder(), new RpLimitOrder())), R.id.tv_name);
    }

    /**
     * Row 0 fills the view with the known contract's name; rebinding the same view for the
     * unmatched row 1 must replace it with dashes.
     */
    private void assertSecondRowShowsDashes(BaseAdapter a, int nameId) {
        View row = a.getView(0, null, parent);
        assertEquals("测试品", text(row, nameId));
        a.getView(1, row, parent); // kept 测试品 and its figures
        assertEquals("--", text(row, nameId));
    }

    @Test
    public void recycledRowOfAContractWithoutQuoteOrCacheShowsDashes() {
        // The known contract gets both a cache entry and a live quote and the app is marked logged
        // in, so row 0 has everything to show while row 1 has neither.
        JBAppApplication.contractMap.put(CT, known);
        JBAppApplication.quotationMap.put(CT, quote(CT));
        JBAppApplication.isLogin = true;
        JBAppApplication.sessionKey = new byte[0];
        assertSecondRowShowsDashes(new MarketListAdapter(ctx, Arrays.asList(quote(CT), quote(UNKNOWN))), R.id.tv_name);
        JBHoldingGatherModel g1 = new JBHoldingGatherModel(), g2 = new JBHoldingGatherModel();
        g1.setCtid(CT);
        g1.setCommodityNameStr("测试品");
        g2.setCtid(UNKNOWN);
        // g2 has no name of its own and no contract, so dashes are the only right text for it.
        assertSecondRowShowsDashes(new TradeListAdapter(ctx, Arrays.asList(g1, g2)), R.id.tv_commodityname);
        RpHoldOrder h1 = new RpHoldOrder(), h2 = new RpHoldOrder();
        h1.setCtid(CT);
        h2.setCtid(UNKNOWN);
        assertSecondRowShowsDashes(new TradeChiCangListAdapter(ctx, Arrays.asList(h1, h2), 1), R.id.tv_commodityname);
    }

    @Test
    public void loggedOutMarketRowBeforeTheContractListLoads() {
        // With no contract list at all, a market row must still render, with dashes for the name.
        JBAppApplication.rpContractList = null;
        View row = new MarketListAdapter(ctx, Collections.singletonList(quote(CT))).getView(0, null, parent);
        assertEquals("--", text(row, R.id.tv_name));
    }

    @Test
    public void hotRowWhoseQuoteHasNoContract() {
        // An entry of view type 2 whose only quote is for contract 99, while its contract list
        // holds only contract 7.
        List<IndexDataEntity> data = new ArrayList<>(Collections.singletonList(new IndexDataEntity(2,
                Collections.singletonList(quote(UNKNOWN)), Collections.<RpContract>singletonList(known))));
        JBIndexAdapter a = new JBIndexAdapter(data, ctx);
        // The holder is created for the same view type 2 the entry carries, so binding takes the
        // hot-contract path.
        BaseViewHolder h = a.createViewHolder(parent, 2);
        a.bindViewHolder(h, 0); // threw NullPointerException
        assertEquals("--", ((TextView) h.getView(R.id.tv_hotcontract_name)).getText().toString());
    }
}
