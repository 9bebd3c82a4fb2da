/*
 * Checks the home tab against stubs/data/cms.json: the list's row count and titles, where
 * recommendation and banner taps lead, and how the entrance icons route for logged-out, real and
 * simulated accounts. Each test starts logged out, opens a new main screen and waits until the
 * list holds more than its fixed rows and the hot contract name is filled. The tall screen
 * qualifier lets the RecyclerView lay out every row, so view holders looked up by position are
 * non-null.
 */
package com.solrevik.ui.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.my.JBAccountOpenActivity;
import com.solrevik.ui.my.JBMoniPanLoginActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.ui.my.JBSystemNoticeActivity;
import com.solrevik.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JBIndexFragmentTest {

    /**
     * Set by openHome and used for every view lookup afterwards.
     */
    private JBMainTabActivity main;

    @Before
    public void loggedOut() {
        // Clears any login left by another test, so the icons take their logged-out routes.
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a new main screen on each call and returns its home list once the recommendations and
     * the hot contract have arrived.
     */
    private RecyclerView openHome() {
        main = Robolectric.buildActivity(JBMainTabActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // banner header + 4 fixed rows + the recommendations
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() > 5
                && !((TextView) main.findViewById(R.id.tv_hotcontract_name)).getText().toString().isEmpty(), 15000);
        TestApp.idle(200);
        return list;
    }

    /**
     * Each call takes the next started activity off the application's queue, so a later call sees
     * only starts caused by its own click.
     */
    private Intent clickAndGetStarted(View v) {
        v.performClick();
        TestApp.idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsServerContentAndOpensRecommendationAndBannerLinks() throws Exception {
        // Expected titles and links are read from the file rather than written here, so the test
        // follows that file's content.
        JSONObject cms = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/data/cms.json").toPath()), "UTF-8"));
        JSONArray carousel = cms.getJSONArray("carousel");
        JSONArray recommend = cms.getJSONArray("recommend");
        RecyclerView list = openHome();

        // Rows 0–4 are the banner and the fixed rows, so recommendation i sits at position 5+i.
        assertEquals(5 + recommend.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < recommend.size(); i++) {
            View row = list.findViewHolderForAdapterPosition(5 + i).itemView;
            assertEquals(recommend.getJSONObject(i).getString("title"),
                    ((TextView) row.findViewById(R.id.tv_recommend_maintitle)).getText().toString());
        }
        Intent web = clickAndGetStarted(list.findViewHolderForAdapterPosition(5).itemView);
        assertEquals(JBWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the HTTPS base, the recommendation suffix and the item's nid.
        assertEquals(JBConstants.getHuatong_HTTPS() + JBConstants.kJBNewRecommendContentUrlSuffix
                + recommend.getJSONObject(0).getString("nid"), web.getStringExtra("urlString"));
        assertEquals("最新推荐", web.getStringExtra("titleString"));

        // The banner's pager is the first child of banner_head.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_head)).getChildAt(0);
        assertEquals(carousel.size(), pager.getAdapter().getCount());
        int last = carousel.size() - 1;
        // Passing false jumps without animation, so the page is laid out now.
        pager.setCurrentItem(last, false);
        View page = null;
        // ViewPager children are not in page order, so the page is found by the position field of
        // its LayoutParams, read by reflection.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == last) {
                page = pager.getChildAt(i);
            }
        }
        web = clickAndGetStarted(page);
        assertEquals(JBWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A banner with a link opens that link directly.
        assertEquals(carousel.getJSONObject(last).getString("field_m_link"), web.getStringExtra("urlString"));
    }

    @Test
    public void entranceIconsRouteAndAskLoggedOutUsersToLogIn() {
        openHome();
        assertEquals(JBTradeSchoolActivity.class.getName(),
                clickAndGetStarted(main.findViewById(R.id.iv_tradeschool)).getComponent().getClassName());
        assertEquals(JBAccountOpenActivity.class.getName(),
                clickAndGetStarted(main.findViewById(R.id.iv_openaccount)).getComponent().getClassName());
        assertEquals(JBMoniPanLoginActivity.class.getName(),
                clickAndGetStarted(main.findViewById(R.id.iv_monitrade)).getComponent().getClassName());
        // Notices need a login, so a logged-out tap leads to the real-account login.
        assertEquals(JBShiPanLoginActivity.class.getName(),
                clickAndGetStarted(main.findViewById(R.id.iv_systemnotice)).getComponent().getClassName());
    }

    @Test
    public void realAccountOpensNoticesAndLogsOutBeforeSimulatedTrading() {
        // true logs in a real account.
        TestApp.login(true, "880001", "123456");
        openHome();
        assertEquals(JBSystemNoticeActivity.class.getName(),
                clickAndGetStarted(main.findViewById(R.id.iv_systemnotice)).getComponent().getClassName());
        // With a real login, the simulated entrance asks first; its positive button logs out and
        // moves on.
        main.findViewById(R.id.iv_monitrade).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> {
            // peek leaves the start on the queue while the wait polls for the simulated login.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(JBMoniPanLoginActivity.class.getName());
        }, 10000);
        assertFalse(JBAppApplication.isLogin);
    }

    @Test
    public void simulatedAccountGoesToTheTradeTab() {
        // false selects a simulated account.
        TestApp.login(false, "660001", "123456");
        openHome();
        main.findViewById(R.id.iv_monitrade).performClick();
        TestApp.idle(200);
        // Index 2 is the trade tab, per the order checked in JBMainTabActivityTest.
        assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
