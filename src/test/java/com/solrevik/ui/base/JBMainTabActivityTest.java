package com.solrevik.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabWidget;

import com.solrevik.app.JBAppApplication;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.index.JBIndexFragment;
import com.solrevik.ui.market.MarketFm;
import com.solrevik.ui.my.MyFm;
import com.solrevik.ui.trade.TradeFm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBMainTabActivityTest {

    @Test
    public void launcherShowsFourTabsAndSwitches() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JBAppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(JBMainTabActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class, launch).setup();
        JBMainTabActivity activity = c.get();
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        TabWidget tabs = host.getTabWidget();
        assertEquals(4, tabs.getTabCount());
        Class<?>[] expected = {JBIndexFragment.class, MarketFm.class, TradeFm.class, MyFm.class};
        for (int i = 0; i < 4; i++) {
            tabs.getChildTabViewAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, host.getCurrentTab());
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
            assertTrue(expected[i].isInstance(shown));
            assertTrue(shown.isResumed());
        }
    }
}
