package com.solrevik.kchart.chart.cross;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent overlay laid over a chart. The chart (an {@link IDrawCrossLine}) says where the
 * cross point is for a touch; this view draws a horizontal and a vertical line through it with a
 * price tag at the left edge and a time tag at the bottom, until it is hidden.
 */
public class KCrossLineView extends View {

    /**
     * Where the cross stands, in the chart's own coordinates.
     */
    public static class CrossInfo {
        public float x;
        public float y;
        public String priceText;
        public String timeText;
    }

    /**
     * A chart that can place the cross for a touch at (touchX, touchY), in its own coordinates.
     */
    public interface IDrawCrossLine {
        /**
         * Fills info with the cross point; false when there is no point to show.
         */
        boolean getCrossInfo(float touchX, float touchY, CrossInfo info);
    }

    private IDrawCrossLine iDrawCrossLine;
    /** The vertical line follows the finger exactly instead of the nearest point. */
    private boolean crossXbyTouch;
    private boolean showing;
    private final CrossInfo info = new CrossInfo();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KCrossLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF666666);
        linePaint.setStrokeWidth(Math.max(1f, density * 0.5f));
        tagPaint.setColor(0xFF4A6FA5);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setiDrawCrossLine(IDrawCrossLine iDrawCrossLine) {
        this.iDrawCrossLine = iDrawCrossLine;
    }

    public void setCrossXbyTouch(boolean crossXbyTouch) {
        this.crossXbyTouch = crossXbyTouch;
    }

    /**
     * Shows the cross for a touch on the given chart view at (touchX, touchY), chart coordinates.
     * Returns false when the chart has no point there.
     */
    public boolean showCross(View chart, float touchX, float touchY) {
        if (iDrawCrossLine == null || !iDrawCrossLine.getCrossInfo(touchX, touchY, info)) {
            hideCross();
            return false;
        }
        if (crossXbyTouch) {
            info.x = touchX;
        }
        // The overlay may not share the chart's origin: move the point into our coordinates.
        int[] chartLoc = new int[2];
        int[] myLoc = new int[2];
        chart.getLocationInWindow(chartLoc);
        getLocationInWindow(myLoc);
        info.x += chartLoc[0] - myLoc[0];
        info.y += chartLoc[1] - myLoc[1];
        showing = true;
        invalidate();
        return true;
    }

    public void hideCross() {
        if (showing) {
            showing = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing) {
            return;
        }
        canvas.drawLine(0, info.y, getWidth(), info.y, linePaint);
        canvas.drawLine(info.x, 0, info.x, getHeight(), linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        float pad = textH / 4;
        if (info.priceText != null && info.priceText.length() > 0) {
            float w = textPaint.measureText(info.priceText);
            float top = Math.max(0, Math.min(info.y - textH / 2 - pad, getHeight() - textH - 2 * pad));
            canvas.drawRect(new RectF(0, top, w + 2 * pad, top + textH + 2 * pad), tagPaint);
            canvas.drawText(info.priceText, pad, top + pad - fm.ascent, textPaint);
        }
        if (info.timeText != null && info.timeText.length() > 0) {
            float w = textPaint.measureText(info.timeText);
            float left = Math.max(0, Math.min(info.x - w / 2 - pad, getWidth() - w - 2 * pad));
            float top = getHeight() - textH - 2 * pad;
            canvas.drawRect(new RectF(left, top, left + w + 2 * pad, getHeight()), tagPaint);
            canvas.drawText(info.timeText, left + pad, top + pad - fm.ascent, textPaint);
        }
    }
}
