/*
 * Tests the market tab's contract list against the server, and the helper that merges timed quotes
 * into chart bars. openMarket clicks the second tab and polls until the list shows four rows.
 * list, column and tapRow then read that list and the intent a row tap starts; openMarket and
 * tapRow are public for reuse. The sort test changes the shared JBAppApplication.rpContractList
 * and one contract's order value, and puts both back at its end. combine builds a one-bar series
 * and a list of timed quotes. It returns what MarketWebsocketCalculate.combineBean gives back,
 * together with the bar dates afterwards.
 */
package com.solrevik.ui.market;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpWebSocketQutationBean;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.base.JBMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.limc.common.EnumType.DisplayType;
import cn.limc.common.bean.OHLCVData;
import cn.limc.common.bean.ProductData;

import static com.solrevik.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MarketFmTest {

    /** The main screen on its 行情 tab, once the list shows the server's four contracts. */
    public static ActivityController<JBMainTabActivity> openMarket() {
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        ((FragmentTabHost) c.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // Waits up to 15 seconds. list(c) is checked for null first because the ListView may not
        // exist yet right after the tab click.
        waitUntil(() -> list(c) != null && list(c).getChildCount() == 4, 15000);
        return c;
    }

    static ListView list(ActivityController<JBMainTabActivity> c) {
        return (ListView) c.get().findViewById(R.id.lv);
    }

    /**
     * Reads the given id from each row currently laid out as a child of the list, not from each
     * adapter item. Rows that are not laid out are therefore left out. A row without that id
     * throws NullPointerException.
     */
    static List<String> column(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(((TextView) lv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a row of the market list: the intent it starts the product screen with. */
    public static Intent tapRow(ActivityController<JBMainTabActivity> c, int row) {
        ListView lv = list(c);
        // The row index is passed as both position and id to the list's item click handling.
        lv.performItemClick(lv.getChildAt(row), row, row);
        // The intent is read from the application's shadow, so a start from any context is seen.
        // If nothing started, getComponent below throws instead of failing the assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailAct.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsServerContractsFollowsPushesAndOpensProduct() {
        ActivityController<JBMainTabActivity> c = openMarket();
        ListView lv = list(c);
        assertEquals(Arrays.asList("现货白银", "现货铜", "现货镍", "现货原油"), column(lv, R.id.tv_name));
        // the server moves every price each second; the WebSocket push must reach a visible row
        List<String> prices = column(lv, R.id.tv_latest);
        // prices is a snapshot taken before the wait. Each poll re-reads the column until any cell
        // differs, for up to 10 seconds.
        waitUntil(() -> !column(lv, R.id.tv_latest).equals(prices), 10000);

        // Row 2 is the third contract in server order, and its PRODUCT_DATA extra is expected to
        // carry product id 3.
        Intent product = tapRow(c, 2);
        assertEquals(3, ((ProductData) product.getSerializableExtra("PRODUCT_DATA")).getProducID());
        assertEquals("现货镍", ((ProductData) product.getSerializableExtra("PRODUCT_DATA")).getProductName());
    }

    @Test
    public void listSortsByOrderValueAndATapOnAContractNoLongerListedOpensNothing() {
        ActivityController<JBMainTabActivity> c = openMarket();
        // Only the shared contract object changes, so the list must pick up the new order on its
        // own next refresh. The wait below allows 10 seconds for that.
        JBAppApplication.rpContractList.get(0).setSworder(10); // 现货白银 after the others' 2, 3, 4
        ListView lv = list(c);
        waitUntil(() -> column(lv, R.id.tv_name).equals(Arrays.asList("现货铜", "现货镍", "现货原油", "现货白银")), 10000);

        List<RpContract> all = JBAppApplication.rpContractList;
        // The first three contracts of the list's original order are copied, so 现货原油 is gone. In
        // the re-sorted rows 现货铜, 现货镍, 现货原油, 现货白银, row 2 is the missing contract.
        JBAppApplication.rpContractList = new ArrayList<>(all.subList(0, 3)); // a list that no longer has 现货原油
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        // A null next activity means the tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Restoring the list and setting the order value back to 1 keeps later tests in the same
        // JVM in server order. Both lines are skipped if an assertion above fails.
        JBAppApplication.rpContractList = all;
        all.get(0).setSworder(1);
    }

    /** Combines quotes stamped with these times into a series whose last bar is dated last: returned index and bar dates. */
    private static String combine(DisplayType type, String last, String... times) {
        // The series holds a single bar dated last, and that same bar is passed as the current
        // bar.
        List<OHLCVData> bars = new ArrayList<>();
        bars.add(new OHLCVData());
        bars.get(0).setDate(last);
        List<RpWebSocketQutationBean> beans = new ArrayList<>();
        for (String t : times) {
            beans.add(new RpWebSocketQutationBean());
            beans.get(beans.size() - 1).setQutationTime(t);
        }
        // combineBean gets the quotes, the current bar, the whole series and the chart period. Its
        // int result goes ahead of the dates in the returned text.
        int at = MarketWebsocketCalculate.combineBean(beans, bars.get(0), bars, type);
        List<String> dates = new ArrayList<>();
        bars.forEach(b -> dates.add(b.getDate()));
        // The text is the index, a space, then the List's toString of the dates, as in 1 [a, b].
        return at + " " + dates;
    }

    @Test
    public void quotesOfANewPeriodStartABarAtItsStart() {
        // 5-minute case: the last bar starts at 09:35, and the 09:37 quote falls inside it. The
        // 09:41 quote opens a bar dated 09:40, the start of its period, and the expected index is
        // 1.
        assertEquals("1 [20240103093500, 20240103094000]",
                combine(DisplayType.KLINE5MINUTE_CHART, "20240103093500", "20240103093700", "20240103094100"));
        // the quote of the last bar's hour comes first: its index is returned
        assertEquals("0 [20240103090000, 20240103100000]",
                combine(DisplayType.KLINE1HOUR_CHART, "20240103090000", "20240103093000", "20240103100500"));
        // 2-hour case: a bar at 08:00 and a quote at 11:30 give a new bar at 10:00, the start of
        // the two-hour block that holds 11:30. The 4-hour case below likewise puts 09:30 into the
        // 08:00 block.
        assertEquals("0 [20240103080000, 20240103100000]",
                combine(DisplayType.KLINE2HOUR_CHART, "20240103080000", "20240103113000"));
        assertEquals("0 [20240103040000, 20240103080000]",
                combine(DisplayType.KLINE4HOUR_CHART, "20240103040000", "20240103093000"));
        // Day case: a quote past midnight on the first of a month opens a bar at that midnight, so
        // the day boundary also crosses the month.
        assertEquals("0 [20240131000000, 20240201000000]",
                combine(DisplayType.KLINEDAY_CHART, "20240131000000", "20240201093000"));
    }
}
