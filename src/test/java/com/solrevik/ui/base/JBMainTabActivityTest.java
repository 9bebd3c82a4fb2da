/*
 * Checks the main tab screen. The launcher intent must resolve to it, each of its four tabs must
 * show its fragment, and a forced-logout broadcast must clear the login and offer the login screen
 * with the account. The main looper is idled after each action so that fragment transactions and
 * broadcasts run before the checks.
 */
package com.solrevik.ui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TabWidget;

import com.solrevik.TestApp;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.index.JBIndexFragment;
import com.solrevik.ui.market.MarketFm;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.ui.my.MyFm;
import com.solrevik.ui.trade.TradeFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBMainTabActivityTest {

    @Test
    public void launcherShowsFourTabsAndSwitches() {
        Context app = RuntimeEnvironment.getApplication();
        // The runner must install the app's own Application class, or the static login state used
        // below would not be the app's.
        assertTrue(app instanceof JBAppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the manifest's launcher, rather than naming the class, also proves the main
        // screen is the entry point.
        assertEquals(JBMainTabActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class, launch).setup();
        JBMainTabActivity activity = c.get();
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        TabWidget tabs = host.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        Class<?>[] expected = {JBIndexFragment.class, MarketFm.class, TradeFm.class, MyFm.class};
        for (int i = 0; i < 4; i++) {
            // Tab i must become current, and the fragment found by that tab's tag must be of the
            // expected class and resumed.
            tabs.getChildTabViewAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, host.getCurrentTab());
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
            assertTrue(expected[i].isInstance(shown));
            assertTrue(shown.isResumed());
        }
    }

    @Test
    public void forcedLogoutTellsWhyLogsOutAndOffersTheLoginWithTheAccount() {
        // a fresh process: main screens of earlier tests must not take the broadcast
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // true selects a real account. Its number must come back as the login screen's extra.
        TestApp.login(true, "880001", "123456");
        JBMainTabActivity activity = Robolectric.buildActivity(JBMainTabActivity.class).setup().get();
        // The dialog shows this field, so it is set before the broadcast is sent.
        JBAppApplication.sessionTimeoutTitle = "您的账号已在别处登录";
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(JBConstants.JBNeedLogoutNotify));
        // The broadcast is handled on the main looper, so it is idled before the flag and dialog
        // are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(JBAppApplication.isLogin);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在别处登录", shadowOf(dialog).getMessage().toString());
        // The positive button starts the real-account login with the account filled in.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(JBShiPanLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("880001", login.getStringExtra("account"));
    }
}
