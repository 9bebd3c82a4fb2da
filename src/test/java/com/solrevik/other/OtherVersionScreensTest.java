package com.solrevik.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.api.bean.login.RpYzm;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's screens, started directly as the runner's `start` does. */
@RunWith(AppTestRunner.class)
public class OtherVersionScreensTest {

    @Test
    public void loginActLogsInAndTheOtherScreensOpen() {
        JBAppApplication.isLogin = false;
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        TestApp.waitUntil(() -> ReflectionHelpers.getField(login, "yzm") != null, 10000);
        TestApp.idle(1000);
        RpYzm yzm = ReflectionHelpers.getField(login, "yzm");
        ((EditText) login.findViewById(R.id.et_username)).setText("880001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.et_yzm)).setText(StubServer.captchaText(yzm.getId()));
        login.findViewById(R.id.btn_login).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> JBAppApplication.isLogin && login.isFinishing(), 15000);

        assertNotNull(Robolectric.buildActivity(RegisterAct.class).setup().get().findViewById(R.id.btn_person));
        assertNotNull(Robolectric.buildActivity(UpdatePwdAct.class).setup().get().findViewById(R.id.old_pwd));
        assertNotNull(Robolectric.buildActivity(FindHistoryTQDAct.class).setup().get().findViewById(R.id.lv));
        assertNotNull(Robolectric.buildActivity(FindHistoryDLDAct.class).setup().get().findViewById(R.id.lv));

        // fund history: pick the last week, list the server's days, open one
        FundHistoryListActivity funds = Robolectric.buildActivity(FundHistoryListActivity.class).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -7);
        pick(funds, R.id.ly_starttime, day);
        pick(funds, R.id.ly_endtime, Calendar.getInstance());
        ListView lv = (ListView) funds.findViewById(R.id.lv);
        TestApp.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0, 10000);
        lv.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(FundHistoryItemDetailActivity.class,
                shadowOf(funds).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.tv_jiesuanriqi)).getText().length() > 0);
    }

    @Test
    public void indexFmShowsHotQuotesInTheMainScreen() {
        // nothing in the app shows this home tab: hosted where its code expects (JBMainTabActivity)
        JBMainTabActivity main = Robolectric.buildActivity(JBMainTabActivity.class).setup().get();
        IndexFm home = new IndexFm();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TextView first = (TextView) home.getView().findViewById(R.id.iv_first_commodityLabel);
        TestApp.waitUntil(() -> "现货白银".equals(first.getText().toString()), 10000);
    }

    private static void pick(Activity a, int field, Calendar c) {
        a.findViewById(field).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
    }
}
