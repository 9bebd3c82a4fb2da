/*
 * Supplies https sockets to commons-httpclient by passing every createSocket variant on to the
 * platform's default SSLSocketFactory.
 */
package com.solrevik.api;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

/**
 * The https socket factory HttpUtils registers with commons-httpclient: the platform's default
 * SSL socket factory, so the server certificate is checked against the system trust store.
 */
public class MySecureProtocolSocketFactory implements SecureProtocolSocketFactory {

    /**
     * Looks the default factory up on each call instead of caching it here; the platform hands
     * back its shared default instance.
     */
    private SSLSocketFactory getFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        // Layers TLS over a socket that is already connected, for example one tunnelled through a
        // proxy; with autoClose true, closing the TLS socket also closes the underlying one.
        return getFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException, UnknownHostException {
        // Binds the client side to the given local address and port before connecting.
        return getFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException, UnknownHostException {
        return getFactory().createSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Connects using the system's choice of local address and port.
        return getFactory().createSocket(host, port);
    }
}
