/*
 * Part of the replacement trading server (stubs/server): stands in for the trading server, the
 * web site and the quote site the app calls (see notes/api.md). One Jetty on 127.0.0.1:443 (HTTPS
 * with stubs/server.p12, whose certificate names every host in stubs/hosts) carries the trade
 * servlet, the WebSocket and the site; 127.0.0.1:80 carries the same for the one http:// URL the
 * app has. Content and starting state come from stubs/data/*.json.
 *
 * Start: `ensureStarted()` from tests and the start runner, which starts it in this process
 * unless something already listens on 127.0.0.1:443.
 */
package com.solrevik.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;

    private static StubServer running;

    private final Server jetty;
    private final Market market;
    private final Exchange exchange;

    private StubServer(File home) throws Exception {
        File data = new File(home, "data");
        JSONObject contracts = readJson(new File(data, "contracts.json"));
        JSONObject accounts = readJson(new File(data, "accounts.json"));
        JSONObject notices = readJson(new File(data, "notices.json"));
        JSONObject cms = readJson(new File(data, "cms.json"));

        market = new Market(contracts.getJSONArray("contracts"));
        exchange = new Exchange(market, accounts, notices.getJSONArray("notices"));
        SocketHub hub = new SocketHub(exchange);
        exchange.setNotifier(hub);
        market.addListener(exchange);
        market.addListener(hub);

        QueuedThreadPool pool = new QueuedThreadPool(64, 4);
        pool.setName("stubserver");
        pool.setDaemon(true);
        jetty = new Server(pool);

        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(new File(home, "server.p12").getAbsolutePath());
        ssl.setKeyStoreType("PKCS12");
        ssl.setKeyStorePassword("changeit");
        ssl.setKeyManagerPassword("changeit");
        HttpConfiguration https = new HttpConfiguration();
        https.setSecureScheme("https");
        https.setSecurePort(HTTPS_PORT);
        SecureRequestCustomizer secure = new SecureRequestCustomizer();
        secure.setSniHostCheck(false);
        https.addCustomizer(secure);
        ServerConnector tls = new ServerConnector(jetty, new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(https));
        tls.setHost(HOST);
        tls.setPort(HTTPS_PORT);
        ServerConnector plain = new ServerConnector(jetty, new HttpConnectionFactory(new HttpConfiguration()));
        plain.setHost(HOST);
        plain.setPort(HTTP_PORT);
        jetty.setConnectors(new Connector[]{tls, plain});

        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.addServlet(new ServletHolder(new TradeServlet(exchange, market, cms)), "/tradeweb/tradeHttpServlet");
        context.setClassLoader(StubServer.class.getClassLoader());
        ServletHolder socket = new ServletHolder(hub.servlet());
        socket.setInitOrder(0);
        context.addServlet(socket, "/tradeweb/tradeWebSocketServlet");
        context.addServlet(new ServletHolder(new SiteServlet(cms, market)), "/");
        jetty.setHandler(context);
    }

    private void start() throws Exception {
        // Jetty finds its WebSocket factory through the context class loader: make it the loader
        // of these classes (under Robolectric the test's sandbox loader).
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(StubServer.class.getClassLoader());
        try {
            try {
                jetty.start();
            } catch (IOException e) {
                // Port 80 may be taken by something else: serve HTTPS alone then.
                jetty.stop();
                jetty.setConnectors(new Connector[]{jetty.getConnectors()[0]});
                jetty.start();
            }
        } finally {
            thread.setContextClassLoader(previous);
        }
        market.start();
    }

    /** Starts the server in this process unless one already listens on 127.0.0.1:443. */
    public static synchronized void ensureStarted() {
        if (running != null || listening()) {
            return;
        }
        if (System.getProperty("org.eclipse.jetty.LEVEL") == null) {
            System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        }
        try {
            StubServer s = create();
            s.start();
            running = s;
        } catch (Exception e) {
            throw new IllegalStateException("replacement trading server did not start", e);
        }
    }

    /**
     * For tests: the text of the unused captcha with this id (from pi 10003), or null. Only a
     * server this process started knows it (AppTestRunner keeps these classes shared with tests).
     */
    public static synchronized String captchaText(String id) {
        return running == null ? null : running.exchange.captchaText(id);
    }

    /** For tests: the closes of one contract's one-minute bars since today's start, oldest first. */
    public static synchronized List<Double> todaysMinuteCloses(int ctId) {
        List<Double> out = new ArrayList<>();
        if (running != null) {
            synchronized (running.market) {
                for (Market.Bar b : running.market.get(ctId).minutes.tailMap(running.market.dayStart(), true).values()) {
                    out.add(b.c);
                }
            }
        }
        return out;
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(HOST, HTTPS_PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static StubServer create() throws Exception {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        return new StubServer(findHome());
    }

    /** The stubs folder: stubs/ under the working directory or one of its parents. */
    private static File findHome() {
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            if (new File(dir, "server.p12").isFile() && new File(dir, "data").isDirectory()) {
                return dir;
            }
            File stubs = new File(dir, "stubs");
            if (new File(stubs, "server.p12").isFile()) {
                return stubs;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server.p12 not found");
    }

    private static JSONObject readJson(File f) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
