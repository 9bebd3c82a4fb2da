package com.solrevik.kchart.util;

import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.KLineObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator series of the K-line chart, one value per candle. A value is Double.NaN where the
 * window has too few candles yet. A null list gives no lines (or no sticks).
 */
public class KParseUtils {
    public static final int COLOR_1 = 0xFFE8A33D; // orange
    public static final int COLOR_2 = 0xFF3D8FE8; // blue
    public static final int COLOR_3 = 0xFFD23DE8; // purple

    private static KLineObj line(String title, int color, List<Double> data) {
        KLineObj obj = new KLineObj();
        obj.setTitle(title);
        obj.setColor(color);
        obj.setLineData(data);
        return obj;
    }

    private static List<Double> closes(List<KCandleObj> list) {
        List<Double> out = new ArrayList<Double>();
        for (KCandleObj o : list) {
            out.add(o.getClose());
        }
        return out;
    }

    private static List<Double> vols(List<KCandleObj> list) {
        List<Double> out = new ArrayList<Double>();
        for (KCandleObj o : list) {
            out.add(o.getVol());
        }
        return out;
    }

    /** Mean of the last n values up to each index; NaN before the n-th value. */
    static List<Double> ma(List<Double> values, int n) {
        List<Double> out = new ArrayList<Double>();
        double sum = 0;
        // Running sum: each step adds the new value and drops the one leaving the window, so every
        // step costs the same.
        for (int i = 0; i < values.size(); i++) {
            sum += values.get(i);
            if (i >= n) {
                sum -= values.get(i - n);
            }
            // With n = 3, the values 1, 2, 3, 4 give NaN, NaN, 2, 3. n = 0 or n above the size
            // gives all NaN. A NaN value keeps the sum NaN for every later index.
            out.add(n > 0 && i >= n - 1 ? sum / n : Double.NaN);
        }
        return out;
    }

    /** EMA = (2 * value + (n - 1) * previous EMA) / (n + 1), starting at the first value. */
    static List<Double> ema(List<Double> values, int n) {
        List<Double> out = new ArrayList<Double>();
        double prev = 0;
        for (int i = 0; i < values.size(); i++) {
            // Seeded with the first value, so there is no NaN. With n = 12 the new value weighs
            // 2/13 and the previous EMA 11/13. An empty list gives an empty list.
            prev = i == 0 ? values.get(0) : (2 * values.get(i) + (n - 1) * prev) / (n + 1);
            out.add(prev);
        }
        return out;
    }

    /** MA of the close for three periods. */
    public static List<KLineObj> getSMAData(List<KCandleObj> list, int a, int b, int c) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        // An empty candle list still gives three lines, each with empty data.
        if (list == null) return lines;
        List<Double> cl = closes(list);
        lines.add(line("MA" + a, COLOR_1, ma(cl, a)));
        lines.add(line("MA" + b, COLOR_2, ma(cl, b)));
        lines.add(line("MA" + c, COLOR_3, ma(cl, c)));
        return lines;
    }

    /** EMA of the close. */
    public static List<KLineObj> getEMAData(List<KCandleObj> list, int n) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        lines.add(line("EMA" + n, COLOR_1, ema(closes(list), n)));
        return lines;
    }

    /**
     * Bollinger bands: MID = MA(n) of the close, UP/DN = MID ± k × the population standard
     * deviation of the same n closes.
     */
    public static List<KLineObj> getBollData(List<KCandleObj> list, int n, int k) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> cl = closes(list);
        List<Double> mid = ma(cl, n);
        List<Double> up = new ArrayList<Double>();
        List<Double> dn = new ArrayList<Double>();
        for (int i = 0; i < cl.size(); i++) {
            double m = mid.get(i);
            if (Double.isNaN(m)) {
                up.add(Double.NaN);
                dn.add(Double.NaN);
                continue;
            }
            double var = 0;
            // mid is not NaN here, so i >= n - 1 and j stays at 0 or above.
            for (int j = i - n + 1; j <= i; j++) {
                var += (cl.get(j) - m) * (cl.get(j) - m);
            }
            // Dividing by n gives the population deviation. Closes 1, 2, 3 with n = 3 and k = 2
            // give MID 2, sd 0.816, UPPER 3.63 and LOWER 0.37.
            double sd = Math.sqrt(var / n);
            up.add(m + k * sd);
            dn.add(m - k * sd);
        }
        lines.add(line("MID", COLOR_1, mid));
        lines.add(line("UPPER", COLOR_2, up));
        lines.add(line("LOWER", COLOR_3, dn));
        return lines;
    }

    private static List<Double> dif(List<KCandleObj> list, int shortN, int longN) {
        List<Double> cl = closes(list);
        List<Double> s = ema(cl, shortN);
        List<Double> l = ema(cl, longN);
        List<Double> out = new ArrayList<Double>();
        for (int i = 0; i < cl.size(); i++) {
            // Both EMAs start at the first close, so DIF starts at 0.
            out.add(s.get(i) - l.get(i));
        }
        return out;
    }

    /** MACD lines: DIF = EMA(short) − EMA(long) of the close, DEA = EMA(m) of DIF. */
    public static List<KLineObj> getMacdData(List<KCandleObj> list, int shortN, int longN, int m) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> dif = dif(list, shortN, longN);
        lines.add(line("DIF", COLOR_1, dif));
        // DEA smooths DIF itself, not the close.
        lines.add(line("DEA", COLOR_2, ema(dif, m)));
        return lines;
    }

    /** MACD sticks: 2 × (DIF − DEA). */
    public static List<Double> getMacdStickDatas(List<KCandleObj> list, int shortN, int longN, int m) {
        List<Double> sticks = new ArrayList<Double>();
        if (list == null) return sticks;
        // Same DIF and DEA as getMacdData; both must use the same formulas so the sticks match the
        // lines.
        List<Double> dif = dif(list, shortN, longN);
        List<Double> dea = ema(dif, m);
        for (int i = 0; i < dif.size(); i++) {
            // DIF 0.5 and DEA 0.3 give a stick of 0.4.
            sticks.add(2 * (dif.get(i) - dea.get(i)));
        }
        return sticks;
    }

    /**
     * KDJ: RSV = (C − lowest low) / (highest high − lowest low) × 100 over the last n candles
     * (fewer at the start; 50 when high equals low), K = 2/3 K' + 1/3 RSV, D = 2/3 D' + 1/3 K,
     * J = 3K − 2D, with K and D starting from 50.
     */
    public static List<KLineObj> getKDJLinesDatas(List<KCandleObj> list, int n) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> ks = new ArrayList<Double>();
        List<Double> ds = new ArrayList<Double>();
        List<Double> js = new ArrayList<Double>();
        // Because K and D start at 50, the first K is (100 + RSV) / 3.
        double k = 50, d = 50;
        for (int i = 0; i < list.size(); i++) {
            double hh = list.get(i).getHigh(), ll = list.get(i).getLow();
            // The window is clipped at 0, so the first candles use fewer than n and KDJ has no
            // NaN.
            for (int j = Math.max(0, i - n + 1); j <= i; j++) {
                hh = Math.max(hh, list.get(j).getHigh());
                ll = Math.min(ll, list.get(j).getLow());
            }
            // High 12, low 8 and close 11 give RSV 75. On the first candle that makes K ≈ 58.3, D
            // ≈ 52.8 and J ≈ 69.4.
            double rsv = hh == ll ? 50 : (list.get(i).getClose() - ll) / (hh - ll) * 100;
            k = (2 * k + rsv) / 3;
            d = (2 * d + k) / 3;
            ks.add(k);
            ds.add(d);
            // J is not clipped and can go below 0 or above 100.
            js.add(3 * k - 2 * d);
        }
        lines.add(line("K", COLOR_1, ks));
        lines.add(line("D", COLOR_2, ds));
        lines.add(line("J", COLOR_3, js));
        return lines;
    }

    /** MA of the volume for three periods. */
    public static List<KLineObj> getVolLineDatas(List<KCandleObj> list, int a, int b, int c) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> v = vols(list);
        lines.add(line("MA" + a, COLOR_1, ma(v, a)));
        lines.add(line("MA" + b, COLOR_2, ma(v, b)));
        lines.add(line("MA" + c, COLOR_3, ma(v, c)));
        return lines;
    }

    /**
     * RSI over the last n close-to-close changes: 100 × gains / (gains + losses); NaN until n
     * changes exist, 50 when the close did not move.
     */
    static List<Double> rsi(List<Double> cl, int n) {
        List<Double> out = new ArrayList<Double>();
        for (int i = 0; i < cl.size(); i++) {
            // n changes need n + 1 closes, so the first value is at index n, one later than an MA
            // of the same n.
            if (n <= 0 || i < n) {
                out.add(Double.NaN);
                continue;
            }
            double up = 0, down = 0;
            for (int j = i - n + 1; j <= i; j++) {
                // j starts at i - n + 1, which is at least 1 here, so j - 1 is in range.
                double ch = cl.get(j) - cl.get(j - 1);
                // Losses are summed as positive amounts. The sums are plain, not smoothed from one
                // step to the next.
                if (ch > 0) up += ch; else down -= ch;
            }
            // With n = 2, closes 10, 11, 10.5 give gains 1, losses 0.5 and RSI 66.7.
            out.add(up + down == 0 ? 50 : up / (up + down) * 100);
        }
        return out;
    }

    /** RSI for three periods. */
    public static List<KLineObj> getRsiLineDatas(List<KCandleObj> list, int a, int b, int c) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> cl = closes(list);
        lines.add(line("RSI" + a, COLOR_1, rsi(cl, a)));
        lines.add(line("RSI" + b, COLOR_2, rsi(cl, b)));
        lines.add(line("RSI" + c, COLOR_3, rsi(cl, c)));
        return lines;
    }

    /**
     * Williams %R: (highest high − C) / (highest high − lowest low) × 100 over the last n
     * candles; NaN before the n-th candle, 50 when high equals low.
     */
    public static List<KLineObj> getWRLineDatas(List<KCandleObj> list, int n) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> out = new ArrayList<Double>();
        for (int i = 0; i < list.size(); i++) {
            // Needs n whole candles, so the first value is at index n - 1.
            if (n <= 0 || i < n - 1) {
                out.add(Double.NaN);
                continue;
            }
            double hh = list.get(i).getHigh(), ll = list.get(i).getLow();
            for (int j = i - n + 1; j <= i; j++) {
                hh = Math.max(hh, list.get(j).getHigh());
                ll = Math.min(ll, list.get(j).getLow());
            }
            // 0 at the window high and 100 at the low; high 20, low 10, close 12 gives 80.
            out.add(hh == ll ? 50 : (hh - list.get(i).getClose()) / (hh - ll) * 100);
        }
        lines.add(line("WR" + n, COLOR_1, out));
        return lines;
    }

    /**
     * CCI: (TP − MA(TP, n)) / (0.015 × mean deviation of TP), TP = (H + L + C) / 3; NaN before
     * the n-th candle, 0 when the mean deviation is 0.
     */
    public static List<KLineObj> getCCILineDatas(List<KCandleObj> list, int n) {
        List<KLineObj> lines = new ArrayList<KLineObj>();
        if (list == null) return lines;
        List<Double> tp = new ArrayList<Double>();
        for (KCandleObj o : list) {
            tp.add((o.getHigh() + o.getLow() + o.getClose()) / 3);
        }
        // matp is NaN exactly where fewer than n values exist, which the loop below relies on.
        List<Double> matp = ma(tp, n);
        List<Double> out = new ArrayList<Double>();
        for (int i = 0; i < tp.size(); i++) {
            double m = matp.get(i);
            if (Double.isNaN(m)) {
                out.add(Double.NaN);
                continue;
            }
            double md = 0;
            // Same window as matp; the NaN check before it keeps j at 0 or above.
            for (int j = i - n + 1; j <= i; j++) {
                md += Math.abs(tp.get(j) - m);
            }
            md /= n;
            // TPs 1, 2, 3 with n = 3 give MA 2, mean deviation 2/3, and CCI (3 − 2) / 0.01 = 100.
            out.add(md == 0 ? 0 : (tp.get(i) - m) / (0.015 * md));
        }
        lines.add(line("CCI" + n, COLOR_1, out));
        return lines;
    }
}
