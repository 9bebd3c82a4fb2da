package com.solrevik.api;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The https socket factory HttpUtils registers with commons-httpclient. It uses the platform's
 * default SSL context, so the server certificate is checked against the system trust store, and
 * the host name is checked against the certificate.
 */
public class MySecureProtocolSocketFactory implements SecureProtocolSocketFactory {

    private SSLSocketFactory getFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }

    private Socket secure(Socket socket) {
        SSLSocket ssl = (SSLSocket) socket;
        SSLParameters params = ssl.getSSLParameters();
        params.setEndpointIdentificationAlgorithm("HTTPS");
        ssl.setSSLParameters(params);
        return ssl;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        return secure(getFactory().createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException, UnknownHostException {
        return secure(getFactory().createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException, UnknownHostException {
        int timeout = params == null ? 0 : params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        Socket plain = new Socket();
        plain.bind(new InetSocketAddress(localAddress, localPort));
        plain.connect(new InetSocketAddress(host, port), timeout);
        return createSocket(plain, host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return secure(getFactory().createSocket(host, port));
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == MySecureProtocolSocketFactory.class;
    }

    @Override
    public int hashCode() {
        return MySecureProtocolSocketFactory.class.hashCode();
    }
}
