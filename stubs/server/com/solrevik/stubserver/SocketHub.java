/*
 * Part of the replacement trading server (stubs/server): stands in for the trading server's
 * /tradeweb/tradeWebSocketServlet. Every connection (its session id in hs_sid_t, then in its
 * heartbeats) gets each price move as a pi 2 depth message and a pi 1 record list, answers to its
 * pi 3101 heartbeats (with -260001/-260006 once its session is gone), and the trade and fund
 * notices (15255, 15260, 15262) and forced logouts of its session.
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class SocketHub implements Exchange.Notifier, Market.Listener {

    private final Exchange exchange;
    private final Set<Endpoint> endpoints = new CopyOnWriteArraySet<>();

    SocketHub(Exchange exchange) {
        this.exchange = exchange;
    }

    /** The servlet that upgrades /tradeweb/tradeWebSocketServlet requests to an Endpoint. */
    WebSocketServlet servlet() {
        return new WebSocketServlet() {
            @Override
            public void configure(WebSocketServletFactory factory) {
                factory.getPolicy().setIdleTimeout(10 * 60_000L);
                factory.setCreator((req, resp) -> {
                    List<String> sid = req.getParameterMap().get("hs_sid_t");
                    return new Endpoint(sid == null || sid.isEmpty() ? "1" : sid.get(0));
                });
            }
        };
    }

    final class Endpoint extends WebSocketAdapter {
        /** The session the connection serves: hs_sid_t, then the si of its latest heartbeat. */
        volatile String si;

        Endpoint(String si) {
            this.si = si;
        }

        @Override
        public void onWebSocketConnect(Session sess) {
            super.onWebSocketConnect(sess);
            endpoints.add(this);
        }

        @Override
        public void onWebSocketText(String message) {
            JSONObject hd;
            try {
                hd = JSON.parseObject(message).getJSONObject("hd");
            } catch (RuntimeException e) {
                return;
            }
            if (hd == null || hd.getIntValue("pi") != 3101) {
                return;
            }
            String sid = hd.getString("si");
            int rid = 0;
            String rmsg = "成功";
            if (sid != null && !"1".equals(sid) && exchange.session(sid) == null) {
                rid = exchange.endedRid(sid);
                rmsg = Exchange.endedMessage(rid);
            } else if (sid != null) {
                // the client keeps its socket across login and logout; its heartbeat names the session
                si = sid;
            }
            send(TradeServlet.envelope(3101, hd.getIntValue("sq"), rid, rmsg, exchange.heartbeat()));
        }

        @Override
        public void onWebSocketClose(int statusCode, String reason) {
            endpoints.remove(this);
            super.onWebSocketClose(statusCode, reason);
        }

        @Override
        public void onWebSocketError(Throwable cause) {
            endpoints.remove(this);
        }

        synchronized void send(String text) {
            if (!isConnected()) {
                endpoints.remove(this);
                return;
            }
            try {
                getRemote().sendString(text);
            } catch (IOException | RuntimeException e) {
                endpoints.remove(this);
            }
        }
    }

    /** Pushes the moved contracts' depth (pi 2), then their prices (pi 1, on which the app redraws its header). */
    @Override
    public void onMove(Collection<Market.Contract> moved) {
        if (endpoints.isEmpty()) {
            return;
        }
        StringBuilder records = new StringBuilder();
        String[] depths = new String[moved.size()];
        int i = 0;
        for (Market.Contract c : moved) {
            if (records.length() > 0) {
                records.append(';');
            }
            records.append(c.pushRecord());
            depths[i++] = TradeServlet.envelope(2, 0, 0, "成功", c.depthPush());
        }
        String quotes = TradeServlet.envelope(1, 0, 0, "成功", records.toString());
        for (Endpoint e : endpoints) {
            for (String d : depths) {
                e.send(d);
            }
            e.send(quotes);
        }
    }

    @Override
    public void push(String si, int pi, int rid, String rmsg, Object bd) {
        String text = TradeServlet.envelope(pi, 0, rid, rmsg, bd);
        for (Endpoint e : endpoints) {
            if (si.equals(e.si)) {
                e.send(text);
            }
        }
    }
}
