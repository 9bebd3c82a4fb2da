/*
 * Draws a price chart of several trading days side by side, with each entry of dataList given an
 * equal-width slot across the data area. onDraw first computes one price range over every day's
 * closes, centred on the first day's previous close. It then loads each day's candles, previous
 * close and session times into the inherited fields and rebuilds that day's time axis and column
 * count. With those set, it draws the day's separator and date, its price line, average line,
 * optional volume bars and fill. The price grid and its labels are drawn only while the first day
 * is current, the lines before its curve and the labels after it. indexItemDay and the inherited
 * per-day fields are the state every helper reads, so each helper depends on onDraw having set
 * them for the current day; any exception is printed and ends the frame.
 */
package com.solrevik.kchart.chart.twoday;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solrevik.kchart.chart.cross.KCrossLineView;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.extra.KMinuteRes;
import com.solrevik.kchart.util.KDateUtil;
import com.solrevik.kchart.util.KDisplayUtil;
import com.solrevik.kchart.util.KNumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KTwoDaysView extends KTwoDaysBaseView {
    String TAG = "KTwoDaysView";
    /**
     * 当前绘制的是第几天
     */
    int indexItemDay = 0;

    public KTwoDaysView(Context context) {
        super(context);
    }

    public KTwoDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KTwoDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /** 
     * 分钟数据
     */
    List<KMinuteRes> dataList;
    public List<KMinuteRes> getDataList() {
        return dataList;
    }
    public void setDataList(List<KMinuteRes> dataList) {
        // Only the reference is stored; each KMinuteRes is one day, and its candle list, previous
        // close, start and end times are read again on every onDraw.
        this.dataList = dataList;
        // postInvalidate schedules a redraw and may be called from a thread other than the UI
        // thread, so new data can be pushed from a background loader.
        postInvalidate();
    }
   
    /** 
     * 十字线
     */
    public KCrossLineView getCrossLineView() {
        return crossLineView;
    }
    public void setCrossLineView(KCrossLineView crossLineView) {
        this.crossLineView = crossLineView;
        // Registers this view as the cross line view's drawing callback; a null argument throws
        // NullPointerException here, after the field has already been assigned.
        crossLineView.setiDrawCrossLine(this);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setShowSubChart(false);
        setAsixTitlein(true);
        System.currentTimeMillis();
        // Without days nothing beyond the base view is drawn, which also keeps getItemDayW from
        // dividing by a day count of zero.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        
        try {
            // The range is computed once, before the per-day loop, so every day slot shares one
            // vertical price scale.
            initMaxMinValue();
            
            for (int i = 0; i < dataList.size(); i++) {
                // indexItemDay selects the slot; initDrawCount, getXByTime, drawArea and
                // drawLongitudeLineTitle all read it, so it must be set before any of them run.
                indexItemDay = i; 
                kCandleObjList = dataList.get(i).getList();
                // zuoClosed is replaced by each day's own previous close; grid and labels are
                // drawn only for day 0, so they use the first day's value, the same one
                // initMaxMinValue centred the range on.
                zuoClosed = dataList.get(i).getLastPrice();
                startTimeStr = dataList.get(i).getStartTime();
                // Only start and end times are loaded per day; middleTimeStr is not reset here, so
                // initTime reads whatever break text the field already holds.
                stopTimeStr = dataList.get(i).getEndTime();
                
                // initTime must run before initDrawCount, because in time mode the column count is
                // derived from the startTimeLong, stopTimeLong and middleTakeTime it sets.
                initTime();
                
                initDrawCount();
                // dataSpace is the pixel width of one column within this day's slot; a 300 px slot
                // with drawCount 241 gives about 1.24 px per column.
                dataSpace = getItemDayW() / drawCount;
                        
                // Grid lines are drawn once, before the first day's curve, from the range shared
                // by all days.
                if (indexItemDay == 0) {
                    drawLatitudeLine(canvas);
                }
                drawLongitudeLineTitle(canvas);
                
                drawArea(canvas);
                
                // Labels are drawn after the first day's curve, so that curve does not cover them.
                if (indexItemDay == 0) {
                    drawLatitudeTitle(canvas);
                }
            }
        } catch (Exception e) {
            // Any exception from the helpers is printed and ends the frame, leaving the days not
            // yet reached undrawn for this pass.
            e.printStackTrace(); 
        }
    }

    /**
     * 每天绘图宽度
     * @return
     */
    float getItemDayW() {
        // All days split the data width equally: with 2 days and a 600 px data width each slot is
        // 300 px. A null list falls back to the full width.
        if (dataList == null) return getDataWidth();
        return getDataWidth() / dataList.size();
    }
    
    /**
     * 初始化交易时间 list方式
     */
    protected void initTradeTime() {
        // Fills only the time strings that are still empty, first from the current day's first
        // candle and then from fixed defaults, so values already set keep priority.
        if (kCandleObjList == null || kCandleObjList.size() == 0) return;

        if (isEmpty(startTimeStr)) {
            startTimeStr = kCandleObjList.get(0).getStartTime();
        }
        if (isEmpty(middleTimeStr)) {
            middleTimeStr = kCandleObjList.get(0).getMiddleTime();
        }
        if (isEmpty(stopTimeStr)) {
            stopTimeStr = kCandleObjList.get(0).getEndTime();
        }
        // The fixed defaults describe a session that starts in the evening and ends the next
        // afternoon with a break; initTime turns this into a stop time one day later.
        if (isEmpty(startTimeStr)) {
            startTimeStr = "18:00"; 
        }
        if (isEmpty(middleTimeStr)) {
            middleTimeStr = "02:30/08:00";  
        }
        if (isEmpty(stopTimeStr)) {
            stopTimeStr = "15:30"; 
        }
    }
    
    @Override
    protected void initDefaultValue(Context context) {
        super.initDefaultValue(context);
        // The price line stroke is fixed at 1 dp after the base defaults are applied, replacing
        // whatever the base class set for lineStrokeWidth.
        lineStrokeWidth = KDisplayUtil.dip2px(context, 1.0F); 
    }
    
    /**
     * 单日分钟图  X分别竖线的数量
     */
    protected void initDrawCount() {
        // dataMax is the longest candle list of any day, so no day gets fewer columns than the
        // fullest day has candles.
        int dataMax = 0;
        for (KMinuteRes o : dataList) {
            dataMax = Math.max(o.getList().size(), dataMax);
        }

        // 获取间隔一分钟的时间差毫秒数
        long mintues = 60000;
        // X轴按时间刻度
        if (asixXByTime) {
            // The candle interval comes from the current day's first two candles; with fewer than
            // two it stays one minute.
            if (kCandleObjList != null && kCandleObjList.size() > 1) {
                KCandleObj second = kCandleObjList.get(1);
                KCandleObj first = kCandleObjList.get(0);
                mintues = second.getTimeLong() - first.getTimeLong();
            }
            // 计算有效时长：
            long realTakeTime = stopTimeLong - startTimeLong - middleTakeTime; 
            // In time mode the column count is the trading time without the break divided by the
            // interval; 09:30 to 15:00 with a break from 11:30 to 13:00 is 240 minutes, so 240
            // one-minute columns before the adjustment below.
            drawCount = (int)(realTakeTime / mintues);

        } else {
            // 最后一天 检查时间是否补齐
            if (indexItemDay == dataList.size() - 1) {
                // The last day may still be trading, so its final candle decides whether the day
                // counts as complete.
                List<KCandleObj> lastList = dataList.get(indexItemDay).getList();
                KCandleObj lastObj = lastList.get(lastList.size() - 1);
                // A final candle less than a minute before the session end counts as a full day
                // and the columns match the candles; otherwise columns are reserved for the whole
                // session, so the line ends partway across the slot.
                if (stopTimeLong - lastObj.getTimeLong() < 60000) {
                    drawCount = lastList.size();
                } else {
                    // 获取间隔一分钟的时间差毫秒数
                    if (kCandleObjList != null && kCandleObjList.size() > 1) {
                        KCandleObj second = kCandleObjList.get(1);
                        KCandleObj first = kCandleObjList.get(0);
                        mintues = second.getTimeLong() - first.getTimeLong();
                    }
                    drawCount = (int)((stopTimeLong - startTimeLong - middleTakeTime) / mintues);
                }
            } else {
                // Every day before the last gets one column per candle.
                drawCount = dataList.get(indexItemDay).getList().size();
            }
        }
        // One extra column is added, then the count is raised to dataMax: 240 becomes 241, and if
        // another day holds 250 candles the result is 250.
        drawCount += 1;
        // 绘图列数和数据数量比较，绘图列数可以大于数据数 不能小于数据数
        drawCount = Math.max(drawCount, dataMax);
    }
    
    
    /**
     * K线集合中的最大值和最小值
     */
    protected void initMaxMinValue() {
        System.currentTimeMillis();
        
        if (dataList == null) {
            return;
        }
        
        // Scans the closes of every candle of every day for the shared highest and lowest price,
        // and the volumes for the largest volume.
        for (int i = 0; i < dataList.size(); i++) {
            // 昨收 第一天的昨收
            if (i == 0) {
                // Only the first day's previous close becomes the centre of the price range.
                zuoClosed = dataList.get(i).getLastPrice();
            }
            KCandleObj obj = null;
            
            kCandleObjList = dataList.get(i).getList();
            // 对象空检查
            if (kCandleObjList == null || kCandleObjList.size() == 0) {
                // Null or empty days are skipped and add nothing to the range.
                continue;
            }
            
            for (int j = 0; j < kCandleObjList.size(); j ++) {
                obj = kCandleObjList.get(j);
                // 寻找K线集合的最大值和最小值
                if (j == 0 && i==0) {
                    // The running values are seeded only at the first candle of the first day; if
                    // that day is empty, values from earlier frames stay as the starting point.
                    maxValue = obj.getClose();
                    minValue = obj.getClose();
                    maxVol = obj.getVol();
                } else {
                    if (maxValue < obj.getClose()) maxValue = obj.getClose();
                    if (minValue > obj.getClose()) minValue = obj.getClose();
                    if (maxVol < obj.getVol()) maxVol = obj.getVol();
                }
            }
        }
        // 计算绘制和zuoClose接近的价格表
        double kDiff = Math.max(Math.abs(maxValue - zuoClosed), Math.abs(minValue - zuoClosed));
        // Every close equal to zuoClosed leaves no range: 1 % of the close is spread instead.
        if (kDiff == 0) {
            // When the close itself is 0, 1 % of it would still be 0, so a spread of 1 is used
            // instead.
            kDiff = zuoClosed == 0 ? 1 : Math.abs(zuoClosed) * 0.01;
        }
        // latitudeLineNumber / 2 is integer division: with 5 lines it is 2, so a largest distance
        // of 3 from a close of 100 gives a spacing of 1.5.
        double kDiffAve = kDiff / (latitudeLineNumber / 2); // 上下部分都按照线数目均分，作为线条间隔差值
        // 以昨收为中心，上下各多留半个间隔
        startYdouble = zuoClosed - (kDiffAve * (latitudeLineNumber / 2))
                - kDiffAve / 2;
        // The range reaches half a spacing beyond the farthest close on each side; with close 100
        // and spacing 1.5 it runs from 96.25 to 103.75, and an odd line count puts the middle line
        // on the close (96.25, 98.125, 100, 101.875, 103.75).
        stopYdouble = zuoClosed + (kDiffAve * (latitudeLineNumber / 2))
                + kDiffAve / 2;
        

    }
    
    /**
     * 按数据分割时间点
     */
    protected void initTime() {
        // axisXtitles is rebuilt on each call, so after onDraw's loop it holds the last day's
        // titles.
        axisXtitles.clear();
        try {
            // 构建时间
            Date dt = new Date(kCandleObjList.get(0).getTimeLong());
            // Session times are attached to the calendar date of the day's first candle, formatted
            // in the device's default time zone.
            String sdate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
            String sstart = sdate + " " + startTimeStr;
            String sstop = sdate + " " + stopTimeStr;
            
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat( 
                    "yyyy-MM-dd HH:mm");
            // A time string not in HH:mm form makes parse throw; the catch below then ends the
            // method with times and titles only partly updated.
            startTimeLong = dateTimeFormat.parse(sstart).getTime();
            stopTimeLong = dateTimeFormat.parse(sstop).getTime();
            // An empty middleTimeStr leaves middleStart and middleStop as they were from the
            // previous call.
            if (middleTimeStr != null && middleTimeStr.trim().length() > 0) {
                // A break is written as two times joined by a slash, start then end; any other
                // non-empty text means no break.
                if (middleTimeStr.contains("/")) {
                    String[] ts = middleTimeStr.split("\\/");
                    // 构建时间
                    try {
                        middleStart = KDateUtil.getDate(sdate + " " + ts[0], "yyyy-MM-dd HH:mm").getTime(); 
                        middleStop = KDateUtil.getDate(sdate + " " + ts[1], "yyyy-MM-dd HH:mm").getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    middleStart = 0;
                    middleStop = 0;
                    middleTakeTime = 0;
                }
            }
            // 下午||上午结束时间小于开始时间，结束时间应该+24h
            if (stopTimeLong - startTimeLong <= 0) {
                // A stop at or before the start means the session crosses midnight, so the stop
                // moves one day later; 18:00 to 15:30 becomes 21.5 hours long.
                stopTimeLong = stopTimeLong + 24 * 60 * 60 * 1000;
                // 有中间时段
                if (middleStart > 0 && middleStop > 0) {
                    // Break times before the session start belong to the next day: with start
                    // 18:00 and break 02:30/08:00 both ends move forward, giving a 5.5 hour break;
                    // if only the break end is before the start, only that end moves.
                    if (middleStart - startTimeLong < 0) {
                        middleStart += 24 * 60 * 60 * 1000;
                        middleStop += 24 * 60 * 60 * 1000;
                    } else if (middleStop - startTimeLong < 0) {
                        middleStop += 24 * 60 * 60 * 1000;
                    }
                }
                
            }
            
            // 跳过休市时长
            middleTakeTime = middleStop - middleStart;
            // A break that ends before it starts is dropped, so getXByTime and initDrawCount see
            // no break.
            if (middleTakeTime < 0) {
                middleStart = 0;
                middleStop = 0;
                middleTakeTime = 0;
            }
            // 分段绘制时间轴线
            if (middleTakeTime == 0) {
                SimpleDateFormat f = new SimpleDateFormat( "HH:mm");
                // Without a break the titles are longitudeLineNumber evenly spaced times from
                // start to stop inclusive; 5 lines over 09:00 to 13:00 give 09:00, 10:00, 11:00,
                // 12:00, 13:00.
                long tmpTime = (stopTimeLong - startTimeLong) / (longitudeLineNumber - 1);
                for (int i = 0; i < longitudeLineNumber; i++) {
                    String time = f.format(new Date(startTimeLong + i * tmpTime));
                    // A later label that falls on midnight reads 24:00 so the axis shows one
                    // continuous session.
                    if (i > 0 && time.equals("00:00")) {
                        time = "24:00";
                    }
                    axisXtitles.add(time);
                }
            } else {
                // 排除开始结束整点绘图
                int middle = (longitudeLineNumber-1-2) / 2;
                
                // With a break the titles are the start, middle times up to the break, the break
                // text, middle times after it, then the stop; middle is (longitudeLineNumber - 3)
                // / 2, so 5 lines give one time on each side and 5 titles in all.
                axisXtitles.add(startTimeStr);

                if (middle > 0 && middleTakeTime > 0 ) {
                    SimpleDateFormat f = new SimpleDateFormat( "HH:mm");
                    // The span before the break is cut into middle + 1 parts so the generated
                    // times fall strictly between the start and the break start.
                    long tmpTime = (middleStart - startTimeLong) / (middle+1);
                    for (int i = 0; i < middle; i++) {
                        String time = f.format(new Date(startTimeLong + (i+1) * tmpTime));
                        if (i > 0 && time.equals("00:00")) {
                            time = "24:00";
                        }
                        // With showMoreTime off the intermediate slots are still added as empty
                        // strings, so the title count and positions stay the same.
                        if (!showMoreTime) {
                            time = "";
                        }
                        axisXtitles.add(time);
                    }
                }
                axisXtitles.add(middleTimeStr);
                
                if (middle > 0 && middleTakeTime > 0) {
                    SimpleDateFormat f = new SimpleDateFormat( "HH:mm");
                    // The part after the break is divided the same way, from the break end to the
                    // stop.
                    long tmpTime = (stopTimeLong - middleStop) / (middle+1);
                    for (int i = 0; i < middle; i++) {
                        String time = f.format(new Date(middleStop + (i+1) * tmpTime));
                        if (i > 0 && time.equals("00:00")) {
                            time = "24:00";
                        }
                        if (!showMoreTime) {
                            time = "";
                        }
                        axisXtitles.add(time);
                    }
                }

                axisXtitles.add(stopTimeStr);
            }
            
        } catch (Exception e) {
            // Failures are only printed; axisXtitles may then hold a partial list.
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 数据部分X起始位置
     */
    @Override
    protected float getXByTime(KCandleObj obj) {
        // realTakeTime is the session length without the break and is the same for every candle of
        // the day.
        long realTakeTime = stopTimeLong - startTimeLong - middleTakeTime; 
        long nowtime = obj.getTimeLong();
        // 跳过休市时段数据
        if (nowtime > middleStart && nowtime < middleStop) {
            // Candles strictly inside the break return -1, which drawArea treats as a point to
            // skip.
            return -1;
        }
        // Times from the break end on are shifted back by the break length, so the part after the
        // break continues where the part before it ended.
        if (nowtime >= middleStop) {
            nowtime = nowtime - middleTakeTime;
        }
        // x is the left margin plus the day's slot offset plus the elapsed trading share of the
        // slot; with a 300 px slot, 09:30 to 15:00 and a break from 11:30 to 13:00, a 13:30 candle
        // counts as 150 of 240 minutes and lands 187.5 px into the slot.
        return axisXleftWidth + getItemDayW()
               * (nowtime - startTimeLong) / realTakeTime  // 本天坐标
               + indexItemDay * getItemDayW();// 之前各天的宽度
    }

    /**
     * 绘制当天的分时线、均价线、成交量及填充区域
     * 
     * @param canvas
     */
    protected void drawArea(Canvas canvas) {
        // A day without candles draws no curve, though drawLongitudeLineTitle has already drawn
        // its separator and date.
        if (kCandleObjList == null || kCandleObjList.size() == 0) return;
        
        // 绘制曲线
        float x = 0;
        float y = 0;

        float volY;

        float startX = 0;
        float startY = 0;

        float aveX = 0;
        float aveY = 0;

        // One path collects the day's points for the filled area, while line segments are drawn
        // directly as each point is reached.
        Path path = new Path();
        Paint areaPaint = getPaint();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(areaColor);

        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineStrokeWidth);
        Paint avePaint = getPaint();
        avePaint.setStyle(Paint.Style.FILL);
        avePaint.setColor(averageLineColor);
        avePaint.setStrokeWidth(aveStrokeWidth);

        Paint volPaint = getPaint();
        volPaint.setStyle(Paint.Style.FILL);
        volPaint.setStrokeWidth(volW);
        KCandleObj obj;
        // Volume bars grow upward from the top of the bottom axis area.
        volY = getHeight() - axisYbottomHeight;
        // startX of 0 marks that no point of this day has been placed yet; it alone tells the
        // first drawn point from later ones, so candles skipped at the start do not break the
        // line.
        for (int i = 0; i < kCandleObjList.size(); i++) {
            obj = kCandleObjList.get(i);
            // 上一个点不存在，作为路径起点
            if (startX == 0) {
                // In time mode, candles outside the session or inside the break are skipped before
                // any point is placed.
                if (asixXByTime) {
                    if (obj.getTimeLong() < startTimeLong || obj.getTimeLong() > stopTimeLong ) {
                        continue;
                    }
                    float timeX = getXByTime(obj);
                    if (timeX < 0) {
                        continue;
                    }
                    x = timeX;
                } else {
                    // In index mode the first candle sits on the slot's left edge and candle i at
                    // (i + 1) columns from it; with 1.2 px columns candle 9 is 12 px in.
                    x = axisXleftWidth + indexItemDay * getItemDayW();
                    if(i != 0) {
                        x += dataSpace * (i+1); // 间隔距离
                    }
                    // 最后一个点 为了让每天分时图宽度等于k线宽度
                    if (i == kCandleObjList.size() - 1 && indexItemDay != dataList.size() - 1) {
                        // The last candle of each day except the final one is pinned to the slot's
                        // right edge, so the line meets the start of the next day's slot.
                        x = axisXleftWidth + (indexItemDay + 1) * getItemDayW();
                    }
                }
                // 计算点y坐标
                y = getYByPrice(obj.getClose());

                startX = x;
                startY = y;

                //     X轴原点坐标点
                path.moveTo(startX, getHeight() * mainF - axisYmiddleHeight);
                // A single candle would give an area of no width, so the path takes a 2 px step
                // along the base line first.
                if (kCandleObjList.size() == 1) {
                    path.lineTo(startX + 2, getHeight() * mainF - axisYmiddleHeight); 
                }
                // The area path starts on the main chart's base line at this x and rises to the
                // first price, so the fill lies between the curve and that base.
                path.lineTo(startX, startY);

                //---------均值
                if (displayAverageLine) {
                    aveX = x;
                    // The average value is mapped linearly from startYdouble..stopYdouble onto the
                    // main chart height, measured up from the same base line.
                    aveY = getHeight() * mainF - axisYmiddleHeight
                            - (float) ((obj.getNormValue() - startYdouble)
                            * getDataHeightMian() / (stopYdouble - startYdouble)); 
                }
            } else {
                if (asixXByTime) {
                    if (obj.getTimeLong() < startTimeLong || obj.getTimeLong() > stopTimeLong ) {
                        continue;
                    }
                    float timeX = getXByTime(obj);
                    if (timeX < 0) {
                        continue;
                    }
                    x = timeX;
                } else {
                    x = axisXleftWidth + indexItemDay * getItemDayW();
                    if(i != 0) {
                        x += dataSpace * (i+1); // 间隔距离
                    }
                    // 最后一个点 为了让每天分时图宽度等于k线宽度
                    if (i == kCandleObjList.size() - 1 && indexItemDay != dataList.size() - 1) {
                        x = axisXleftWidth + (indexItemDay + 1) * getItemDayW();
                    }
                }
                // 计算点y坐标
                y = getYByPrice(obj.getClose());

                // 连线到当前点
                path.lineTo(x, y);
                // Each segment joins the previous placed point to this one, so skipped candles are
                // bridged by a straight line.
                canvas.drawLine(startX, startY, x, y, paint);

                // 计算均价点xy坐标
                if (displayAverageLine) {
                    float xav = x;
                    float yav = getHeight() * mainF - axisYmiddleHeight
                            - (float) ((obj.getNormValue() - startYdouble)
                    * getDataHeightMian() / (stopYdouble - startYdouble));
                    // The average line is joined the same way, from its own previous point.
                    canvas.drawLine(aveX, aveY, xav, yav, avePaint);

                    aveX = xav;
                    aveY = yav;
                }
                startX = x;
                startY = y;

            }

            // 划竖线
            if (showSubChart) {
                // Bar width is three quarters of a column, kept above 0 and at most 20 px; 40 px
                // columns give 30, capped to 20.
                volW = dataSpace * 3 / 4;
                if (volW <= 0) volW = 1;
                if (volW > 20) volW = 20; // 限制最大竖线宽度
                // Bar height is the candle's share of the largest volume over all days, times the
                // sub chart height.
                float height = getDataHeightSub()
                        * (float) obj.getVol() / (float) maxVol;
                RectF r = new RectF(x - volW / 2, volY - height,
                        x + volW / 2, volY);
                // A color of -100 picks by direction: the first candle and any candle closing
                // above the one before use candlePostColor, the rest candleNegaColor; 1 and 0 pick
                // those two colors directly, and any other value is used as the color itself.
                if (obj.getColor() == -100) {
                    // 未指定颜色时按涨跌取色
                    if (i == 0) {
                        volPaint.setColor(candlePostColor);
                    } else {
                        if (obj.getClose() > kCandleObjList.get(i - 1).getClose()) { 
                            volPaint.setColor(candlePostColor); 
                        } else { 
                            volPaint.setColor(candleNegaColor); 
                        }
                    }
                } else if (obj.getColor() == 1) {
                    volPaint.setColor(candlePostColor);
                } else if (obj.getColor() == 0){
                    volPaint.setColor(candleNegaColor);
                } else {
                    volPaint.setColor(obj.getColor());
                }
                canvas.drawRect(r, volPaint);

            }
        }

        // 闭合区域
        // X轴原点坐标点
        path.lineTo(x, getDataHeightMian() + axisYtopHeight);
        // Before closing, the path drops to the bottom of the main data area at the last x;
        // closing it returns to the first point to form the fill region.
        path.close();

        // The area is filled only when pathEnable is set, and it is painted after the lines.
        if (pathEnable) {
            canvas.drawPath(path, areaPaint);
        }
    }
    
    
    /**
     * 绘制纬线
     * 
     * @param canvas
     */
    protected void drawLatitudeLine(Canvas canvas) {
        // Returns early when the current day has no candles, so an empty first day leaves the
        // chart without a grid.
        if (kCandleObjList == null || kCandleObjList.size() == 0) return;
        // 计算绘制垂直距离 price
        double dvalue = stopYdouble - startYdouble;
        // The range is cut into latitudeLineNumber - 1 equal steps, one price per line, from
        // bottom to top.
        double dperHeight = dvalue / (latitudeLineNumber - 1);
        // 间隔价格 保留精度
        double tprice = 0;

        int closeIndex = -1;
        for (int i = 0; i < latitudeLineNumber; i++) {
            tprice = startYdouble + i * dperHeight;
            // Titles are appended without clearing here; drawLatitudeTitle clears and refills both
            // lists later in the frame.
            axisYleftTitles.add("" + KNumberUtil.beautifulDouble(tprice, numberScal));
            if (i == 0) {
                // The range ends are set to the ladder's first and last prices, keeping them equal
                // to the values shown.
                startYdouble = tprice;
            }
            if (i == latitudeLineNumber - 1) {
                stopYdouble = tprice;
            }

            // The close line is found by exact equality; if no ladder price equals zuoClosed,
            // closeIndex stays -1, no dashed line is drawn and every label takes textColorGt.
            if (tprice == zuoClosed) {
                closeIndex = i;
            }

            // 计算左右百分比距离中间线的差距
            double percernt = (tprice - zuoClosed) / zuoClosed * 100;
            // Right titles give the percent change from the previous close: 101.875 against a
            // close of 100 is 1.875 before beautifulDouble formats it.
            axisYrightTitles.add(KNumberUtil.beautifulDouble(percernt) + "%");
        }

        int tmpLatitudeLineNumber = latitudeLineNumber;
        float tmpHeight = getDataHeightMian();
        // 按照浮点的价格之间等距离绘制 虚线居中贯穿
        
        Paint mPaint = getPaint();
        mPaint.setColor(latitudeColor);
        mPaint.setStrokeWidth(borderStrokeWidth);
        Paint tp = getPaint();
        tp.setColor(latitudeFontColor);
        tp.setTextSize(latitudeFontSize);

        // 计算显示xy坐标偏移
        if (!isAsixTitlein) {
            // With titles outside the chart, each side margin grows to the first title's width
            // plus five paddings when narrower; with titles inside, both margins become one
            // padding.
            float mtmpWidth = tp.measureText(axisYleftTitles.get(0));
            if (axisXleftWidth < mtmpWidth) {
                axisXleftWidth = mtmpWidth + commonPadding * 5;
            }
            mtmpWidth = tp.measureText(axisYrightTitles.get(0));
            if (axisXrightWidth < mtmpWidth) {
                axisXrightWidth = mtmpWidth + commonPadding * 5;
            }
        } else {
            axisXleftWidth = commonPadding;
            axisXrightWidth = commonPadding;
        }
        // dataSpace is recomputed with the same formula onDraw uses, now that the side margins are
        // set.
        dataSpace = getItemDayW() / drawCount;
        // 数据绘制起始 坐标
        float startX = axisXleftWidth;
        float stopX = getWidth() - axisXrightWidth;
        float startY = axisYtopHeight + getDataHeightMian();// 价格绘制起始寛坐标
        
        if (showSubChart) {
            // 次图
            float middleY = 0;
            // Sub chart rows are spaced evenly, starting at mainF times the view height.
            float perMiddleHeight = getDataHeightSub()
                    / (subLatitudeLineNumber - 1);
            String volStr = "";
            float volStrW = 0;
            for (int i = 0; i < subLatitudeLineNumber; i++) {
                middleY = mainF * getHeight() + i
                        * perMiddleHeight;
                canvas.drawLine(startX, middleY, stopX, middleY, mPaint);

                // 次图最大值
                volStr = "" + KNumberUtil.formartBigNumber(maxVol);
                volStrW = tp.measureText(volStr);
                tp.setColor(textColorLt);
            }
        }
        
        // 主图横线
        float middleY = 0;
        float perMiddleHeight = 0;
        if (tmpLatitudeLineNumber > 1) {
            perMiddleHeight = tmpHeight / (tmpLatitudeLineNumber - 1);
        }
        for (int i = 0; i < tmpLatitudeLineNumber; i++) {
            // Row 0 is the bottom of the main chart, the lowest price, and each row moves up one
            // step.
            middleY = startY - i * perMiddleHeight;
            // 昨收价位置绘制虚线
            if (closeIndex == i) {
                // The previous close row is drawn with pathEffect as a dashed line instead of a
                // solid one.
                Paint tpaint = getPaint();
                tpaint.setStyle(Paint.Style.STROKE);
                tpaint.setColor(effectColor);
                tpaint.setStrokeWidth(borderStrokeWidth);
                tpaint.setPathEffect(// 设置绘制时的路径效果
                        pathEffect);
                Path toPath = new Path();
                toPath.moveTo(startX, middleY);
                toPath.lineTo(stopX, middleY);
                canvas.drawPath(toPath, tpaint);
            } else {
                canvas.drawLine(startX, middleY, stopX, middleY, mPaint);
            }

            // Title colors split at the close row: rows above use textColorGt, the close row
            // textColorEq, rows below textColorLt.
            if (i > closeIndex) {
                tp.setColor(textColorGt);
            } else if (i == closeIndex) {
                tp.setColor(textColorEq);
            } else if (i < closeIndex) {
                tp.setColor(textColorLt);
            }
            String leftTxt = axisYleftTitles.get(i);
            float leftTxtW = tp.measureText(leftTxt);
            
            
            // 左侧
            Paint.FontMetricsInt fontMetrics = tp.getFontMetricsInt();
            Rect r = new Rect((int) (startX - leftTxtW - commonPadding),
                    (int) (middleY - (fontMetrics.bottom - fontMetrics.top) / 2),
                    (int) (startX),
                    (int) (middleY + (fontMetrics.bottom - fontMetrics.top) / 2));

            // 内部
            if (isAsixTitlein) {
                r = new Rect((int) (startX + commonPadding),
                        (int) (middleY - (fontMetrics.bottom - fontMetrics.top) / 2),
                        (int) (startX + leftTxtW + commonPadding),
                        (int) (middleY + (fontMetrics.bottom - fontMetrics.top) / 2));
            }
            float y = r.top + (r.height() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            tp.setTextAlign(Paint.Align.CENTER);
            
            
            // 右侧文本 
            String rightTxt = axisYrightTitles.get(i);
            float rightTxtW = tp.measureText(rightTxt);
            Paint.FontMetricsInt rightFontMetrics = tp.getFontMetricsInt();
            Rect rr = new Rect((int) (stopX + commonPadding),
                    (int) (middleY - (rightFontMetrics.bottom - rightFontMetrics.top) / 2),
                    (int) (stopX + commonPadding + rightTxtW),
                    (int) (middleY + (rightFontMetrics.bottom - rightFontMetrics.top) / 2));

            if (isAsixTitlein) {
                rr = new Rect((int) (stopX - commonPadding - rightTxtW),
                      (int) (middleY - (rightFontMetrics.bottom - rightFontMetrics.top) / 2),
                      (int) (stopX - commonPadding),
                      (int) (middleY + (rightFontMetrics.bottom - rightFontMetrics.top) / 2));
            }
            float by = rr.top + (rr.height() - rightFontMetrics.bottom
                    + rightFontMetrics.top) / 2 - rightFontMetrics.top;
            tp.setTextAlign(Paint.Align.CENTER);
        }
    }
    
    
    /**
     * 绘制纬线文字
     * 
     * @param canvas
     */
    protected void drawLatitudeTitle(Canvas canvas) {
        // Builds the same price ladder as drawLatitudeLine, but formats prices without numberScal.
        if (kCandleObjList == null || kCandleObjList.size() == 0) return;
        // 计算绘制垂直距离 price
        double dvalue = stopYdouble - startYdouble;
        double dperHeight = dvalue / (latitudeLineNumber - 1);

        // Clearing first makes each list hold exactly latitudeLineNumber entries, matching the
        // indexes read below.
        axisYleftTitles.clear();
        axisYrightTitles.clear();
        // 间隔价格 保留精度
        double tprice = 0;
        int closeIndex = -1;
        for (int i = 0; i < latitudeLineNumber; i++) {
            tprice = startYdouble + i * dperHeight;
            axisYleftTitles.add("" + KNumberUtil.beautifulDouble(tprice));
            if (i == 0) {
                startYdouble = tprice;
            }
            if (i == latitudeLineNumber - 1) {
                stopYdouble = tprice;
            }

            if (tprice == zuoClosed) {
                closeIndex = i;
            }

            // 计算左右百分比距离中间线的差距
            double percernt = (tprice - zuoClosed) / zuoClosed * 100;
            axisYrightTitles.add(KNumberUtil.beautifulDouble(percernt) + "%");
        }

        int tmpLatitudeLineNumber = latitudeLineNumber;
        float tmpHeight = getDataHeightMian();
        // 按照浮点的价格之间等距离绘制 虚线居中贯穿
        
        Paint mPaint = getPaint();
        mPaint.setColor(latitudeColor);
        mPaint.setStrokeWidth(borderStrokeWidth);
        Paint tp = getPaint();
        tp.setColor(latitudeFontColor);
        tp.setTextSize(latitudeFontSize);

        // 计算显示xy坐标偏移
        if (!isAsixTitlein) {
            float mtmpWidth = tp.measureText(axisYleftTitles.get(0));
            if (axisXleftWidth < mtmpWidth) {
                axisXleftWidth = mtmpWidth + commonPadding * 5;
            }
            mtmpWidth = tp.measureText(axisYrightTitles.get(0));
            if (axisXrightWidth < mtmpWidth) {
                axisXrightWidth = mtmpWidth + commonPadding * 5;
            }
        } else {
            axisXleftWidth = commonPadding;
            axisXrightWidth = commonPadding;
        }
        dataSpace = getItemDayW() / drawCount;
        // 数据绘制起始 坐标
        float startX = axisXleftWidth;
        float stopX = getWidth() - axisXrightWidth;
        float startY = axisYtopHeight + getDataHeightMian();// 价格绘制起始寛坐标
        if (showSubChart) {
            // 次图
            float middleY = 0;
            float perMiddleHeight = getDataHeightSub()
                    / (subLatitudeLineNumber - 1);
            String volStr = "";
            float volStrW = 0;
            float rawY = 0;
            for (int i = 0; i < subLatitudeLineNumber; i++) {
                middleY = mainF * getHeight() + i
                        * perMiddleHeight;

                // 次图最大值
                volStr = "" + KNumberUtil.formartBigNumber(maxVol);
                volStrW = tp.measureText(volStr);
                tp.setColor(textColorLt);
                // Only the sub chart's top row gets a title, the largest volume: inside at the
                // left margin, or outside placed so it ends at the margin but never starts closer
                // than one padding to the view edge.
                if (i == 0) {
                    if (isAsixTitlein) {
                        // 内部
                        canvas.drawText(volStr, axisXleftWidth,
                                middleY + latitudeFontSize, tp);
                    } else {
                        // 外部
                        rawY = axisXleftWidth - volStrW;
                        if (rawY < commonPadding) { rawY = commonPadding; }
                        canvas.drawText(volStr, rawY,
                                middleY + latitudeFontSize, tp);
                    }
                }
            }
        }

        // 主图文字
        float middleY = 0;
        float perMiddleHeight = 0;
        if (tmpLatitudeLineNumber > 1) {
            perMiddleHeight = tmpHeight / (tmpLatitudeLineNumber - 1);
            
        }
        for (int i = 0; i < tmpLatitudeLineNumber; i++) {
            // As in drawLatitudeLine, row 0 is the bottom line.
            middleY = startY - i * perMiddleHeight;
            if (closeIndex == i) {
                Paint tpaint = getPaint();
                tpaint.setStyle(Paint.Style.STROKE);
                tpaint.setColor(effectColor);
                tpaint.setStrokeWidth(borderStrokeWidth);
                tpaint.setPathEffect(// 设置绘制时的路径效果
                        pathEffect);
                Path toPath = new Path();
                toPath.moveTo(startX, middleY);
                toPath.lineTo(stopX, middleY);
            } 

            if (i > closeIndex) {
                tp.setColor(textColorGt);
            } else if (i == closeIndex) {
                tp.setColor(textColorEq);
            } else if (i < closeIndex) {
                tp.setColor(textColorLt);
            }
            String leftTxt = axisYleftTitles.get(i);
            float leftTxtW = tp.measureText(leftTxt);
            
            
            // 左侧
            Rect r = new Rect((int) (startX - leftTxtW - commonPadding),
                    (int) (middleY - latitudeFontSize/2),
                    (int) (startX),
                    (int) (middleY + latitudeFontSize/2));

            // 内部
            if (isAsixTitlein) {
                r = new Rect((int) (startX + commonPadding),
                        (int) (middleY - latitudeFontSize/2),
                        (int) (startX + leftTxtW + commonPadding),
                        (int) (middleY + latitudeFontSize/2));
            }
            tp.setTextAlign(Paint.Align.CENTER);
            // The bottom title, row 0, has its baseline on its line so it sits above it, and the
            // top title is drawn one font size lower so it sits below; both stay inside the main
            // chart.
            if (i == 0) {// 顶部文字上浮
                canvas.drawText(leftTxt, r.centerX(), 
                        middleY, tp);
            } else if (i == latitudeLineNumber - 1) {// 底部文字下浮
                canvas.drawText(leftTxt, r.centerX(),  
                        middleY + latitudeFontSize, tp);
            } else { // 居中绘制文字
                // Middle titles are centred in their rect by the base class drawText helper.
                drawText(canvas, leftTxt, r, tp);
            }             
            
            
            // 右侧文本 
            String rightTxt = axisYrightTitles.get(i);
            float rightTxtW = tp.measureText(rightTxt);
            Paint.FontMetricsInt rightFontMetrics = tp.getFontMetricsInt();
            Rect rr = new Rect((int) (stopX + commonPadding),
                    (int) (middleY - (rightFontMetrics.bottom - rightFontMetrics.top) / 2),
                    (int) (stopX + commonPadding + rightTxtW),
                    (int) (middleY + (rightFontMetrics.bottom - rightFontMetrics.top) / 2));

            if (isAsixTitlein) {
                rr = new Rect((int) (stopX - commonPadding - rightTxtW),
                      (int) (middleY - (rightFontMetrics.bottom - rightFontMetrics.top) / 2),
                      (int) (stopX - commonPadding),
                      (int) (middleY + (rightFontMetrics.bottom - rightFontMetrics.top) / 2));
            }
            tp.setTextAlign(Paint.Align.CENTER);
            if (i == 0) {// 顶部文字上浮
                // Right titles follow the same rule: the bottom one rises above its line by half
                // the font's bottom metric and the top one sits one font size below.
                canvas.drawText(rightTxt, rr.centerX(), 
                        middleY - rightFontMetrics.bottom/2, tp);
            } else if (i == latitudeLineNumber - 1) {// 底部文字下浮
                canvas.drawText(rightTxt, rr.centerX(),  
                        middleY + latitudeFontSize, tp);
            } else { // 居中绘制文字
                drawText(canvas, rightTxt, rr, tp);
            } 
            
            
        }
    }

    /**
     * 底部经度
     * @param canvas
     */
    protected void drawLongitudeLineTitle(Canvas canvas) {
        // Runs once per day, drawing only that day's slot edges and date.
        int tmpLongitudeLineNumber = longitudeLineNumber;
        float tmpWidth = getDataHeightMian();
        // 按照浮点的价格之间等距离绘制 虚线居中贯穿

        Paint mPaint = getPaint();
        mPaint.setColor(longitudeColor);
        mPaint.setStrokeWidth(borderStrokeWidth);
        Paint tp = getPaint();
        tp.setColor(longitudeFontColor);
        tp.setTextSize(longitudeFontSize);

        float x = axisXleftWidth;
        float y = axisYtopHeight;

        // 成交量列坐标
        if (showSubChart) {
            // 次图
            float perWidth = (getDataWidth() / (subLongitudeLineNumber - 1));
            float middleY = 0;
            // 价格绘制起始宽坐标(底部坐标基础上上去)
            middleY = axisYtopHeight + getDataHeightMian() + axisYmiddleHeight;
            float middleBottomY = getHeight() - axisYbottomHeight;
            // Sub chart vertical lines span the full data width across all days, so they are drawn
            // again for each day.
            for (int i = 0; i < subLongitudeLineNumber; i++) {

                float xStop = x + i * perWidth;
                canvas.drawLine(xStop, middleY, xStop, middleBottomY, mPaint);
            }
        }

        // 主图
        // 天 分割线
        float middleX = 0;
            // Each day draws only its own left separator, at its slot's left edge.
            middleX = x + indexItemDay * getItemDayW();
            float y2 = y + getDataHeightMian();
            canvas.drawLine(middleX, y, middleX, y2, mPaint);
            // 最后一条边线
            if (indexItemDay == dataList.size() -1) {
                middleX = x + (indexItemDay + 1) * getItemDayW();
                canvas.drawLine(middleX, y, middleX, y2, mPaint);
            }
            // 底部日期的文字
            String ddt = dataList.get(indexItemDay).getDatasTime();
            float tmpBottomW = tp.measureText(ddt);
            // The date text is centred in the slot just below the main chart; with a 10 px margin
            // and 300 px slots, day 1's text centres at x = 460.
            canvas.drawText(ddt, x + indexItemDay * getItemDayW() + getItemDayW() / 2f
                    - tmpBottomW / 2f, y2 + axisYmiddleHeight/2 + longitudeFontSize/2, tp);

    }
}
