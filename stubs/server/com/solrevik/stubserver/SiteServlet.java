/*
 * Part of the replacement trading server (stubs/server): stands in for the web site and the quote
 * site. It serves the CMS JSON lists (banner, recommendations, 新人必看, 交易学堂) from
 * stubs/data/cms.json, the pictures they name (drawn here), the account web pages the app opens in
 * its web view and stockinfo.php (one contract's quote as {"success":true,"data":{…}}).
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

final class SiteServlet extends HttpServlet {

    private final JSONObject cms;
    private final Market market;

    SiteServlet(JSONObject cms, Market market) {
        this.cms = cms;
        this.market = market;
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        serve(req, resp);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        serve(req, resp);
    }

    private void serve(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = req.getRequestURI();
        switch (path) {
            case "/mobile/mobile_carousel":
                json(resp, cms.getJSONArray("carousel"));
                return;
            case "/mobile/about-us/article":
                json(resp, cms.getJSONArray("recommend"));
                return;
            case "/mobile/member-club/trade-school/basic":
                json(resp, cms.getJSONArray("basic"));
                return;
            case "/mobile/member-club/trade-school":
                json(resp, cms.getJSONArray("school"));
                return;
            case "/stockinfo.php":
                json(resp, stockInfo(req.getParameter("code")));
                return;
            default:
                break;
        }
        if (path.startsWith("/images/") && path.endsWith(".png")) {
            send(resp, "image/png", picture(path));
            return;
        }
        if (path.endsWith(".html")) {
            String page = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
            String html = page(page);
            if (html != null) {
                send(resp, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        resp.sendError(404);
    }

    /** One contract's quote for the product screen, looked up by symbol (or id). */
    private JSONObject stockInfo(String code) {
        JSONObject out = new JSONObject(true);
        Market.Contract c = code == null ? null : market.bySymbol(code.trim());
        if (c == null) {
            out.put("success", false);
            out.put("msg", "商品不存在");
            return out;
        }
        JSONObject d = new JSONObject(true);
        synchronized (market) {
            double change = c.price - c.prevClose;
            d.put("id", String.valueOf(c.id));
            d.put("code", c.symbol);
            d.put("name", c.name);
            d.put("type", "0");
            d.put("scale", c.scale);
            d.put("price", c.fmt(c.price));
            d.put("change", c.fmt(change));
            d.put("changeRate", String.format(Locale.ROOT, "%.2f", c.prevClose == 0 ? 0 : change / c.prevClose * 100));
            d.put("openPrice", c.fmt(c.open));
            d.put("highPrice", c.fmt(c.high));
            d.put("lowPrice", c.fmt(c.low));
            d.put("closePrice", c.fmt(c.prevClose));
            d.put("volumn", Market.num(c.volume));
            d.put("volumnPrice", Market.num(c.turnover));
            d.put("buyPrice", c.fmt(c.bid()));
            d.put("sellPrice", c.fmt(c.ask()));
            d.put("dateTime", Market.time(c.qTime));
        }
        out.put("success", true);
        out.put("data", d);
        return out;
    }

    /** The account web pages by file name; the article pages carry every article, anchored by nid. */
    private String page(String name) {
        StringBuilder body = new StringBuilder();
        String title;
        if ("news_detail".equals(name) || "deal_detail".equals(name)) {
            title = "news_detail".equals(name) ? "资讯详情" : "交易学堂";
            JSONObject articles = cms.getJSONObject("articles");
            for (Map.Entry<String, Object> e : articles.entrySet()) {
                body.append("<section id=\"").append(e.getKey()).append("\"><h2>").append(escape(titleOf(e.getKey())))
                        .append("</h2><p>").append(escape(String.valueOf(e.getValue()))).append("</p></section>\n");
            }
        } else {
            title = cms.getJSONObject("pages").getString(name);
            if (title == null) {
                return null;
            }
            body.append("<p>").append(escape(title)).append("</p>\n");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>\n" + body + "</body></html>\n";
    }

    private String titleOf(String nid) {
        for (String list : new String[]{"recommend", "basic", "school"}) {
            for (Object o : cms.getJSONArray(list)) {
                JSONObject j = (JSONObject) o;
                if (nid.equals(j.getString("nid"))) {
                    return j.getString("title");
                }
            }
        }
        return nid;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain placeholder picture: one solid colour, which comes from the picture's name. */
    private static byte[] picture(String path) throws IOException {
        int h = path.hashCode();
        BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x30 + (h & 0x7f), 0x30 + ((h >> 8) & 0x7f), 0x60 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void json(HttpServletResponse resp, Object value) throws IOException {
        send(resp, "application/json;charset=UTF-8", JSON.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpServletResponse resp, String type, byte[] data) throws IOException {
        resp.setStatus(200);
        resp.setContentType(type);
        resp.setContentLength(data.length);
        resp.getOutputStream().write(data);
    }
}
