package com.solrevik.kchart.chart.twoday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.listener.OnKChartClickListener;
import com.solrevik.kchart.listener.OnKCrossLineMoveListener;
import com.solrevik.kchart.util.KNumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the intraday charts (one day or several days side by side): the layout values, colours
 * and pixel helpers the subclasses draw with, and the touch handling (single/double tap to the
 * click listener, long press then drag to show the cross line).
 * <p>
 * Layout from top to bottom: axisYtopHeight, the price area (getDataHeightMian), a strip of
 * axisYmiddleHeight for the time or date labels (its bottom is getHeight() * mainF), the volume
 * area (getDataHeightSub) and axisYbottomHeight.
 * It draws no series itself.
 */
public class KTwoDaysBaseView extends View implements KCrossLineView.IDrawCrossLine {

    /**
     * Set by the subclass; it stays null until then and the cross line is simply not shown.
     */
    protected KCrossLineView crossLineView;
    /** The points of the day being drawn. */
    protected List<KCandleObj> kCandleObjList;
    /** Previous close, the centre of the price scale. */
    protected double zuoClosed;

    /** Session as "HH:mm"; the middle one is the break as "HH:mm/HH:mm". */
    protected String startTimeStr;
    protected String middleTimeStr;
    protected String stopTimeStr;
    protected long startTimeLong;
    protected long stopTimeLong;
    protected long middleStart;
    protected long middleStop;
    protected long middleTakeTime;
    /** x by time (true) or by index (false). */
    protected boolean asixXByTime = false;
    /** Columns per day. */
    protected int drawCount = 1;
    /** Pixels per column. */
    protected float dataSpace;

    protected double maxValue;
    protected double minValue;
    protected double maxVol;
    /** Price range of the main chart, bottom and top. */
    protected double startYdouble;
    protected double stopYdouble;

    protected int latitudeLineNumber;
    protected int longitudeLineNumber;
    protected int subLatitudeLineNumber;
    protected int subLongitudeLineNumber;

    protected List<String> axisXtitles = new ArrayList<String>();
    protected List<String> axisYleftTitles = new ArrayList<String>();
    protected List<String> axisYrightTitles = new ArrayList<String>();
    protected boolean showMoreTime;

    protected float axisXleftWidth;
    protected float axisXrightWidth;
    protected float axisYtopHeight;
    protected float axisYmiddleHeight;
    protected float axisYbottomHeight;
    /** Share of the height down to the bottom of the time strip. */
    protected float mainF;
    protected float commonPadding;

    protected float lineStrokeWidth;
    protected float aveStrokeWidth;
    protected float volW;
    protected float borderStrokeWidth;
    protected float latitudeFontSize;
    protected float longitudeFontSize;

    protected int areaColor;
    protected int lineColor;
    protected int averageLineColor;
    /** Up colour. */
    protected int candlePostColor;
    /** Down colour. */
    protected int candleNegaColor;
    protected int latitudeColor;
    protected int latitudeFontColor;
    protected int longitudeColor;
    protected int longitudeFontColor;
    /** Dashed close line. */
    protected int effectColor;
    protected int textColorGt;
    protected int textColorEq;
    protected int textColorLt;
    protected PathEffect pathEffect;

    protected boolean displayAverageLine;
    protected boolean showSubChart;
    protected boolean pathEnable;
    protected boolean isAsixTitlein;
    /** Price decimals. */
    protected int numberScal = 2;

    protected boolean touchEnable = true;
    protected OnKChartClickListener onKChartClickListener;
    protected OnKCrossLineMoveListener onKCrossLineMoveListener;
    private GestureDetector gestureDetector;
    private boolean crossShowing;

    public KTwoDaysBaseView(Context context) {
        super(context);
        // initDefaultValue is overridable and runs inside the constructor, before a subclass's own
        // field initializers run.
        init(context);
    }

    public KTwoDaysBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KTwoDaysBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initDefaultValue(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap does not also
                // report a single click.
                return onKChartClickListener != null && onKChartClickListener.onSingleClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return onKChartClickListener != null && onKChartClickListener.onDoubleClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A listener returning true takes the long press, and the cross line is not shown.
                if (onKChartClickListener != null && onKChartClickListener.onLongPress()) {
                    return;
                }
                if (touchEnable) {
                    crossShowing = true;
                    moveCross(e.getX(), e.getY());
                }
            }
        });
    }

    /**
     * Defaults: sizes in dp/sp turned to pixels, red up and green down.
     */
    protected void initDefaultValue(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Font sizes use scaledDensity, so they follow the user's font scale.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        latitudeLineNumber = 5;
        longitudeLineNumber = 5;
        subLatitudeLineNumber = 3;
        subLongitudeLineNumber = 5;
        latitudeFontSize = 10 * sp;
        longitudeFontSize = 10 * sp;
        commonPadding = 2 * density;
        axisXleftWidth = commonPadding;
        axisXrightWidth = commonPadding;
        axisYtopHeight = 2 * density;
        axisYmiddleHeight = 2 * longitudeFontSize;
        axisYbottomHeight = 2 * density;
        mainF = 0.75f;
        lineStrokeWidth = density;
        aveStrokeWidth = density;
        volW = 1;
        // At least one pixel on low-density screens.
        borderStrokeWidth = Math.max(1f, density / 2);
        areaColor = 0x333D8FE8;
        lineColor = 0xFF3D8FE8;
        averageLineColor = 0xFFE8A33D;
        candlePostColor = 0xFFE84B3D;
        candleNegaColor = 0xFF2DB36B;
        latitudeColor = 0xFFE0E0E0;
        latitudeFontColor = 0xFF888888;
        longitudeColor = 0xFFE0E0E0;
        longitudeFontColor = 0xFF888888;
        effectColor = 0xFF999999;
        // Prices above the previous close take the up colour and those below take the down colour.
        textColorGt = candlePostColor;
        textColorEq = 0xFF888888;
        textColorLt = candleNegaColor;
        // Dashes of 4 dp with 3 dp gaps.
        pathEffect = new DashPathEffect(new float[]{4 * density, 3 * density}, 0);
        displayAverageLine = false;
        showSubChart = true;
        pathEnable = true;
        isAsixTitlein = false;
    }

    /**
     * x of a point by its time, for a single day across the whole data width; -1 in the break.
     */
    protected float getXByTime(KCandleObj obj) {
        long realTakeTime = stopTimeLong - startTimeLong - middleTakeTime;
        long nowtime = obj.getTimeLong();
        // Zero or negative when no session was read; every point then gets -1 and is skipped by
        // the callers.
        if (realTakeTime <= 0) {
            return -1;
        }
        // Strictly inside the break; points exactly at its start or stop are kept, and both map to
        // the same x.
        if (nowtime > middleStart && nowtime < middleStop) {
            return -1;
        }
        if (middleTakeTime > 0 && nowtime >= middleStop) {
            // Afternoon times move back by the break's length so they continue from the break's x.
            // With 09:30 to 15:00 and a 90-minute break, 13:30 lands at 150 of 240 minutes.
            nowtime -= middleTakeTime;
        }
        // Not clamped: times before the start or after the stop fall left or right of the data
        // width.
        return axisXleftWidth + getDataWidth() * (nowtime - startTimeLong) / realTakeTime;
    }

    /**
     * x of the point at index i: by time, or in index mode the day's left edge for the first point
     * and (i + 1) columns in for the others.
     */
    protected float getXByIndex(int i) {
        if (asixXByTime) {
            return getXByTime(kCandleObjList.get(i));
        }
        // With left 4 and dataSpace 2, i = 0, 1, 2 give 4, 8, 10.
        return axisXleftWidth + (i == 0 ? 0 : dataSpace * (i + 1));
    }

    /** A new anti-aliased paint. */
    protected Paint getPaint() {
        // A fresh paint on every call, so no caller's settings reach another.
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected float getDataWidth() {
        return getWidth() - axisXleftWidth - axisXrightWidth;
    }

    /** Height of the price area. */
    protected float getDataHeightMian() {
        return getHeight() * mainF - axisYtopHeight - axisYmiddleHeight;
    }

    /** Height of the volume area. */
    protected float getDataHeightSub() {
        return getHeight() * (1 - mainF) - axisYbottomHeight;
    }

    /** y of a price in the price area between startYdouble (bottom) and stopYdouble (top). */
    protected float getYByPrice(double price) {
        double range = stopYdouble - startYdouble;
        if (range == 0) {
            return axisYtopHeight + getDataHeightMian() / 2;
        }
        // Linear with the top of the range at the top edge. Over 9.25 to 10.75, with top 4 and a
        // height of 300, the price 10 lands at y = 154.
        return (float) (axisYtopHeight + getDataHeightMian()
                - (price - startYdouble) * getDataHeightMian() / range);
    }

    /** Draws the text centred vertically in r, at r's centre x (the paint aligns it). */
    protected void drawText(Canvas canvas, String text, Rect r, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Puts the middle of the font's top-to-bottom box at the middle of r; fm.top is negative.
        float y = r.top + (r.height() - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(text, r.centerX(), y, paint);
    }

    protected boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public void setShowSubChart(boolean showSubChart) {
        this.showSubChart = showSubChart;
        // Without the volume area, the price area and the time strip take the whole height.
        mainF = showSubChart ? 0.75f : 1f;
    }

    public void setAsixTitlein(boolean asixTitlein) {
        this.isAsixTitlein = asixTitlein;
    }

    public void setAveStrokeWidth(float aveStrokeWidth) {
        this.aveStrokeWidth = aveStrokeWidth;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setOnKChartClickListener(OnKChartClickListener onKChartClickListener) {
        this.onKChartClickListener = onKChartClickListener;
    }

    public void setOnKCrossLineMoveListener(OnKCrossLineMoveListener onKCrossLineMoveListener) {
        this.onKCrossLineMoveListener = onKCrossLineMoveListener;
    }

    /** Index of the drawn point nearest to x, or -1. */
    protected int getIndexByX(float x) {
        if (kCandleObjList == null) {
            return -1;
        }
        int best = -1;
        float bestD = Float.MAX_VALUE;
        for (int i = 0; i < kCandleObjList.size(); i++) {
            float px = getXByIndex(i);
            // Points in the break, or all points when no session is set, cannot be picked.
            if (px < 0) {
                continue;
            }
            float d = Math.abs(px - x);
            // Strictly less, so on a tie the earlier index wins.
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return best;
    }

    @Override
    public boolean getCrossInfo(float touchX, float touchY, KCrossLineView.CrossInfo info) {
        int index = getIndexByX(touchX);
        if (index < 0) {
            return false;
        }
        KCandleObj obj = kCandleObjList.get(index);
        info.x = getXByIndex(index);
        info.y = getYByPrice(obj.getClose());
        info.priceText = KNumberUtil.beautifulDouble(obj.getClose(), numberScal);
        info.timeText = obj.getTime();
        return true;
    }

    private void moveCross(float x, float y) {
        if (crossLineView == null) {
            return;
        }
        int index = getIndexByX(x);
        // The move listener hears only of positions the cross line agrees to show.
        if (crossLineView.showCross(this, x, y) && onKCrossLineMoveListener != null && index >= 0) {
            onKCrossLineMoveListener.onCrossLineMove(kCandleObjList.get(index));
        }
    }

    private void hideCross() {
        crossShowing = false;
        if (crossLineView != null) {
            crossLineView.hideCross();
        }
        if (onKCrossLineMoveListener != null) {
            onKCrossLineMoveListener.onCrossLineHide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the cross is showing, every event goes to it and none reach the gesture detector,
        // so no taps fire until the finger lifts.
        if (crossShowing) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    moveCross(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hideCross();
                    return true;
                default:
                    return true;
            }
        }
        gestureDetector.onTouchEvent(event);
        // Always true, so the view keeps getting the rest of each gesture, which the long press
        // and the drag need.
        return true;
    }
}
