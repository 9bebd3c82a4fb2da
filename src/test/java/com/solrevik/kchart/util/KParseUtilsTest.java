/*
 * Checks each chart indicator in KParseUtils against values worked out by hand on the same five
 * candles. Each result is a list of KLineObj whose point lists are indexed by candle. Points
 * before an indicator's window fills are NaN, and a null candle list gives an empty result.
 */
package com.solrevik.kchart.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.KLineObj;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Each indicator against values worked out by hand on five candles (open, high, low, close, vol):
 * (10,11,9,10,100) (10,12,10,11,200) (11,13,10,12,300) (12,13,11,11,400) (11,14,11,13,500).
 */
public class KParseUtilsTest {
    /**
     * Absolute tolerance for exact fractions. 1e-9 covers rounding in sums of a few doubles.
     */
    private static final double E = 1e-9;

    /**
     * Builds new candle objects on every call, so no test or indicator sees input another one
     * used.
     */
    private static List<KCandleObj> candles() {
        double[][] rows = {{10, 11, 9, 10, 100}, {10, 12, 10, 11, 200}, {11, 13, 10, 12, 300},
                {12, 13, 11, 11, 400}, {11, 14, 11, 13, 500}};
        List<KCandleObj> list = new ArrayList<KCandleObj>();
        for (double[] r : rows) {
            KCandleObj o = new KCandleObj();
            o.setOpen(r[0]);
            o.setHigh(r[1]);
            o.setLow(r[2]);
            o.setClose(r[3]);
            o.setVol(r[4]);
            list.add(o);
        }
        return list;
    }

    /**
     * Returns the point list of the i-th line. Lines follow the order of the periods passed in, so
     * for getSMAData(list, 2, 3, 5) index 1 is MA3.
     */
    private static List<Double> line(List<KLineObj> lines, int i) {
        return lines.get(i).getLineData();
    }

    @Test
    public void movingAveragesOfCloseAndVolume() {
        List<KLineObj> sma = KParseUtils.getSMAData(candles(), 2, 3, 5);
        // MA2 needs two closes, so index 0 is NaN. Index 1 is (10+11)/2 = 10.5 and index 4 is
        // (11+13)/2 = 12.
        assertTrue(Double.isNaN(line(sma, 0).get(0)));
        assertEquals(10.5, line(sma, 0).get(1), E);
        assertEquals(12.0, line(sma, 0).get(4), E);
        assertTrue(Double.isNaN(line(sma, 1).get(1)));
        // MA3 at index 3 averages closes 11, 12, 11 to get 34/3. MA5 at index 4 is 57/5 = 11.4.
        assertEquals(34.0 / 3, line(sma, 1).get(3), E);
        assertEquals(11.4, line(sma, 2).get(4), E);
        assertEquals("MA2", sma.get(0).getTitle());

        List<KLineObj> vol = KParseUtils.getVolLineDatas(candles(), 2, 3, 5);
        // Volume averages are (100+200)/2, (100+200+300)/3 and 1500/5.
        assertEquals(150, line(vol, 0).get(1), E);
        assertEquals(200, line(vol, 1).get(2), E);
        assertEquals(300, line(vol, 2).get(4), E);
    }

    @Test
    public void emaBollAndMacd() {
        // EMA3 weights each close by 2/(3+1) = 0.5 and starts from the first close. That gives 10,
        // then 0.5·11 + 0.5·10 = 10.5, then 11.25, 11.125 and 12.0625, with no NaN lead-in.
        List<Double> ema = line(KParseUtils.getEMAData(candles(), 3), 0);
        assertEquals(10.0, ema.get(0), E);
        assertEquals(10.5, ema.get(1), E);
        assertEquals(11.25, ema.get(2), E);
        assertEquals(12.0625, ema.get(4), E);

        // Lines are middle, upper, lower. At index 2, closes 10, 11, 12 give mean 11 and
        // population deviation sqrt(2/3). At index 4, closes 12, 11, 13 give mean 12 with the same
        // deviation.
        List<KLineObj> boll = KParseUtils.getBollData(candles(), 3, 2);
        double sd = Math.sqrt(2.0 / 3);
        assertTrue(Double.isNaN(line(boll, 0).get(1)));
        assertEquals(11.0, line(boll, 0).get(2), E);
        assertEquals(11 + 2 * sd, line(boll, 1).get(2), E);
        assertEquals(12 - 2 * sd, line(boll, 2).get(4), E);

        // EMA2 of the close 10, 32/3, 104/9; EMA3 10, 10.5, 11.25.
        List<KLineObj> macd = KParseUtils.getMacdData(candles(), 2, 3, 2);
        assertEquals(1.0 / 6, line(macd, 0).get(1), E);
        assertEquals(11.0 / 36, line(macd, 0).get(2), E);
        assertEquals(13.0 / 54, line(macd, 1).get(2), E);
        List<Double> sticks = KParseUtils.getMacdStickDatas(candles(), 2, 3, 2);
        // Sticks are twice DIF − DEA: 0 at the start, 2·(1/6 − 1/9) = 1/9 and 2·(11/36 − 13/54) =
        // 7/54.
        assertEquals(0, sticks.get(0), E);
        assertEquals(1.0 / 9, sticks.get(1), E);
        assertEquals(7.0 / 54, sticks.get(2), E);
    }

    @Test
    public void oscillators() {
        // At index 1 the 3-candle window holds only two candles, so high 12, low 9 and close 11
        // give RSV 200/3. Then K = 2/3·50 + 1/3·RSV = 500/9, D = 2/3·50 + 1/3·K = 1400/27, and J =
        // 3K − 2D = 1700/27.
        List<KLineObj> kdj = KParseUtils.getKDJLinesDatas(candles(), 3);
        assertEquals(50, line(kdj, 0).get(0), E);
        assertEquals(500.0 / 9, line(kdj, 0).get(1), E);
        assertEquals(1400.0 / 27, line(kdj, 1).get(1), E);
        assertEquals(1700.0 / 27, line(kdj, 2).get(1), E);

        // RSI2 sums the last two close changes. +1,+1 gives 100; +1,−1 gives 50; −1,+2 gives 2/3
        // of 100. Index 1 has only one change, so it is NaN.
        List<Double> rsi = line(KParseUtils.getRsiLineDatas(candles(), 2, 3, 4), 0);
        assertTrue(Double.isNaN(rsi.get(1)));
        assertEquals(100, rsi.get(2), E);
        assertEquals(50, rsi.get(3), E);
        assertEquals(200.0 / 3, rsi.get(4), E);

        // WR is (highest high − close)/(highest high − lowest low)·100 over 3 candles. That gives
        // (13−12)/(13−9) = 25, then (13−11)/(13−10) = 200/3, then (14−13)/(14−10) = 25.
        List<Double> wr = line(KParseUtils.getWRLineDatas(candles(), 3), 0);
        assertTrue(Double.isNaN(wr.get(1)));
        assertEquals(25, wr.get(2), E);
        assertEquals(200.0 / 3, wr.get(3), E);
        assertEquals(25, wr.get(4), E);

        // TP 10, 11, 35/3: mean 98/9, mean deviation 16/27.
        List<Double> cci = line(KParseUtils.getCCILineDatas(candles(), 3), 0);
        assertTrue(Double.isNaN(cci.get(1)));
        assertEquals(87.5, cci.get(2), 1e-6);
    }

    @Test
    public void nullAndTooShortLists() {
        // A null candle list must give an empty list rather than throw.
        assertTrue(KParseUtils.getSMAData(null, 5, 10, 20).isEmpty());
        assertTrue(KParseUtils.getBollData(null, 20, 2).isEmpty());
        assertTrue(KParseUtils.getMacdData(null, 12, 26, 9).isEmpty());
        assertTrue(KParseUtils.getMacdStickDatas(null, 12, 26, 9).isEmpty());
        assertTrue(KParseUtils.getKDJLinesDatas(null, 9).isEmpty());
        assertTrue(KParseUtils.getRsiLineDatas(null, 6, 12, 24).isEmpty());
        assertTrue(KParseUtils.getCCILineDatas(null, 14).isEmpty());

        // A single candle, shorter than every period passed below.
        List<KCandleObj> one = candles().subList(0, 1);
        assertTrue(Double.isNaN(line(KParseUtils.getSMAData(one, 5, 10, 20), 0).get(0)));
        assertTrue(Double.isNaN(line(KParseUtils.getBollData(one, 20, 2), 1).get(0)));
        assertTrue(Double.isNaN(line(KParseUtils.getRsiLineDatas(one, 6, 12, 24), 0).get(0)));
        assertTrue(Double.isNaN(line(KParseUtils.getWRLineDatas(one, 14), 0).get(0)));
        assertTrue(Double.isNaN(line(KParseUtils.getCCILineDatas(one, 14), 0).get(0)));
        // EMA has no window, so one candle still yields one point.
        assertEquals(1, line(KParseUtils.getEMAData(one, 12), 0).size());
    }
}
