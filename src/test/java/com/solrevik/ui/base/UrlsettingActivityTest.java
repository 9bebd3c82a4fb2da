/*
 * Checks the server settings screen. Its fields start from the default https host and port 443,
 * and switching the type tab changes the port. Saving updates URLs and the https flag, and the
 * values are shown again when the screen is reopened. The save helper types a host with port 443
 * and taps save; it checks that an empty host changes nothing and that a real login follows the
 * saved host.
 */
package com.solrevik.ui.base;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.bean.URLs;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.my.JBShiPanLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.limc.common.thirdpart.customradiogroup.FlatTabGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UrlsettingActivityTest {

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Tab i of the type group. Index 0 is http and 1 is https, as the ports and flags below show.
     */
    private static RadioButton tab(Activity a, int i) {
        return (RadioButton) ((FlatTabGroup) a.findViewById(R.id.radio_group)).getChildAt(i);
    }

    @Test
    public void savesHostPortAndTypeAndShowsThemAgain() {
        Activity a = Robolectric.buildActivity(UrlsettingActivity.class).setup().get();
        assertEquals("trade.tradehub.example", text(a, R.id.editText_http_host));
        assertEquals("443", text(a, R.id.editText_http_port));
        assertTrue(tab(a, 1).isChecked());

        // Choosing http sets the port to 80 by itself.
        tab(a, 0).performClick();
        TestApp.idle(100);
        assertEquals("80", text(a, R.id.editText_http_port));
        ((EditText) a.findViewById(R.id.editText_http_host)).setText("vtrade.tradehub.example");
        // Saving returns to the main screen and takes effect at once.
        a.findViewById(R.id.button_save).performClick();
        assertEquals(JBMainTabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(JBAppApplication.isNeedHttpsRequest());
        // The base URL is built from type, host, port and a trailing slash.
        assertEquals("http://vtrade.tradehub.example:80/", URLs.getWebServiceBaseUrl());
        assertEquals("http", URLs.getRequestType(JBConstants.ZDSP_Http_APP));

        // A new instance must read back what was saved.
        Activity again = Robolectric.buildActivity(UrlsettingActivity.class).setup().get();
        assertEquals("vtrade.tradehub.example", text(again, R.id.editText_http_host));
        assertEquals("80", text(again, R.id.editText_http_port));
        assertTrue(tab(again, 0).isChecked());
    }

    /** Saves a host on the screen as a user does (https, port 443). */
    private static void save(String host) {
        Activity a = Robolectric.buildActivity(UrlsettingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editText_http_host)).setText(host);
        ((EditText) a.findViewById(R.id.editText_http_port)).setText("443");
        a.findViewById(R.id.button_save).performClick();
    }

    @Test
    public void anEmptyHostKeepsTheSavedOne() {
        // An empty host must not overwrite the stored one, so the default stays.
        save("");
        assertEquals("trade.tradehub.example", URLs.getHost(JBConstants.ZDSP_Http_APP));
    }

    @Test
    public void realLoginGoesToTheSavedHost() {
        // A host that does not answer makes the login screen's request fail with the failure
        // toast, which shows requests go to the saved host.
        save("nowhere.tradehub.example");
        Robolectric.buildActivity(JBShiPanLoginActivity.class).setup();
        TestApp.waitUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()), 15000);

        // Restores the working host, after which a real login succeeds.
        save("trade.tradehub.example");
        TestApp.login(true, "880001", "123456");
        assertTrue(JBAppApplication.isLogin);
    }
}
