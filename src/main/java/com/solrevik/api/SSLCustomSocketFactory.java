/*
 * Builds an Apache HttpClient SSL socket factory whose trust store is loaded from a raw app
 * resource, returning null instead of throwing when loading fails.
 */
package com.solrevik.api;

import android.content.Context;
import android.util.Log;

import com.solrevik.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory extends SSLSocketFactory {

    private static final String TAG = "SSLCustomSocketFactory";
    private final static String KEY_PASS = "<keystore-password>";

    public SSLCustomSocketFactory(KeyStore truststore) throws Exception {
        super(truststore);
    }

    /**
     * Loads the resource into a KeyStore of the platform default type using the fixed password and
     * closes the stream even if loading throws; any Throwable is logged and yields null, so
     * callers must check for null.
     */
    public static SSLSocketFactory getSocketFactory(Context context) {
        try {

            InputStream caCertIn = context.getResources().openRawResource(R.raw.certholysky);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(caCertIn, KEY_PASS.toCharArray());
            } finally {
                caCertIn.close();
            }

            return new SSLCustomSocketFactory(keyStore);

        } catch (Throwable e) {
            Log.d(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
