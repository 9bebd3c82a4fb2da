/*
 * Exercises the real and simulated login screens, the password change and the My tab's logged-in
 * state against the server. attempt opens a login screen, waits for the captcha fetched into its
 * private yzm field, looks up that captcha's answer through StubServer and taps login. change
 * opens the password screen with type 1 and saves. Every test starts logged out. The password test
 * changes the password back at its end, so later logins with the data file's password still work.
 */
package com.solrevik.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginTest {

    @Before
    public void loggedOut() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    /** Opens a login screen, fills it in with the captcha the server drew and taps 登录. */
    private static Activity attempt(boolean real, String account, String password) {
        // real picks the real-account screen, otherwise the simulated one.
        Class<? extends Activity> screen = real ? JBShiPanLoginActivity.class : JBMoniPanLoginActivity.class;
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // yzm is private, so it is read by reflection. The poll waits up to 10 seconds for the
        // captcha request to finish.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(a, "yzm") != null, 10000);
        RpYzm yzm = ReflectionHelpers.getField(a, "yzm");
        ((EditText) a.findViewById(R.id.et_username)).setText(account);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) a.findViewById(R.id.et_yzm)).setText(StubServer.captchaText(yzm.getId()));
        // Only the click is made here; the caller waits for whatever result it checks.
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    private static void change(String old, String pwd, String confirm) {
        Activity d = Robolectric.buildActivity(JBRevisePasswordDetailAct.class,
                new Intent().putExtra(JBConstants.jbReviseTypekey, 1)).setup().get();
        ((EditText) d.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) d.findViewById(R.id.new_pwd)).setText(pwd);
        ((EditText) d.findViewById(R.id.confirm_pwd)).setText(confirm);
        d.findViewById(R.id.btn_save).performClick();
        // Only input that passes the length and match checks is waited on, because the screen is
        // expected to close after the server answers. Refused input leaves the screen open and the
        // caller reads its toast. For example, 12345 has 5 characters, under 6, so there is no
        // wait.
        if (pwd.equals(confirm) && pwd.length() >= 6) {
            TestApp.waitUntil(d::isFinishing, 10000);
        }
    }

    @Test
    public void realLoginWithServerCaptchaShowsLoggedInMyTab() {
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        ((FragmentTabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Idles so the switched tab's views exist before tv_name is looked up.
        TestApp.idle(200);
        TextView name = (TextView) c.get().findViewById(R.id.tv_name);
        assertEquals("请点击登录", name.getText().toString());

        // The screen is paused before the login and resumed after it, so the tab's resume handling
        // meets the new logged-in state.
        c.pause();
        TestApp.login(true, "880001", "123456");
        c.resume();
        // The 签约 subtitle marks that the login data reached the tab. The name and preference
        // checks run only after it shows.
        TestApp.waitUntil(() -> "签约".equals(((TextView) c.get().findViewById(R.id.tv_zijingmanage_subtext)).getText().toString()), 10000);
        assertEquals("张三", name.getText().toString());
        // "1" is the preference value after a real login; the simulated-login test expects "0".
        assertEquals("1", MyPreference.getInstance(c.get()).getActualOrVirtual());
        assertFalse(c.get().findViewById(R.id.ly_login).isClickable());
        assertEquals("880001", MyPreference.getInstance(c.get()).getEnvironmentAccount(JBConstants.JBShiPanAccountSavedkey));
    }

    @Test
    public void emptyPasswordIsRefusedWithoutCallAndWrongPasswordGetsServerMessageAndNewCaptcha() {
        Activity a = attempt(true, "880001", "");
        RpYzm first = ReflectionHelpers.getField(a, "yzm");
        // The empty password is refused on the device: the toast appears and the first captcha can
        // still be answered.
        assertEquals(a.getString(R.string.my_login_checkpwd), ShadowToast.getTextOfLatestToast());
        assertNotNull(StubServer.captchaText(first.getId())); // the server never saw it

        ((EditText) a.findViewById(R.id.et_pwd)).setText("000000");
        a.findViewById(R.id.btn_login).performClick();
        // A failed login is expected to bring a new captcha, so a different yzm object marks the
        // server's reply.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(a, "yzm") != first, 10000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(JBAppApplication.isLogin);
        assertNotEquals(first.getId(), ((RpYzm) ReflectionHelpers.getField(a, "yzm")).getId());
    }

    @Test
    public void captchaReplyWithoutCaptchaThenLoginAsksForTheCode() {
        for (Class<? extends JBBaseActivity> screen : Arrays.asList(JBShiPanLoginActivity.class, JBMoniPanLoginActivity.class)) {
            JBBaseActivity a = Robolectric.buildActivity(screen).setup().get();
            TestApp.waitUntil(() -> ReflectionHelpers.getField(a, "yzm") != null, 10000);
            // After this message, a typed code is expected to be refused on the device with the
            // verify-code toast, for both screens.
            a.handler.sendEmptyMessage(1); // a captcha reply that carries no captcha
            TestApp.idle(100);
            ((EditText) a.findViewById(R.id.et_username)).setText("880001");
            ((EditText) a.findViewById(R.id.et_pwd)).setText("123456");
            ((EditText) a.findViewById(R.id.et_yzm)).setText("1234");
            a.findViewById(R.id.btn_login).performClick();
            assertEquals(a.getString(R.string.my_login_checkverifycode), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void fundRowTappedBeforeTheFundInfoArrivesDoesNothing() {
        TestApp.login(true, "880001", "123456");
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        ((FragmentTabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        TestApp.idle(200);
        // The fund info is cleared after the tab has loaded, so tapping the ly_churujing row must
        // start nothing.
        JBAppApplication.rpFund = null; // as when the login's chain stopped before the fund info
        c.get().findViewById(R.id.ly_churujing).performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void simulatedLoginGoesToSimulatedHost() {
        // 660001 exists only on the simulated host (vtrade.tradehub.example)
        TestApp.login(false, "660001", "123456");
        assertEquals("0", MyPreference.getInstance(RuntimeEnvironment.getApplication()).getActualOrVirtual());
        assertEquals("660001", JBAppApplication.account);
        assertEquals("模拟用户一", JBAppApplication.rpFund.getName());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        TestApp.login(false, "660002", "111111");
        // 12345 has 5 characters, under the minimum of 6, so the screen refuses it with the length
        // toast and stays open.
        change("111111", "12345", "12345");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_updatepwd_limit), ShadowToast.getTextOfLatestToast());
        // Different new and confirm values bring the my_updatepwd_samepwd toast.
        change("111111", "1234567", "7654321");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.my_updatepwd_samepwd), ShadowToast.getTextOfLatestToast());
        change("111111", "1234567", "1234567");
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());

        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
        // The old password must now fail at the server, and the login flag must stay false.
        attempt(false, "660002", "111111");
        TestApp.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(JBAppApplication.isLogin);
        TestApp.login(false, "660002", "1234567");
        change("1234567", "111111", "111111"); // back to the data file's password
    }
}
