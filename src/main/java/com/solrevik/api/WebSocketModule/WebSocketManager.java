/*
 * Keeps one websocket client to the trading server, turns its JSON packets into updates of shared
 * quotation state and local broadcasts, and schedules a new connection after a close. startConnect
 * builds a ws or wss URL from the session id and account mode, drops any existing client and
 * connects a fresh one. Packets are routed by the header packet id: heartbeats go through the
 * Handler to detect market status and trade date changes, snapshot records update the RpQuotation
 * objects in the application's map and list plus two per-contract caches, and depth packets
 * refresh five buy and sell levels. Quotation refresh broadcasts are coalesced by a flag and a
 * one-shot Timer.
 */
package com.solrevik.api.WebSocketModule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solrevik.api.ApiClient;
import com.solrevik.api.ApiProtocolConstants;
import com.solrevik.api.WebSocketModule.WebSocketBean.SocketHeartBean;
import com.solrevik.api.WebSocketModule.WebSocketBean.SocketQutationPriceBean;
import com.solrevik.api.bean.base.Request;
import com.solrevik.api.bean.base.RequestHead;
import com.solrevik.api.bean.base.Response;
import com.solrevik.api.bean.login.RpHeart;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.bean.quotation.RpWebSocketQutationBean;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;

import io.reactivex.subjects.PublishSubject;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;

/**
 * 处理socket消息
 * 管理socket的重连
 */

public class WebSocketManager extends WebSocketManagerFather {

    private static String TAG = WebSocketManager.class.getSimpleName();
    /**
     * Sequence counter for heartbeat requests; getAndIncrement hands out 0, 1, 2 and so on, and
     * being static it is shared by every caller.
     */
    public static final AtomicInteger HEART_BEAT_SQ = new AtomicInteger();
    private Context mApplication;
    private Context sContext;
    /**
     * The single live client; closeSocketConnnection sets it to null, craeteClient replaces it,
     * and checkConnection and startHeartBeat read it.
     */
    private static MyWebSocketClient mClient;
    private static WebSocketManager sWebSocketManager;
    /**
     * True while no delayed quotation broadcast is pending; sendQutataionTimer clears it, and
     * sendQutationReafreashNotification and startConnect set it back.
     */
    private boolean sendQutationNotificationTimer = true;
    /**
     * Gate read by reconnect; when false, a close never schedules a new connection.
     */
    private boolean needReconectWebSocketConnection = true;
    /**
     * Session id passed to the last startConnect, compared with JBAppApplication.si to decide
     * whether a reconnect is due; "1" is used when not logged in.
     */
    private static String mSessionid;
    /**
     * 交易模块（k线的横线）行情数据的缓存
     */
    private Map<String, List<RpWebSocketQutationBean>> mWebSocketQutationBeanDeatailMap = new HashMap<>();
    /**
     * K线数据
     * 分时地区
     * 缓存保持成品
     */
    private Map<String, List<RpWebSocketQutationBean>> mRpWebSocketQutationBeanMap = new HashMap<>();

    /**
     * Emits the new market status when a heartbeat reports a status different from a stored
     * non-zero one.
     */
    public PublishSubject<Integer> getMarketStatusSubject() {
        return marketStatusSubject;
    }

    /**
     * Emits each RpQuotation after a snapshot record has been written into it.
     */
    public PublishSubject<RpQuotation> getQuotationSubject() {
        return quotationSubject;
    }

    //行情变化订阅
    private PublishSubject<RpQuotation> quotationSubject = PublishSubject.create();
    private PublishSubject<Integer> marketStatusSubject = PublishSubject.create();
    //cartBroadcast广播用的
    private Handler mHandler = new Handler() {
        // Handles what 1 with a trading refresh broadcast, what 2 by showing msg.obj as a toast,
        // and what 3 with a SocketHeartBean posted from webSocketReciveStatus; other values are
        // ignored. The same handler is passed to ApiClient.loadHoldOrder.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    sendTradingReafreashNotification();
                    break;
                case 2:
                    Toast.makeText(mApplication, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    SocketHeartBean bean = (SocketHeartBean) msg.obj;

                    String timeTmp = bean.getTedate();
                    int mtstatusTmp = bean.getMtstatus();
                    // The first heartbeat only stores status and date in the application-wide
                    // RpHeart; no event or broadcast is sent for it.
                    if (JBAppApplication.sRpHeart == null) {
                        //第一次创建mRpHeart
                        RpHeart heartTmp = new RpHeart();
                        heartTmp.setMtstatus(bean.getMtstatus());
                        heartTmp.setTedate(bean.getTedate());
                        heartTmp.setTetime(bean.getTedate());

                        JBAppApplication.sRpHeart = heartTmp;
                    } else {
                        //两个时间不一样了或者交易状态不一样了
                        //收市 清空本地数据
                        if (JBAppApplication.sRpHeart.getMtstatus() != 0 && JBAppApplication.sRpHeart.getMtstatus() != mtstatusTmp) {
                            marketStatusSubject.onNext(mtstatusTmp);
                        }
                        // Because && binds tighter than ||, this runs either when the status moved
                        // from a non-zero value to 2 or 10, or whenever the heartbeat's trade date
                        // string differs from the stored one.
                        if (JBAppApplication.sRpHeart.getMtstatus() != 0 && JBAppApplication.sRpHeart.getMtstatus() != mtstatusTmp
                                && ((2 == mtstatusTmp) || (10 == mtstatusTmp) ) || (timeTmp.compareTo(JBAppApplication.sRpHeart.getTedate()) != 0)) {

                            // Only in the logged-in state: sets the re-login title for status 2 or
                            // 10 (null otherwise, e.g. for a date change), empties both quotation
                            // caches and sends CART_BROADCAST through sContext, so setContext must
                            // have been called.
                            if (null != JBAppApplication.si && JBAppApplication.isLogin) {
                                if (2 == mtstatusTmp) {
                                    JBAppApplication.sessionTimeoutTitle = "开市准备完成,请重新登录!";
                                } else if (10 == mtstatusTmp) {
                                    JBAppApplication.sessionTimeoutTitle = "结算完成,请重新登录!";
                                } else {
                                    JBAppApplication.sessionTimeoutTitle = null;
                                }

                                //登录态状态下发收市通知
                                clearWebSocketQutationBean();
                                clearSocketDeatilBean();
                                final Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                                LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Private so that instance() is the only way to obtain the manager.
     */
    private WebSocketManager() {
    }

    //延迟重连的timer
    private boolean sendScocketConnectTimer = false;

    /**
     * Context used for the account-mode preference, CART_BROADCAST and ApiClient calls; set it
     * before startConnect.
     */
    public void setContext(Context context) {
        this.sContext = context;
    }

    public String getSessionid() {
        return mSessionid;
    }

    public void setNeedReconectWebSocketConnection(boolean isNeedReconect) {
        this.needReconectWebSocketConnection = isNeedReconect;
    }

    /**
     * Context used for toasts and the four refresh broadcasts.
     */
    public void setApplication(Context application) {
        mApplication = application;
    }

    /**
     * Returns the live map, not a copy; setTradingDetail writes into whatever map is held here.
     */
    public Map<String, List<RpWebSocketQutationBean>> getWebSocketQutationBeanDeatailMap() {
        return mWebSocketQutationBeanDeatailMap;
    }

    /**
     * Replaces the map that setTradingDetail appends to and clearSocketDeatilBean empties.
     */
    public void setWebSocketQutationBeanDeatailMap(Map<String, List<RpWebSocketQutationBean>> mWebSocketQutationBeanDeatailMap) {
        this.mWebSocketQutationBeanDeatailMap = mWebSocketQutationBeanDeatailMap;
    }

    /**
     * The lock is held only while the reference is returned.
     */
    public synchronized Map<String, List<RpWebSocketQutationBean>> getRpWebSocketQutationBeanMap() {
        return mRpWebSocketQutationBeanMap;
    }

    /**
     * Returns null when no per-minute bars exist yet for the id.
     */
    public List<RpWebSocketQutationBean> getRpWebSocketQutationBeanMap(String qutationId) {
        return getRpWebSocketQutationBeanMap().get(qutationId);
    }

    /**
     * Trims the bar list of one contract so it starts at index (inIndex true) or index + 1. With 5
     * bars and index 2, true keeps positions 2 to 4 and false keeps 3 to 4. If the start reaches
     * the list size, e.g. index 4 with inIndex false, the whole map is cleared, every contract
     * included. An unknown id does nothing.
     */
    public synchronized void removeToIndex(int index, String qutationId, boolean inIndex) {
        List<RpWebSocketQutationBean> webSocketQutationBeans = getRpWebSocketQutationBeanMap().get(qutationId);
        if (webSocketQutationBeans == null) {
            return;
        } else if (index >= webSocketQutationBeans.size()) {
            clearWebSocketQutationBean();
        } else if (inIndex) {
            // subList is a view backed by the original list, up to and including the last element.
            List<RpWebSocketQutationBean> rpWebSocketQutationBeans = webSocketQutationBeans.subList(index, webSocketQutationBeans.size());
            getRpWebSocketQutationBeanMap().put(qutationId, rpWebSocketQutationBeans);
        } else {
            index = index + 1;
            if (index >= webSocketQutationBeans.size()) {
                clearWebSocketQutationBean();
            } else {
                List<RpWebSocketQutationBean> rpWebSocketQutationBeans = webSocketQutationBeans.subList(index, webSocketQutationBeans.size());
                getRpWebSocketQutationBeanMap().put(qutationId, rpWebSocketQutationBeans);
            }
        }
    }

    /**
     * 清空交易模块缓存行情数据
     */
    public void clearSocketDeatilBean() {
        getWebSocketQutationBeanDeatailMap().clear();
    }

    /**
     * 清空K线模块缓存行情数据
     */
    public void clearWebSocketQutationBean() {
        getRpWebSocketQutationBeanMap().clear();
    }

    /**
     * Schedules a delayed connection 5 to 59 seconds out (nextInt(55) yields 0 to 54), but only
     * when reconnecting is enabled and no delayed connection is already pending. The random delay
     * spreads reconnects out.
     */
    public void reconnect() {
        if (JBAppApplication.isLogin) {
            // Logged in: reconnect when the session changed while the socket is open, or when it
            // is unchanged but the socket is not open; mSessionid must already be set by
            // startConnect.
            if (!mSessionid.equals(JBAppApplication.si) && checkConnection()) {
                if (needReconectWebSocketConnection && !sendScocketConnectTimer)
                    sendSonnectSocket(5 + new Random().nextInt(55));
            } else if (mSessionid.equals(JBAppApplication.si) && !checkConnection()) {
                if (needReconectWebSocketConnection && !sendScocketConnectTimer)
                    sendSonnectSocket(5 + new Random().nextInt(55));
            }
        } else {
            // Not logged in: reconnect whenever the two flags allow it.
            if (needReconectWebSocketConnection && !sendScocketConnectTimer)
                sendSonnectSocket(5 + new Random().nextInt(55));
        }
    }


    /**
     * Creates the manager on the first call and returns that same object afterwards.
     */
    public static WebSocketManager instance() {
        if (sWebSocketManager == null) {
            sWebSocketManager = new WebSocketManager();
            return sWebSocketManager;
        }
        return sWebSocketManager;
    }


    /**
     * Records the session, re-opens the quotation throttle and picks the endpoint: the simulated
     * one only when logged in with a session and the account preference is "0", the real one
     * otherwise, including every not-logged-in case.
     */
    public synchronized void startConnect(String sessionid) {
        Log.e(TAG, "connect");
        String url = null;
        sendQutationNotificationTimer = true;
        mSessionid = sessionid;
        if (JBAppApplication.isLogin && JBAppApplication.si != null) {
            if (MyPreference.getInstance(sContext).getActualOrVirtual() != null && "0".equals(MyPreference.getInstance(sContext).getActualOrVirtual())) {
                url = getUrl(true, sessionid, JBAppApplication.isNeedHttpsRequest());
            } else {
                url = getUrl(false, sessionid, JBAppApplication.isNeedHttpsRequest());
            }
        } else {
            url = getUrl(false, sessionid, JBAppApplication.isNeedHttpsRequest());
        }

        if (mClient == null) {
            craeteClient(url);
            if (mClient.getReadyState() != WebSocket.READYSTATE.OPEN || mClient.getReadyState() != WebSocket.READYSTATE.CONNECTING) {
                mClient.connect();
            }
        } else {
            // closeSocketConnnection sets mClient to null, so the check below passes and a fresh
            // client is built for the new URL.
            closeSocketConnnection();
            if (mClient == null) {
                craeteClient(url);
                if (mClient.getReadyState() != WebSocket.READYSTATE.OPEN || mClient.getReadyState() != WebSocket.READYSTATE.CONNECTING) {
                    mClient.connect();
                }
            }
        }
    }

    /**
     * Builds the client from the URL and hands it this manager; a construction error is only
     * printed.
     */
    private void craeteClient(String url) {
        try {
            mClient = new MyWebSocketClient(new URI(url), this, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins scheme, host, port, websocket path and session id; isHttps picks wss with the https
     * port, otherwise ws with the http port, and isVirtual picks the simulated host and ports over
     * the real ones.
     */
    private String getUrl(boolean isVirtual, String sessionId, boolean isHttps) {
        String base_url;
        if (isVirtual) {
            //模拟
            base_url = isHttps ? "wss://" + JBConstants.getMoniImageUrl() + JBConstants.getVitualhttpsPort() + JBConstants.websocketTradeUrl + sessionId
                    : "ws://" + JBConstants.getMoniImageUrl() + JBConstants.getVitualhttpPort() + JBConstants.websocketTradeUrl + sessionId;
        } else {
            //实盘
            base_url = isHttps ? "wss://" + JBConstants.getShipanImageUrl() + JBConstants.getAcutalhttpsPort() + JBConstants.websocketTradeUrl + sessionId
                    : "ws://" + JBConstants.getShipanImageUrl() + JBConstants.getActualhttpPort() + JBConstants.websocketTradeUrl + sessionId;
        }
        return base_url;
    }


    /**
     * True only for an existing client in the OPEN state; a client still CONNECTING counts as not
     * connected.
     */
    public boolean checkConnection() {
        if (mClient != null && mClient.getReadyState() == WebSocket.READYSTATE.OPEN) {
            return true;
        }
        return false;
    }

    /**
     * Closes only a client that is not already closing or closed, and drops the reference in every
     * case so the next startConnect builds a new client.
     */
    public void closeSocketConnnection() {
        if (mClient != null && mClient.getReadyState() != WebSocket.READYSTATE.CLOSING && mClient.getReadyState() != WebSocket.READYSTATE.CLOSED) {
            mClient.close();
        }
        mClient = null;
    }


    /**
     * Receives client status; for a message the JSON is parsed into Response and the header's pi
     * selects the handling, close triggers reconnect, and open only prints.
     */
    @Override
    public void webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS status, String message) {
        if (status == MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_RECIVEMESSAGE) {
            Log.d(TAG, message);
            Response response = JSON.parseObject(message, Response.class);
            int packetId = response.getHd().getPi();
            response.getHd().getRid();
            switch (packetId) {
                // Heartbeat reply: a timeout, kicked or admin-kicked rid ends the session, any
                // other rid carries market status.
                case ApiProtocolConstants.HEART_CONFIRM:
                    //心跳应答
                    if (response.getHd().getRid() == JBConstants.SESSION_TIME_OUT || response.getHd().getRid() == JBConstants.SESSION_KICKED || response.getHd().getRid() == JBConstants.USER_OFFLINE_TYPE_ADMIN_KICKED) {
                        //terminal_code 服务器错误码 -260001
                        //会话失效 清空本地数据
                        if (null != JBAppApplication.si && JBAppApplication.isLogin) {
                            clearWebSocketQutationBean();
                            clearSocketDeatilBean();

                            // The title chosen here is the text shown when the user is sent back
                            // to log in.
                            if (response.getHd().getRid() == JBConstants.SESSION_TIME_OUT) {
                                JBAppApplication.sessionTimeoutTitle = "用户登录超时,请重新登录!";
                            } else if (response.getHd().getRid() == JBConstants.SESSION_KICKED) {
                                JBAppApplication.sessionTimeoutTitle = "您的账号在别处登录,请重新登录!";
                            } else {
                                JBAppApplication.sessionTimeoutTitle = "您的账号登录超时,请重新登录!";
                            }
                            //登录状态下发送广播
                            final Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                            LocalBroadcastManager.getInstance(sContext).sendBroadcast(intent);
                        }
                    } else {
                        // Only in the logged-in state is the parsed heartbeat forwarded as what 3,
                        // so the market status checks run inside the Handler.
                        SocketHeartBean bean = JSON.parseObject(response.getBd().toString(), SocketHeartBean.class);
                        //如果是登录状态
                        if (null != JBAppApplication.si && JBAppApplication.isLogin) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = bean;
                            mHandler.sendMessage(msg);
                        }
                    }
                    break;
                // Snapshot body: records split by ';' and fields by '|'; records with fewer than
                // 10 fields are skipped. Field 0 is the contract id, 1 high, 2 low, 3 current
                // price, 4 quotation time, 5 quantity, 6 turnover, 7 hqty, 8 volume and 9 type.
                case 1: {
                    //行情快照
                    String msgBody = response.getBd().toString();
                    String msgBodyInfo[] = msgBody.split(";");
                    boolean needSendNotification = false;
                    for (int i = 0; i < msgBodyInfo.length; i++) {
                        String subMessages[] = msgBodyInfo[i].split("\\|");
                        if (subMessages.length >= 10) {
                            // A non-numeric contract id throws NumberFormatException out of this
                            // callback, ending processing of the remaining records.
                            RpQuotation temp = JBAppApplication.quotationMap.get(Integer.valueOf(subMessages[0]));
                            changeRpQutationTradingInfo(temp, subMessages);
                            // The ten-tick detail cache is fed for every well-formed record, even
                            // when the contract is not in quotationMap.
                            setTradingDetail(subMessages);
                            // For a known contract the entry with the same ctId in quotationList
                            // is updated too, and only then is a refresh notification requested.
                            if (temp != null) {
                                temp = null;
                                for (int j = 0; j < JBAppApplication.quotationList.size(); j++) {
                                    RpQuotation beanTmp = JBAppApplication.quotationList.get(j);
                                    if (beanTmp.getCtId() == Integer.valueOf(subMessages[0])) {
                                        temp = beanTmp;
                                        break;
                                    }
                                }
                                changeRpQutationTradingInfo(temp, subMessages);
                                needSendNotification = true;
                            }
                        }
                    }


                    if (needSendNotification && sendQutationNotificationTimer) {
                        sendQutataionTimer();
                    }
                }
                break;
                // Depth packet: JSON with a contract id and buy and sell price level lists.
                case 2: {
                    //买卖盘口
                    String msgBody = response.getBd().toString();
                    SocketQutationPriceBean bean = JSON.parseObject(msgBody, SocketQutationPriceBean.class);
                    RpQuotation temp = JBAppApplication.quotationMap.get(bean.getCtid());
                    //修改行情数据
                    changeRpQutationPrice(temp, bean);
                    boolean needSendNotification = false;
                    if (temp != null) {
                        temp = null;
                        for (int j = 0; j < JBAppApplication.quotationList.size(); j++) {
                            RpQuotation beanTmp = JBAppApplication.quotationList.get(j);
                            if (beanTmp.getCtId() == bean.getCtid()) {
                                temp = beanTmp;
                                needSendNotification = true;
                                break;
                            }
                        }

                        changeRpQutationPrice(temp, bean);
                    }
                    //仅在列表中找到合约时发送通知
                    if (needSendNotification && sendQutationNotificationTimer) {
                        sendQutataionTimer();
                    }
                }
                break;
                // Fund and temporary order changes only broadcast; 15255 and 15256 reload current
                // orders through ApiClient with this manager's handler.
                case 15260://账户资金变化
                    sendFundinfoChangeNotification();
                    break;
                case 15262://临时委托信息变化
                    sendWeiTuoNotification();
                    break;
                case 15255:
                    //请求当前委托
                    ApiClient.getInstance().loadHoldOrder(mHandler, sContext);
                    break;
                case 15256:
                    //请求当前委托
                    ApiClient.getInstance().loadHoldOrder(mHandler, sContext);
                    break;
                default:
                    break;
            }

        } else if (status == MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_CLOSE) {
            // Any close, including one started by closeSocketConnnection, goes through reconnect
            // and its flags.
            Log.e(TAG, "close SocketConnection");
            //自动重连
            reconnect();
        } else if (status == MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_OPEN) {
            System.out.print("谁都发生");
        }
    }

    //延迟重连
    private synchronized void sendSonnectSocket(int timer) {
        // A new Timer per call; the flag set after scheduling blocks reconnect from queueing a
        // second one until reconectSocket clears it.
        Timer connect = new Timer();
        connect.schedule(new TimerTask() {
            @Override
            public void run() {
                reconectSocket();
            }
        }, timer * 1000);
        sendScocketConnectTimer = true;
    }

    /**
     * Runs on the Timer thread; clears the pending flag first, then connects if there is no
     * client, the client is neither open nor connecting, or the session id differs from the
     * current one ("1" when not logged in).
     */
    private void reconectSocket() {
        sendScocketConnectTimer = false;
        if (JBAppApplication.isLogin && JBAppApplication.si != null) {
            if (mClient == null || mClient.getReadyState() != WebSocket.READYSTATE.OPEN && mClient.getReadyState() != WebSocket.READYSTATE.CONNECTING) {
                startConnect(JBAppApplication.si);
            } else if (!mSessionid.equals(JBAppApplication.si)) {
                startConnect(JBAppApplication.si);
            }
        } else {
            if (mClient == null || mClient.getReadyState() != WebSocket.READYSTATE.OPEN && mClient.getReadyState() != WebSocket.READYSTATE.CONNECTING) {
                startConnect("1");
            } else if (!mSessionid.equals("1")) {
                startConnect("1");
            }
        }
    }

    //修改的行情消息广播控制函数
    private synchronized void sendQutataionTimer() {
        // Closes the throttle and broadcasts once after 1000 ms; quotation updates arriving in
        // between schedule nothing more.
        sendQutationNotificationTimer = false;
        Timer qutataionTime = new Timer();
        qutataionTime.schedule(new TimerTask() {
            @Override
            public void run() {
                sendQutationReafreashNotification();
            }
        }, 1000);
    }

    /**
     * 发送一次心跳
     */
    public void startHeartBeat() {
        // Sends one heartbeat request with the next sequence number and the current session id, or
        // "1" when not logged in; mClient must be non-null.
        Request request = new Request();
        RequestHead head = new RequestHead();
        head.setPi(ApiProtocolConstants.HEART_CONFIRM);
        head.setSq(HEART_BEAT_SQ.getAndIncrement());
        if (JBAppApplication.isLogin) {
            head.setSi(JBAppApplication.si);
        } else {
            head.setSi("1");
        }
        request.setHd(head);
        mClient.send(JSON.toJSONString(request));
    }

    /**
     * 实时报价更新
     */
    private void sendQutationReafreashNotification() {
        // Re-opens the throttle before broadcasting so the next quotation update can schedule
        // another refresh.
        sendQutationNotificationTimer = true;
        final Intent intent = new Intent("android.intent.action.qutationRefreash");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    //更新买卖报价
    private void sendTradingReafreashNotification() {
        final Intent intent = new Intent("android.intent.action.NewTradingDeail");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    //更新资金相关信息
    private void sendFundinfoChangeNotification() {
        final Intent intent = new Intent("android.intent.action.FundInfoChange");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    //检索临时委托
    private void sendWeiTuoNotification() {
        final Intent intent = new Intent("android.intent.action.WeiTuoNotification");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    //修改本地的行情数据
    private void changeRpQutationTradingInfo(RpQuotation qutation, String temp[]) {
        // A null quotation is skipped entirely, including the per-minute bar update; non-numeric
        // fields throw NumberFormatException.
        if (qutation == null) return;
        //记录分钟线数据
        setFenshiAndKlineDataPerMin(temp);
        qutation.setHprice(Double.valueOf(temp[1]));
        qutation.setLprice(Double.valueOf(temp[2]));
        qutation.setCurPrice(Double.valueOf(temp[3]));
        qutation.setqTime(temp[4]);
        qutation.setQty(Double.valueOf(temp[5]));
        qutation.setTurnover(Double.valueOf(temp[6]));
        qutation.setHqty(Double.valueOf(temp[7]));
        qutation.setVolume(Double.valueOf(temp[8]));
        qutation.setqType(Integer.valueOf(temp[9]));
        quotationSubject.onNext(qutation);
    }

    //修改行情深度等信息
    private void changeRpQutationPrice(RpQuotation quation, SocketQutationPriceBean bean) {
        // When a buy list is present all ten buy and ten sell levels are zeroed first, then up to
        // five of each are filled; extra entries are ignored. For example 2 buy and 3 sell entries
        // set buy levels 1 to 2 and sell levels 1 to 3, leaving the rest at 0.0. Without a buy
        // list the sell levels are overwritten without a reset.
        if (quation != null) {
            //买家信息
            List<SocketQutationPriceBean.PriceBean> buyPriceTempList = bean.getB();
            if (buyPriceTempList != null) {
                resetPriceAndQty(quation);
                if (buyPriceTempList.size() > 0) {
                    quation.setBprice1(buyPriceTempList.get(0).getP());
                    quation.setBqty1(buyPriceTempList.get(0).getQ());
                }
                if (buyPriceTempList.size() > 1) {
                    quation.setBprice2(buyPriceTempList.get(1).getP());
                    quation.setBqty2(buyPriceTempList.get(1).getQ());
                }
                if (buyPriceTempList.size() > 2) {
                    quation.setBprice3(buyPriceTempList.get(2).getP());
                    quation.setBqty3(buyPriceTempList.get(2).getQ());
                }
                if (buyPriceTempList.size() > 3) {
                    quation.setBprice4(buyPriceTempList.get(3).getP());
                    quation.setBqty4(buyPriceTempList.get(3).getQ());
                }
                if (buyPriceTempList.size() > 4) {
                    quation.setBprice5(buyPriceTempList.get(4).getP());
                    quation.setBqty5(buyPriceTempList.get(4).getQ());
                }
            }
            List<SocketQutationPriceBean.PriceBean> sellPriceTempList = bean.getS();
            if (sellPriceTempList != null) {
                if (sellPriceTempList.size() > 0) {
                    quation.setSprice1(sellPriceTempList.get(0).getP());
                    quation.setSqty1(sellPriceTempList.get(0).getQ());
                }
                if (sellPriceTempList.size() > 1) {
                    quation.setSprice2(sellPriceTempList.get(1).getP());
                    quation.setSqty2(sellPriceTempList.get(1).getQ());
                }
                if (sellPriceTempList.size() > 2) {
                    quation.setSprice3(sellPriceTempList.get(2).getP());
                    quation.setSqty3(sellPriceTempList.get(2).getQ());
                }
                if (sellPriceTempList.size() > 3) {
                    quation.setSprice4(sellPriceTempList.get(3).getP());
                    quation.setSqty4(sellPriceTempList.get(3).getQ());
                }
                if (sellPriceTempList.size() > 4) {
                    quation.setSprice5(sellPriceTempList.get(4).getP());
                    quation.setSqty5(sellPriceTempList.get(4).getQ());
                }
            }

        }
    }

    /**
     * Zeroes every buy and sell price and quantity so levels absent from a new depth packet read
     * as 0.0.
     */
    private void resetPriceAndQty(RpQuotation quation) {
        quation.setBprice1(0.0);
        quation.setBqty1(0.0);
        quation.setBprice2(0.0);
        quation.setBqty2(0.0);
        quation.setBprice3(0.0);
        quation.setBqty3(0.0);
        quation.setBprice4(0.0);
        quation.setBqty4(0.0);
        quation.setBprice5(0.0);
        quation.setBqty5(0.0);
        quation.setSprice1(0.0);
        quation.setSqty1(0.0);
        quation.setSprice2(0.0);
        quation.setSqty2(0.0);
        quation.setSprice3(0.0);
        quation.setSqty3(0.0);
        quation.setSprice4(0.0);
        quation.setSqty4(0.0);
        quation.setSprice5(0.0);
        quation.setSqty5(0.0);
    }


    //设置交易界面（k线横线和点位刻版下面的详细信息）
    private synchronized void setTradingDetail(String temp[]) {
        // Keeps up to ten recent ticks per contract. A tick whose time string equals the last
        // tick's adds its volume to that tick and takes its price; a new time is appended, and at
        // 11 entries the oldest is removed, leaving 10.
        RpWebSocketQutationBean bean = addNewRpWebSocketQutationBean(temp);
        List<RpWebSocketQutationBean> webSocketQutationBeans = mWebSocketQutationBeanDeatailMap.get(String.valueOf(bean.getContractid()));

        if (webSocketQutationBeans == null) {
            webSocketQutationBeans = new ArrayList<>();
            webSocketQutationBeans.add(bean);
            mWebSocketQutationBeanDeatailMap.put(String.valueOf(bean.getContractid()), webSocketQutationBeans);
            return;
        } else {
            //交易界面数据保持10条数据
            RpWebSocketQutationBean tempTredingBean = webSocketQutationBeans.get(webSocketQutationBeans.size() - 1);
            if (tempTredingBean.getQutationTime().equals(bean.getQutationTime())) {
                tempTredingBean.setCurrentV(tempTredingBean.getCurrentV() + bean.getCurrentV());
                tempTredingBean.setNewPrice(bean.getNewPrice());
            } else {
                webSocketQutationBeans.add(bean);
                if (webSocketQutationBeans.size() > 10) webSocketQutationBeans.remove(0);
            }
        }
    }


    //整合成分时数据
    private void setFenshiAndKlineDataPerMin(String temp[]) {
        // Per-minute bars keyed by the contract id string; the bar key is characters 8 to 11 of
        // the time field, so a time shorter than 12 characters throws
        // StringIndexOutOfBoundsException. A matching last bar is updated, otherwise a new bar is
        // appended, with no limit on list length.
        Map<String, List<RpWebSocketQutationBean>> mapInfo = getRpWebSocketQutationBeanMap();
        String key = temp[0];
        String timekey = temp[4].substring(8, 12);
        List<RpWebSocketQutationBean> list = mapInfo.get(key);
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(addNewRpWebSocketQutationBean(temp));
            mapInfo.put(key, list);
        } else {
            RpWebSocketQutationBean info = list.get(list.size() - 1);
            if (info.getBentime().equals(timekey)) {
                resetRpWebSocketQutationBeanInfo(info, temp);
            } else {
                list.add(addNewRpWebSocketQutationBean(temp));
            }
        }
    }

    /**
     * Opens a bar with open, high, low, close and newest price all set to the current price;
     * volume is field 5, or 1.0 when the record has only five fields.
     */
    private RpWebSocketQutationBean addNewRpWebSocketQutationBean(String[] temp) {
        String key = temp[0];
        String timekey = temp[4].substring(8, 12);
        double currentPrice = Double.valueOf(temp[3]);
        RpWebSocketQutationBean info = new RpWebSocketQutationBean();
        info.setBentime(timekey);
        info.setContractid(Integer.valueOf(key));
        info.setHeighestPrice(currentPrice);
        info.setLowestPrice(currentPrice);
        info.setNewPrice(currentPrice);
        info.setOpenPrice(currentPrice);
        info.setClosePrice(currentPrice);
        info.setQutationTime(temp[4]);
        if (temp.length > 5) {
            double curV = Double.valueOf(temp[5]);
            info.setCurrentV(curV);
        } else {
            info.setCurrentV(1.0);
        }
        return info;
    }

    /**
     * Extends the high or the low with the current price, e.g. high 10 and low 8 with price 11
     * gives high 11, price 7 gives low 7. Close and newest price take the current price, and
     * volume grows by field 5 or by 1 when it is absent.
     */
    private void resetRpWebSocketQutationBeanInfo(RpWebSocketQutationBean info, String[] temp) {

        double currentPrice = Double.valueOf(temp[3]);
        if (info.getHeighestPrice() < currentPrice) {
            info.setHeighestPrice(currentPrice);
        } else if (info.getLowestPrice() > currentPrice) {
            info.setLowestPrice(currentPrice);
        }
        info.setNewPrice(currentPrice);
        info.setClosePrice(currentPrice);
        info.setQutationTime(temp[4]);
        double volume = info.getCurrentV();
        if (temp.length > 5) {
            volume = volume + Double.valueOf(temp[5]);
            info.setCurrentV(volume);
        } else {
            volume = volume + 1;
            info.setCurrentV(volume);
        }
    }

}
