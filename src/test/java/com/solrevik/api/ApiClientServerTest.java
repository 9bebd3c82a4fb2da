/*
 * Runs both request clients (ApiClient with JBAppApplication state, RequestApiClient with
 * AppApplication state) and the WebSocketManager singleton against the stub server, and checks a
 * few parsing, caching and storage helpers directly. Every reply a client posts to the main-looper
 * handler is copied into got, and next takes them oldest first while checking their what code. A
 * session is ended by logging the same account in a second time; tests then put the first
 * session's id and key back to see how each client treats the server's answer. Setup and teardown
 * reset the static login state and the socket, since both outlive a single test.
 */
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
import com.solrevik.api.OkHttpRequestFrame.RequestApiClient;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.User;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.market.RqKLine;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpWebSocketQutationBean;
import com.solrevik.app.AppApplication;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.data.MyPreference;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** ApiClient and WebSocketManager against the replacement server: an ended session, the socket following the session. */
@RunWith(AppTestRunner.class)
public class ApiClientServerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper only, in arrival order; next drains it from the front.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the Looper recycles the original Message once handleMessage
            // returns.
            got.add(Message.obtain(msg));
        }
    };

    @Before
    public void loggedOut() {
        JBAppApplication.isLogin = false;
        JBAppApplication.si = null;
        JBAppApplication.sessionKey = null;
        // Both login preferences are set to "1" before each test, so every test starts from the
        // same stored choice.
        MyPreference.getInstance(app).setLoginMethodActualOrVirtual("1");
        MyPreference.getInstance(app).setActualOrVirtual("1");
        AppApplication.isLogin = false;
        AppApplication.si = null;
        AppApplication.sessionKey = null;
        AppApplication.setNeedHttpsRequest(true);
    }

    @After
    public void closeSocket() {
        // Reconnection is turned off before the close, so the shared socket is left closed for the
        // next test.
        WebSocketManager.instance().setNeedReconectWebSocketConnection(false);
        WebSocketManager.instance().closeSocketConnnection();
    }

    /**
     * Waits up to ten seconds for a reply, removes the oldest and asserts its what code; the reply
     * object's text is the assertion message, so a mismatch shows what the server sent.
     */
    private Message next(int what) {
        TestApp.waitUntil(() -> !got.isEmpty(), 10000);
        Message m = got.remove(0);
        assertEquals(String.valueOf(m.obj), what, m.what);
        return m;
    }

    /** Logs in as the login screen does (case 3) with the captcha the server drew. */
    private void login() {
        ApiClient.getInstance().getYzm(handler, app);
        // what 1 carries the captcha; its id both picks the answer from StubServer and goes back
        // with the login request.
        RpYzm yzm = (RpYzm) next(1).obj;
        ApiClient.getInstance().login(handler, app, "880001", "123456", "1.0", StubServer.captchaText(yzm.getId()), yzm.getId());
        // what 3 carries the User whose session id and device id the later calls send.
        User user = (User) next(3).obj;
        JBAppApplication.si = user.getSi();
        JBAppApplication.did = user.getDid();
        JBAppApplication.isLogin = true;
    }

    /** The same through the other version's client (RequestApiClient, AppApplication). */
    private void okLogin() {
        RequestApiClient.getInstance().getYzm(handler, app);
        RpYzm yzm = (RpYzm) next(1).obj;
        RequestApiClient.getInstance().login(handler, app, "880001", "123456", "1.0", StubServer.captchaText(yzm.getId()), yzm.getId());
        // Only the session id and the login flag are copied here; AppApplication.did is left as it
        // was.
        AppApplication.si = ((User) next(3).obj).getSi();
        AppApplication.isLogin = true;
    }

    @Test
    public void endedSessionRefusalReachesTheHandler() {
        login();
        // a second login ends the first session: a list call on it is refused, and the handler hears so
        String first = JBAppApplication.si;
        // Clears the first login's state so the second login runs as from a fresh start, with only
        // the first session id kept in first.
        loggedOut();
        login();
        // The list call goes out under the first, now ended, session.
        JBAppApplication.si = first;
        ApiClient.getInstance().loadFunInfo(handler, app);
        // what 6 is the code the handler must get for the refused call.
        next(6);
    }

    @Test
    public void socketFollowsTheSessionItsHeartbeatNames() {
        WebSocketManager socket = WebSocketManager.instance();
        // Context and application are set before startConnect, which is given "1" here.
        socket.setContext(app);
        socket.setApplication(app);
        socket.setNeedReconectWebSocketConnection(false);
        socket.startConnect("1");
        // Login happens only once the socket is connected, so the heartbeat below runs on an open
        // socket.
        TestApp.waitUntil(socket::checkConnection, 10000);
        login();
        // Cleared so the wait below passes only on a heartbeat reply received after this login.
        JBAppApplication.sRpHeart = null;
        socket.startHeartBeat();
        TestApp.waitUntil(() -> JBAppApplication.sRpHeart != null, 10000);
        List<Intent> told = new ArrayList<>();
        // Registered after the first login and its heartbeat, so only a logout notice caused by
        // the second login is counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter(JBConstants.JBNeedLogoutNotify));
        // the same account logs in elsewhere: the server ends this session and says so on its socket
        login();
        // Passes once any JBNeedLogoutNotify broadcast arrives within ten seconds.
        TestApp.waitUntil(() -> !told.isEmpty(), 10000);
    }

    @Test
    public void replyTheKickedSessionCannotDecryptIsAFailure() {
        login();
        String si = JBAppApplication.si;
        byte[] key = JBAppApplication.sessionKey;
        login(); // the same account elsewhere: this device keeps its ended session and key
        JBAppApplication.si = si;
        // This device now holds the first session's id and key again, while the server has ended
        // that session.
        JBAppApplication.sessionKey = key;
        // the server answers an ended session's heartbeat under the default key; asked twice, as
        // a wrong key passes the padding check one time in 256
        ApiClient.getInstance().getHeartBeat(handler, app);
        ApiClient.getInstance().getHeartBeat(handler, app);
        // Only the first reply taken is checked: it must arrive as a failure, what 0, rather than
        // as decoded data; the second stays queued in got.
        next(0);
    }

    @Test
    public void okHttpReplyTheKickedSessionCannotDecryptIsAFailure() {
        okLogin();
        String si = AppApplication.si;
        byte[] key = AppApplication.sessionKey;
        okLogin();
        AppApplication.si = si;
        AppApplication.sessionKey = key;
        RequestApiClient.getInstance().getHeartBeat(handler, app);
        RequestApiClient.getInstance().getHeartBeat(handler, app);
        // The same check as above through RequestApiClient, whose login state lives in
        // AppApplication.
        next(0);
    }

    /**
     * A request for contract 4 with period M5; nothing else is set on it.
     */
    private static RqKLine fiveMinutesOfOil() {
        RqKLine rq = new RqKLine();
        rq.setId(4);
        rq.setKt("M5");
        return rq;
    }

    @Test
    public void kLineRecordsWithoutAnEndFlagAreRead() {
        ApiClient.getInstance().loadKLineData(handler, app, fiveMinutesOfOil());
        // Both clients must turn the same server reply into a non-empty list.
        assertFalse(((List<?>) next(1).obj).isEmpty());
        RequestApiClient.getInstance().loadKLineData(handler, app, fiveMinutesOfOil());
        assertFalse(((List<?>) next(1).obj).isEmpty());
    }

    @Test
    public void okHttpEmptyHandicapReplyReachesTheHandler() {
        Map<String, Object> unknown = new HashMap<>();
        // The id goes as an int array holding one id the server has no data for.
        unknown.put("id", new int[]{99});
        RequestApiClient.getInstance().loadHandicapData(handler, app, unknown);
        // Any what 1 reply passes: an empty answer must still reach the handler.
        next(1);
    }

    @Test
    public void refusedPositionDetailReachesTheHandler() {
        ApiClient.getInstance().getCfInfo(handler, app);
        // Asked while logged out; the refusal arrives as what 1 carrying Boolean false.
        assertEquals(false, next(1).obj);
    }

    @Test
    public void removeToIndexKeepsTheNewestBar() {
        RpWebSocketQutationBean newest = new RpWebSocketQutationBean();
        WebSocketManager socket = WebSocketManager.instance();
        // Three bars under key "4", the newest last.
        socket.getRpWebSocketQutationBeanMap().put("4", new ArrayList<>(Arrays.asList(new RpWebSocketQutationBean(), new RpWebSocketQutationBean(), newest)));
        // Trims from index 1 with the flag true; the list must keep two bars with the newest still
        // last.
        socket.removeToIndex(1, "4", true);
        List<RpWebSocketQutationBean> kept = socket.getRpWebSocketQutationBeanMap("4");
        // Cleared before the asserts so a failing assert still leaves the singleton's map empty
        // for other tests.
        socket.clearWebSocketQutationBean();
        assertEquals(2, kept.size());
        assertSame(newest, kept.get(1));
    }

    @Test
    public void contractWithoutParametersKeepsItsId() {
        RpContract oil = new RpContract();
        oil.setId(4);
        // A contract with only its id set, built with an empty second list.
        List<ContractCacheModel> cache = ContractCacheModel.buildCacheList(Collections.singletonList(oil), new ArrayList<>());
        assertEquals(4, cache.get(0).getId());
    }

    @Test
    public void noFetchedNoticesKeepTheStoredOnes() {
        JBSingleReportInfo notice = new JBSingleReportInfo();
        notice.setNsid(5);
        notice.setAccountid("880001");
        // The first call stores one notice for account 880001.
        JBSingleReportInfoDaoOperate.getSavedReportsWithEnvirenment(app, false, new ArrayList<>(Collections.singletonList(notice)), "880001");
        // Passing null as the fetched list must return the stored notice rather than an empty
        // result.
        assertEquals(1, JBSingleReportInfoDaoOperate.getSavedReportsWithEnvirenment(app, false, null, "880001").size());
    }

    @Test
    public void uploadLeavesOutAMissingFile() {
        Map<String, File> files = new HashMap<>();
        // Points at a file that does not exist in the cache directory.
        files.put("pic", new File(app.getCacheDir(), "gone.jpg"));
        // The post must still return a non-null result with that file left out.
        assertNotNull(HttpUtils.JBCommonPost("https://trade.tradehub.example/tradeweb/tradeHttpServlet", null, files, handler));
    }
}
