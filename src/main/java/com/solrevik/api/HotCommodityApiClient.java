/*
 * Fetches home-page data for the hot-commodity screen: advertising images and the latest deep
 * quotations of hot commodities. Callers get the single shared client through getInstance. Each
 * public method queues a task on the shared thread pool. The task builds a Request whose head
 * carries a protocol id and a per-type sequence number, sends it through the inherited _post, and
 * parses the body. The results reach the caller's Handler as a Message, with what = 5 for images,
 * 3 for quotations and 2 for a server failure.
 */
package com.solrevik.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.solrevik.api.bean.base.Request;
import com.solrevik.api.bean.base.RequestHead;
import com.solrevik.api.bean.base.Response;
import com.solrevik.api.bean.home.RpImage;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.bean.quotation.RqQuotation;
import com.solrevik.utils.ThreadPoolService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页热门品种api
 *
 */
public class HotCommodityApiClient extends HttpUtils{

    /**
     * The single shared client, built on the first getInstance call and returned by every later
     * call.
     */
    private static HotCommodityApiClient manager;
    /**
     * Static sequence counters, one per request type and shared by all callers; getAndIncrement
     * hands out 0, then 1, then 2 and so on.
     */
    public static final AtomicInteger CONTRACT_LIST_SQ = new AtomicInteger();
    public static final AtomicInteger HOT_IMAGE_SQ = new AtomicInteger();
    public static final AtomicInteger HOT_COMMODITY_SQ = new AtomicInteger();

    public static HotCommodityApiClient getInstance() {
        if(manager == null) {
            manager = new HotCommodityApiClient();
            // Set once, when the instance is built, so every caller receives the client with the
            // inherited isHotCommodity flag already on.
            manager.isHotCommodity = true;
        }

        return manager;
    }

    /**
     * 获取首页的广告图片
     * @param handler
     * @param context
     */
    public void getHostImage(final Handler handler, final Context context) {
        // The network call runs on a pool thread, and the result goes back only through the
        // handler, so this method returns at once.
        ThreadPoolService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Request<RqQuotation> rq = new Request<RqQuotation>();

                RequestHead hd = new RequestHead();
                hd.setPi(ApiProtocolConstants.MAIN_PAGE_IMAGE_QY);
                hd.setSq(HOT_IMAGE_SQ.getAndIncrement());

                rq.setHd(hd);

                Response pullRp = HotCommodityApiClient.this._post(rq, handler, context);
                // The body is turned back into a string and parsed by fastjson as a JSON array of
                // RpImage; the body is then replaced with the typed list.
                List<RpImage> images = JSON.parseArray(pullRp.getBd().toString(), RpImage.class);
                pullRp.setBd(images);

                // A message is sent only when a list was parsed and the head's rid is zero or
                // more; otherwise the handler hears nothing from this request.
                if(images != null && pullRp.getHd().getRid() >= 0) {
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = images;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 热门商品的行情
     * @param handler
     * @param context
     */
    public void getHotCommodityLatestDeepQuotation(final Handler handler, final Context context) {
        ThreadPoolService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Request<RqQuotation> rq = new Request<RqQuotation>();

                RequestHead hd = new RequestHead();
                hd.setPi(ApiProtocolConstants.MAIN_PAGE_HOT_COMMODITY_QQ);
                hd.setSq(HOT_COMMODITY_SQ.getAndIncrement());
                // Of the two requests built in this class, only this one sets si.
                hd.setSi("1");

                rq.setHd(hd);

                // Unlike the image request, this one sends an empty RqQuotation body.
                rq.setBd(new RqQuotation());

                Response<?> pullRp = HotCommodityApiClient.this._post(rq, handler, context);

                // A negative rid is treated as failure, and the handler gets what = 2 with a
                // busy-server text in place of data.
                if(pullRp.getHd().getRid() < 0) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "服务器繁忙,请稍后重试";
                    handler.sendMessage(msg);
                } else {
                    // The body is plain text, not JSON: records are separated by ';' and fields
                    // within a record by '|'. An empty body splits into one empty record, which
                    // has a single field, so the handler gets an empty list.
                    String[] qs = pullRp.getBd().toString().split(";");
                    List<RpQuotation> datas = new ArrayList<RpQuotation>(qs.length);
                    for(int i = 0; i < qs.length; i++) {
                        // keep trailing empty depth fields so their indexes stay valid
                        String[] tmp = qs[i].split("\\|", -1);
                        // A record needs fields 0 to 32; one that splits into 32 fields is dropped
                        // without notice, and fields past index 32 are ignored.
                        if(tmp.length >= 33) {
                            RpQuotation data = new RpQuotation();
                            // Fields 0 to 12 are parsed with no empty check. An empty or
                            // non-numeric value throws NumberFormatException, which ends the task
                            // before any message is sent.
                            data.setCtId(Integer.valueOf(tmp[0]));
                            data.setYrp(Double.valueOf(tmp[1]));
                            data.setYcp(Double.valueOf(tmp[2]));
                            data.setOprice(Double.valueOf(tmp[3]));
                            data.setHprice(Double.valueOf(tmp[4]));
                            data.setLprice(Double.valueOf(tmp[5]));
                            data.setCurPrice(Double.valueOf(tmp[6]));
                            data.setqTime(tmp[7]);
                            data.setQty(Double.valueOf(tmp[8]));
                            data.setVolume(Double.valueOf(tmp[9]));
                            data.setTurnover(Double.valueOf(tmp[10]));
                            data.setHqty(Double.valueOf(tmp[11]));
                            data.setqType(Integer.valueOf(tmp[12]));

                            // Fields 13 to 22 are five buy levels as price and quantity pairs. An
                            // empty field becomes 0, so a record with nothing between the pipes at
                            // index 19 gets bprice4 = 0.
                            data.setBprice1(Double.valueOf(tmp[13].equals("") ? "0" :tmp[13]));
                            data.setBqty1(Double.valueOf(tmp[14].equals("") ? "0" :tmp[14]));
                            data.setBprice2(Double.valueOf(tmp[15].equals("") ? "0" :tmp[15]));
                            data.setBqty2(Double.valueOf(tmp[16].equals("") ? "0" :tmp[16]));
                            data.setBprice3(Double.valueOf(tmp[17].equals("") ? "0" :tmp[17]));
                            data.setBqty3(Double.valueOf(tmp[18].equals("") ? "0" :tmp[18]));
                            data.setBprice4(Double.valueOf(tmp[19].equals("") ? "0" :tmp[19]));
                            data.setBqty4(Double.valueOf(tmp[20].equals("") ? "0" :tmp[20]));
                            data.setBprice5(Double.valueOf(tmp[21].equals("") ? "0" :tmp[21]));
                            data.setBqty5(Double.valueOf(tmp[22].equals("") ? "0" :tmp[22]));

                            // Fields 23 to 32 are the five sell levels, with the same
                            // empty-to-zero rule.
                            data.setSprice1(Double.valueOf(tmp[23].equals("") ? "0" :tmp[23]));
                            data.setSqty1(Double.valueOf(tmp[24].equals("") ? "0" :tmp[24]));
                            data.setSprice2(Double.valueOf(tmp[25].equals("") ? "0" :tmp[25]));
                            data.setSqty2(Double.valueOf(tmp[26].equals("") ? "0" :tmp[26]));
                            data.setSprice3(Double.valueOf(tmp[27].equals("") ? "0" :tmp[27]));
                            data.setSqty3(Double.valueOf(tmp[28].equals("") ? "0" :tmp[28]));
                            data.setSprice4(Double.valueOf(tmp[29].equals("") ? "0" :tmp[29]));
                            data.setSqty4(Double.valueOf(tmp[30].equals("") ? "0" :tmp[30]));
                            data.setSprice5(Double.valueOf(tmp[31].equals("") ? "0" :tmp[31]));
                            data.setSqty5(Double.valueOf(tmp[32].equals("") ? "0" :tmp[32]));

                            datas.add(data);
                        }
                    }

                    Message msg = new Message();

                    // what = 3 carries every record that passed the 33-field check, in body order.
                    msg.what = 3;
                    msg.obj = datas;
                    handler.sendMessage(msg);

                }
            }
        });
    }
}
