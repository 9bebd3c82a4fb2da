/*
 * Logs in to a real account, taps the 信息补录 entry on the tools screen and checks the intent it
 * starts for the web screen. That intent must carry the title extra and a URL built from the info
 * page address, the session id and key, a fid value, the account and an escaped user name.
 */
package com.solrevik.ui.my;

import android.content.Intent;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.index.JBWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBMyToolListTest {

    @Test
    public void infoAddOpensItsPageWithTheSession() {
        TestApp.login(true, "880001", "123456");
        JBMyToolList tools = Robolectric.buildActivity(JBMyToolList.class).setup().get();
        tools.findViewById(R.id.ly_infoAdd).performClick();
        Intent web = shadowOf(tools).getNextStartedActivity();
        assertEquals(JBWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("信息补录", web.getStringExtra("titleString"));
        String url = web.getStringExtra("urlString");
        // startsWith is used because the fid value is not fixed. The message argument prints the
        // whole URL if the check fails.
        assertTrue(url, url.startsWith(JBConstants.getAddInfo_Web_Url() + "?sid=" + JBAppApplication.si
                + "&sKey=" + JBAppApplication.sessionkeyString + "&fid="));
        // In Java source the doubled backslash is one literal backslash, so the name is expected
        // as a backslash-u escape.
        assertTrue(url, url.contains("&userVal=880001&userName=\\u"));
    }
}
