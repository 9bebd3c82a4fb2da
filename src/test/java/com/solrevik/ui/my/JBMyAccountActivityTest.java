/*
 * Checks the account funds screen for a logged-in real account, and that the screen leaves no
 * local broadcast receivers once destroyed. Each test starts logged out through the @Before
 * method. open builds the screen and polls until the opening-funds field no longer shows the
 * placeholder --, which marks that the server's reply has been shown. The masking test toggles the
 * eye icon, then opens a second screen to check that the masked choice carries over.
 */
package com.solrevik.ui.my;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.trade.FindHistoryFundListActivity;
import com.solrevik.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBMyAccountActivityTest {

    @Before
    public void loggedOut() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity open() {
        Activity a = Robolectric.buildActivity(JBMyAccountActivity.class).setup().get();
        // Only this one field is watched, for up to 10 seconds. The assertions that follow take
        // the other fields to be filled by the same reply.
        TestApp.waitUntil(() -> !"--".equals(text(a, R.id.tv_qichuzichan)), 10000);
        return a;
    }

    @Test
    public void showsServerFundsMasksThemAndOpensFundHistory() {
        // 880002 starts the day with 200000 and holds nothing (stubs/data/accounts.json)
        TestApp.login(true, "880002", "654321");
        Activity a = open();
        assertEquals("200,000.00", text(a, R.id.tv_qichuzichan));
        assertEquals("200,000.00", text(a, R.id.tv_dangqianzichan));
        assertEquals("200,000.00", text(a, R.id.tv_shijizichan));
        assertEquals("0.00", text(a, R.id.tv_fudongyinkui));
        assertEquals("正常", text(a, R.id.tv_fengxianfugailv).trim());

        // After the tap, the current-funds figure is masked while the opening-funds figure stays
        // visible.
        a.findViewById(R.id.iv_eyeshow).performClick();
        assertEquals("********", text(a, R.id.tv_dangqianzichan));
        assertEquals("200,000.00", text(a, R.id.tv_qichuzichan));
        assertEquals("********", text(open(), R.id.tv_keyonglvyuezijin)); // the choice is kept

        a.findViewById(R.id.ly_lishizijing).performClick();
        assertEquals(FindHistoryFundListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedScreenLeavesNoReceiversBehind() {
        // Reads LocalBroadcastManager's private receiver map by reflection. Its size counts
        // receivers from the whole app, so the test compares sizes before and after rather than
        // expecting zero.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        int before = receivers.size();
        // Drives the full lifecycle to destroy, so every receiver the screen registered must be
        // gone by then for the sizes to match.
        Robolectric.buildActivity(JBMyAccountActivity.class).setup().pause().stop().destroy();
        assertEquals(before, receivers.size());
    }
}
