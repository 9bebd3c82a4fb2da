/*
 * Drives the trade tab's pages for the simulated account against the server: placing, listing and
 * cancelling orders, closing a holding from its popup, the query page, the fund history screens
 * and some edge cases. openTrade builds the main screen, opens tab 2 and waits until the order
 * form on page 0 shows a price. It sets screen, main and trade, which page, fragment and show use,
 * so it must run before them. buy fills page 0 and confirms in the dialog. waitToast compares the
 * toast count from before an action, so an older toast is not taken for the reply. Every test logs
 * in before it runs and logs out after.
 */
package com.solrevik.ui.trade;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.adapter.PageFragmentAdapter;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.app.JBAppApplication;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.utils.AppTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solrevik.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade tab's jobs, on the simulated account 660001 (contract 1 现货白银, maxqty 100). */
@RunWith(AppTestRunner.class)
public class TradeJobsTest {
    /**
     * These three fields are set by openTrade; tests that never call it leave them null.
     */
    private ActivityController<JBMainTabActivity> screen;
    private JBMainTabActivity main;
    private TradeFm trade;

    @Before
    public void loggedIn() {
        // Logging out first means the login starts from no session, whatever the previous test
        // left.
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
        TestApp.login(false, "660001", "123456");
    }

    @After
    public void loggedOut() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    /** The main screen's 买卖 tab, once 订立买 shows a contract and its price. */
    private void openTrade() {
        screen = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        main = screen.get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // getTradeFm stays null until the tab's fragment exists, hence the wait before it is kept.
        waitUntil(() -> main.getTradeFm() != null, 5000);
        trade = main.getTradeFm();
        // Waits up to 15 seconds for a current contract and a filled price field, which show that
        // a quote has arrived.
        waitUntil(() -> main.getCurrModel() != null && !text(page(0), R.id.et1).isEmpty(), 15000);
    }

    private View page(int i) {
        return fragment(i).getView();
    }

    private Fragment fragment(int i) {
        ViewPager vp = (ViewPager) trade.getView().findViewById(R.id.vpNewsList);
        // Returns what the adapter holds for position i, so page(i) is null while that fragment
        // has no view.
        return ((PageFragmentAdapter) vp.getAdapter()).getItem(i);
    }

    /** Taps channel button i: its page is shown. */
    private View show(int i) {
        ((RadioGroup) trade.getView().findViewById(R.id.rgChannel)).getChildAt(i).performClick();
        TestApp.idle(100);
        // The pager must have moved to the tapped channel, or the returned page would not be the
        // visible one.
        assertEquals(i, ((ViewPager) trade.getView().findViewById(R.id.vpNewsList)).getCurrentItem());
        return page(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows the list's adapter draws, in order (list headers left out). */
    private static List<View> rows(ListView lv) {
        List<View> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        // The range skips headers and footers. For one header and five items, for example, the
        // adapter count is 6 and positions 1 to 5 are read. A list with no adapter gives an empty
        // result.
        for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount() - lv.getFooterViewsCount(); i++) {
            // Builds a fresh view for each position, so the rows are read without layout.
            out.add(a.getView(i, null, lv));
        }
        return out;
    }

    private static String waitToast(int before) {
        // Counting toasts, rather than reading the latest text alone, keeps an earlier identical
        // message from passing as the reply.
        waitUntil(() -> ShadowToast.shownToastCount() > before, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the button showing this text in the dialog shown last. */
    private static void tapInDialog(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the label. The first match is clicked, and no match
        // throws IndexOutOfBoundsException.
        d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String price(double p) {
        return AppTools.noqianweifengeAdd(p, 0);
    }

    /** Fills 订立买 (page 0), taps 买入 and confirms: the toast the server's answer brings. */
    private String buy(String price, String qty) {
        View p = show(0);
        ((EditText) p.findViewById(R.id.et1)).setText(price);
        ((EditText) p.findViewById(R.id.et2)).setText(qty);
        // The count is taken before the click, so only a toast caused by this order counts.
        int toasts = ShadowToast.shownToastCount();
        p.findViewById(R.id.btn_dialog).performClick();
        tapInDialog("确定买入");
        return waitToast(toasts);
    }

    /** The 汇总 row of 现货白银's buys on 持货 (page 5), once the funds and holdings have loaded. */
    private View heldSilver(View p) {
        ListView lv = (ListView) p.findViewById(R.id.lv_chicang);
        View[] row = new View[1];
        waitUntil(() -> {
            List<View> r = rows(lv);
            // A row is taken only after the available-funds field has left --, so the holdings
            // belong to a loaded page. The first drawn row is taken as the silver summary.
            row[0] = !text(p, R.id.tv_keyonglvyuezijin).equals("--") && !r.isEmpty() ? r.get(0) : null;
            return row[0] != null;
        }, 10000);
        return row[0];
    }

    @Test
    public void orderOnPage0IsCheckedThenBecomesAHoldingAndMovesTheFunds() {
        openTrade();
        View hold = show(5);
        waitUntil(() -> !text(hold, R.id.tv_keyonglvyuezijin).equals("--"), 10000);
        String funds = text(hold, R.id.tv_keyonglvyuezijin);
        // Earlier tests may have left holdings, so held is 0 only when the list is empty.
        int held = rows((ListView) hold.findViewById(R.id.lv_chicang)).isEmpty() ? 0
                : Integer.parseInt(text(heldSilver(hold), R.id.tv_chihuo_num));

        View p = show(0);
        ((EditText) p.findViewById(R.id.et2)).setText("101");
        Dialog before = ShadowDialog.getLatestDialog();
        p.findViewById(R.id.btn_dialog).performClick();
        assertEquals("单笔最大交易数量为:100.0", ShadowToast.getTextOfLatestToast());
        // The same dialog object as before the click means no confirm dialog opened.
        assertSame(before, ShadowDialog.getLatestDialog()); // no confirm, so nothing was sent

        // A buy 2% above sprice1 (for example, 5000 gives 5100) is expected to fill, because the
        // holding below must grow by 2.
        assertEquals("委托成功!", buy(price(JBAppApplication.quotationMap.get(1).getSprice1() * 1.02), "2"));
        show(5);
        waitUntil(() -> Integer.parseInt(text(heldSilver(hold), R.id.tv_chihuo_num)) == held + 2, 10000);
        assertEquals("现货白银", text(heldSilver(hold), R.id.tv_commodityname));
        assertNotEquals(funds, text(hold, R.id.tv_keyonglvyuezijin));
    }

    @Test
    public void pendingOrderIsListedAndCancelled() {
        openTrade();
        // 5% under bprice1 (for example, 5000 gives 4750) is a limit the test expects to stay
        // pending.
        String limit = price(JBAppApplication.quotationMap.get(1).getBprice1() * 0.95);
        assertEquals("委托成功!", buy(limit, "1"));
        ListView lv = (ListView) show(4).findViewById(R.id.lv);
        int[] at = {-1};
        waitUntil(() -> {
            List<View> rows = rows(lv);
            for (int i = 0; i < rows.size(); i++) {
                // The limit goes through AppTools.qianweifenge so it matches the row's text, and
                // only a row still in 已委托 is taken.
                if (text(rows.get(i), R.id.tv_weituojia).equals("委托价：" + AppTools.qianweifenge(Double.parseDouble(limit), 0))
                        && text(rows.get(i), R.id.tv_status).equals("已委托")) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, 10000);
        // rows() skips headers, but performItemClick needs adapter positions, so the header count
        // is added back.
        int pos = at[0] + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, 0);
        int toasts = ShadowToast.shownToastCount();
        tapInDialog("确认撤销");
        assertEquals("撤单成功!", waitToast(toasts));
        // The same row index is re-read until its status becomes 已撤单.
        waitUntil(() -> text(rows(lv).get(at[0]), R.id.tv_status).equals("已撤单"), 10000);
    }

    @Test
    public void priceTakesTheChosenContractsDecimals() {
        openTrade();
        View p = show(0);
        EditText et1 = (EditText) p.findViewById(R.id.et1);
        et1.setText("5790.5");
        // The field drops the whole text rather than cutting off the decimal part.
        assertEquals("", et1.getText().toString()); // 现货白银 has no decimals
        Spinner sp = (Spinner) p.findViewById(R.id.sp);
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().contains("现货原油")) {
                // There is no break, so the last item naming 现货原油 is selected.
                sp.setSelection(i);
            }
        }
        TestApp.idle(100);
        // The integer part of 95% of bprice1 plus .5; for example, 6000 gives 5700.5. The row is
        // expected to show the decimal exactly as typed.
        String limit = (int) (JBAppApplication.quotationMap.get(4).getBprice1() * 0.95) + ".5";
        assertEquals("委托成功!", buy(limit, "1"));
        ListView lv = (ListView) show(4).findViewById(R.id.lv);
        waitUntil(() -> {
            for (View row : rows(lv)) {
                if (text(row, R.id.tv_weituojia).equals("委托价：" + limit)) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }

    @Test
    public void holdingIsClosedFromThePopup() {
        openTrade();
        assertEquals("委托成功!", buy(price(JBAppApplication.quotationMap.get(1).getSprice1() * 1.02), "1"));
        View p = show(5);
        ListView lv = (ListView) p.findViewById(R.id.lv_chicang);
        int held = Integer.parseInt(text(heldSilver(p), R.id.tv_chihuo_num));
        // the summary row's swipe action goes to 调期卖 (page 3) for a buy
        heldSilver(p).findViewById(R.id.tv_doswipeaction).performClick();
        TestApp.idle(100);
        assertEquals(3, ((ViewPager) trade.getView().findViewById(R.id.vpNewsList)).getCurrentItem());

        p = show(5);
        ((RadioGroup) p.findViewById(R.id.jb_chihuo_radiogroup)).getChildAt(1).performClick(); // 按持货单
        heldSilver(p).findViewById(R.id.tv_doswipeaction).performClick();
        TestApp.idle(100);
        // The popup is read from the application's shadow, as the latest popup shown anywhere.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        assertEquals("确定卖出", text(v, R.id.btn_ok));
        v.findViewById(R.id.btn_ok).performClick();
        // With the quantity empty, the popup refuses with a toast and sends nothing.
        assertEquals("请输入数量!", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.et2)).setText("1");
        ((EditText) v.findViewById(R.id.et1)).setText(price(JBAppApplication.quotationMap.get(1).getBprice1() * 0.98));
        int toasts = ShadowToast.shownToastCount();
        v.findViewById(R.id.btn_ok).performClick();
        assertEquals("委托成功!", waitToast(toasts));
        ((RadioGroup) p.findViewById(R.id.jb_chihuo_radiogroup)).getChildAt(0).performClick(); // 汇总
        // p was reassigned, so an effectively final copy is needed for the lambda.
        View q = p;
        // Either no holdings remain or the summary quantity is one lower.
        waitUntil(() -> rows(lv).isEmpty() || Integer.parseInt(text(heldSilver(q), R.id.tv_chihuo_num)) == held - 1, 10000);
    }

    @Test
    public void findPageShowsTodaysOpensAndOpensEachQuery() {
        openTrade();
        assertEquals("委托成功!", buy(price(JBAppApplication.quotationMap.get(1).getSprice1() * 1.02), "1"));
        trade.getView().findViewById(R.id.layout_search).performClick();
        TestApp.idle(100);
        View p = page(6);
        assertEquals(6, ((ViewPager) trade.getView().findViewById(R.id.vpNewsList)).getCurrentItem());
        ListView opens = (ListView) p.findViewById(R.id.lv_dangridingli);
        waitUntil(() -> !rows(opens).isEmpty(), 10000);
        assertEquals("现货白银", text(rows(opens).get(0), R.id.tv_commodityname));

        int[] entries = {R.id.ly_find_account, R.id.ly_find_historydingli, R.id.ly_find_historytiaoqi,
                R.id.ly_find_historyweituo, R.id.ly_find_historyfund};
        Class<?>[] screens = {FindAccountInfoAct.class, FindHistoryDingLiAct.class, FindHistoryTiaoQiAct.class,
                FindHistoryWeiTuo.class, FindHistoryFundListActivity.class};
        // Each call pops one started intent, so the loop ends at the first null.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the taps below start is looked at
        }
        for (int i = 0; i < entries.length; i++) {
            p.findViewById(entries[i]).performClick();
            // entries and screens are matched by index, so both arrays must keep the same order.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Picks a date in the picker that a tap on the field opens. */
    private static void pick(Activity a, int field, LocalDate d) {
        a.findViewById(field).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0 and LocalDate's at 1; for example, March is 3 in LocalDate
        // and 2 here.
        dlg.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(50);
    }

    @Test
    public void historyFundListsTheServersDaysAndRefusesMoreThanAMonth() {
        Activity a = Robolectric.buildActivity(FindHistoryFundListActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        // A start two months back with today as the end is wider than the one-month limit.
        pick(a, R.id.ly_starttime, today.minusMonths(2));
        pick(a, R.id.ly_endtime, today);
        assertEquals("开始日期与截止日期间隔不能超过1个月!", ShadowToast.getTextOfLatestToast());

        // 660001's only deposit was 1000000 two days ago (stubs/data/accounts.json)
        pick(a, R.id.ly_starttime, today.minusDays(5));
        ListView lv = (ListView) a.findViewById(R.id.lv);
        waitUntil(() -> !rows(lv).isEmpty(), 10000);
        assertEquals("1,000,000.00", text(a.getWindow().getDecorView(), R.id.tv_rujingzongji));
        // The settlement column is compared with LocalDate.toString, the yyyy-MM-dd form.
        assertTrue(rows(lv).stream().anyMatch(r -> text(r, R.id.tv_jiesuan).equals(today.minusDays(2).toString())));
        lv.performItemClick(rows(lv).get(0), 0, 0);
        assertEquals(FindHistoryFundItemDetailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyFundTotalsGoBackToZeroForARangeWithoutDays() {
        // The same range checks run on both fund history screens.
        for (Class<? extends Activity> type : Arrays.asList(FindHistoryFundListActivity.class, FundHistoryListActivity.class)) {
            Activity a = Robolectric.buildActivity(type).setup().get();
            LocalDate today = LocalDate.now();
            pick(a, R.id.ly_starttime, today.minusDays(5));
            pick(a, R.id.ly_endtime, today);
            ListView lv = (ListView) a.findViewById(R.id.lv);
            waitUntil(() -> !rows(lv).isEmpty(), 10000);
            // A five-day range 95 to 100 days back is within a month but holds no days, so the
            // list empties and the total must read 0.00.
            pick(a, R.id.ly_starttime, today.minusDays(100));
            pick(a, R.id.ly_endtime, today.minusDays(95));
            waitUntil(() -> rows(lv).isEmpty(), 10000);
            assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.tv_rujingzongji));
        }
    }

    @Test
    public void orderFormTakesTheExactContractAndRefusesALonePoint() {
        ContractCacheModel longer = new ContractCacheModel(); // its name holds 现货原油's
        longer.setId(7);
        longer.setName("现货原油二");
        longer.setScale(1);
        longer.setIsshow(1);
        // The contract goes into both the list and the map, so the spinner and the id lookup both
        // know it.
        JBAppApplication.rpContractList.add(longer);
        JBAppApplication.contractMap.put(7, longer);
        openTrade();
        View p = show(0);
        Spinner sp = (Spinner) p.findViewById(R.id.sp);
        sp.setSelection(sp.getCount() - 1);
        TestApp.idle(100);
        // The last spinner item must resolve to id 7, not to 现货原油, whose name the longer one
        // contains.
        assertEquals(7, main.getCurrModel().getId());
        ((EditText) p.findViewById(R.id.et1)).setText(".");
        p.findViewById(R.id.btn_dialog).performClick();
        // A lone point counts as no price.
        assertEquals("请输入价格!", ShadowToast.getTextOfLatestToast());
        // This removal is skipped if an assertion above fails.
        JBAppApplication.rpContractList.remove(longer);
        JBAppApplication.contractMap.remove(7);
    }

    @Test
    public void closePopupOpensForAHoldWithoutAQuoteAndNotForAClosedScreen() {
        openTrade();
        RpHoldOrder hold = new RpHoldOrder();
        hold.setCtid(7); // no quote for it
        hold.setBsflag(1);
        // The test expects the 持货 page to answer this action and extra key by opening the close
        // popup.
        Intent tiaoqi = new Intent("android.intent.action.TiaoQi").putExtra("RpHoldOrder", hold);
        LocalBroadcastManager.getInstance(main).sendBroadcast(tiaoqi);
        TestApp.idle(100);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With no quote for contract 7, the popup's price field is expected to stay empty.
        assertEquals("", text(pop.getContentView(), R.id.et1));
        pop.dismiss();
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(main).sendBroadcast(tiaoqi); // the closed screen's 持货 page no longer answers
        // Nothing is asserted; the test passes if this broadcast to the destroyed screen throws
        // nothing.
        TestApp.idle(100);
    }

    @Test
    public void ordersReplyAfterThePagesViewWentClosesTheLoadingDialog() {
        openTrade();
        show(4);
        WeiTuoFm w = (WeiTuoFm) fragment(4);
        // A null loadingDialog marks that the first load has finished.
        waitUntil(() -> w.loadingDialog == null, 10000);
        // the page's view goes while it stays with the activity, as a pager's page out of its range does
        main.getSupportFragmentManager().beginTransaction().detach(w).commitNow();
        for (int i = 0; i < 2; i++) { // the orders (reply 1), then once logged out a refusal (reply 8)
            if (i == 1) {
                AppTools.logoutProcess(main);
            }
            w.onRefresh();
            // The dialog must show even though the page's view is gone.
            assertTrue(w.loadingDialog.isShowing());
            // Each reply, orders or refusal, must clear the dialog back to null.
            waitUntil(() -> w.loadingDialog == null, 10000);
        }
    }
}
