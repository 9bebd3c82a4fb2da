/*
 * Part of the replacement trading server (stubs/server): stands in for the exchange's quote
 * engine. Each contract has a price that moves once a second (a bounded random walk in price
 * steps); from it the market keeps the day's open/high/low, volume, turnover, five depth levels,
 * the latest ticks, one-minute bars (the last three days and today, seeded at start) and daily
 * bars (older days, seeded at start), and writes them in the text formats the app parses.
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Market {

    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final long MINUTE = 60_000L;
    private static final int SEEDED_MINUTE_DAYS = 3;
    private static final int SEEDED_DAILY_BARS = 400;
    private static final int MAX_BARS = 300;
    private static final int KEPT_TICKS = 200;
    /** The one trading session of the day, as pi 10121 states it after '@'. */
    static final String SESSIONS = "x|00:00:00|23:59:59";

    /** One bar of a series; t is the start of its period in ms. */
    static final class Bar {
        long t;
        double o, h, l, c, v, amt;

        Bar(long t, double price) {
            this.t = t;
            o = h = l = c = price;
        }

        void add(double price, double qty, double money) {
            h = Math.max(h, price);
            l = Math.min(l, price);
            c = price;
            v += qty;
            amt += money;
        }

        void merge(Bar b) {
            h = Math.max(h, b.h);
            l = Math.min(l, b.l);
            c = b.c;
            v += b.v;
            amt += b.amt;
        }
    }

    /** A trade print: time, price, lots. */
    static final class Tick {
        final long t;
        final double price, qty;

        Tick(long t, double price, double qty) {
            this.t = t;
            this.price = price;
            this.qty = qty;
        }
    }

    final class Contract {
        final int id;
        final JSONObject contract;
        final JSONObject param;
        final String name, symbol;
        final int scale, aeunit, maxTicks;
        final double step, base;
        final boolean hot;

        double price, open, high, low, prevClose, volume, turnover, holdQty, lastQty;
        long qTime;
        final double[] bidP = new double[5], bidQ = new double[5], askP = new double[5], askQ = new double[5];
        final TreeMap<Long, Bar> minutes = new TreeMap<>();
        final TreeMap<Long, Bar> olderDays = new TreeMap<>();
        final ArrayDeque<Tick> ticks = new ArrayDeque<>();

        Contract(JSONObject def) {
            contract = def.getJSONObject("contract");
            param = def.getJSONObject("param");
            id = contract.getIntValue("id");
            name = contract.getString("name");
            symbol = contract.getString("symbol");
            scale = contract.getIntValue("scale");
            aeunit = contract.getIntValue("aeunit");
            step = Math.pow(0.1, scale) * Math.max(1, contract.getIntValue("scalemul"));
            base = def.getDoubleValue("price");
            maxTicks = Math.max(1, def.getIntValue("ticks"));
            hot = def.getBooleanValue("hot");
        }

        double round(double p) {
            return Math.max(step, Math.round(p / step) * step);
        }

        String fmt(double p) {
            return String.format(Locale.ROOT, "%." + scale + "f", p);
        }

        /** One random move toward the base price, with one trade print at the new price. */
        void move(long now) {
            int k = random.nextInt(2 * maxTicks + 1) - maxTicks;
            double drift = (base - price) / base;
            if (random.nextDouble() < Math.min(0.5, Math.abs(drift) * 20)) {
                k = (int) Math.signum(drift) * (1 + random.nextInt(maxTicks));
            }
            price = round(price + k * step);
            double qty = 1 + random.nextInt(30);
            trade(now, price, qty);
            holdQty = Math.max(1000, holdQty + random.nextInt(21) - 10);
            depth();
        }

        void trade(long now, double p, double qty) {
            double money = p * qty * aeunit;
            if (volume == 0) {
                open = high = low = p;
            }
            high = Math.max(high, p);
            low = Math.min(low, p);
            volume += qty;
            turnover += money;
            lastQty = qty;
            qTime = now;
            long key = now - now % MINUTE;
            Bar bar = minutes.get(key);
            if (bar == null) {
                bar = new Bar(key, p);
                minutes.put(key, bar);
            }
            bar.add(p, qty, money);
            ticks.addLast(new Tick(now, p, qty));
            while (ticks.size() > KEPT_TICKS) {
                ticks.removeFirst();
            }
        }

        void depth() {
            for (int i = 0; i < 5; i++) {
                bidP[i] = round(price - (i + 1) * step);
                askP[i] = round(price + (i + 1) * step);
                bidQ[i] = 1 + random.nextInt(60);
                askQ[i] = 1 + random.nextInt(60);
            }
        }

        /** The 33-field record of pi 10114/10124 (no empty field). */
        String quoteRecord() {
            StringBuilder sb = new StringBuilder();
            sb.append(id).append('|').append(fmt(prevClose)).append('|').append(fmt(prevClose)).append('|')
                    .append(fmt(open)).append('|').append(fmt(high)).append('|').append(fmt(low)).append('|')
                    .append(fmt(price)).append('|').append(time(qTime)).append('|').append(num(lastQty)).append('|')
                    .append(num(volume)).append('|').append(num(turnover)).append('|').append(num(holdQty)).append("|0");
            for (int i = 0; i < 5; i++) {
                sb.append('|').append(fmt(bidP[i])).append('|').append(num(bidQ[i]));
            }
            for (int i = 0; i < 5; i++) {
                sb.append('|').append(fmt(askP[i])).append('|').append(num(askQ[i]));
            }
            return sb.toString();
        }

        /** The 10-field record of a WebSocket pi 1 push. */
        String pushRecord() {
            return id + "|" + fmt(high) + "|" + fmt(low) + "|" + fmt(price) + "|" + time(qTime) + "|" + num(lastQty)
                    + "|" + num(turnover) + "|" + num(holdQty) + "|" + num(volume) + "|0";
        }

        /** The body of a WebSocket pi 2 push (five bid and five ask levels). */
        JSONObject depthPush() {
            JSONObject o = new JSONObject(true);
            o.put("ctid", id);
            JSONArray b = new JSONArray();
            JSONArray s = new JSONArray();
            for (int i = 0; i < 5; i++) {
                b.add(level(bidP[i], bidQ[i]));
                s.add(level(askP[i], askQ[i]));
            }
            o.put("b", b);
            o.put("s", s);
            return o;
        }

        private JSONObject level(double p, double q) {
            JSONObject o = new JSONObject(true);
            o.put("p", Double.valueOf(fmt(p)));
            o.put("q", (int) q);
            return o;
        }

        /** The JSON quotation of pi 10110 (RpQuotation keys). */
        JSONObject quoteJson() {
            JSONObject o = new JSONObject(true);
            o.put("ctId", id);
            o.put("yrp", prevClose);
            o.put("ycp", prevClose);
            o.put("oprice", open);
            o.put("hprice", high);
            o.put("lprice", low);
            o.put("curPrice", price);
            o.put("qTime", time(qTime));
            o.put("volume", volume);
            o.put("turnover", turnover);
            o.put("hqty", holdQty);
            return o;
        }

        double bid() {
            return bidP[0];
        }

        double ask() {
            return askP[0];
        }
    }

    interface Listener {
        void onMove(Collection<Contract> moved);
    }

    private final Random random = new Random();
    private final Map<Integer, Contract> contracts = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long dayStart;

    Market(JSONArray defs) {
        long now = System.currentTimeMillis();
        dayStart = dayStartOf(now);
        for (int i = 0; i < defs.size(); i++) {
            Contract c = new Contract(defs.getJSONObject(i));
            seed(c, now);
            contracts.put(c.id, c);
        }
    }

    /** Seeds three earlier days and today of one-minute bars and older daily bars, ending at the base price. */
    private void seed(Contract c, long now) {
        long first = dayStart - SEEDED_MINUTE_DAYS * 86_400_000L;
        long last = now - now % MINUTE;
        int n = (int) ((last - first) / MINUTE);
        double[] walk = new double[n + 1];
        walk[n] = c.round(c.base);
        for (int i = n - 1; i >= 0; i--) {
            int k = random.nextInt(2 * c.maxTicks + 1) - c.maxTicks;
            double drift = (c.base - walk[i + 1]) / c.base;
            if (random.nextDouble() < Math.min(0.5, Math.abs(drift) * 20)) {
                k = (int) Math.signum(drift) * (1 + random.nextInt(c.maxTicks));
            }
            walk[i] = c.round(walk[i + 1] + k * c.step);
        }
        for (int i = 0; i < n; i++) {
            Bar b = new Bar(first + i * MINUTE, walk[i]);
            double qty = 5 + random.nextInt(120);
            b.h = c.round(Math.max(walk[i], walk[i + 1]) + random.nextInt(2) * c.step);
            b.l = c.round(Math.min(walk[i], walk[i + 1]) - random.nextInt(2) * c.step);
            b.c = walk[i + 1];
            b.v = qty;
            b.amt = qty * (b.o + b.c) / 2 * c.aeunit;
            c.minutes.put(b.t, b);
        }
        double p = walk[0];
        for (int d = 1; d <= SEEDED_DAILY_BARS; d++) {
            long t = LocalDate.ofInstant(Instant.ofEpochMilli(first), ZONE).minusDays(d).atStartOfDay(ZONE).toInstant().toEpochMilli();
            double close = p;
            double openP = c.round(close * (1 + (random.nextDouble() - 0.5) * 0.03) + (c.base - close) * 0.05);
            Bar b = new Bar(t, openP);
            b.c = close;
            b.h = c.round(Math.max(openP, close) * (1 + random.nextDouble() * 0.01));
            b.l = c.round(Math.min(openP, close) * (1 - random.nextDouble() * 0.01));
            b.v = 20_000 + random.nextInt(60_000);
            b.amt = b.v * (openP + close) / 2 * c.aeunit;
            c.olderDays.put(t, b);
            p = openP;
        }
        c.prevClose = walk[0];
        Map.Entry<Long, Bar> y = c.minutes.lowerEntry(dayStart);
        if (y != null) {
            c.prevClose = y.getValue().c;
        }
        c.price = walk[n];
        for (Bar b : c.minutes.tailMap(dayStart, true).values()) {
            if (c.volume == 0) {
                c.open = c.high = c.low = b.o;
            }
            c.high = Math.max(c.high, b.h);
            c.low = Math.min(c.low, b.l);
            c.volume += b.v;
            c.turnover += b.amt;
        }
        if (c.volume == 0) {
            c.open = c.high = c.low = c.price;
        }
        c.holdQty = 20_000 + random.nextInt(5_000);
        c.qTime = now;
        c.lastQty = 1;
        c.depth();
        c.ticks.addLast(new Tick(now, c.price, 1));
    }

    void start() {
        Thread ticker = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    try {
                        tick(System.currentTimeMillis());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "stubserver-market");
        ticker.setDaemon(true);
        ticker.start();
    }

    void addListener(Listener l) {
        listeners.add(l);
    }

    /** Moves every contract once; at midnight the day's figures start again from the last price. */
    void tick(long now) {
        List<Contract> moved = new ArrayList<>();
        synchronized (this) {
            if (now >= dayStart + 86_400_000L) {
                dayStart = dayStartOf(now);
                for (Contract c : contracts.values()) {
                    c.prevClose = c.price;
                    c.volume = 0;
                    c.turnover = 0;
                    c.open = c.high = c.low = c.price;
                    long keep = dayStart - SEEDED_MINUTE_DAYS * 86_400_000L;
                    for (Iterator<Map.Entry<Long, Bar>> it = c.minutes.headMap(keep).entrySet().iterator(); it.hasNext(); ) {
                        Bar m = it.next().getValue();
                        long d = dayStartOf(m.t);
                        Bar day = c.olderDays.get(d);
                        if (day == null) {
                            day = new Bar(d, m.o);
                            day.h = m.h;
                            day.l = m.l;
                            c.olderDays.put(d, day);
                        }
                        day.merge(m);
                        it.remove();
                    }
                }
            }
            for (Contract c : contracts.values()) {
                c.move(now);
                moved.add(c);
            }
        }
        for (Listener l : listeners) {
            l.onMove(moved);
        }
    }

    synchronized long dayStart() {
        return dayStart;
    }

    synchronized Contract get(int id) {
        return contracts.get(id);
    }

    synchronized Contract bySymbol(String symbol) {
        for (Contract c : contracts.values()) {
            if (c.symbol.equalsIgnoreCase(symbol) || String.valueOf(c.id).equals(symbol)) {
                return c;
            }
        }
        return null;
    }

    synchronized List<Contract> all() {
        return new ArrayList<>(contracts.values());
    }

    /** pi 10114/10124: records of the given contracts (all when ids is null), split by ';'. */
    synchronized String quotes(Collection<Integer> ids, boolean hotOnly) {
        StringBuilder sb = new StringBuilder();
        for (Contract c : contracts.values()) {
            if ((ids == null || ids.contains(c.id)) && (!hotOnly || c.hot)) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(c.quoteRecord());
            }
        }
        return sb.toString();
    }

    /** pi 10118: bars of kind kt ending at or before 'before', oldest first, at most 300. */
    synchronized String kline(int id, String kt, long before) {
        Contract c = contracts.get(id);
        if (c == null) {
            return null;
        }
        List<Bar> bars;
        switch (kt == null ? "" : kt) {
            case "M": bars = minuteBars(c, 1); break;
            case "M5": bars = minuteBars(c, 5); break;
            case "Q": bars = minuteBars(c, 15); break;
            case "M30": bars = minuteBars(c, 30); break;
            case "H": bars = minuteBars(c, 60); break;
            case "H2": bars = minuteBars(c, 120); break;
            case "H4": bars = minuteBars(c, 240); break;
            case "d": bars = dailyBars(c, 0); break;
            case "w": bars = dailyBars(c, 1); break;
            case "m": bars = dailyBars(c, 2); break;
            default: return null;
        }
        List<Bar> out = new ArrayList<>();
        for (Bar b : bars) {
            if (b.t <= before) {
                out.add(b);
            }
        }
        if (out.size() > MAX_BARS) {
            out = out.subList(out.size() - MAX_BARS, out.size());
        }
        StringBuilder sb = new StringBuilder();
        for (Bar b : out) {
            sb.append(c.id).append('|').append(kt).append('|').append(time(b.t)).append('|').append(c.fmt(b.o)).append('|')
                    .append(c.fmt(b.h)).append('|').append(c.fmt(b.l)).append('|').append(c.fmt(b.c)).append('|')
                    .append(num(b.v)).append('|').append(num(b.amt)).append(';');
        }
        return sb.toString();
    }

    private List<Bar> minuteBars(Contract c, int n) {
        TreeMap<Long, Bar> groups = new TreeMap<>();
        for (Bar m : c.minutes.values()) {
            long d = dayStartOf(m.t);
            long key = d + (m.t - d) / (n * MINUTE) * (n * MINUTE);
            add(groups, key, m);
        }
        return new ArrayList<>(groups.values());
    }

    /** kind 0 = day, 1 = week (from Monday), 2 = month. */
    private List<Bar> dailyBars(Contract c, int kind) {
        TreeMap<Long, Bar> days = new TreeMap<>();
        for (Bar b : c.olderDays.values()) {
            add(days, b.t, b);
        }
        for (Bar m : c.minutes.values()) {
            add(days, dayStartOf(m.t), m);
        }
        if (kind == 0) {
            return new ArrayList<>(days.values());
        }
        TreeMap<Long, Bar> groups = new TreeMap<>();
        for (Bar d : days.values()) {
            LocalDate date = LocalDate.ofInstant(Instant.ofEpochMilli(d.t), ZONE);
            LocalDate first = kind == 1 ? date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : date.withDayOfMonth(1);
            add(groups, first.atStartOfDay(ZONE).toInstant().toEpochMilli(), d);
        }
        return new ArrayList<>(groups.values());
    }

    private static void add(TreeMap<Long, Bar> groups, long key, Bar b) {
        Bar g = groups.get(key);
        if (g == null) {
            g = new Bar(key, b.o);
            g.h = b.h;
            g.l = b.l;
            groups.put(key, g);
        }
        g.merge(b);
    }

    /** pi 10121: today's one-minute records, ';' before '@', then the sessions. */
    synchronized String minuteChart(int id) {
        Contract c = contracts.get(id);
        if (c == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Bar b : c.minutes.tailMap(dayStart, true).values()) {
            sb.append(c.id).append("|M|").append(time(b.t)).append('|').append(c.fmt(b.o)).append('|').append(c.fmt(b.h))
                    .append('|').append(c.fmt(b.l)).append('|').append(c.fmt(b.c)).append('|').append(num(b.v)).append('|')
                    .append(num(b.amt)).append(';');
        }
        return sb.append('@').append(SESSIONS).toString();
    }

    /** pi 10123: one-minute records of today (0) and the days before (1, 2), 'days' days in all. */
    synchronized String dayCharts(int id, int days) {
        Contract c = contracts.get(id);
        if (c == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int d = 0; d < days; d++) {
            long from = LocalDate.ofInstant(Instant.ofEpochMilli(dayStart), ZONE).minusDays(d).atStartOfDay(ZONE).toInstant().toEpochMilli();
            long to = d == 0 ? Long.MAX_VALUE : LocalDate.ofInstant(Instant.ofEpochMilli(from), ZONE).plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli();
            NavigableMap<Long, Bar> day = c.minutes.subMap(from, true, to, false);
            for (Bar b : day.values()) {
                sb.append(d).append('|').append(c.id).append('|').append(time(b.t)).append('|').append(c.fmt(b.o)).append('|')
                        .append(c.fmt(b.h)).append('|').append(c.fmt(b.l)).append('|').append(c.fmt(b.c)).append('|')
                        .append(num(Math.max(1, b.v))).append(';');
            }
        }
        return sb.toString();
    }

    /** pi 10119: the latest count trade prints, oldest first: ctid|time|price|qty. */
    synchronized String details(int id, int count) {
        Contract c = contracts.get(id);
        if (c == null) {
            return null;
        }
        List<Tick> list = new ArrayList<>(c.ticks);
        if (count > 0 && list.size() > count) {
            list = list.subList(list.size() - count, list.size());
        }
        StringBuilder sb = new StringBuilder();
        for (Tick t : list) {
            sb.append(c.id).append('|').append(time(t.t)).append('|').append(c.fmt(t.price)).append('|').append(num(t.qty)).append(';');
        }
        return sb.toString();
    }

    static long dayStartOf(long t) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(t), ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static String time(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZONE).format(COMPACT);
    }

    static String full(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZONE).format(FULL);
    }

    static String day(long t) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(t), ZONE).format(DAY);
    }

    static String num(double v) {
        return String.format(Locale.ROOT, "%.0f", v);
    }
}
