/*
 * Covers the settings screen: the cache size line and its clear action, the notice switch, and
 * logout. The cache test writes a 2048-byte file into Glide's photo cache directory. It expects
 * the size line to read 2.00KB, then 0.00KB after the clear, with the file gone. The logout test
 * logs in while the main screen is paused on its My tab and waits for the WebSocket to connect. It
 * then confirms logout in the dialog and checks that the session fields are cleared, the socket is
 * down and the resumed main screen is back to its logged-out state.
 */
package com.solrevik.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.common.GlideApp;
import com.solrevik.app.JBAppApplication;
import com.solrevik.data.MyPreference;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class SettingActTest {

    @Before
    public void loggedOut() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    @Test
    public void clearsImageCacheAndSwitchesNotices() throws Exception {
        // Glide and its disk cache are made once per JVM, in an earlier test for that test's cache
        // directory: start them afresh, as the app starts them, for this test's directory.
        Glide.tearDown();
        // The static wrapper is nulled by reflection alongside tearDown, so neither Glide nor its
        // disk cache keeps the earlier directory.
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        File cached = new File(GlideApp.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "img");
        // 2048 zero bytes are exactly 2 KB, which the screen is expected to show as 2.00KB.
        Files.write(cached.toPath(), new byte[2048]);
        SettingAct a = Robolectric.buildActivity(SettingAct.class).setup().get();
        TextView size = (TextView) a.findViewById(R.id.tv_cleancache);
        assertEquals("2.00KB", size.getText().toString());
        // Logged out, the logout button is invisible but still takes its place in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_logout).getVisibility());

        a.findViewById(R.id.ly_cleancache).performClick();
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());

        // The current value is read first, so the test works whatever state earlier tests left
        // behind.
        boolean on = MyPreference.getInstance(a).isNotice();
        a.findViewById(R.id.ly_notice).performClick();
        assertEquals(!on, MyPreference.getInstance(a).isNotice());
    }

    @Test
    public void logoutReturnsToLoggedOutAndStopsWebSocket() {
        ActivityController<JBMainTabActivity> main = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Pausing before the login means the later resume sees the session change, as it would
        // when returning from another screen.
        main.pause();
        TestApp.login(true, "880001", "123456");
        // Waiting for the connection first means the check after logout shows that logout closed
        // it, not that it never opened.
        TestApp.waitUntil(() -> WebSocketManager.instance().checkConnection(), 10000);

        SettingAct a = Robolectric.buildActivity(SettingAct.class).setup().get();
        a.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings screen is expected to finish once logout completes, within 10 seconds.
        TestApp.waitUntil(a::isFinishing, 10000);
        assertFalse(JBAppApplication.isLogin);
        assertNull(JBAppApplication.si);
        assertFalse(WebSocketManager.instance().checkConnection());

        main.resume();
        TestApp.idle(200);
        assertEquals("请点击登录", ((TextView) main.get().findViewById(R.id.tv_name)).getText().toString());
        assertTrue(main.get().findViewById(R.id.ly_login).isClickable());
    }
}
