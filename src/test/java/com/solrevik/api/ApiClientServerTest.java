package com.solrevik.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.solrevik.TestApp;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.User;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.bean.market.RqKLine;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.data.MyPreference;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** ApiClient and WebSocketManager against the replacement server: session key, cipher, gzip, failures, pushes. */
@RunWith(AppTestRunner.class)
public class ApiClientServerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void loggedOut() {
        JBAppApplication.isLogin = false;
        JBAppApplication.si = null;
        JBAppApplication.sessionKey = null;
        MyPreference.getInstance(app).setLoginMethodActualOrVirtual("1");
        MyPreference.getInstance(app).setActualOrVirtual("1");
    }

    @After
    public void closeSocket() {
        WebSocketManager.instance().setNeedReconectWebSocketConnection(false);
        WebSocketManager.instance().closeSocketConnnection();
    }

    private Message next(int what) {
        TestApp.waitUntil(() -> !got.isEmpty(), 10000);
        Message m = got.remove(0);
        assertEquals(String.valueOf(m.obj), what, m.what);
        return m;
    }

    /** Logs in as the login screen does (case 3) with the captcha the server drew. */
    private String login(String password, int expectWhat) {
        ApiClient.getInstance().getYzm(handler, app);
        RpYzm yzm = (RpYzm) next(1).obj;
        ApiClient.getInstance().login(handler, app, "880001", password, "1.0", StubServer.captchaText(yzm.getId()), yzm.getId());
        Message m = next(expectWhat);
        if (expectWhat == 3) {
            User user = (User) m.obj;
            JBAppApplication.si = user.getSi();
            JBAppApplication.did = user.getDid();
            JBAppApplication.isLogin = true;
        }
        return String.valueOf(m.obj);
    }

    @Test
    public void loginGivesSessionKeyThatDecryptsFunds() {
        login("123456", 3);
        assertEquals(16, JBAppApplication.sessionKey.length);
        ApiClient.getInstance().loadFunInfo(handler, app);
        @SuppressWarnings("unchecked")
        List<RpFund> funds = (List<RpFund>) next(13).obj;
        assertEquals(1, funds.size());
    }

    @Test
    public void failuresReachTheHandler() {
        assertEquals("账号或密码错误", login("654321", 11));
        login("123456", 3);
        // a second login ends the first session: a list call on it is refused, and the handler hears so
        String first = JBAppApplication.si;
        loggedOut();
        login("123456", 3);
        JBAppApplication.si = first;
        ApiClient.getInstance().loadFunInfo(handler, app);
        next(6);
    }

    @Test
    public void klineReplyIsUnzipped() {
        RqKLine rq = new RqKLine();
        rq.setId(1);
        rq.setKt("M5");
        rq.setD("N");
        rq.setB("2099-01-01 00:00:00");
        ApiClient.getInstance().loadJBKLineData(handler, app, rq);
        @SuppressWarnings("unchecked")
        List<KCandleObj> bars = (List<KCandleObj>) next(1).obj;
        assertFalse(bars.isEmpty());
        KCandleObj last = bars.get(bars.size() - 1);
        assertNotNull(last.getTime());
    }

    @Test
    public void socketFollowsTheSessionItsHeartbeatNames() {
        WebSocketManager socket = WebSocketManager.instance();
        socket.setContext(app);
        socket.setApplication(app);
        socket.setNeedReconectWebSocketConnection(false);
        socket.startConnect("1");
        TestApp.waitUntil(socket::checkConnection, 10000);
        login("123456", 3);
        JBAppApplication.sRpHeart = null;
        socket.startHeartBreak();
        TestApp.waitUntil(() -> JBAppApplication.sRpHeart != null, 10000);
        List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(JBConstants.JBNeedLogoutNotify));
        // the same account logs in elsewhere: the server ends this session and says so on its socket
        login("123456", 3);
        TestApp.waitUntil(() -> !told.isEmpty(), 10000);
    }

    @Test
    public void pushedQuoteUpdatesQuotationMap() {
        ApiClient.getInstance().getLatestDeepQuotation(handler, app);
        next(10);
        Map<Integer, String> before = new HashMap<>();
        for (RpQuotation q : JBAppApplication.quotationMap.values()) {
            before.put(q.getCtId(), q.getCurPrice() + "@" + q.getqTime());
        }
        WebSocketManager socket = WebSocketManager.instance();
        socket.setContext(app);
        socket.setApplication(app);
        socket.startConnect("1");
        TestApp.waitUntil(() -> {
            for (RpQuotation q : JBAppApplication.quotationMap.values()) {
                if (!before.get(q.getCtId()).equals(q.getCurPrice() + "@" + q.getqTime())) {
                    return true;
                }
            }
            return false;
        }, 10000);
    }
}
