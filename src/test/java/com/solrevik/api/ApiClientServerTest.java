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
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** ApiClient and WebSocketManager against the replacement server: an ended session, the socket following the session. */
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
    private void login() {
        ApiClient.getInstance().getYzm(handler, app);
        RpYzm yzm = (RpYzm) next(1).obj;
        ApiClient.getInstance().login(handler, app, "880001", "123456", "1.0", StubServer.captchaText(yzm.getId()), yzm.getId());
        User user = (User) next(3).obj;
        JBAppApplication.si = user.getSi();
        JBAppApplication.did = user.getDid();
        JBAppApplication.isLogin = true;
    }

    @Test
    public void endedSessionRefusalReachesTheHandler() {
        login();
        // a second login ends the first session: a list call on it is refused, and the handler hears so
        String first = JBAppApplication.si;
        loggedOut();
        login();
        JBAppApplication.si = first;
        ApiClient.getInstance().loadFunInfo(handler, app);
        next(6);
    }

    @Test
    public void socketFollowsTheSessionItsHeartbeatNames() {
        WebSocketManager socket = WebSocketManager.instance();
        socket.setContext(app);
        socket.setApplication(app);
        socket.setNeedReconectWebSocketConnection(false);
        socket.startConnect("1");
        TestApp.waitUntil(socket::checkConnection, 10000);
        login();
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
        login();
        TestApp.waitUntil(() -> !told.isEmpty(), 10000);
    }
}
