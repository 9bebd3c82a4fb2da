/*
 * Fetches quote data over HTTP and turns the JSON replies into chart models: daily-style candles,
 * intraday minute points with a running average price, five days of minute series, and a list of
 * StockNewData. Each fetch method takes or builds request params, sends them through
 * HttpClientHelper, checks the reply's "success" flag and walks its "data" array. The five-day
 * path hands each day's packed string to parseFiveDaysKline. The methods are static and share no
 * state beyond the constants. For getKlines, getMinuteKlines and getFiveDaysKlines, an exception
 * returns null, while a null reply or a reply without a true success flag gives an empty list;
 * getStockNewData returns null in all of those cases.
 */
package com.solrevik.kchart.datahelp;

import android.content.Context;

import com.solrevik.kchart.api.ApiConfig;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.common.util.JSONObjectUtil;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.kchart.entity.extra.KMinuteRes;
import com.solrevik.kchart.http.HttpClientHelper;
import com.solrevik.kchart.marketDetail.model.entity.StockNewData;
import com.solrevik.kchart.marketDetail.model.response.CommonResponse4List;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KlineHepler {
    
    /**
     * Value matches the literal "code" key the request methods below put into their params.
     */
    public static final String PARAM_CODE = "code";

    public static final String PARAM_MINUTE = "min";


    public static final String PARAM_KLINE_DETAIL = "DETAIL";//当日分钟

    public static final String PARAM_KLINE_TWODAY = "TWODAY";//两日分钟
    public static final String PARAM_KLINE_BUYSELL = "BUYSELL";//买卖分钟
    
    public static final String PARAM_KLINE_DAY = "DAY";//日线
    public static final String PARAM_KLINE_WEEK = "WEEK";//周线
    public static final String PARAM_KLINE_MONTH = "MONTH";//月线
    public static final String PARAM_KLINE_MINUTE = "MINUTE";//分钟子菜单

    /**
     * Minute-period choices, each value being the number of minutes written as a string.
     */
    public static final String PARAM_KLINE_MINUTE_240 = "240";//240分钟
    public static final String PARAM_KLINE_MINUTE_120 = "120";//120分钟 
    public static final String PARAM_KLINE_MINUTE_60 = "60";//60分钟
    public static final String PARAM_KLINE_MINUTE_30 = "30";//30分钟
    public static final String PARAM_KLINE_MINUTE_15 = "15";//15分钟
    public static final String PARAM_KLINE_MINUTE_5 = "5";//5分钟
    public static final String PARAM_KLINE_MINUTE_1 = "1";//1分钟
    
    /**
     * Fetches candles by GET with the given url and params as passed, without ApiConfig.initParam.
     * Each data row is an array read by position: 0 time as yyyyMMdd, 1 zuojie, 2 open, 3 high, 4
     * low, 5 close, 6 volume, 7 turnover. Every numeric cell goes through Double.parseDouble, so
     * one non-numeric cell aborts the whole call with null.
     */
    public static List<KCandleObj> getKlines(Context mContext  ,String url , Map<String, String> params){
        List<KCandleObj> mKCandleObjs = new ArrayList<KCandleObj>();
        try {
            String result = HttpClientHelper.getStringFromGet(mContext, url, params);
            if(result != null) {
                JSONObject objects = new JSONObject(result);
                boolean status = JSONObjectUtil.getBoolean(objects, "success", false);
                if (status) {
                    JSONArray klines = objects.getJSONArray("data");
                    for (int j = 0; j < klines.length(); j++) {
                        JSONArray row = klines.getJSONArray(j);
                        KCandleObj mKCandleObj = new KCandleObj();
                       
                        String time = row.getString(0);
                    	double zuojie = Double.parseDouble(row.getString(1));
                    	double open = Double.parseDouble(row.getString(2));
                    	double high = Double.parseDouble(row.getString(3));
                    	double low = Double.parseDouble(row.getString(4));
                    	double close = Double.parseDouble(row.getString(5));
                    	// Volume is divided by 100, e.g. a raw 12500 becomes 125.0; turnover is
                    	// kept as sent.
                    	double vol = Double.parseDouble(row.getString(6))/100;
                    	double turnover = Double.parseDouble(row.getString(7));
                    	
                    	mKCandleObj.setZuoJie(zuojie);
                    	mKCandleObj.setOpen(open);
                    	mKCandleObj.setHigh(high);
                    	mKCandleObj.setLow(low);
                    	mKCandleObj.setClose(close);
                    	mKCandleObj.setVol(vol);
                    	mKCandleObj.setTurnover(turnover);

                        // A bad date only skips the time fields; the candle is still added with
                        // timeLong and time left unset.
                        try {
                            long timeLong = DateUtil.getDate(time, "yyyyMMdd").getTime();
                            mKCandleObj.setTimeLong(timeLong);
                            mKCandleObj.setTime(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Inserting at index 0 reverses the reply's order, e.g. rows A, B, C come
                        // back as C, B, A.
                        mKCandleObjs.add(0, mKCandleObj);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mKCandleObjs;
    }

    /**
     * 获取分时数据
     */
    public static List<KCandleObj> getMinuteKlines(Context mContext  ,String code){
        // Posts the code plus whatever ApiConfig.initParam adds, and maps each object in data to
        // one minute point, kept in reply order.
        List<KCandleObj> mKCandleObjs = new ArrayList<KCandleObj>();
        try {
            Map<String, String> params = new LinkedHashMap();
            params.put("code", code);
            String url = "https://quotes.example/stockminute.php";
            params = ApiConfig.initParam(mContext,params);
            String result = HttpClientHelper.getStringFromPost(mContext, url, params);
            if(result != null) {
                JSONObject objects = new JSONObject(result);
                boolean status = JSONObjectUtil.getBoolean(objects, "success", false);
                if (status) {
                    JSONArray klines = objects.getJSONArray("data");
                    double sum = 0;
                    for (int j = 0; j < klines.length(); j++) {
                        JSONObject jSONObject = klines.getJSONObject(j);
                        KCandleObj mKCandleObj = new KCandleObj();

                        // Price becomes the close, volumn is divided by 100 as in getKlines, and
                        // volumnPrice is stored as the turnover.
                        mKCandleObj.setClose(JSONObjectUtil.getDouble(jSONObject,"price",0));
                        mKCandleObj.setClose(JSONObjectUtil.getDouble(jSONObject,"price",0));
                        mKCandleObj.setVol(JSONObjectUtil.getDouble(jSONObject,"volumn",0)/100);
                        mKCandleObj.setTurnover(JSONObjectUtil.getDouble(jSONObject,"volumnPrice",0));
                        mKCandleObj.setColor(JSONObjectUtil.getInt(jSONObject,"color",0));

                        // The reply carries only a time of day, so today's local date is prefixed;
                        // e.g. a datetime of 09:31 becomes today's date followed by 09:31, which
                        // is then parsed with yyyy-MM-dd HH:mm.
                        String time = DateUtil.formatDate(new Date(),"yyyy-MM-dd")+" "+ JSONObjectUtil.getString(jSONObject,"datetime","");

                        try {
                            String timeAll = DateUtil.formatDate(time,"yyyy-MM-dd HH:mm","yyyy-MM-dd HH:mm");
                            long timeLong = DateUtil.getDate(time, "yyyy-MM-dd HH:mm").getTime();
                            mKCandleObj.setTimeLong(timeLong);
                            mKCandleObj.setTime(timeAll);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // running average of the close prices so far
                        sum+=mKCandleObj.getClose();
                        // Dividing by j+1 counts every point seen so far, e.g. closes 10, 12, 14
                        // give averages 10, 11, 12.
                        mKCandleObj.setNormValue(sum/(j+1));

                        mKCandleObjs.add(mKCandleObj);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mKCandleObjs;
    }

    /**
     * 获取五日行情
     */
    public static List<KMinuteRes> getFiveDaysKlines(Context mContext  ,String code) {
        // Posts the code and builds one KMinuteRes per day in data: prec is the previous close,
        // data is the packed minute string, and date is relabelled from yyMMdd to MM-dd.
        List<KMinuteRes> mKMinuteRes = new ArrayList<KMinuteRes>();
        try {
            Map<String, String> params = new LinkedHashMap();
            params.put("code", code);
            String url = "https://quotes.example/stockfivedays.php";
            params = ApiConfig.initParam(mContext,params);
            String result = HttpClientHelper.getStringFromPost(mContext, url, params);
            if (result != null) {
                JSONObject objects = new JSONObject(result);
                boolean status = JSONObjectUtil.getBoolean(objects, "success", false);
                if (status) {
                    JSONArray klines = objects.getJSONArray("data");
                    for (int i = 0; i < klines.length(); i++) {
                        JSONObject jSONObject = klines.getJSONObject(i);
                        KMinuteRes mKMinuteRe = new KMinuteRes();
                        mKMinuteRe.setLastPrice(JSONObjectUtil.getDouble(jSONObject, "prec", 0));
                        String datas = JSONObjectUtil.getString(jSONObject, "data", "");
                        List<KCandleObj> mKCandleObjs = parseFiveDaysKline(datas, mKMinuteRe.getLastPrice());
                        mKMinuteRe.setDatasTime(DateUtil.formatDate(JSONObjectUtil.getString(jSONObject, "date", ""), "yyMMdd", "MM-dd"));
                        mKMinuteRe.setList(mKCandleObjs);

                        // Adding at index 0 reverses the day order of the reply, as in getKlines.
                        mKMinuteRes.add(0, mKMinuteRe);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mKMinuteRes;
    }

    /**
     * Splits one day's packed string into minute points. Open and close both hold the price, and
     * color is 1 when the price rose from the previous record's, 0 otherwise, with the first
     * record always 1. On an exception the points parsed so far are returned rather than null.
     */
    private static List<KCandleObj> parseFiveDaysKline(String datas , double lastPrice ) {
        List<KCandleObj> mKCandleObjs = new ArrayList<KCandleObj>();

        try {
            // records separated by '^', fields by '~': time~price~vol~turnover (vol and turnover cumulative)
            double lastVol = 0;
            double lastTurnover = 0;

            String[] datasArray = datas.split("\\^");
            for (int i = 0 ;i < datasArray.length ; i++) {
                String dataLine = datasArray[i];
                KCandleObj mKCandleObj = new KCandleObj();
                // Marks the first point of the day's series.
                if(i == 0){
                    mKCandleObj.setDrawType("reDraw");
                }
                String[] lineS = dataLine.split("\\~");

                // Times arrive as HHmm, e.g. 0931, are prefixed with today's date, rewritten as
                // yyyy-MM-dd HH:mm, and timeLong is then taken from that rewritten string.
                String time = DateUtil.formatDate(new Date(),"yyyy-MM-dd")+" "+ lineS[0];
                try {
                    String timeAll = DateUtil.formatDate(time,"yyyy-MM-dd HHmm","yyyy-MM-dd HH:mm");

                    long timeLong = DateUtil.getDate(timeAll, "yyyy-MM-dd HH:mm").getTime();
                    mKCandleObj.setTimeLong(timeLong);
                    mKCandleObj.setTime(timeAll);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mKCandleObj.setOpen(Double.parseDouble(lineS[1]));
                mKCandleObj.setClose(Double.parseDouble(lineS[1]));
                // Fields 2 and 3 are running totals, so each record keeps the difference from the
                // previous one; e.g. cumulative volumes 1000 then 1500 give 10.0 then 5.0 after
                // dividing by 100. The first record keeps its raw total.
                if(i == 0) {
                    mKCandleObj.setVol(Double.parseDouble(lineS[2])/100);
                    mKCandleObj.setTurnover(Double.parseDouble(lineS[3]));

                }else {
                    mKCandleObj.setVol((Double.parseDouble(lineS[2])-lastVol)/100);
                    mKCandleObj.setTurnover(Double.parseDouble(lineS[3])-lastTurnover);
                }

                // The totals must be saved only after the difference is taken, or every delta
                // would come out as zero.
                lastVol = Double.parseDouble(lineS[2]);
                lastTurnover = Double.parseDouble(lineS[3]);
                if(i == 0 ) {
                    mKCandleObj.setColor(1);
                }else if( mKCandleObj.getOpen() - mKCandleObjs.get(i-1).getOpen() > 0 ) {
                    mKCandleObj.setColor(1);
                }else {
                    mKCandleObj.setColor(0);
                }
                mKCandleObjs.add(mKCandleObj);

            }
        }catch (Exception e) {
            e.printStackTrace();

        }
        return mKCandleObjs;
    }
    
    /**
     * Posts the code and lets CommonResponse4List.fromJson map the reply to StockNewData. Returns
     * the data list only when it holds at least one item, and null for an empty list, a null reply
     * or any exception.
     */
    public static List<StockNewData> getStockNewData(Context mContext  ,String code){
        try {
            Map<String, String> params = new LinkedHashMap();
            params.put("code", code);
            String url = "https://quotes.example/stocknewdata.php";
            params = ApiConfig.initParam(mContext,params);
            String result = HttpClientHelper.getStringFromPost(mContext, url, params);
            if(result != null) {
                CommonResponse4List<StockNewData> mCommonResponse4List = CommonResponse4List.fromJson(result,StockNewData.class);
                if(mCommonResponse4List != null && mCommonResponse4List.getData() != null && mCommonResponse4List.getData().size()>0) {
                    return mCommonResponse4List.getData();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void main(String[] args) {
        String time = DateUtil.formatDate(new Date(),"yy")+"151117";
        try {
            String timeAll = DateUtil.formatDate(time,"yyyyMMdd","MM-dd");
             System.out.printf("time="+time+"  "+ timeAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
