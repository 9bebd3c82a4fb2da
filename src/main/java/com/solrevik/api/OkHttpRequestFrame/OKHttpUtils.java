package com.solrevik.api.OkHttpRequestFrame;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The OkHttp client of RequestApiUtil: one shared client that posts a JSON envelope and hands back
 * the reply.
 */
public class OKHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use. Only the synchronized instance() touches it, so two threads never
     * build two clients.
     */
    private static OKHttpUtils instance;

    private final OkHttpClient client;

    private OKHttpUtils() {
        // A connect, read or write that stalls for more than 16 seconds makes execute throw an
        // IOException.
        client = new OkHttpClient.Builder()
                .connectTimeout(16, TimeUnit.SECONDS)
                .readTimeout(16, TimeUnit.SECONDS)
                .writeTimeout(16, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OKHttpUtils instance() {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * POSTs json (UTF-8) to url and waits for the reply; tag marks the call (e.g. to cancel it).
     * The caller reads and closes the reply body.
     */
    public Response executePostRequest(String url, String json, int tag) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(JSON_TYPE, json))
                .build();
        // Blocks until the reply headers arrive, so never call it on the main thread. An HTTP
        // error status does not throw; the caller checks it.
        return client.newCall(request).execute();
    }
}
