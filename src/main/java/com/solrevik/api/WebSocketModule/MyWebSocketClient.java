/*
 * Wraps the Java-WebSocket client so that its open, message, close and error events are forwarded
 * to a WebSocketManagerFather as one of four WEB_SOCKET_CONNECT_STATUS values, with text only for
 * received messages. The three-argument constructor also stores the URL string and, for URLs
 * starting with wss, installs a TLS socket before any connection is made; the two-argument
 * constructor skips both. Managers react by overriding webSocketReciveStatus.
 */
package com.solrevik.api.WebSocketModule;

import java.io.InvalidClassException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class MyWebSocketClient extends WebSocketClient {
    /**
     * Receiver of every forwarded event; when null, events are dropped and only onError still
     * prints its stack trace.
     */
    private WebSocketManagerFather mWebSocketManagerObject;
    private String urlString;

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public MyWebSocketClient(URI serverUri, WebSocketManagerFather manager, String urlstring) throws Exception {
        super(serverUri);
        setUrlString(urlstring);
        mWebSocketManagerObject = manager;
        // Runs after the URL string is stored; a TLS setup failure propagates out of the
        // constructor, so no client is returned.
        sslsetting(urlstring);

    }

    //SSL连接设置
    private void sslsetting(String urlstring) throws Exception {
        // Only URLs beginning with wss get a custom TLS socket; any other URL returns here with
        // the socket untouched.
        if (!urlstring.startsWith("wss")) {
            return;
        }
        try {
            KeyManager[] keyManagers = null;
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // If any key-store step here throws, the error is printed and keyManagers stays
                // null, so the TLS context below is initialized without client key managers.
                keyManagerFactory.init(keyStore, null);
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            // Default trust managers validate the server certificate chain
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(keyManagers, null, new SecureRandom());
            SSLSocketFactory factory = sc.getSocketFactory();
            // The unconnected socket from the TLS factory is handed to the client, so the later
            // connection is made over it.
            this.setSocket(factory.createSocket());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Only these two failures are converted, surfacing as InvalidClassException with a
            // fixed message and without the original cause.
            throw new InvalidClassException("Could not initialize SSL connection");
        }
    }

    public MyWebSocketClient(URI serverUri, WebSocketManagerFather manager) {
        super(serverUri);
        mWebSocketManagerObject = manager;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (mWebSocketManagerObject != null) {
            mWebSocketManagerObject.webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_OPEN, null);
        }
    }

    @Override
    public void onMessage(String message) {
        //消息接收回调
        if (mWebSocketManagerObject != null) {
            mWebSocketManagerObject.webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_RECIVEMESSAGE, message);
        }


    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (mWebSocketManagerObject != null) {
            mWebSocketManagerObject.webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_CLOSE, null);
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        if (mWebSocketManagerObject != null) {
            mWebSocketManagerObject.webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS.WEB_SOCKET_ERROR, null);
        }
    }

    /**
     * Fragment frames produce no event for the manager.
     */
    @Override
    public void onWebsocketMessageFragment(WebSocket conn, Framedata frame) {
    }

    /**
     * The four event kinds sent to the manager; only WEB_SOCKET_RECIVEMESSAGE is sent with a
     * non-null message string.
     */
    public enum WEB_SOCKET_CONNECT_STATUS {
        WEB_SOCKET_OPEN, WEB_SOCKET_RECIVEMESSAGE, WEB_SOCKET_CLOSE, WEB_SOCKET_ERROR;
    }


}
