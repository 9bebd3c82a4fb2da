/*
 * Starts the login, register, password, history and home screens directly with Robolectric and
 * checks that each comes up with its key view. Login reads the captcha id the screen fetched and
 * types the answer StubServer gives for it. It then confirms the dialog and waits until the login
 * flag is set and the screen has finished. The home fragment is hosted in JBMainTabActivity. The
 * poster test fills the fragment's download lists by reflection to check that a tap opens the link
 * of the poster in slot 0. One test counts LocalBroadcastManager receivers before and after the
 * login screen's whole life.
 */
package com.solrevik.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.bean.home.RpImage;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.order.RpFundListHistory;
import com.solrevik.app.Constants;
import com.solrevik.app.JBAppApplication;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.index.IndexFm;
import com.solrevik.ui.my.LoginAct;
import com.solrevik.ui.my.RegisterAct;
import com.solrevik.ui.my.UpdatePwdAct;
import com.solrevik.ui.trade.FindHistoryDLDAct;
import com.solrevik.ui.trade.FindHistoryTQDAct;
import com.solrevik.ui.trade.FundHistoryItemDetailActivity;
import com.solrevik.ui.trade.FundHistoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The other version's screens, started directly as the runner's `start` does. */
@RunWith(AppTestRunner.class)
public class OtherVersionScreensTest {

    @Test
    public void loginActLogsInAndTheOtherScreensOpen() {
        // Starts logged out, so the login has a visible effect to wait for.
        JBAppApplication.isLogin = false;
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The screen fetches its captcha on start, and the field is set only when the reply
        // arrives. The text to type can only be looked up from its id.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(login, "yzm") != null, 10000);
        // Lets queued main-thread work run before the form is filled.
        TestApp.idle(1000);
        RpYzm yzm = ReflectionHelpers.getField(login, "yzm");
        ((EditText) login.findViewById(R.id.et_username)).setText("880001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.et_yzm)).setText(StubServer.captchaText(yzm.getId()));
        login.findViewById(R.id.btn_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold: the global flag flips and the screen closes itself.
        TestApp.waitUntil(() -> JBAppApplication.isLogin && login.isFinishing(), 15000);

        // Each screen only has to inflate; finding its view shows that setup ran without throwing.
        assertNotNull(Robolectric.buildActivity(RegisterAct.class).setup().get().findViewById(R.id.btn_person));
        assertNotNull(Robolectric.buildActivity(UpdatePwdAct.class).setup().get().findViewById(R.id.old_pwd));
        assertNotNull(Robolectric.buildActivity(FindHistoryTQDAct.class).setup().get().findViewById(R.id.lv));
        assertNotNull(Robolectric.buildActivity(FindHistoryDLDAct.class).setup().get().findViewById(R.id.lv));

        assertNotNull(Robolectric.buildActivity(FundHistoryListActivity.class).setup().get().findViewById(R.id.lv));
        // The detail screen reads its item from this extra, and an empty RpFundListHistory is
        // enough to lay it out.
        Intent day = new Intent(RuntimeEnvironment.getApplication(), FundHistoryItemDetailActivity.class)
                .putExtra(FundHistoryItemDetailActivity.fundItemDetail, new RpFundListHistory());
        assertNotNull(Robolectric.buildActivity(FundHistoryItemDetailActivity.class, day).setup().get().findViewById(R.id.tv_jiesuanriqi));
    }

    @Test
    public void indexFmShowsHotQuotesInTheMainScreen() {
        // nothing in the app shows this home tab: hosted where its code expects (JBMainTabActivity)
        JBMainTabActivity main = Robolectric.buildActivity(JBMainTabActivity.class).setup().get();
        IndexFm home = new IndexFm();
        // commitNow attaches the fragment at once, so getView() is non-null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TextView first = (TextView) home.getView().findViewById(R.id.iv_first_commodityLabel);
        // The first label is filled from the quote reply, so the wait ends once that reply is
        // shown.
        TestApp.waitUntil(() -> "现货白银".equals(first.getText().toString()), 10000);
    }

    @Test
    public void loginActWithoutCaptchaAsksForTheCodeAndLeavesNoReceiverWhenClosed() {
        // Reads the manager's private receiver map so that registrations made by LoginAct can be
        // counted.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
        // Counted before the screen is built, so receivers left by earlier work are excluded.
        int before = receivers.size();
        ActivityController<LoginAct> c = Robolectric.buildActivity(LoginAct.class).setup();
        LoginAct login = c.get();
        TestApp.waitUntil(() -> ReflectionHelpers.getField(login, "yzm") != null, 10000);
        TestApp.idle(1000);
        login.handler.sendEmptyMessage(1); // a captcha reply that carries no captcha
        TestApp.idle(100);
        ((EditText) login.findViewById(R.id.et_username)).setText("880001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.et_yzm)).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals(login.getString(R.string.my_login_checkverifycode), ShadowToast.getTextOfLatestToast());

        // Runs the full teardown. The map size must return to the earlier count, so the screen
        // leaves no receiver registered.
        c.pause().stop().destroy();
        assertEquals(before, receivers.size());
    }

    @Test
    public void indexFmPosterTapOpensTheLinkOfThePosterShown() {
        JBMainTabActivity main = Robolectric.buildActivity(JBMainTabActivity.class).setup().get();
        IndexFm home = new IndexFm();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The poster list appears once the image reply is handled. The other two lists are then
        // read by reference and filled in place.
        TestApp.waitUntil(() -> ReflectionHelpers.getField(home, "actualImageList") != null, 10000);
        List<RpImage> images = ReflectionHelpers.getField(home, "actualImageList");
        List<BitmapDrawable> arrived = ReflectionHelpers.getField(home, "actualBitmapList");
        List<String> paths = ReflectionHelpers.getField(home, "actualImageurlList");
        for (int i = images.size() - 1; i >= 0; i--) { // the downloads arrive last poster first
            // Any bitmap works, because only identity is compared below.
            arrived.add(new BitmapDrawable(main.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            // Each path is host, port and the image's relative path, so it names the poster at
            // index i.
            paths.add("http://" + Constants.shipanImageUrl + Constants.actualhttpPort + images.get(i).getImg());
        }
        // Called by reflection, as the end of the downloads would call it.
        ReflectionHelpers.callInstanceMethod(home, "finishDownloasImage", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The drawable added last belongs to images[0], so slot 0 must hold it. Slots follow the
        // path, not the order of arrival.
        assertSame(arrived.get(images.size() - 1), ((BitmapDrawable[]) ReflectionHelpers.getField(home, "posterDrawables"))[0]);
        // Tapping slot 0 must start an activity carrying that poster's url.
        home.onMyclick(0);
        assertEquals(images.get(0).getUrl(), shadowOf(main).getNextStartedActivity().getStringExtra("urlString"));
    }
}
