package com.solrevik;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.app.JBAppApplication;
import com.solrevik.stubserver.StubServer;
import com.solrevik.ui.my.JBMoniPanLoginActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;
import com.solrevik.utils.AppTools;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting for the network and the main looper, and logging in as a user does. */
public final class TestApp {

    private TestApp() {
    }

    /** Lets the main looper and the network run until the condition holds (at most ms). */
    public static void waitUntil(Callable<Boolean> condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        try {
            // The condition is checked before any waiting, so one that already holds returns after
            // a single idle.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, an Error, so it passes the catch below
                    // unchanged.
                    fail("timed out waiting");
                }
                // The real sleep lets network threads progress; the looper then runs 20 ms of its
                // time to deliver what they posted.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            // An exception from the condition fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // Runs what the last step posted, so callers see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network run for ms. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The extra second keeps this wait from timing out before its own deadline passes.
        waitUntil(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    /** Logs out, then logs in through the login screen (real or simulated), with the captcha the server drew. */
    public static void login(boolean real, String account, String password) {
        // Logs out first so each login starts with no session.
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
        Class<? extends Activity> screen = real ? JBShiPanLoginActivity.class : JBMoniPanLoginActivity.class;
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // The screen asks the server for a captcha as it starts; its field yzm is set once the
        // answer arrives.
        waitUntil(() -> ReflectionHelpers.getField(a, "yzm") != null, 10000);
        RpYzm yzm = ReflectionHelpers.getField(a, "yzm");
        ((EditText) a.findViewById(R.id.et_username)).setText(account);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) a.findViewById(R.id.et_yzm)).setText(StubServer.captchaText(yzm.getId()));
        a.findViewById(R.id.btn_login).performClick();
        // Done when the app counts as logged in and the screen has closed itself.
        waitUntil(() -> JBAppApplication.isLogin && a.isFinishing(), 15000);
    }
}
