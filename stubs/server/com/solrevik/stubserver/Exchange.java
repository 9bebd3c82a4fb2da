/*
 * Part of the replacement trading server (stubs/server): stands in for the trading server's
 * business side. It keeps the real (实盘) and simulated (模拟) accounts with their password
 * digests, captchas, sessions with their session keys, orders that fill against the market's
 * current prices or wait as pending orders, holdings, funds with fees and profit and loss, the
 * history of earlier days, notices and bank records, all in memory.
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Exchange implements Market.Listener {

    static final int SESSION_TIME_OUT = -260001;
    static final int SESSION_KICKED = -260006;
    private static final long SESSION_IDLE_MS = 2 * 3600_000L;
    private static final long CAPTCHA_TTL_MS = 10 * 60_000L;
    static final int PUSH_HOLD = 15255;
    static final int PUSH_FUND = 15260;
    static final int PUSH_ORDER = 15262;

    /** A refused call: the reply's rid and rmsg. */
    static final class ApiError extends Exception {
        final int rid;

        ApiError(int rid, String msg) {
            super(msg);
            this.rid = rid;
        }
    }

    /** Where trade and fund notices and forced logouts go (the WebSocket hub). */
    interface Notifier {
        void push(String si, int pi, int rid, String rmsg, Object bd);
    }

    final class Account {
        final String set, account, name;
        final int did;
        String pwdMd5, fundPwdMd5;
        final double credit;
        final int status;
        final JSONObject bank;
        double pvbe, atin, atout, charge, pl, deferred;
        final List<Holding> holdings = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<JSONObject> opens = new ArrayList<>();
        final List<JSONObject> closes = new ArrayList<>();
        final List<JSONObject> fundDays = new ArrayList<>();

        Account(String set, JSONObject o) {
            this.set = set;
            account = o.getString("account");
            name = o.getString("name");
            did = o.getIntValue("did");
            pwdMd5 = o.getString("pwdMd5");
            fundPwdMd5 = o.getString("fundPwdMd5");
            credit = o.getDoubleValue("credit");
            status = o.getIntValue("status");
            bank = o.getJSONObject("bank");
            pvbe = o.getDoubleValue("balance");
        }
    }

    final class Holding {
        final String hdno;
        final int ctid, bsflag;
        double qty, fzqty;
        final double opprice, hdprice;
        final long ontime;
        int hddays;

        Holding(String hdno, int ctid, int bsflag, double qty, double price, long ontime) {
            this.hdno = hdno;
            this.ctid = ctid;
            this.bsflag = bsflag;
            this.qty = qty;
            this.opprice = price;
            this.hdprice = price;
            this.ontime = ontime;
        }
    }

    final class Order {
        final String orno;
        final int orid, ctid, ocflag, bsflag;
        final double orprice, orqty;
        final long ortime;
        final String tedate;
        final String rnno;
        int orstatus = 1;
        double teqty, teprice, fzmg, fzce;
        long cltime;
        /** For a pending close: the quantity frozen on each holding. */
        final Map<String, Double> frozen = new LinkedHashMap<>();

        Order(int orid, int ctid, int ocflag, int bsflag, double orprice, double orqty, String rnno, long now) {
            this.orid = orid;
            this.orno = String.format(Locale.ROOT, "OR%s%06d", Market.time(now).substring(0, 8), orid);
            this.ctid = ctid;
            this.ocflag = ocflag;
            this.bsflag = bsflag;
            this.orprice = orprice;
            this.orqty = orqty;
            this.rnno = rnno;
            this.ortime = now;
            this.tedate = Market.day(now);
        }
    }

    final class Session {
        final String si;
        final byte[] key;
        final Account account;
        long lastSeen;

        Session(String si, byte[] key, Account account) {
            this.si = si;
            this.key = key;
            this.account = account;
            this.lastSeen = System.currentTimeMillis();
        }
    }

    private final Market market;
    private final Map<String, Account> real = new LinkedHashMap<>();
    private final Map<String, Account> sim = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Sessions that ended, with the rid that tells the app why (timeout or logged in elsewhere). */
    private final Map<String, Integer> ended = new HashMap<>();
    private final Map<String, String[]> captchas = new ConcurrentHashMap<>();
    private final JSONArray notices;
    private final AtomicInteger seq = new AtomicInteger(1);
    private Notifier notifier;
    private long dayStart;

    Exchange(Market market, JSONObject accounts, JSONArray notices) {
        this.market = market;
        this.notices = notices;
        this.dayStart = market.dayStart();
        load("real", accounts.getJSONArray("real"), real);
        load("sim", accounts.getJSONArray("sim"), sim);
    }

    private void load(String set, JSONArray list, Map<String, Account> into) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Account a = new Account(set, o);
            into.put(a.account, a);
            rebuildFundDays(a, o.getJSONArray("pastDays"));
        }
    }

    /** Rebuilds the settled fund rows of earlier days backwards from today's opening assets. */
    private void rebuildFundDays(Account a, JSONArray pastDays) {
        if (pastDays == null || pastDays.isEmpty()) {
            return;
        }
        Map<Integer, JSONObject> byDay = new HashMap<>();
        int oldest = 0;
        for (int i = 0; i < pastDays.size(); i++) {
            JSONObject d = pastDays.getJSONObject(i);
            byDay.put(d.getIntValue("daysAgo"), d);
            oldest = Math.max(oldest, d.getIntValue("daysAgo"));
        }
        LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(dayStart), Market.ZONE);
        double end = a.pvbe;
        List<JSONObject> rows = new ArrayList<>();
        for (int ago = 1; ago <= oldest; ago++) {
            JSONObject d = byDay.containsKey(ago) ? byDay.get(ago) : new JSONObject();
            double atin = d.getDoubleValue("atin"), atout = d.getDoubleValue("atout"), charge = d.getDoubleValue("charge");
            double pl = d.getDoubleValue("pl"), deferred = d.getDoubleValue("deferred");
            double start = end - atin + atout + charge - pl + deferred;
            JSONObject row = fundRow(a, today.minusDays(ago).toString(), start, end, 0, 0, 0, atin, atout, charge, pl, deferred);
            rows.add(0, row);
            end = start;
        }
        a.fundDays.addAll(rows);
    }

    private JSONObject fundRow(Account a, String tedate, double pvbe, double end, double umg, double fzmg, double fzce,
                               double atin, double atout, double charge, double pl, double deferred) {
        JSONObject row = new JSONObject(true);
        row.put("tedate", tedate);
        row.put("did", a.did);
        row.put("pvbe", r2(pvbe));
        row.put("tybe", r2(end + a.credit));
        row.put("fmg", r2(end - umg - fzmg - fzce));
        row.put("umg", r2(umg));
        row.put("fzmg", r2(fzmg));
        row.put("fzce", r2(fzce));
        row.put("charge", r2(charge));
        row.put("pl", r2(pl));
        row.put("rnpl", 0);
        row.put("deferred", r2(deferred));
        row.put("rlbe", r2(end));
        row.put("atin", r2(atin));
        row.put("atout", r2(atout));
        row.put("atlock", 0);
        row.put("credit", r2(a.credit));
        return row;
    }

    void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    // ------------------------------------------------------------------ captcha, login, sessions

    /** pi 10003: a new captcha id and its picture (Base64 PNG). */
    JSONObject newCaptcha() {
        long now = System.currentTimeMillis();
        for (Iterator<String[]> it = captchas.values().iterator(); it.hasNext(); ) {
            if (now - Long.parseLong(it.next()[1]) > CAPTCHA_TTL_MS) {
                it.remove();
            }
        }
        String id = Crypto.hex(Crypto.randomBytes(8));
        String text = Captcha.randomText();
        captchas.put(id, new String[]{text, String.valueOf(now)});
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("img", Base64.getEncoder().encodeToString(Captcha.png(text)));
        return o;
    }

    /** The text of a captcha that has not been used yet, or null. */
    String captchaText(String id) {
        String[] c = id == null ? null : captchas.get(id);
        return c == null ? null : c[0];
    }

    /** pi 10001: checks the captcha and the credential cd = md5hex(pwdMd5 + lt), opens a session. */
    synchronized JSONObject login(boolean simulated, JSONObject bd) throws ApiError {
        String[] captcha = bd.getString("vi") == null ? null : captchas.remove(bd.getString("vi"));
        String vc = bd.getString("vc");
        if (captcha == null) {
            throw new ApiError(-10001, "验证码已失效,请重新获取");
        }
        if (vc == null || !captcha[0].equalsIgnoreCase(vc.trim())) {
            throw new ApiError(-10002, "验证码错误");
        }
        Account a = (simulated ? sim : real).get(bd.getString("an"));
        String cd = bd.getString("cd");
        if (a == null || cd == null || !cd.equalsIgnoreCase(Crypto.md5Hex(a.pwdMd5 + bd.getLongValue("lt")))) {
            throw new ApiError(-10003, "账号或密码错误");
        }
        if (a.status == 2 || a.status == 3 || a.status == 4) {
            throw new ApiError(-10004, "账户状态异常,不能登录");
        }
        for (Session old : new ArrayList<>(sessions.values())) {
            if (old.account == a) {
                end(old, SESSION_KICKED, "您的账号在别处登录,请重新登录!");
            }
        }
        byte[] key = Crypto.randomBytes(16);
        String si = Crypto.hex(Crypto.randomBytes(16));
        sessions.put(si, new Session(si, key, a));
        JSONObject o = new JSONObject(true);
        o.put("ct", Crypto.encrypt(Crypto.hex(key), Crypto.unhex(a.pwdMd5)));
        o.put("si", si);
        o.put("st", Market.full(System.currentTimeMillis()));
        o.put("ud", a.name);
        o.put("did", a.did);
        o.put("uflag", "0");
        o.put("mktflag", 1);
        o.put("uurl", "");
        o.put("em", 1);
        return o;
    }

    private void end(Session s, int rid, String msg) {
        sessions.remove(s.si);
        ended.put(s.si, rid);
        if (notifier != null) {
            JSONObject hb = heartbeat();
            notifier.push(s.si, 3101, rid, msg, hb);
        }
    }

    /** The live session of si, or null; a session idle too long ends here. */
    synchronized Session session(String si) {
        Session s = si == null ? null : sessions.get(si);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - s.lastSeen > SESSION_IDLE_MS) {
            end(s, SESSION_TIME_OUT, "用户登录超时,请重新登录!");
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    /** Why si has no live session: -260006 when it was replaced by a newer login, else -260001. */
    synchronized int endedRid(String si) {
        Integer rid = si == null ? null : ended.get(si);
        return rid == null ? SESSION_TIME_OUT : rid;
    }

    static String endedMessage(int rid) {
        return rid == SESSION_KICKED ? "您的账号在别处登录,请重新登录!" : "用户登录超时,请重新登录!";
    }

    synchronized void logout(Session s) {
        sessions.remove(s.si);
    }

    /** pi 3101: the trading day and market status (5 = trading); tedate stays the same all day. */
    JSONObject heartbeat() {
        JSONObject o = new JSONObject(true);
        o.put("tedate", Market.day(market.dayStart()));
        o.put("tetime", Market.full(System.currentTimeMillis()));
        o.put("mtstatus", 5);
        return o;
    }

    /** pi 12203: pwdty 2 changes the login password, 3 the fund password; both sent as pwdMd5. */
    synchronized void changePassword(Session s, JSONObject bd) throws ApiError {
        int type = bd.getIntValue("pwdty");
        String opwd = bd.getString("opwd");
        String npwd = bd.getString("npwd");
        if (npwd == null || npwd.length() != 32) {
            throw new ApiError(-12203, "新密码格式不正确");
        }
        Account a = s.account;
        if (type == 2) {
            if (!a.pwdMd5.equalsIgnoreCase(opwd)) {
                throw new ApiError(-12204, "原登录密码错误");
            }
            a.pwdMd5 = npwd.toLowerCase(Locale.ROOT);
        } else if (type == 3) {
            if (!a.fundPwdMd5.equalsIgnoreCase(opwd)) {
                throw new ApiError(-12205, "原资金密码错误");
            }
            a.fundPwdMd5 = npwd.toLowerCase(Locale.ROOT);
        } else {
            throw new ApiError(-12206, "密码类型不正确");
        }
    }

    // ------------------------------------------------------------------ contracts

    JSONArray contracts() {
        JSONArray out = new JSONArray();
        for (Market.Contract c : market.all()) {
            out.add(c.contract);
        }
        return out;
    }

    JSONArray contractParams() {
        JSONArray out = new JSONArray();
        for (Market.Contract c : market.all()) {
            out.add(c.param);
        }
        return out;
    }

    JSONArray yesterdayPrices() {
        JSONArray out = new JSONArray();
        synchronized (market) {
            for (Market.Contract c : market.all()) {
                out.add(c.quoteJson());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ funds

    private double margin(Market.Contract c, double price, double qty) {
        return price * qty * c.aeunit * c.param.getDoubleValue("hdmargin1");
    }

    private double fee(Market.Contract c, double price, double qty, boolean open) {
        return price * qty * c.aeunit * c.param.getDoubleValue(open ? "oncharge" : "cecharge");
    }

    private double cash(Account a) {
        return a.pvbe + a.atin - a.atout - a.charge + a.pl - a.deferred;
    }

    private double usedMargin(Account a) {
        double umg = 0;
        for (Holding h : a.holdings) {
            umg += margin(market.get(h.ctid), h.hdprice, h.qty);
        }
        return umg;
    }

    private double floating(Holding h) {
        Market.Contract c = market.get(h.ctid);
        return (c.price - h.hdprice) * h.qty * c.aeunit * (h.bsflag == 1 ? 1 : -1);
    }

    private double floating(Account a) {
        double fpl = 0;
        for (Holding h : a.holdings) {
            fpl += floating(h);
        }
        return fpl;
    }

    private double[] frozen(Account a) {
        double fzmg = 0, fzce = 0;
        for (Order o : a.orders) {
            if (o.orstatus == 1) {
                fzmg += o.fzmg;
                fzce += o.fzce;
            }
        }
        return new double[]{fzmg, fzce};
    }

    /** pi 11002: the account's fund row (RpFund). */
    synchronized JSONObject fund(Account a) {
        double cash = cash(a);
        double umg = usedMargin(a);
        double[] fz = frozen(a);
        double fpl = floating(a);
        double fmg = cash - umg - fz[0] - fz[1];
        JSONObject o = new JSONObject(true);
        o.put("did", a.did);
        o.put("name", a.name);
        o.put("status", a.status);
        o.put("pvbe", r2(a.pvbe));
        o.put("atin", r2(a.atin));
        o.put("atout", r2(a.atout));
        o.put("charge", r2(a.charge));
        o.put("pl", r2(a.pl));
        o.put("deferred", r2(a.deferred));
        o.put("fmg", r2(fmg));
        o.put("umg", r2(umg));
        o.put("fzmg", r2(fz[0]));
        o.put("fzce", r2(fz[1]));
        o.put("fpl", r2(fpl));
        o.put("credit", r2(a.credit));
        o.put("rlbe", r2(a.pvbe + a.atin - a.atout));
        o.put("mnrnfd", 0);
        o.put("curIntrest", 0);
        o.put("avilibaleFee", r2(fmg + a.credit + fpl));
        o.put("rksp1", 1.0);
        o.put("rksp2", 0.5);
        o.put("risk", umg == 0 ? "0" : String.format(Locale.ROOT, "%.4f", (cash + fpl) / umg));
        return o;
    }

    synchronized JSONArray banks(Account a) {
        JSONArray out = new JSONArray();
        if (a.bank != null) {
            JSONObject b = new JSONObject(true);
            b.putAll(a.bank);
            b.put("did", a.did);
            out.add(b);
        }
        return out;
    }

    // ------------------------------------------------------------------ orders

    /** pi 12201: ortype 2 places an order (open or close, buy or sell), ortype 3 cancels rnno. */
    synchronized JSONObject order(Session s, JSONObject bd) throws ApiError {
        Account a = s.account;
        int ortype = bd.getIntValue("ortype");
        if (ortype == 3) {
            return cancel(a, bd.getString("rnno"));
        }
        if (ortype != 2) {
            throw new ApiError(-12201, "不支持的委托类型");
        }
        Market.Contract c = market.get(bd.getIntValue("ctid"));
        if (c == null || c.param.getIntValue("isshow") != 1) {
            throw new ApiError(-12202, "商品不存在或暂停交易");
        }
        int ocflag = bd.getIntValue("ocflag");
        int bsflag = bd.getIntValue("bsflag");
        if ((ocflag != 1 && ocflag != 2) || (bsflag != 1 && bsflag != 2)) {
            throw new ApiError(-12207, "委托方向不正确");
        }
        double price = bd.getDoubleValue("orprice");
        double qty = bd.getDoubleValue("orqty");
        if (price <= 0) {
            throw new ApiError(-12208, "委托价格不正确");
        }
        if (Math.abs(price - c.prevClose) > c.prevClose * 0.1) {
            throw new ApiError(-12209, "委托价格超出涨跌幅限制");
        }
        if (qty <= 0 || qty != Math.floor(qty)) {
            throw new ApiError(-12210, "委托数量不正确");
        }
        if (qty < c.contract.getDoubleValue("minqty")) {
            throw new ApiError(-12211, "单笔最小交易数量为:" + Market.num(c.contract.getDoubleValue("minqty")));
        }
        if (qty > c.param.getDoubleValue("maxqty")) {
            throw new ApiError(-12212, "单笔最大交易数量为:" + Market.num(c.param.getDoubleValue("maxqty")));
        }
        long now = System.currentTimeMillis();
        Order o = new Order(seq.getAndIncrement(), c.id, ocflag, bsflag, price, qty, bd.getString("rnno"), now);
        if (ocflag == 1) {
            double need = margin(c, price, qty) + fee(c, price, qty, true);
            double avail = cash(a) - usedMargin(a) - frozen(a)[0] - frozen(a)[1] + Math.min(0, floating(a));
            if (need > avail) {
                throw new ApiError(-12213, "可用履约资金不足");
            }
        } else {
            freezeClose(a, o);
        }
        a.orders.add(o);
        if (!tryFill(a, c, o, now)) {
            if (ocflag == 1) {
                o.fzmg = r2(margin(c, price, qty));
                o.fzce = r2(fee(c, price, qty, true));
            }
            notify(a, PUSH_ORDER, PUSH_FUND);
        }
        JSONObject out = new JSONObject(true);
        out.put("orno", o.orno);
        out.put("orstatus", o.orstatus);
        return out;
    }

    /** Freezes the quantity a close needs: on holding rnno, or oldest first over the opposite side. */
    private void freezeClose(Account a, Order o) throws ApiError {
        int side = o.bsflag == 1 ? 2 : 1;
        double need = o.orqty;
        List<Holding> candidates = new ArrayList<>();
        for (Holding h : a.holdings) {
            if (h.ctid == o.ctid && h.bsflag == side && (o.rnno == null || o.rnno.isEmpty() || o.rnno.equals(h.hdno))) {
                candidates.add(h);
            }
        }
        double free = 0;
        for (Holding h : candidates) {
            free += h.qty - h.fzqty;
        }
        if (candidates.isEmpty() || free < need) {
            throw new ApiError(-12214, "可调数量不足");
        }
        for (Holding h : candidates) {
            double take = Math.min(need, h.qty - h.fzqty);
            if (take > 0) {
                h.fzqty += take;
                o.frozen.put(h.hdno, take);
                need -= take;
            }
            if (need <= 0) {
                break;
            }
        }
    }

    /** A buy fills when its price reaches the best ask, a sell when it reaches the best bid. */
    private boolean tryFill(Account a, Market.Contract c, Order o, long now) {
        double fillPrice;
        if (o.bsflag == 1) {
            if (o.orprice < c.ask()) {
                return false;
            }
            fillPrice = c.ask();
        } else {
            if (o.orprice > c.bid()) {
                return false;
            }
            fillPrice = c.bid();
        }
        String tedate = Market.day(now);
        o.orstatus = 2;
        o.teqty = o.orqty;
        o.teprice = fillPrice;
        o.fzmg = 0;
        o.fzce = 0;
        o.cltime = now;
        if (o.ocflag == 1) {
            double fee = r2(fee(c, fillPrice, o.orqty, true));
            a.charge += fee;
            String hdno = String.format(Locale.ROOT, "HD%s%06d", Market.time(now).substring(0, 8), o.orid);
            a.holdings.add(new Holding(hdno, c.id, o.bsflag, o.orqty, fillPrice, now));
            JSONObject r = new JSONObject(true);
            r.put("tedate", tedate);
            r.put("did", a.did);
            r.put("ctid", c.id);
            r.put("ctname", c.name);
            r.put("ctorname", c.name);
            r.put("bsflag", o.bsflag);
            r.put("orno", o.orno);
            r.put("hdno", hdno);
            r.put("opno", String.format(Locale.ROOT, "OP%s%06d", Market.time(now).substring(0, 8), o.orid));
            r.put("opqty", (int) o.orqty);
            r.put("opprice", fillPrice);
            r.put("charge", fee);
            r.put("ontime", Market.full(now));
            r.put("oracc", a.account);
            r.put("oetype", 1);
            r.put("lttype", 0);
            a.opens.add(r);
        } else {
            int n = 0;
            for (Map.Entry<String, Double> e : o.frozen.entrySet()) {
                Holding h = holding(a, e.getKey());
                if (h == null) {
                    continue;
                }
                double q = e.getValue();
                double pl = r2((fillPrice - h.hdprice) * q * c.aeunit * (h.bsflag == 1 ? 1 : -1));
                double fee = r2(fee(c, fillPrice, q, false));
                a.pl += pl;
                a.charge += fee;
                h.qty -= q;
                h.fzqty -= q;
                if (h.qty <= 0) {
                    a.holdings.remove(h);
                }
                JSONObject r = new JSONObject(true);
                r.put("tedate", tedate);
                r.put("did", a.did);
                r.put("ctid", c.id);
                r.put("ctorname", c.name);
                r.put("bsflag", o.bsflag);
                r.put("orno", o.orno);
                r.put("oracc", a.account);
                r.put("hdno", h.hdno);
                r.put("ceno", String.format(Locale.ROOT, "CE%s%06d%02d", Market.time(now).substring(0, 8), o.orid, ++n));
                r.put("ceqty", q);
                r.put("opprice", h.opprice);
                r.put("hdprice", h.hdprice);
                r.put("ceprice", fillPrice);
                r.put("pl", pl);
                r.put("charge", fee);
                r.put("deferred", 0);
                r.put("ontime", Market.full(h.ontime));
                r.put("cetime", Market.full(now));
                r.put("oetype", 1);
                a.closes.add(r);
            }
            o.frozen.clear();
        }
        notify(a, PUSH_ORDER, PUSH_FUND, PUSH_HOLD);
        return true;
    }

    private Holding holding(Account a, String hdno) {
        for (Holding h : a.holdings) {
            if (h.hdno.equals(hdno)) {
                return h;
            }
        }
        return null;
    }

    private JSONObject cancel(Account a, String orno) throws ApiError {
        for (Order o : a.orders) {
            if (o.orno.equals(orno)) {
                if (o.orstatus != 1) {
                    throw new ApiError(-12215, "该委托已成交或已撤单,不能撤单");
                }
                release(a, o);
                o.orstatus = 3;
                o.cltime = System.currentTimeMillis();
                notify(a, PUSH_ORDER, PUSH_FUND);
                JSONObject out = new JSONObject(true);
                out.put("orno", o.orno);
                out.put("orstatus", o.orstatus);
                return out;
            }
        }
        throw new ApiError(-12216, "委托单不存在");
    }

    private void release(Account a, Order o) {
        for (Map.Entry<String, Double> e : o.frozen.entrySet()) {
            Holding h = holding(a, e.getKey());
            if (h != null) {
                h.fzqty -= e.getValue();
            }
        }
        o.frozen.clear();
        o.fzmg = 0;
        o.fzce = 0;
    }

    private void notify(Account a, int... pis) {
        if (notifier == null) {
            return;
        }
        for (Session s : sessions.values()) {
            if (s.account == a) {
                for (int pi : pis) {
                    notifier.push(s.si, pi, 0, "成功", new JSONObject());
                }
            }
        }
    }

    /** Each price move: pending orders that the new prices reach fill; at midnight the day settles. */
    @Override
    public synchronized void onMove(Collection<Market.Contract> moved) {
        long now = System.currentTimeMillis();
        if (market.dayStart() != dayStart) {
            settle();
        }
        for (Account a : accounts()) {
            for (Order o : new ArrayList<>(a.orders)) {
                if (o.orstatus == 1) {
                    tryFill(a, market.get(o.ctid), o, now);
                }
            }
        }
    }

    /** End of day: pending orders lapse, the day's fund row is kept, holdings age one day. */
    private void settle() {
        String tedate = Market.day(dayStart);
        for (Account a : accounts()) {
            for (Order o : a.orders) {
                if (o.orstatus == 1) {
                    release(a, o);
                    o.orstatus = 3;
                    o.cltime = System.currentTimeMillis();
                }
            }
            double end = cash(a);
            a.fundDays.add(fundRow(a, tedate, a.pvbe, end, usedMargin(a), 0, 0, a.atin, a.atout, a.charge, a.pl, a.deferred));
            a.pvbe = end;
            a.atin = a.atout = a.charge = a.pl = a.deferred = 0;
            for (Holding h : a.holdings) {
                h.hddays++;
            }
        }
        dayStart = market.dayStart();
    }

    private List<Account> accounts() {
        List<Account> all = new ArrayList<>(real.values());
        all.addAll(sim.values());
        return all;
    }

    // ------------------------------------------------------------------ queries

    /** pi 11006: holdings (RpHoldOrder). */
    synchronized JSONArray holdings(Account a) {
        JSONArray out = new JSONArray();
        for (Holding h : a.holdings) {
            Market.Contract c = market.get(h.ctid);
            JSONObject o = new JSONObject(true);
            o.put("did", a.did);
            o.put("ctid", h.ctid);
            o.put("ctorname", c.name);
            o.put("bsflag", h.bsflag);
            o.put("lttype", 0);
            o.put("hdno", h.hdno);
            o.put("oracc", a.account);
            o.put("qty", h.qty);
            o.put("fzqty", h.fzqty);
            o.put("opprice", h.opprice);
            o.put("hdprice", h.hdprice);
            o.put("hddays", h.hddays);
            o.put("rndays", Math.max(0, c.param.getIntValue("hdmndays1") - h.hddays));
            o.put("ontime", Market.full(h.ontime));
            o.put("fpl", r2(floating(h)));
            out.add(o);
        }
        return out;
    }

    private JSONObject orderJson(Account a, Order o, boolean history) {
        Market.Contract c = market.get(o.ctid);
        JSONObject r = new JSONObject(true);
        if (history) {
            r.put("tedate", o.tedate);
            r.put("orid", o.orid);
            r.put("ctname", c.name);
            r.put("optype", 1);
            r.put("hdno", o.rnno == null ? "" : o.rnno);
        }
        r.put("did", a.did);
        r.put("ctid", o.ctid);
        r.put("ctorname", c.name);
        r.put("bsflag", o.bsflag);
        r.put("orno", o.orno);
        r.put("oracc", a.account);
        r.put("orstatus", o.orstatus);
        r.put("ocflag", o.ocflag);
        r.put("lttype", 0);
        r.put("orprice", o.orprice);
        r.put("orqty", o.orqty);
        r.put("teprice", o.teprice);
        r.put("teqty", o.teqty);
        r.put("fzmg", o.fzmg);
        r.put("fzce", o.fzce);
        r.put("ortime", Market.full(o.ortime));
        r.put("cltime", o.cltime == 0 ? "" : Market.full(o.cltime));
        r.put("ltor", a.account);
        r.put("ltstatus", 0);
        r.put("clor", o.orstatus == 3 ? a.account : "");
        r.put("cltype", 0);
        r.put("cemode", 0);
        r.put("hdornr", 0);
        return r;
    }

    /** pi 11004: today's orders, newest first (RpLimitOrder). */
    synchronized JSONArray todaysOrders(Account a) {
        String today = Market.day(dayStart);
        JSONArray out = new JSONArray();
        for (int i = a.orders.size() - 1; i >= 0; i--) {
            Order o = a.orders.get(i);
            if (o.tedate.equals(today)) {
                out.add(orderJson(a, o, false));
            }
        }
        return out;
    }

    /** pi 11005 / 11003: today's opens / closes. */
    synchronized JSONArray todays(Account a, boolean opens) {
        String today = Market.day(dayStart);
        JSONArray out = new JSONArray();
        for (JSONObject r : opens ? a.opens : a.closes) {
            if (today.equals(r.getString("tedate"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** pi 11018 / 11016 / 11017 / 11015: records whose trading day is in [bndate, eddate). */
    synchronized JSONArray history(Account a, int pi, String bndate, String eddate) throws ApiError {
        if (bndate == null || eddate == null || !bndate.matches("\\d{4}-\\d{2}-\\d{2}") || !eddate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiError(-11015, "查询日期不正确");
        }
        List<JSONObject> rows = new ArrayList<>();
        switch (pi) {
            case 11018:
                rows.addAll(a.opens);
                break;
            case 11016:
                rows.addAll(a.closes);
                break;
            case 11017:
                for (Order o : a.orders) {
                    rows.add(orderJson(a, o, true));
                }
                break;
            default:
                rows.addAll(a.fundDays);
                String today = Market.day(dayStart);
                JSONObject f = fund(a);
                rows.add(fundRow(a, today, a.pvbe, cash(a), f.getDoubleValue("umg"), f.getDoubleValue("fzmg"),
                        f.getDoubleValue("fzce"), a.atin, a.atout, a.charge, a.pl, a.deferred));
                break;
        }
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            String d = r.getString("tedate");
            if (d.compareTo(bndate) >= 0 && d.compareTo(eddate) < 0) {
                out.add(r);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ notices

    private boolean visible(Account a, JSONObject n) {
        String set = n.getString("set");
        return set == null || "all".equals(set) || set.equals(a.set);
    }

    private JSONObject noticeJson(JSONObject n) {
        LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(dayStart), Market.ZONE);
        LocalDate ce = today.minusDays(n.getIntValue("createdDaysAgo"));
        JSONObject o = new JSONObject(true);
        o.put("nsid", n.getIntValue("nsid"));
        o.put("sname", n.getString("sname"));
        o.put("nstitle", n.getString("nstitle"));
        o.put("nscontent", n.getString("nscontent"));
        o.put("cedate", ce + " 09:00:00");
        o.put("vddate", ce.plusDays(n.getIntValue("validDays")) + " 09:00:00");
        return o;
    }

    /** pi 11025 (current, effective=true) and 11026 (expired, created within the dates): one page. */
    synchronized JSONObject notices(Account a, boolean effective, JSONObject rq) {
        String now = Market.full(System.currentTimeMillis());
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < notices.size(); i++) {
            JSONObject n = notices.getJSONObject(i);
            if (!visible(a, n)) {
                continue;
            }
            JSONObject o = noticeJson(n);
            boolean current = o.getString("cedate").compareTo(now) <= 0 && o.getString("vddate").compareTo(now) > 0;
            if (effective && current) {
                list.add(o);
            } else if (!effective && !current && o.getString("vddate").compareTo(now) <= 0) {
                String bn = rq.getString("bndate");
                String ed = rq.getString("eddate");
                String day = o.getString("cedate").substring(0, 10);
                if ((bn == null || day.compareTo(bn) >= 0) && (ed == null || day.compareTo(ed) <= 0)) {
                    list.add(o);
                }
            }
        }
        Collections.reverse(list);
        int page = Math.max(0, rq.getIntValue("page"));
        int per = rq.getIntValue("pecount") > 0 ? rq.getIntValue("pecount") : 20;
        JSONArray ns = new JSONArray();
        for (int i = page * per; i < Math.min(list.size(), (page + 1) * per); i++) {
            ns.add(list.get(i));
        }
        JSONObject pg = new JSONObject(true);
        pg.put("page", page);
        pg.put("pecount", per);
        pg.put("tlcount", list.size());
        JSONObject out = new JSONObject(true);
        out.put("ns", ns);
        out.put("pg", pg);
        return out;
    }

    /** pi 11027: the newest current notice id. */
    synchronized JSONObject latestNotice(Account a) {
        JSONArray ns = notices(a, true, new JSONObject()).getJSONArray("ns");
        int max = 0;
        for (int i = 0; i < ns.size(); i++) {
            max = Math.max(max, ns.getJSONObject(i).getIntValue("nsid"));
        }
        JSONObject o = new JSONObject(true);
        o.put("nsid", max);
        o.put("fid", a.did);
        return o;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
