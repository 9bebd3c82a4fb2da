/*
 * Drives the portrait and landscape product screens as a tap on the market list opens them,
 * against the stub server, and checks the header, each chart tab, the order popup, going to trade,
 * and the fragments' polling and subscriptions across lifecycle changes. open builds the main tab
 * screen through MarketFmTest, keeps its controller in main and starts ProductDetailAct with the
 * Intent the row tap produced. The helpers wait on the main looper through TestApp.waitUntil and
 * read private view and fragment fields by reflection, so names such as kCandleObjList must match
 * those classes. Three tests use a view or a Product directly, without any screen.
 */
package com.solrevik.kchart.marketDetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.JBConstants;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.chart.minute.KMinuteView;
import com.solrevik.kchart.chart.twoday.KTwoDaysView;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.extra.KMinuteRes;
import com.solrevik.kchart.marketDetail.fragment.KBuySellFragment;
import com.solrevik.kchart.marketDetail.fragment.KLineFragment;
import com.solrevik.kchart.marketDetail.fragment.KMinuteFragment;
import com.solrevik.kchart.marketDetail.fragment.KTickDetailFragment;
import com.solrevik.kchart.marketDetail.fragment.KTwoDayFragment;
import com.solrevik.kchart.marketDetail.model.entity.Product;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.market.MarketFmTest;
import com.solrevik.utils.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.TickData;
import io.reactivex.disposables.Disposable;

import static com.solrevik.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(AppTestRunner.class)
public class ProductDetailActTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000; the week and month gaps are built from it.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Set by open and by the two-day test; the go-to-trade test pauses and resumes it.
     */
    private ActivityController<JBMainTabActivity> main;

    /** The product screen as a tap on the market list's row opens it (row 0 现货白银, id 1). */
    private ProductDetailAct open(int row) {
        main = MarketFmTest.openMarket();
        // setup runs create, start and resume, so the screen has begun loading by the time it is
        // returned.
        return Robolectric.buildActivity(ProductDetailAct.class, MarketFmTest.tapRow(main, row)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to five seconds for fragment_container to hold a fragment of the given class, then
     * returns that fragment.
     */
    private static <T> T shown(Activity a, Class<T> cls) {
        waitUntil(() -> cls.isInstance(((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)), 5000);
        return cls.cast(((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static List<KCandleObj> minutePoints(Activity a) {
        shown(a, KMinuteFragment.class);
        // The minute view's list is read by reflection and stays null until the first series
        // arrives.
        waitUntil(() -> getField(a.findViewById(R.id.minuteView), "kCandleObjList") != null, 10000);
        return getField(a.findViewById(R.id.minuteView), "kCandleObjList");
    }

    /** The K-line view's candles once its newest two lie minGap..maxGap ms apart (the cycle asked for). */
    private static List<KCandleObj> candles(Activity a, long minGap, long maxGap) {
        shown(a, KLineFragment.class);
        waitUntil(() -> {
            List<KCandleObj> l = getField(a.findViewById(R.id.klineView), "kCandleObjList");
            // A list with fewer than two candles gives gap 0, which fails every minGap used here.
            // For a week, 7 × DAY = 604,800,000 ms, so with the hour of slack any gap from
            // 601,200,000 to 608,400,000 passes; the 5-minute cycle gets no slack and needs
            // exactly 300,000.
            long gap = l == null || l.size() < 2 ? 0 : l.get(l.size() - 1).getTimeLong() - l.get(l.size() - 2).getTimeLong();
            long slack = minGap >= DAY ? 3_600_000L : 0; // days may be an hour off around summer time
            return gap >= minGap - slack && gap <= maxGap + slack;
        }, 10000);
        return getField(a.findViewById(R.id.klineView), "kCandleObjList");
    }

    private static PopupWindow popup() {
        // The popup window shown last in the application, as the order and period-menu taps each
        // open one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the popup's OK: the toast the server's answer brings. */
    private static String submit(View pop) {
        // Counting first means the wait ignores toasts shown before this tap.
        int toasts = ShadowToast.shownToastCount();
        pop.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; y is the view's vertical middle and meta
        // state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void headerFollowsQuoteAndEachTabShowsServerSeries() {
        ProductDetailAct a = open(0);
        // The extra holds yesterday's close as a string; the header shows it rounded, so 3998.6
        // would read 昨结：3999.
        double yrp = Double.parseDouble(((HandicapData) a.getIntent().getSerializableExtra("HANDICAP_DATA")).getYesterdayClosePrice());
        assertEquals("现货白银(AG)", text(a, R.id.tv_title));
        assertEquals("昨结：" + Math.round(yrp), text(a, R.id.tv_yesterdayClose));
        String time = text(a, R.id.tv_time);
        // A change of the time text shows the header is taking live quotes.
        waitUntil(() -> !text(a, R.id.tv_time).equals(time), 10000);

        // 分时: today's one-minute closes as the server keeps them (the newest two may still move)
        List<KCandleObj> points = minutePoints(a);
        List<Double> server = StubServer.todaysMinuteCloses(1);
        // All but one of the server's points must be shown, and all but the last two must match
        // exactly, as those two may still change.
        assertTrue(points.size() >= server.size() - 1);
        for (int i = 0; i < server.size() - 2; i++) {
            assertEquals(server.get(i), points.get(i).getClose(), 1e-9);
        }

        a.findViewById(R.id.tv_2d).performClick();
        // The two-day view needs exactly two day entries before its data is checked.
        waitUntil(() -> a.findViewById(R.id.twoDaysView) != null && ((KTwoDaysView) a.findViewById(R.id.twoDaysView)).getDataList() != null
                && ((KTwoDaysView) a.findViewById(R.id.twoDaysView)).getDataList().size() == 2, 10000);
        KTwoDaysView two = (KTwoDaysView) a.findViewById(R.id.twoDaysView);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
        // Entries are labelled MM-dd, yesterday first; today's first close must equal the server's
        // first minute close.
        assertEquals(LocalDate.now().minusDays(1).format(md), two.getDataList().get(0).getDatasTime());
        assertEquals(LocalDate.now().format(md), two.getDataList().get(1).getDatasTime());
        assertEquals(server.get(0), two.getDataList().get(1).getList().get(0).getClose(), 1e-9);

        a.findViewById(R.id.tv_day).performClick();
        List<KCandleObj> days = candles(a, DAY, DAY);
        // The last daily candle is today's, so the one before it closes at the yesterday's close
        // from the header.
        assertEquals(yrp, days.get(days.size() - 2).getClose(), 1e-9);
        a.findViewById(R.id.tv_week).performClick();
        // Weekly candles each cover more time, so there are fewer of them than daily ones.
        assertTrue(candles(a, 7 * DAY, 7 * DAY).size() < days.size());
        a.findViewById(R.id.tv_month).performClick();
        // Months pass from 28 to 31 days apart, plus the hour of slack, since their lengths
        // differ.
        candles(a, 28 * DAY, 31 * DAY);
        a.findViewById(R.id.ly_kmore).performClick();
        // The more-cycles popup offers the minute cycles; picking 5 minutes also relabels
        // tv_kmore.
        popup().getContentView().findViewById(R.id.tv_5minute).performClick();
        candles(a, 300_000L, 300_000L);
        assertEquals("5分", text(a, R.id.tv_kmore));

        a.findViewById(R.id.tv_kbuysell).performClick();
        Fragment board = shown(a, KBuySellFragment.class);
        // The board's data object is read by reflection and counts as loaded once it has a buy
        // price.
        waitUntil(() -> ((HandicapData) getField(board, "mHandicapData")).getBuyPrice() != null, 10000);

        a.findViewById(R.id.tv_kdetail).performClick();
        // Waits for at least ten rows in the tick list loaded from the server.
        waitUntil(() -> a.findViewById(R.id.lv_detail) != null
                && ((ListView) a.findViewById(R.id.lv_detail)).getAdapter().getCount() >= 10, 10000);
        // the pushed ticks merged after the loaded ones, each once
        TestApp.idle(2500);
        List<TickData> ticks = getField(shown(a, KTickDetailFragment.class), "mDetailData");
        // Strictly increasing times prove both the order and that no tick appears twice.
        for (int i = 1; i < ticks.size(); i++) {
            assertTrue(Long.parseLong(ticks.get(i).getTime()) > Long.parseLong(ticks.get(i - 1).getTime()));
        }
    }

    @Test
    public void longPressShowsThePointUnderTheFinger() {
        ProductDetailAct a = open(0);
        List<KCandleObj> points = minutePoints(a);
        View chart = a.findViewById(R.id.minuteView);
        KCrossLineView cross = (KCrossLineView) a.findViewById(R.id.crossLineView);
        // Drawn once onto an off-screen bitmap so the chart has been through a draw pass before
        // touches arrive.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        // A press at x = 1 held for a second of looper time is taken as a long press on the
        // leftmost point.
        touch(chart, MotionEvent.ACTION_DOWN, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue((Boolean) getField(cross, "showing"));
        KCrossLineView.CrossInfo info = getField(cross, "info");
        // The cross shows the first point's time and close.
        assertEquals(points.get(0).getTime(), info.timeText);
        assertEquals(points.get(0).getClose(), Double.parseDouble(info.priceText), 1e-9);
        // dragged to the right edge: the newest point
        touch(chart, MotionEvent.ACTION_MOVE, chart.getWidth() - 1);
        // Read again here because pushed quotes may have added points since points was taken.
        List<KCandleObj> now = getField(chart, "kCandleObjList");
        assertEquals(now.get(now.size() - 1).getTime(), info.timeText);
        touch(chart, MotionEvent.ACTION_UP, chart.getWidth() - 1);
        // Lifting the finger hides the cross.
        assertFalse((Boolean) getField(cross, "showing"));
    }

    @Test
    public void orderPopupChecksQuantityAndTheOrderReachesTheServer() {
        TestApp.login(true, "880001", "123456");
        ProductDetailAct a = open(0);
        // Cleared so the wait below passes only on a hold list loaded after this tap.
        JBAppApplication.rpHoldOrderList = null;
        a.findViewById(R.id.tv_term_sell).performClick();
        waitUntil(() -> JBAppApplication.rpHoldOrderList != null, 10000);
        // Holding count before the buy, read with the same arguments as the check after it.
        double held = AppTools.getContractHolderNum(1, 1);
        // The sell tap opened a popup; dismissing it lets the next popup() return the buy popup.
        popup().dismiss();

        a.findViewById(R.id.tv_now_buy).performClick();
        View pop = popup().getContentView();
        EditText qty = (EditText) pop.findViewById(R.id.et2);
        qty.setText("0");
        pop.findViewById(R.id.btn_ok).performClick();
        // Zero is refused with a toast at once, without waiting for the server.
        assertEquals("输入的数量不能为0!", ShadowToast.getTextOfLatestToast());
        qty.setText("101");
        // 101 is over the single-order maximum of 100 named in the toast.
        assertEquals("单笔最大交易数量为:100", submit(pop));
        // a buy above the market fills at once and becomes a holding
        qty.setText("1");
        ((EditText) pop.findViewById(R.id.et1)).setText(AppTools.qianweifenge(JBAppApplication.quotationMap.get(1).getCurPrice() + 50, 0));
        // The price set just before is the current quote plus 50 with no decimals, so this
        // one-unit buy lies above the market.
        assertEquals("委托成功!", submit(pop));

        JBAppApplication.rpHoldOrderList = null;
        a.findViewById(R.id.tv_term_sell).performClick();
        waitUntil(() -> JBAppApplication.rpHoldOrderList != null, 10000);
        // The freshly loaded hold list must show exactly one more unit.
        assertEquals(held + 1, AppTools.getContractHolderNum(1, 1), 1e-9);
    }

    @Test
    public void goToTradeSwitchesTheMainScreenToTradeWithTheContract() {
        TestApp.login(true, "880001", "123456");
        ProductDetailAct a = open(1);
        // The main screen is paused and stopped as it would be behind the product screen.
        main.pause().stop();
        a.findViewById(R.id.btn_go_trade).performClick();
        TestApp.idle(300);
        assertTrue(a.isFinishing());
        // Brought back as on return; its current contract must become 2, the contract of row 1,
        // and its tab host must be on tab index 2.
        main.restart().resume();
        waitUntil(() -> main.get().getCurrModel() != null && main.get().getCurrModel().getId() == 2, 10000);
        assertEquals(2, ((android.support.v4.app.FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void landscapeHasEveryPeriodAsATabAndATapReturns() {
        ProductDetailAct a = open(0);
        a.findViewById(R.id.layout_switch).performClick();
        // The switch starts the landscape screen; its Intent is taken from the application and
        // built by hand.
        Intent land = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LandProductDetailAct l = Robolectric.buildActivity(LandProductDetailAct.class, land).setup().get();
        int[] tabs = {R.id.tv_1m, R.id.tv_2d, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.tv_1minute, R.id.tv_5minute,
                R.id.tv_15minute, R.id.tv_30minute, R.id.tv_60minute, R.id.tv_120minute, R.id.tv_240minute,
                R.id.tv_land_pankou, R.id.tv_land_kdetail};
        for (int id : tabs) {
            // Every cycle and both the board and tick tabs are visible at once in landscape.
            assertTrue(l.findViewById(id).isShown());
        }
        // The one-minute tab starts selected, with its series loaded.
        assertTrue(l.findViewById(R.id.tv_1m).isSelected());
        assertFalse(minutePoints(l).isEmpty());
        l.findViewById(R.id.tv_week).performClick();
        candles(l, 7 * DAY, 7 * DAY);
        View chart = l.findViewById(R.id.klineView);
        // A quick tap on the chart, then half a second of looper time, closes the landscape
        // screen.
        touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f);
        touch(chart, MotionEvent.ACTION_UP, chart.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(l.isFinishing());
    }

    @Test
    public void twoDayChartSubscribesOnlyWhileShownAndPatchesTheLoadedMinute() {
        main = MarketFmTest.openMarket();
        // Kept as a controller so the test can pause and resume the screen.
        ActivityController<ProductDetailAct> c = Robolectric.buildActivity(ProductDetailAct.class, MarketFmTest.tapRow(main, 0)).setup();
        c.get().findViewById(R.id.tv_2d).performClick();
        KTwoDayFragment f = shown(c.get(), KTwoDayFragment.class);
        // Paused right after the tab is shown, so the two-day data arrives while the screen is
        // paused.
        c.pause();
        KTwoDaysView two = (KTwoDaysView) c.get().findViewById(R.id.twoDaysView);
        waitUntil(() -> two.getDataList() != null && two.getDataList().size() == 2, 10000);
        Disposable late = getField(f, "quotationSubscription");
        // While paused there must be no live quote subscription.
        assertTrue(late == null || late.isDisposed());
        c.resume();
        // Resuming subscribes again.
        waitUntil(() -> getField(f, "quotationSubscription") != null, 10000);
        // a quote in the minute of the server's last candle patches that candle
        List<KCandleObj> today = two.getDataList().get(1).getList();
        RpQuotation q = new RpQuotation();
        q.setCtId(1);
        // The quote's time equals the last loaded candle's time, so it falls in that minute.
        q.setqTime(today.get(today.size() - 1).getTime());
        int n = today.size();
        WebSocketManager.instance().getQuotationSubject().onNext(q);
        shadowOf(Looper.getMainLooper()).idle();
        // The candle is patched in place, so today keeps the same number of points.
        assertEquals(n, today.size());
    }

    @Test
    public void flatTwoDaysStillSpreadTheirPriceScale() {
        KTwoDaysView v = new KTwoDaysView(RuntimeEnvironment.getApplication());
        List<KMinuteRes> days = new ArrayList<>();
        // Two days whose only point and last price are both 100, so the price range is zero.
        for (int d = 0; d < 2; d++) {
            KCandleObj o = new KCandleObj();
            o.setClose(100);
            KMinuteRes r = new KMinuteRes();
            r.setLastPrice(100);
            r.setList(new ArrayList<>(Collections.singletonList(o)));
            days.add(r);
        }
        v.setDataList(days);
        v.layout(0, 0, 400, 300);
        v.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // Drawing must still give the price scale a top above its bottom.
        assertTrue((double) getField(v, "stopYdouble") > (double) getField(v, "startYdouble"));
    }

    @Test
    public void zeroPriceWithDecimalsIsNoChange() {
        Product p = new Product();
        p.setScale(2);
        p.setPrice("0");
        p.setClosePrice("10");
        // With price 0 and scale 2, both the change and its rate read as no change with two
        // decimals.
        assertEquals("0.00", p.parseChange());
        assertEquals("0.00%", p.parseChangeRate());
    }

    @Test
    public void boardLoadsInFullAgainAfterAFailedFirstLoad() {
        ProductDetailAct a = open(0);
        SharedPreferences hosts = a.getSharedPreferences(JBConstants.ZDSP_Http_APP, 0);
        // The stored host is pointed at an unreachable name so the board's first load fails.
        hosts.edit().putString("host", "down.tradehub.example").commit();
        a.findViewById(R.id.tv_kbuysell).performClick();
        Fragment board = shown(a, KBuySellFragment.class);
        TestApp.idle(1500);
        // Once the override is removed, later polling must load the board in full, open price
        // included.
        hosts.edit().remove("host").commit();
        waitUntil(() -> ((HandicapData) getField(board, "mHandicapData")).getOpenPrice() != null, 15000);
    }

    @Test
    public void boardAndTickPollingStopAfterTheirViewWasRebuilt() {
        ProductDetailAct a = open(0);
        FragmentManager fm = a.getSupportFragmentManager();
        int[] tabs = {R.id.tv_kbuysell, R.id.tv_kdetail};
        Class<?>[] kinds = {KBuySellFragment.class, KTickDetailFragment.class};
        for (int i = 0; i < 2; i++) {
            a.findViewById(tabs[i]).performClick();
            Fragment f = (Fragment) shown(a, kinds[i]);
            // Taken before the rebuild so the check below looks for the runnable this fragment
            // posts.
            Runnable polling = getField(f, "mRefreshRunnable");
            fm.beginTransaction().detach(f).commitNow();
            // Detaching and attaching rebuild the fragment's view on the same instance.
            fm.beginTransaction().attach(f).commitNow();
            a.findViewById(R.id.tv_kminute).performClick();
            shown(a, KMinuteFragment.class);
            // After leaving for the minute tab, no polling runnable may stay queued on the
            // fragment's handler.
            assertFalse(((Handler) getField(f, "mRefreshHandler")).hasCallbacks(polling));
        }
    }

    @Test
    public void landscapeSubChartPickOutlivesACycleChange() {
        ProductDetailAct a = open(0);
        a.findViewById(R.id.layout_switch).performClick();
        Intent land = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Landscape qualifiers apply to the activity built next.
        RuntimeEnvironment.setQualifiers("+land");
        LandProductDetailAct l = Robolectric.buildActivity(LandProductDetailAct.class, land).setup().get();
        l.findViewById(R.id.tv_day).performClick();
        candles(l, DAY, DAY);
        RecyclerView types = (RecyclerView) l.findViewById(R.id.landRecycleViewType);
        // Waits until the sub-chart list has laid out position 3.
        waitUntil(() -> types.findViewHolderForAdapterPosition(3) != null, 5000);
        types.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_name).performClick(); // MACD
        l.findViewById(R.id.tv_week).performClick();
        candles(l, 7 * DAY, 7 * DAY);
        // The sub-chart pick survives the switch to the weekly cycle: subNormal still reads 102.
        assertEquals(102, (int) getField(l.findViewById(R.id.klineView), "subNormal"));
    }
}
