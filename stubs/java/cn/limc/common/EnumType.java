// Stands in for the cn.limc stock-chart library's class EnumType (not served by any registry);
// written from this project's callers, called members only.
package cn.limc.common;

public class EnumType {
    /** Chart period of a K-line series. */
    public enum DisplayType {
        KLINE1MINUTE_CHART, KLINE5MINUTE_CHART, KLINE15MINUTE_CHART, KLINE30MINUTE_CHART,
        KLINE1HOUR_CHART, KLINE2HOUR_CHART, KLINE4HOUR_CHART,
        KLINEDAY_CHART, KLINEWEEK_CHART, KLINEMONTH_CHART
    }
}
