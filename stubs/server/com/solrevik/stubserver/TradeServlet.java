/*
 * Part of the replacement trading server (stubs/server): stands in for the trading server's
 * /tradeweb/tradeHttpServlet. It reads the app's JSON envelope {hd:{pi,si,sq}, bd}, decrypts bd
 * with the session key of si (falling back to the fixed default key), does the call's work on
 * the Exchange and Market, and answers {hd:{pi,rid,rmsg,sq}, bd} with bd encrypted (and gzipped
 * for the series pis) under the key that worked, as notes/api.md §1-3 describe.
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class TradeServlet extends HttpServlet {

    /** Requests and replies sent as plain JSON. */
    private static final Set<Integer> PLAIN = new HashSet<>(Arrays.asList(10001, 10003));
    /** The hot-commodity calls: always the default key. */
    private static final Set<Integer> HOT = new HashSet<>(Arrays.asList(10004, 10124));
    /** Replies gzipped before encryption. */
    private static final Set<Integer> ZIPPED = new HashSet<>(Arrays.asList(10118, 10119, 10121, 10123));
    /** Calls that need a logged-in session. */
    private static final Set<Integer> SESSION = new HashSet<>(Arrays.asList(10002, 12203, 11001, 11025, 11026, 11027,
            11002, 11006, 11005, 11003, 11004, 11015, 11016, 11017, 11018, 12201, 11028));
    /** The list calls whose client reads the Out wrapper before rid: a refusal still carries it, empty. */
    private static final Map<Integer, String> LISTS = new HashMap<>();

    static {
        String[] names = {"11002", "fs", "11006", "hr", "11005", "or", "11003", "cr", "11004", "lr",
                "11015", "fsh", "11018", "orh", "11016", "crh", "11017", "lrh"};
        for (int i = 0; i < names.length; i += 2) {
            LISTS.put(Integer.valueOf(names[i]), names[i + 1]);
        }
    }

    private final Exchange exchange;
    private final Market market;
    private final JSONObject cms;

    TradeServlet(Exchange exchange, Market market, JSONObject cms) {
        this.exchange = exchange;
        this.market = market;
        this.cms = cms;
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String text = read(req.getInputStream());
        int pi = 0;
        int sq = 0;
        String out;
        try {
            JSONObject env = JSON.parseObject(text);
            JSONObject hd = env == null ? null : env.getJSONObject("hd");
            if (hd == null) {
                throw new Exchange.ApiError(-1, "报文格式错误");
            }
            pi = hd.getIntValue("pi");
            sq = hd.getIntValue("sq");
            out = handle(pi, sq, hd.getString("si"), env.get("bd"), req.getServerName());
        } catch (Exchange.ApiError e) {
            out = envelope(pi, sq, e.rid, e.getMessage(), refused(pi));
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(pi, sq, -1, "报文格式错误", refused(pi));
        }
        resp.setStatus(200);
        resp.setContentType("application/json;charset=UTF-8");
        resp.getOutputStream().write(out.getBytes(StandardCharsets.UTF_8));
    }

    private String handle(int pi, int sq, String si, Object rawBd, String host) throws Exchange.ApiError {
        Exchange.Session session = null;
        if (si != null && !"1".equals(si)) {
            session = exchange.session(si);
        }
        if (SESSION.contains(pi) && session == null) {
            int rid = exchange.endedRid(si);
            throw new Exchange.ApiError(rid, Exchange.endedMessage(rid));
        }
        byte[] key;
        Object bd;
        if (PLAIN.contains(pi)) {
            key = null;
            bd = rawBd;
        } else if (HOT.contains(pi)) {
            key = Crypto.DEFAULT_KEY;
            bd = decrypt(rawBd, key);
        } else if (rawBd instanceof String && !((String) rawBd).isEmpty()) {
            key = null;
            bd = null;
            if (session != null) {
                try {
                    bd = JSON.parse(Crypto.decrypt((String) rawBd, session.key));
                    key = session.key;
                } catch (GeneralSecurityException | RuntimeException e) {
                    key = null;
                }
            }
            if (key == null) {
                key = Crypto.DEFAULT_KEY;
                bd = decrypt(rawBd, key);
            }
        } else {
            key = session != null ? session.key : Crypto.DEFAULT_KEY;
            bd = rawBd;
        }
        JSONObject body = bd instanceof JSONObject ? (JSONObject) bd : new JSONObject();
        Object result = call(pi, session, body, host);
        if (result == null) {
            return envelope(pi, sq, 0, "成功", "");
        }
        if (PLAIN.contains(pi)) {
            return envelope(pi, sq, 0, "成功", result);
        }
        String plain = result instanceof String ? (String) result : JSON.toJSONString(result);
        String sealed = ZIPPED.contains(pi) ? Crypto.zip(plain, key) : Crypto.encrypt(plain, key);
        return envelope(pi, sq, 0, "成功", sealed);
    }

    private static Object decrypt(Object rawBd, byte[] key) throws Exchange.ApiError {
        if (!(rawBd instanceof String) || ((String) rawBd).isEmpty()) {
            return rawBd;
        }
        try {
            return JSON.parse(Crypto.decrypt((String) rawBd, key));
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new Exchange.ApiError(-2, "报文解密失败");
        }
    }

    /** Does the work of one pi; returns bd (JSON value or text), or null for a reply with no body. */
    private Object call(int pi, Exchange.Session s, JSONObject bd, String host) throws Exchange.ApiError {
        switch (pi) {
            case 10003:
                return exchange.newCaptcha();
            case 10001:
                return exchange.login(host != null && host.startsWith("vtrade."), bd);
            case 10002:
                exchange.logout(s);
                return null;
            case 12203:
                exchange.changePassword(s, bd);
                return null;
            case 3101:
                return exchange.heartbeat();
            case 11029:
                return wrap("ct", exchange.contracts());
            case 11001:
                return wrap("ct", exchange.contractParams());
            case 10110:
                return wrap("qn", exchange.yesterdayPrices());
            case 10114: {
                Object ids = bd.get("id");
                List<Integer> list = ids == null ? null : JSON.parseArray(JSON.toJSONString(ids instanceof JSONArray ? ids : new Object[]{ids}), Integer.class);
                return market.quotes(list, false);
            }
            case 10124:
                return market.quotes(null, true);
            case 10004: {
                JSONArray images = new JSONArray();
                JSONArray carousel = cms.getJSONArray("carousel");
                for (int i = 0; i < carousel.size(); i++) {
                    JSONObject c = carousel.getJSONObject(i);
                    JSONObject o = new JSONObject(true);
                    o.put("img", c.getString("field_m_image").replaceFirst("^https?://[^/]+", ""));
                    o.put("url", c.getString("field_m_link"));
                    images.add(o);
                }
                return images;
            }
            case 10118: {
                JSONArray kqn = bd.getJSONArray("kqn");
                JSONObject k = kqn == null || kqn.isEmpty() ? new JSONObject() : kqn.getJSONObject(0);
                long before = System.currentTimeMillis();
                try {
                    before = LocalDateTime.parse(k.getString("b"), Market.FULL).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (RuntimeException e) {
                    // no or bad begin time: up to now
                }
                return known(market.kline(k.getIntValue("id"), k.getString("kt"), before));
            }
            case 10121:
                return known(market.minuteChart(idOf(bd.get("id"))));
            case 10123:
                return known(market.dayCharts(idOf(bd.get("id")), "1".equals(bd.getString("fst")) ? 2 : 3));
            case 10119:
                return known(market.details(idOf(bd.get("id")), bd.getIntValue("c")));
            case 11025:
                return exchange.notices(s.account, true, bd);
            case 11026:
                return exchange.notices(s.account, false, bd);
            case 11027:
                return exchange.latestNotice(s.account);
            case 11002: {
                JSONArray fs = new JSONArray();
                fs.add(exchange.fund(s.account));
                return wrap("fs", fs);
            }
            case 11006:
                return wrap("hr", exchange.holdings(s.account));
            case 11005:
                return wrap("or", exchange.todays(s.account, true));
            case 11003:
                return wrap("cr", exchange.todays(s.account, false));
            case 11004:
                return wrap("lr", exchange.todaysOrders(s.account));
            case 11015:
                return wrap("fsh", exchange.history(s.account, pi, bd.getString("bndate"), bd.getString("eddate")));
            case 11018:
                return wrap("orh", exchange.history(s.account, pi, bd.getString("bndate"), bd.getString("eddate")));
            case 11016:
                return wrap("crh", exchange.history(s.account, pi, bd.getString("bndate"), bd.getString("eddate")));
            case 11017:
                return wrap("lrh", exchange.history(s.account, pi, bd.getString("bndate"), bd.getString("eddate")));
            case 12201:
                return exchange.order(s, bd);
            case 11028:
                return wrap("bk", exchange.banks(s.account));
            default:
                throw new Exchange.ApiError(-1, "不支持的请求:" + pi);
        }
    }

    private static String known(String text) throws Exchange.ApiError {
        if (text == null) {
            throw new Exchange.ApiError(-3, "商品不存在或参数错误");
        }
        return text;
    }

    private static int idOf(Object id) {
        if (id instanceof JSONArray) {
            JSONArray a = (JSONArray) id;
            return a.isEmpty() ? 0 : a.getIntValue(0);
        }
        if (id instanceof Number) {
            return ((Number) id).intValue();
        }
        try {
            return id == null ? 0 : Integer.parseInt(id.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** bd of a refusal: "" (read as null), or for a list call its Out wrapper with an empty list. */
    private static Object refused(int pi) {
        return LISTS.containsKey(pi) ? wrap(LISTS.get(pi), new JSONArray()) : "";
    }

    private static JSONObject wrap(String name, JSONArray list) {
        JSONObject o = new JSONObject(true);
        o.put(name, list);
        return o;
    }

    static String envelope(int pi, int sq, int rid, String rmsg, Object bd) {
        JSONObject hd = new JSONObject(true);
        hd.put("pi", pi);
        hd.put("rid", rid);
        hd.put("rmsg", rmsg);
        hd.put("sq", sq);
        JSONObject o = new JSONObject(true);
        o.put("hd", hd);
        o.put("bd", bd);
        return JSON.toJSONString(o);
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
