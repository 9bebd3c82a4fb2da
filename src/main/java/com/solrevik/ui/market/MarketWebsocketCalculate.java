/*
 * Turns live websocket quotation beans into chart data: TickData rows for the trade-detail list,
 * price fields for the quote panel, and OHLCV bars for candlestick charts from one-minute to
 * monthly periods. All methods are static and the class holds no state of its own. The shared
 * state is the per-product detail beans in WebSocketManager, which calculateTradingDetail clears
 * after appending, and the quotation map on JBAppApplication. Bar dates are 14-character digit
 * strings, yyyyMMddHHmmss, and period matching cuts fixed substrings out of them and out of each
 * bean's quotation time, so those times must be at least 12 characters long. combineBean folds a
 * batch of beans into a bar list by period and returns the index of the bean that updated the last
 * bar; replaceOHLCVData and createNewOHLCVData are the two ways a bean changes a bar.
 */
package com.solrevik.ui.market;

import cn.limc.common.EnumType.DisplayType;
import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.OHLCVData;
import cn.limc.common.bean.ProductData;
import cn.limc.common.bean.TickData;

import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.bean.quotation.RpWebSocketQutationBean;
import com.solrevik.app.JBAppApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MarketWebsocketCalculate {

    /**
     * Converts the product's buffered detail beans into TickData rows appended to tickDatas. The
     * beans are looked up under the product ID turned into a string, and an empty or missing
     * buffer leaves everything unchanged. maxCount caps the list only on the incremental path
     * below.
     */
    public static void calculateTradingDetail(List<TickData> tickDatas, ProductData productData, int maxCount) {
        //获取成交明细数据
        List<RpWebSocketQutationBean> qutationBeans = WebSocketManager.instance().getWebSocketQutationBeanDeatailMap().get(productData.getProducID() + "");
        if (qutationBeans == null || qutationBeans.size() == 0) {
            return;
        }
        // First fill: every buffered bean becomes a row, in buffer order. This path neither clears
        // the shared detail buffer nor trims the list to maxCount.
        if (tickDatas == null || tickDatas.size() == 0) {//第一次画图
            if (tickDatas == null) {
                tickDatas = new ArrayList<TickData>();
            }
            for (RpWebSocketQutationBean bean : qutationBeans) {
                TickData tickData = new TickData();
                tickData.setTime(bean.getQutationTime());
                tickData.setPrice(bean.getNewPrice() + "");
                tickData.setCount(bean.getCurrentV() + "");
                tickDatas.add(tickData);
            }
        } else {//已经画过图了
            // Incremental path: the time of the last drawn row is the anchor that separates beans
            // already shown from new ones.
            TickData lastTickData = tickDatas.get(tickDatas.size() - 1);
            int newPointIndex = -1;
            for (RpWebSocketQutationBean bean : qutationBeans) {
                // Finds where the already drawn series ends inside the new batch; adding starts
                // after the matching bean.
                if (bean.getQutationTime().equals(lastTickData.getTime())) {
                    // indexOf returns the first element equal to bean, and the result is one past
                    // the match. If the match is the last bean, nothing is appended, but the
                    // buffer is still cleared below.
                    newPointIndex = qutationBeans.indexOf(bean) + 1;
                    break;
                }
            }
            if (newPointIndex == -1) {//需要比较是不是为最后一个点
                RpWebSocketQutationBean lastQtationBean = qutationBeans.get(qutationBeans.size() - 1);
                // Times are compared as numbers, so they must be digit strings, or parseLong
                // throws NumberFormatException. If the newest buffered bean is older than the last
                // drawn row, the batch is stale: return without appending and without clearing the
                // buffer.
                long lastqtationTime = Long.parseLong(lastQtationBean.getQutationTime());
                long lastTickDatatime = Long.parseLong(lastTickData.getTime());
                if (lastqtationTime < lastTickDatatime) {
                    return; //已经画过最后一个点，就不必再画了，以后还要再来，
                }
            }
            //没有找到情形
            if (newPointIndex == -1) {
                newPointIndex = 0; //一般情况下这里得不到执行，除非返回的数据不是按照时间排序 保险起见，看起来会冗余一点
            }
            for (int i = newPointIndex; i < qutationBeans.size(); i++) {//添加新的数据
                RpWebSocketQutationBean bean = qutationBeans.get(i);
                TickData tickData = new TickData();
                tickData.setTime(bean.getQutationTime());
                tickData.setPrice(bean.getNewPrice() + "");
                tickData.setCount(bean.getCurrentV() + "");
                tickDatas.add(tickData); //添加新数据
            }
            // Empties the shared detail buffer through WebSocketManager once its beans are
            // consumed. The stale early return above never reaches this call.
            WebSocketManager.instance().clearSocketDeatilBean();//数据已经处理完了
            if (tickDatas.size() > maxCount) {  //超过了最大个数，则需要把前面一些数据删掉
                int deletaCount = tickDatas.size() - maxCount;  //需要删除几个
                // Oldest rows are dropped from the front. Example: 105 rows with maxCount 100
                // gives deletaCount 5, so index 0 is removed five times.
                for (int i = 0; i < deletaCount; i++) {
                    tickDatas.remove(0);
                }
            }
        }
    }

    /**
     * Copies the cached quotation for the product into both the product summary and the handicap
     * panel. It then derives the change and change percent from the handicap's yesterday close,
     * which must already hold a numeric string.
     */
    public static void setHandicapData(ProductData product, HandicapData handicapData) {
        WebSocketManager.instance().getRpWebSocketQutationBeanMap();
        // The lookup key is the raw product ID, while calculateTradingDetail keys by its string
        // form. With no cached quotation, neither object is changed.
        RpQuotation quotation = JBAppApplication.quotationMap.get(product.getProducID());
        if(quotation==null){
            return;
        }
        // The pattern "0.00" always prints two decimals and, by default, rounds half-even.
        DecimalFormat df = new DecimalFormat("0.00");
        product.setCurrentPrice(quotation.getCurPrice() + "");
        product.setHighPrice(quotation.getHprice() + "");
        product.setLowPrice(quotation.getLprice() + "");
        product.setBuyPrice(quotation.getBprice1() + "");
        product.setSellPrice(quotation.getSprice1() + "");

        handicapData.setCurrentPrice(quotation.getCurPrice() + "");
        handicapData.setHighPrice(quotation.getHprice() + "");
        handicapData.setLowPrice(quotation.getLprice() + "");
        handicapData.setBuyPrice(quotation.getBprice1() + "");
        handicapData.setSellPrice(quotation.getSprice1() + "");
        handicapData.setOpenSumCount(quotation.getVolume() + "");
        handicapData.setCloseSumCount(quotation.getTurnover() + "");
        handicapData.setHoldSumCount(quotation.getHqty() + "");
        handicapData.setBuyCount(quotation.getBqty1() + "");
        handicapData.setSellCount(quotation.getSqty1() + "");

        // Change is current price minus yesterday close. Example: current 105.0 and close 100 give
        // 5.0, shown as "5.00". A null close throws NullPointerException, and non-numeric text
        // throws NumberFormatException.
        double changePrice = quotation.getCurPrice() - Double.valueOf(handicapData.getYesterdayClosePrice());
        String strChangedPrice = df.format(changePrice);
        handicapData.setChangePrice(strChangedPrice);
        product.setChangePrice(strChangedPrice);
        //涨跌幅
        String strChangedPercent = df.format((quotation.getCurPrice() - Float.parseFloat(handicapData.getYesterdayClosePrice())) / Float.parseFloat(handicapData.getYesterdayClosePrice()) * 100);
        product.setChangePercent(strChangedPercent);
    }

    /**
     * Merges a batch of beans into ohlcvDatas for the chosen period, comparing each bean with
     * lastOHLCVData; the equal-period branches update that bar in place. A bean whose compared
     * field is earlier than the last bar's is skipped. An empty batch returns -1. lastOHLCVData
     * must be non-null for every type except one-minute.
     */
    public static int combineBean(List<RpWebSocketQutationBean> rpWebSocketQutationBeans, OHLCVData lastOHLCVData, List<OHLCVData> ohlcvDatas, DisplayType displayType) {
        // Defaults to the last index. A bean whose time falls in the last bar's period
        // overwrites it with that bean's position, and that position is what is returned.
        int needReplaceIndex = rpWebSocketQutationBeans.size()-1;
        for (int i = 0; i < rpWebSocketQutationBeans.size(); i++) { //遍历新的请求数据列表 这里的数据
            RpWebSocketQutationBean bean = rpWebSocketQutationBeans.get(i);
            if (displayType == DisplayType.KLINE1MINUTE_CHART) {
                // One-minute beans are never merged: each becomes its own bar dated with its full
                // quotation time, and needReplaceIndex keeps its default.
                ohlcvDatas.add(createNewOHLCVData(bean, bean.getQutationTime()));
            } else if (displayType == DisplayType.KLINE5MINUTE_CHART) {
                // Only HHmm is compared, so a bean from a later day with an earlier clock time
                // counts as older and is skipped.
                String lastDateTime = lastOHLCVData.getDate().substring(8, 12); //分钟图
                String benTime = bean.getQutationTime().substring(8,12);
                int intBenTime = Integer.valueOf(benTime);
                // Equality is tested against the bar's own HHmm. A bean at 0947 against a bar
                // dated 0945 is not equal, so it takes the later branch, floors to 0945 and
                // updates the matching bar in ohlcvDatas through the search, leaving
                // needReplaceIndex unchanged.
                if (intBenTime == Integer.valueOf(lastDateTime)) { //如果新请求的数据的Partmin跟旧数据的Partmin相等
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);// 新数据替换旧数据
                } else if (intBenTime > Integer.valueOf(lastDateTime)) { //那就添加新数据
                    int hours = intBenTime/100;
                    int minute = intBenTime%100;
                    //5分钟周期
                    int min5Time = (minute/5)*5+hours*100;

                    boolean needAdd = true;

                    // Linear search for the first bar whose yyyyMMddHHmm equals the bean's day
                    // plus the floored time; that bar takes the update. Every bar date must be at
                    // least 12 characters long.
                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 12);
                        if(oDateTime.equals(bean.getQutationTime().substring(0,8)+String.format("%04d", min5Time))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        // New bars get seconds "00", for example the bean's day + "0905" + "00".
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+String.format("%04d", min5Time)+"00");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINE15MINUTE_CHART) { //如果要画15分钟的图表
                String lastDateTime = lastOHLCVData.getDate().substring(8, 12); //分钟图
                String benTime = bean.getQutationTime().substring(8,12);
                int intBenTime = Integer.valueOf(benTime);
                if (intBenTime == Integer.valueOf(lastDateTime)) { //如果新请求的数据的Partmin跟旧数据的Partmin相等
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                } else if (intBenTime > Integer.valueOf(lastDateTime)) { //那就添加新数据
                    int hours = intBenTime/100;
                    int minute = intBenTime%100;
                    // Same flooring as the 5-minute branch with a 15-minute step: 0947 becomes
                    // 0945, and 0912 becomes 0900.
                    int min15Time = (minute/15)*15+hours*100;
                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 12);
                        if(oDateTime.equals(bean.getQutationTime().substring(0,8)+String.format("%04d", min15Time))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+String.format("%04d", min15Time)+"00");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINE30MINUTE_CHART) { //如果要画30分钟的图表
                String lastDateTime = lastOHLCVData.getDate().substring(8, 12); //分钟图
                String benTime = bean.getQutationTime().substring(8,12);
                int intBenTime = Integer.valueOf(benTime);
                if (intBenTime == Integer.valueOf(lastDateTime)) { //如果新请求的数据的Partmin跟旧数据的Partmin相等
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);// 新数据替换旧数据
                } else if (intBenTime > Integer.valueOf(lastDateTime)) { //那就添加新数据
                    int hours = intBenTime/100;
                    int minute = intBenTime%100;
                    // Example: 1047 gives minute 47, and 47/30*30 = 30, so the result is 1030;
                    // 1012 gives 1000.
                    int min30Time = (minute/30)*30+hours*100;
                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 12);
                        if(oDateTime.equals(bean.getQutationTime().substring(0,8)+String.format("%04d", min30Time))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+String.format("%04d", min30Time)+"00");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINE1HOUR_CHART) { //如果要画1小时的图表
                String benTime = bean.getQutationTime().substring(8,10);
                int intBenTime = Integer.valueOf(benTime);  //intBenTime是0935中的09
                String lastDateTime = lastOHLCVData.getDate().substring(8, 10); //lastDateTime是0935中的09
                // Hourly types compare only the two-digit hour. An equal hour updates the last
                // bar; a later hour is matched below by yyyyMMddHH, so a bar of that day and hour
                // takes the update.
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){
                    boolean needAdd = true;
                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 10);
                        // A bar with the incoming day and hour takes the update if one exists. A
                        // new bar is appended only when none exists.
                        if(oDateTime.equals(bean.getQutationTime().substring(0,10))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        // Minutes and seconds are zeroed: the bean's yyyyMMddHH + "0000".
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,10)+"0000");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINE2HOUR_CHART) { //如果要画2小时的图表
                String benTime = bean.getQutationTime().substring(8,10);
                int intBenTime = Integer.valueOf(benTime);  //intBenTime是0935中的09
                String lastDateTime = lastOHLCVData.getDate().substring(8, 10); //lastDateTime是0935中的09
                // As with the minute types, equality uses the raw hour. A bean at hour 13 against
                // a bar dated hour 12 falls to the later branch and updates that bar through the
                // floored search.
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){

                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 10);
                        // Matches yyyyMMddHH against the bean's day plus its even hour, so hours
                        // 12 and 13 both find the bar for 12.
                        if(oDateTime.equals(bean.getQutationTime().substring(0,8)+String.format("%02d", intBenTime/2*2))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        // The hour floored to its two-hour period, written with two digits.
                        // Example: hour 13 gives "12", so the new date is yyyyMMdd + "12" + "0000".
                        int hour = intBenTime/2*2;
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+String.format("%02d", hour)+"0000");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINE4HOUR_CHART) { //如果要画4小时的图表
                String benTime = bean.getQutationTime().substring(8,10);
                int intBenTime = Integer.valueOf(benTime);  //intBenTime是0935中的09
                String lastDateTime = lastOHLCVData.getDate().substring(8, 10); //lastDateTime是0935中的09
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){

                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 10);
                        // Hours 8 to 11 all map to "08" and share one bar.
                        if(oDateTime.equals(bean.getQutationTime().substring(0,8)+String.format("%02d", intBenTime/4*4))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        // The hour floored to its four-hour period, written with two digits.
                        // Example: hour 9 gives "08".
                        int hour = intBenTime/4*4;
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+String.format("%02d", hour)+"0000");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINEDAY_CHART) { //如果要画日线图
                // Whole yyyyMMdd dates, so the 1st of a new month is later than the 31st.
                String benTime = bean.getQutationTime().substring(0,8);
                int intBenTime = Integer.valueOf(benTime);
                String lastDateTime = lastOHLCVData.getDate().substring(0, 8);
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){ //那就添加新数据
                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 8);
                        // benTime is already yyyyMMdd, so this finds a bar of the same day.
                        if(oDateTime.equals(benTime)){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,8)+"000000");
                        ohlcvDatas.add(data);
                    }
                }
            } else if (displayType == DisplayType.KLINEWEEK_CHART) { //如果要画周线图
                // Week bars compare only the day of month, dd, of the bean and of the last bar.
                String benTime = bean.getQutationTime().substring(6,8);
                int intBenTime = Integer.valueOf(benTime);
                String lastDateTime = lastOHLCVData.getDate().substring(6, 8);
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){ //那就添加新数据
                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(6, 8);
                        // The search uses the last bar's day of month, not the bean's. When any
                        // bar shares that day, the bean updates that bar and no new week is added.
                        if(oDateTime.equals(lastDateTime)){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        try{
                            // The new bar is dated on the requested day moved back to the last
                            // bar's weekday, plus "000000".
                            OHLCVData data = createNewOHLCVData(bean, getWEEKDateString(lastOHLCVData.getDate().substring(0,8),bean.getQutationTime().substring(0,8)));
                            ohlcvDatas.add(data);
                        }catch (Exception e){

                        }
                    }
                }
            } else if (displayType == DisplayType.KLINEMONTH_CHART) { //如果要画月线图
                // Month bars compare only the two-digit month, MM.
                String benTime = bean.getQutationTime().substring(4,6);
                int intBenTime = Integer.valueOf(benTime);
                String lastDateTime = lastOHLCVData.getDate().substring(4, 6);
                if (intBenTime == Integer.valueOf(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, lastOHLCVData);
                }else if(intBenTime > Integer.valueOf(lastDateTime)){ //那就添加新数据
                    boolean needAdd = true;

                    for(OHLCVData o:ohlcvDatas){
                        String oDateTime = o.getDate().substring(0, 6);
                        if(oDateTime.equals(bean.getQutationTime().substring(0,6))){
                            replaceOHLCVData(bean, o);
                            needAdd = false;
                            break;
                        }
                    }
                    if(needAdd){
                        // Day and time are all zeros: yyyyMM + "00000000", 14 characters like the
                        // other bar dates.
                        OHLCVData data = createNewOHLCVData(bean, bean.getQutationTime().substring(0,6)+"00000000");
                        ohlcvDatas.add(data);
                    }
                }
            }
        }
        return needReplaceIndex;
    }

    /**
     * Folds a bean into an existing bar. Volume accumulates, while high, low, close and current
     * are overwritten with the bean's values as given; open and date are kept. Preclose and change
     * are reset to 0.0 and the bar is marked not ended.
     */
    public static void replaceOHLCVData(RpWebSocketQutationBean bean, OHLCVData ohlcvData) {
        ohlcvData.setVol(bean.getCurrentV() + ohlcvData.getVol());
        ohlcvData.setHigh(bean.getHeighestPrice());
        ohlcvData.setLow(bean.getLowestPrice());
        ohlcvData.setClose(bean.getClosePrice());
        ohlcvData.setCurrent(bean.getNewPrice());
        ohlcvData.setPreclose(0.0);
        ohlcvData.setChange(0.0);
        ohlcvData.setIsEnd(false);
    }

    /**
     * Builds a bar entirely from one bean. The caller supplies the date, which combineBean aligns
     * to the period start except for one-minute bars.
     */
    public static OHLCVData createNewOHLCVData(RpWebSocketQutationBean bean, String date) {
        OHLCVData data = new OHLCVData();
        data.setOpen(bean.getOpenPrice());
        data.setHigh(bean.getHeighestPrice());
        data.setLow(bean.getLowestPrice());
        data.setClose(bean.getClosePrice());
        data.setVol(bean.getCurrentV());
        data.setDate(date);

        data.setCurrent(bean.getNewPrice());
        data.setPreclose(0.0);
        data.setChange(0.0);
        data.setIsEnd(false);
        return data;
    }

    /**
     * Looks for the bean that matches an existing bar's time. On a hit it folds that bean into the
     * bar, moves the bar's date to the bean's full quotation time and returns the bean's index. It
     * returns -1 when nothing matches or the display type is not among those listed.
     */
    public static int getBenListIndexReplaceData(List<RpWebSocketQutationBean> rpWebSocketQutationBeans, OHLCVData data, DisplayType displayType) {
        int needReplaceIndex = -1;
        if (displayType == DisplayType.KLINE1MINUTE_CHART || displayType == DisplayType.KLINE5MINUTE_CHART || displayType == DisplayType.KLINE15MINUTE_CHART ||
                displayType == DisplayType.KLINE30MINUTE_CHART || displayType == DisplayType.KLINE1HOUR_CHART || displayType == DisplayType.KLINE2HOUR_CHART ||
                displayType == DisplayType.KLINE4HOUR_CHART) { //如果是分时图, 头两位是小时，后两位是分钟，比如0935
            // Intraday bars are matched on the bar's HHmm against bean.getBentime(); the other
            // types cut the quotation time directly.
            String lastDateTime = data.getDate().substring(8, 12); //只取小时和分钟， 比如0935
            for (RpWebSocketQutationBean bean : rpWebSocketQutationBeans) {  //在新数据中寻找与userOHLCVData相同时间的数据
                if (bean.getBentime().equals(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, data);
                    // From here on the bar's date is the bean's exact time, no longer a period
                    // start.
                    data.setDate(bean.getQutationTime()); //时间也得换成最新的
                    break;
                }
            }
        } else if (displayType == DisplayType.KLINEDAY_CHART || displayType == DisplayType.KLINEWEEK_CHART) { //如果是日线图或周线图
            // Day and week use substring 6 to 12, ddHHmm, so both the day of month and the clock
            // time must match.
            String lastDateTime = data.getDate().substring(6, 12); //取日、小时和分钟
            for (RpWebSocketQutationBean bean : rpWebSocketQutationBeans) {  //在新数据中寻找与userOHLCVData相同时间的数据
                if (bean.getQutationTime().substring(6,12).equals(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, data);
                    data.setDate(bean.getQutationTime()); //时间也得换成最新的
                    break;
                }
            }
        } else if (displayType == DisplayType.KLINEMONTH_CHART) { //月线图
            // Month uses MMddHHmm, so month, day and clock time must all match.
            String lastDateTime = data.getDate().substring(4, 12); //取月、日、小时和分钟
            for (RpWebSocketQutationBean bean : rpWebSocketQutationBeans) {  //在新数据中寻找与userOHLCVData相同时间的数据
                if (bean.getQutationTime().substring(4,12).equals(lastDateTime)) {
                    needReplaceIndex = rpWebSocketQutationBeans.indexOf(bean);
                    replaceOHLCVData(bean, data);
                    data.setDate(bean.getQutationTime()); //时间也得换成最新的
                    break;
                }
            }
        }
        return needReplaceIndex;
    }

    /**
     * 日期计算 根据旧的来算
     *
     * @param oldDate  旧数据时间
     * @param lastDate 请求的时间
     * @return 周线的日期字符串（yyyyMMdd000000）
     */
    private static String getWEEKDateString(String oldDate, String lastDate) throws Exception {
        // Parsing and formatting both use the default time zone, so each date is local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        //算出两个日期相隔的天数，负数：在旧日期之前，正数：在旧日期之后
        Date lastDateR = dateFormat.parse(lastDate);
        Date odDateR = dateFormat.parse(oldDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(odDateR);
        long odMiss = calendar.getTimeInMillis();
        calendar.setTime(lastDateR);
        long lastMiss = calendar.getTimeInMillis();
        long intervalDays = (lastMiss - odMiss); //相隔的天 小时 分钟 秒 毫秒
        // Integer division truncates toward zero, so partial days are dropped.
        long day = intervalDays / (24 * 60 * 60 * 1000);//天
        //请求的日期  减去天数余 7的天数
        long times = lastMiss - new Long(day).intValue() % 7 * 24 * 60 * 60 * 1000;
        Date newDate = new Date(times);
        return dateFormat.format(newDate) + "000000";
    }
}
