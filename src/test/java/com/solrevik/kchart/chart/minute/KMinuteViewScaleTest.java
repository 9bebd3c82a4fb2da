package com.solrevik.kchart.chart.minute;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The intraday price scale from the series' max and min, symmetric around the previous close.
 */
public class KMinuteViewScaleTest {

    @Test
    public void rangeIsSymmetricAroundCloseWithHalfStepMargins() {
        // Close 100, max 110, min 95, 5 lines: step 10 / 2 = 5, range 100 ± (10 + 2.5).
        assertArrayEquals(new double[]{87.5, 112.5}, KMinuteView.getPriceRange(100, 110, 95, 5), 1e-9);
        // The farther side decides: min 80 gives step 10.
        assertArrayEquals(new double[]{75, 125}, KMinuteView.getPriceRange(100, 101, 80, 5), 1e-9);
        // A flat series gets ±1% of the close.
        assertArrayEquals(new double[]{98.75, 101.25}, KMinuteView.getPriceRange(100, 100, 100, 5), 1e-9);
    }
}
