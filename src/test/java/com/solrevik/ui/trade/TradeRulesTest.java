/*
 * Checks how open holds on one contract are gathered into buy and sell summary rows, and how the
 * account screen derives its money figures and risk label from a fund and those holds. Each test
 * first calls AppTools.logoutProcess, then puts contract 7 into the application's static contract
 * list, contract map and quotation map at price 105. The @After step removes the contract again so
 * later tests don't see it. The summary tests call RpHoldOrder.getRpHoldOrderGatherList directly.
 * The account tests start FindAccountInfoAct under Robolectric, replace its fundList, call
 * yingkuiSetting and read its TextViews.
 */
package com.solrevik.ui.trade;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBAppApplication;
import com.solrevik.bean.JBHoldingGatherModel;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.utils.AppTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Profit and loss by side, the summary rows and the account figures, on a contract 7 of the test's own. */
@RunWith(AppTestRunner.class)
public class TradeRulesTest {
    /**
     * Key for every registered map entry and for most holds; contract 99 is never registered.
     */
    private static final int CT = 7;
    private ContractCacheModel contract;

    @Before
    public void contractAt105() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
        contract = new ContractCacheModel();
        contract.setId(CT);
        contract.setName("测试品");
        // The expected figures below use one decimal for prices and 10 per unit of price and
        // quantity, for example (105-110)*3*10 = -150.
        contract.setScale(1);
        contract.setAeunit(10);
        JBAppApplication.rpContractList.add(contract);
        JBAppApplication.contractMap.put(CT, contract);
        RpQuotation q = new RpQuotation();
        q.setCtId(CT);
        // Every profit in these tests is measured against this price.
        q.setCurPrice(105);
        JBAppApplication.quotationMap.put(CT, q);
    }

    @After
    public void removeContract() {
        // All three registrations are static, so leaving any behind would leak contract 7 into
        // other tests.
        JBAppApplication.rpContractList.remove(contract);
        JBAppApplication.contractMap.remove(CT);
        JBAppApplication.quotationMap.remove(CT);
    }

    /**
     * bsflag 1 is a buy and 2 a sell, as the rows' getBsflag asserts show. qty is the held amount
     * and fzqty the part taken off it for the ketiao count.
     */
    private static RpHoldOrder hold(int ctid, int bsflag, double qty, double fzqty, double opprice, double hdprice, int rndays) {
        RpHoldOrder h = new RpHoldOrder();
        h.setCtid(ctid);
        h.setBsflag(bsflag);
        h.setQty(qty);
        h.setFzqty(fzqty);
        h.setOpprice(opprice);
        h.setHdprice(hdprice);
        h.setRndays(rndays);
        return h;
    }

    @Test
    public void summaryRowsAverageByQuantityAndSellsGainWhenThePriceFalls() {
        // The sell hold is listed first but its row comes second, so rows are expected buy before
        // sell.
        List<JBHoldingGatherModel> rows = RpHoldOrder.getRpHoldOrderGatherList(Arrays.asList(
                hold(CT, 2, 1, 0, 110, 110, 9),
                hold(CT, 1, 2, 0, 98, 100, 5),
                hold(99, 1, 4, 0, 1, 1, 1), // no such contract: left out
                hold(CT, 1, 3, 1, 108, 110, 3)));
        assertEquals(2, rows.size());
        JBHoldingGatherModel buy = rows.get(0);
        assertEquals(1, buy.getBsflag());
        assertEquals("5", buy.getChihuoCountStr());
        // 5 held less the 1 fzqty of the second buy.
        assertEquals("4", buy.getKetiaoCountStr());
        assertEquals("104.0", buy.getDingliPriceStr()); // (98*2 + 108*3) / 5
        assertEquals("106.0", buy.getChihuoPriceStr()); // (100*2 + 110*3) / 5
        // 3 is both the rndays of the later buy and the smaller of 5 and 3, so this test does not
        // tell those apart.
        assertEquals("3", buy.getShengyuStr());
        assertEquals("-50.0", buy.getYingkuiStr()); // (105-100)*2*10 + (105-110)*3*10
        JBHoldingGatherModel sell = rows.get(1);
        assertEquals(2, sell.getBsflag());
        assertEquals("+50.0", sell.getYingkuiStr()); // -(105-110)*1*10
    }

    @Test
    public void halfLotHoldsAverageByTheirQuantity() {
        List<JBHoldingGatherModel> rows = RpHoldOrder.getRpHoldOrderGatherList(Arrays.asList(
                hold(CT, 1, 0.5, 0, 100, 100, 5),
                hold(CT, 1, 0.5, 0, 110, 110, 5)));
        // Each half lot weighs 0.5: (100*0.5 + 110*0.5) / 1.0 = 105.0, so fractional quantities
        // count as they are.
        assertEquals("105.0", rows.get(0).getDingliPriceStr());
    }

    /**
     * setup() runs the screen through create, start and resume before its fund is replaced. The
     * fixed fzmg 30 and fzce 20 add 50 to the assets and to the risk ratio, and mnrnfd 100 is
     * taken off the amount available today.
     */
    private static FindAccountInfoAct accountWith(double fmg, double umg, double credit, double rlbe, List<RpHoldOrder> holds) {
        FindAccountInfoAct a = Robolectric.buildActivity(FindAccountInfoAct.class).setup().get();
        RpFund f = new RpFund();
        f.setName("测试");
        f.setFmg(fmg);
        f.setUmg(umg);
        f.setFzmg(30);
        f.setFzce(20);
        f.setCredit(credit);
        f.setRlbe(rlbe);
        f.setMnrnfd(100);
        f.setRksp1(1.0);
        f.setRksp2(0.5);
        a.fundList = Collections.singletonList(f);
        a.yingkuiSetting(holds);
        return a;
    }

    private static String text(FindAccountInfoAct a, int id) {
        // Trimmed so whitespace around the shown text does not affect the comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void accountFiguresAndRiskThresholds() {
        // a short of 2 bought at 110 with the price at 105 gains 100
        FindAccountInfoAct a = accountWith(1000, 4000, 200, 900, Collections.singletonList(hold(CT, 2, 2, 0, 110, 110, 1)));
        assertEquals("+100.00", text(a, R.id.tv_fudongyinkui));
        assertEquals("5,350.00", text(a, R.id.tv_dangqianzichan)); // 1000+4000+30+20+200+100
        // 5350 less the 200 credit.
        assertEquals("5,150.00", text(a, R.id.tv_shijizichan));
        assertEquals("1,300.00", text(a, R.id.tv_keyonglvyuezijin)); // 1000+200+100
        // 1100 is 1300 less the 200 credit, which here also equals fmg plus the 100 profit, and
        // the 100 subtracted is mnrnfd.
        assertEquals("800.00", text(a, R.id.tv_jinrikeyongzijin)); // min(900, 1100) - 100
        // (1000+4000+50+100) / 4000 = 1.29, above rksp1 1.0.
        assertEquals("正常", text(a, R.id.tv_fengxian)); // 5150/4000

        List<RpHoldOrder> none = Collections.emptyList();
        // (fmg+umg+50) / umg against rksp1 1.0 and rksp2 0.5; nothing can be taken out below 0
        assertEquals("正常", text(accountWith(-50, 1000, 0, 0, none), R.id.tv_fengxian)); // 1.0
        // (-50+1000+50)/1000 is exactly rksp1, and it still reads normal. The amount available
        // today is min(0, -50) - 100 = -150, which is shown as 0.00.
        assertEquals("0.00", text(accountWith(-50, 1000, 0, 0, none), R.id.tv_jinrikeyongzijin));
        // Exactly rksp2 reads restricted, not forced close.
        assertEquals("受限", text(accountWith(-550, 1000, 0, 0, none), R.id.tv_fengxian)); // 0.5
        assertEquals("强平", text(accountWith(-560, 1000, 0, 0, none), R.id.tv_fengxian)); // 0.49
        // With umg 0 the label stays normal even though fmg is far below zero.
        assertEquals("正常", text(accountWith(-5000, 0, 0, 0, none), R.id.tv_fengxian)); // no margin used
    }

    @Test
    public void closedAccountScreenNoLongerFollowsQuotes() {
        ActivityController<FindAccountInfoAct> c = Robolectric.buildActivity(FindAccountInfoAct.class).setup();
        FindAccountInfoAct a = c.get();
        // Text shown before the screen is closed, to compare against later.
        String shown = text(a, R.id.tv_name);
        c.pause().stop().destroy();
        RpFund f = new RpFund();
        f.setName("测试");
        // A new fund, so the name can change only if the closed screen still reacts to the
        // refresh.
        a.fundList = Collections.singletonList(f);
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("android.intent.action.qutationRefreash"));
        // Runs any delivery posted to the main looper before the check; without it the assertion
        // could pass even if the receiver were still registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(a, R.id.tv_name));
    }
}
