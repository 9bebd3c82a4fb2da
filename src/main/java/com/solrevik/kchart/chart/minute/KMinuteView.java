/*
 * Draws one trading day's intraday chart on the layout, paints and touch handling of
 * KTwoDaysBaseView. setkCandleObjList stores the points and fills in missing average prices.
 * onDraw then reads the session bounds (initSession) and picks the column count. It scans for the
 * price and volume extremes and builds a scale centred on the previous close (getPriceRange).
 * Last, it draws the grid, time labels, lines and volume bars in that order. The draw helpers
 * share the fields onDraw sets: startYdouble and stopYdouble for getYByPrice, asixXByTime and the
 * session longs for getXByIndex, and dataSpace and maxVol.
 */
package com.solrevik.kchart.chart.minute;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.chart.twoday.KTwoDaysBaseView;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.util.KNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One day's intraday chart: the close line (and the running average price) over the session from
 * startTimeStr to stopTimeStr with the middleTimeStr break left out, a dashed line at the previous
 * close, prices on the left and % against the previous close on the right, the session times
 * under the price area and the volume bars below.
 */
public class KMinuteView extends KTwoDaysBaseView {

    public KMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initDefaultValue(Context context) {
        super.initDefaultValue(context);
        // Only a starting value; onDraw replaces it with the result of initSession on every draw.
        asixXByTime = true;
        pathEnable = true;
        displayAverageLine = true;
    }

    public void setCrossLineView(KCrossLineView crossLineView) {
        this.crossLineView = crossLineView;
        // The cross view calls back into this view through IDrawCrossLine (getCrossInfo) to learn
        // where to place the cross and what text to show.
        crossLineView.setiDrawCrossLine(this);
    }

    public void setNumberScal(int numberScal) {
        // Sets the decimals for the left price labels and the cross price text; no redraw is
        // posted, so the change shows at the next invalidate.
        this.numberScal = numberScal;
    }

    public void setPathEnable(boolean pathEnable) {
        this.pathEnable = pathEnable;
    }

    public void setShowAverageLine(boolean showAverageLine) {
        this.displayAverageLine = showAverageLine;
    }

    public void setStartTimeStr(String startTimeStr) {
        // The session setters post no redraw; the strings are parsed again in initSession on each
        // onDraw.
        this.startTimeStr = startTimeStr;
    }

    public void setMiddleTimeStr(String middleTimeStr) {
        this.middleTimeStr = middleTimeStr;
    }

    public void setStopTimeStr(String stopTimeStr) {
        this.stopTimeStr = stopTimeStr;
    }

    public void setZuoClosed(double zuoClosed) {
        // Zero means unknown: onDraw and drawVolume then use the first point's close as the
        // reference.
        this.zuoClosed = zuoClosed;
        postInvalidate();
    }

    /**
     * Sets the points and redraws. A point without an average price (normValue 0) gets the
     * running mean of the closes up to it.
     */
    public void setkCandleObjList(List<KCandleObj> list) {
        // The list is kept by reference, and the loop below writes averages into its objects.
        // Example: closes 10, 12, 14 with normValue 0 get 10, 11, 12.
        this.kCandleObjList = list;
        if (list != null) {
            double sum = 0;
            for (int i = 0; i < list.size(); i++) {
                KCandleObj obj = list.get(i);
                sum += obj.getClose();
                // A point that has its own average keeps it, but its close still adds to the
                // running sum used for later points.
                if (obj.getNormValue() == 0) {
                    obj.setNormValue(sum / (i + 1));
                }
            }
        }
        postInvalidate();
    }

    /**
     * The price range, symmetric around the previous close: the larger distance of max or min from
     * the close is split over half of the latitude lines, and half a step is added at each end.
     * Returns {bottom, top}. A flat series (max = min = close) gets ±1% of the close.
     */
    private static double[] getPriceRange(double close, double max, double min, int latitudeLines) {
        // Example: close 10, max 10.6, min 9.8, 5 lines gives kDiff 0.6, half 2 and step 0.3, so
        // the range is 9.25 to 10.75.
        double kDiff = Math.max(Math.abs(max - close), Math.abs(min - close));
        if (kDiff == 0) {
            // A close of 0 falls back to 1 so the range is never zero wide.
            kDiff = close == 0 ? 1 : Math.abs(close) * 0.01;
        }
        // The max with 1 keeps the divisor non-zero when fewer than two latitude lines are set.
        int half = Math.max(1, latitudeLines / 2);
        double step = kDiff / half;
        return new double[]{close - step * half - step / 2, close + step * half + step / 2};
    }

    /** Session bounds of the day of the first point, with the break; false when they cannot be read. */
    private boolean initSession() {
        // Reset first so a failed parse leaves no stale bounds; middleTakeTime 0 tells getXByTime
        // and drawTimeTitles that there is no break.
        startTimeLong = stopTimeLong = middleStart = middleStop = middleTakeTime = 0;
        if (isEmpty(startTimeStr) || isEmpty(stopTimeStr)) {
            return false;
        }
        try {
            long first = kCandleObjList.get(0).getTimeLong();
            // The session is pinned to the calendar day of the first point in the default time
            // zone.
            String sdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(first));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            startTimeLong = f.parse(sdate + " " + startTimeStr).getTime();
            stopTimeLong = f.parse(sdate + " " + stopTimeStr).getTime();
            long day = 24 * 60 * 60 * 1000L;
            // A night session that began the evening before the first point.
            if (stopTimeLong <= startTimeLong && first < stopTimeLong) {
                // Example: session 21:00 to 02:30 with the first point at 01:00 moves the start to
                // 21:00 of the evening before.
                startTimeLong -= day;
            } else if (stopTimeLong <= startTimeLong) {
                // With the first point in the evening part, the stop moves to the next day
                // instead.
                stopTimeLong += day;
            }
            if (!isEmpty(middleTimeStr) && middleTimeStr.contains("/")) {
                String[] ts = middleTimeStr.split("/");
                // A break string with nothing after the slash throws here; the catch returns false
                // and the chart falls back to index layout.
                middleStart = f.parse(sdate + " " + ts[0].trim()).getTime();
                middleStop = f.parse(sdate + " " + ts[1].trim()).getTime();
                while (middleStart < startTimeLong) middleStart += day;
                while (middleStart >= stopTimeLong) middleStart -= day;
                while (middleStop < middleStart) middleStop += day;
                // The loops above shift the break start into the session and its stop past its
                // start, so this length cannot be negative; 11:30/13:00 gives 90 minutes.
                middleTakeTime = middleStop - middleStart;
            }
            return stopTimeLong > startTimeLong;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() is 0 before layout, and every x computation depends on it.
        if (kCandleObjList == null || kCandleObjList.isEmpty() || getWidth() == 0) {
            return;
        }
        // Without a readable session the points are laid out by index, a day of 240 columns at least.
        asixXByTime = initSession();
        // At least 240 columns, so a few points do not stretch over the whole width in index mode.
        // Example: 400 px data width and 60 points gives about 1.67 px per column.
        drawCount = Math.max(kCandleObjList.size(), 240);
        dataSpace = getDataWidth() / drawCount;

        // The averages join the extremes only when their line is shown, so a hidden average cannot
        // widen the scale.
        maxValue = minValue = kCandleObjList.get(0).getClose();
        maxVol = 0;
        for (KCandleObj obj : kCandleObjList) {
            maxValue = Math.max(maxValue, obj.getClose());
            minValue = Math.min(minValue, obj.getClose());
            if (displayAverageLine) {
                maxValue = Math.max(maxValue, obj.getNormValue());
                minValue = Math.min(minValue, obj.getNormValue());
            }
            maxVol = Math.max(maxVol, obj.getVol());
        }
        double close = zuoClosed != 0 ? zuoClosed : kCandleObjList.get(0).getClose();
        double[] range = getPriceRange(close, maxValue, minValue, latitudeLineNumber);
        startYdouble = range[0];
        stopYdouble = range[1];

        // Grid first so the lines are drawn over it; drawLines and drawVolume need the range set
        // just above.
        drawGrid(canvas, close);
        drawTimeTitles(canvas);
        drawLines(canvas);
        drawVolume(canvas);
    }

    private void drawGrid(Canvas canvas, double close) {
        Paint line = getPaint();
        line.setColor(latitudeColor);
        line.setStrokeWidth(borderStrokeWidth);
        Paint dash = getPaint();
        dash.setStyle(Paint.Style.STROKE);
        dash.setColor(effectColor);
        dash.setStrokeWidth(borderStrokeWidth);
        dash.setPathEffect(pathEffect);
        Paint tp = getPaint();
        tp.setTextSize(latitudeFontSize);
        float left = axisXleftWidth;
        float right = getWidth() - axisXrightWidth;
        float bottom = axisYtopHeight + getDataHeightMian();
        float step = getDataHeightMian() / (latitudeLineNumber - 1);
        // With an odd line count the middle line's price is exactly the previous close, because
        // the range is symmetric; it is drawn dashed.
        int middle = latitudeLineNumber / 2;
        axisYleftTitles.clear();
        axisYrightTitles.clear();
        for (int i = 0; i < latitudeLineNumber; i++) {
            float y = bottom - i * step;
            // Prices are interpolated linearly; 5 lines over 9.25 to 10.75 give 9.25, 9.625, 10,
            // 10.375 and 10.75.
            double price = startYdouble + (stopYdouble - startYdouble) * i / (latitudeLineNumber - 1);
            if (i == middle && latitudeLineNumber % 2 == 1) {
                Path p = new Path();
                p.moveTo(left, y);
                p.lineTo(right, y);
                canvas.drawPath(p, dash);
                tp.setColor(textColorEq);
            } else {
                canvas.drawLine(left, y, right, y, line);
                tp.setColor(price > close ? textColorGt : price < close ? textColorLt : textColorEq);
            }
            String leftTxt = KNumberUtil.beautifulDouble(price, numberScal);
            // Example: close 10 and price 10.75 give a label of 7.5%.
            String rightTxt = KNumberUtil.beautifulDouble((price - close) / close * 100) + "%";
            axisYleftTitles.add(leftTxt);
            axisYrightTitles.add(rightTxt);
            // Top label under its line, bottom label above it, the others centred on it.
            float baseY = i == latitudeLineNumber - 1 ? y + latitudeFontSize : (i == 0 ? y - commonPadding : y + latitudeFontSize / 3);
            tp.setTextAlign(Paint.Align.LEFT);
            // Labels sit inside the frame with padding when isAsixTitlein is set, otherwise at the
            // view's outer edges.
            float lx = isAsixTitlein ? left + commonPadding : 0;
            canvas.drawText(leftTxt, lx, baseY, tp);
            tp.setTextAlign(Paint.Align.RIGHT);
            float rx = isAsixTitlein ? right - commonPadding : getWidth();
            canvas.drawText(rightTxt, rx, baseY, tp);
        }
        // Outer frame of the price area and the volume area.
        canvas.drawLine(left, axisYtopHeight, left, bottom, line);
        canvas.drawLine(right, axisYtopHeight, right, bottom, line);
        if (showSubChart) {
            // The volume area starts at getHeight() * mainF, the bottom of the time strip.
            float subTop = getHeight() * mainF;
            float subBottom = getHeight() - axisYbottomHeight;
            canvas.drawLine(left, subTop, right, subTop, line);
            canvas.drawLine(left, subBottom, right, subBottom, line);
            canvas.drawLine(left, subTop, left, subBottom, line);
            canvas.drawLine(right, subTop, right, subBottom, line);
            tp.setColor(latitudeFontColor);
            tp.setTextAlign(Paint.Align.LEFT);
            // The largest volume is printed at the top left of the volume area as its scale.
            canvas.drawText(KNumberUtil.formartBigNumber(maxVol), left + commonPadding, subTop + latitudeFontSize, tp);
        }
    }

    /** Session start, break and end under the price area, with a vertical line at each. */
    private void drawTimeTitles(Canvas canvas) {
        Paint line = getPaint();
        line.setColor(longitudeColor);
        line.setStrokeWidth(borderStrokeWidth);
        Paint tp = getPaint();
        tp.setColor(longitudeFontColor);
        tp.setTextSize(longitudeFontSize);
        float top = axisYtopHeight;
        float bottom = axisYtopHeight + getDataHeightMian();
        float textY = bottom + axisYmiddleHeight / 2 + longitudeFontSize / 3;
        axisXtitles.clear();
        // In index mode the session is unknown, so only the first point's time label is shown.
        if (!asixXByTime) {
            axisXtitles.add(kCandleObjList.get(0).getTime() == null ? "" : kCandleObjList.get(0).getTime());
            tp.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(axisXtitles.get(0), axisXleftWidth, textY, tp);
            return;
        }
        float left = axisXleftWidth;
        float right = getWidth() - axisXrightWidth;
        axisXtitles.add(startTimeStr);
        tp.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startTimeStr, left, textY, tp);
        if (middleTakeTime > 0) {
            // The break is cut out of the axis. Example: 09:30 to 15:00 with 11:30/13:00 leaves
            // 240 trading minutes, and the break starts 120 minutes in, at half the width.
            float mx = left + getDataWidth() * (middleStart - startTimeLong) / (stopTimeLong - startTimeLong - middleTakeTime);
            canvas.drawLine(mx, top, mx, bottom, line);
            axisXtitles.add(middleTimeStr);
            tp.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(middleTimeStr, mx, textY, tp);
        } else {
            // Without a break only a middle line is drawn, with no label.
            float mx = (left + right) / 2;
            canvas.drawLine(mx, top, mx, bottom, line);
        }
        axisXtitles.add(stopTimeStr);
        tp.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(stopTimeStr, right, textY, tp);
    }

    /** The close line, the filled area under it if enabled, and the average line. */
    private void drawLines(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineStrokeWidth);
        Paint avePaint = getPaint();
        avePaint.setColor(averageLineColor);
        avePaint.setStrokeWidth(aveStrokeWidth);
        Paint areaPaint = getPaint();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(areaColor);
        float baseY = axisYtopHeight + getDataHeightMian();
        Path area = new Path();
        float lastX = -1, lastY = 0, lastAveY = 0, firstX = -1;
        for (int i = 0; i < kCandleObjList.size(); i++) {
            KCandleObj obj = kCandleObjList.get(i);
            // getXByTime returns -1 inside the break. Those points and any past the right edge are
            // skipped, and the line joins the points on either side.
            float x = getXByIndex(i);
            if (x < 0 || x > getWidth() - axisXrightWidth + 1) {
                continue;
            }
            float y = getYByPrice(obj.getClose());
            float aveY = getYByPrice(obj.getNormValue());
            // The first drawn point starts the fill path at the bottom of the price area.
            if (lastX < 0) {
                firstX = x;
                area.moveTo(x, baseY);
                area.lineTo(x, y);
            } else {
                canvas.drawLine(lastX, lastY, x, y, paint);
                if (displayAverageLine) {
                    canvas.drawLine(lastX, lastAveY, x, aveY, avePaint);
                }
                area.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
            lastAveY = aveY;
        }
        // Only one point was drawn, so no segment exists; a short horizontal mark of at least 2 px
        // stands in.
        if (lastX >= 0 && lastX == firstX) {
            // A single point: a short mark so it shows.
            canvas.drawLine(lastX, lastY, lastX + Math.max(2, dataSpace), lastY, paint);
        }
        // The fill runs back down to the bottom of the price area under the last drawn point.
        if (pathEnable && lastX >= 0) {
            area.lineTo(lastX, baseY);
            area.close();
            canvas.drawPath(area, areaPaint);
        }
    }

    /** Volume bars: colour -100 by the move against the previous point, 1 up, 0 down, else ARGB. */
    private void drawVolume(Canvas canvas) {
        // There is nothing to scale against when all volumes are zero.
        if (!showSubChart || maxVol <= 0) {
            return;
        }
        Paint volPaint = getPaint();
        volPaint.setStyle(Paint.Style.FILL);
        // A bar takes three quarters of a column, from 1 to 20 px; a 1.67 px column gives about
        // 1.25 px.
        float w = Math.max(1, Math.min(dataSpace * 3 / 4, 20));
        float bottom = getHeight() - axisYbottomHeight;
        for (int i = 0; i < kCandleObjList.size(); i++) {
            KCandleObj obj = kCandleObjList.get(i);
            float x = getXByIndex(i);
            if (x < 0) {
                continue;
            }
            int color = obj.getColor();
            if (color == -100) {
                // The first point compares with the previous close. Without one it compares with
                // itself, which counts as up.
                double prev = i == 0 ? (zuoClosed != 0 ? zuoClosed : obj.getClose()) : kCandleObjList.get(i - 1).getClose();
                volPaint.setColor(obj.getClose() >= prev ? candlePostColor : candleNegaColor);
            } else if (color == 1) {
                volPaint.setColor(candlePostColor);
            } else if (color == 0) {
                volPaint.setColor(candleNegaColor);
            } else {
                volPaint.setColor(color);
            }
            // The tallest bar fills 90% of the volume area's height.
            float h = (float) (getDataHeightSub() * 0.9 * obj.getVol() / maxVol);
            canvas.drawRect(new RectF(x - w / 2, bottom - h, x + w / 2, bottom), volPaint);
        }
    }
}
