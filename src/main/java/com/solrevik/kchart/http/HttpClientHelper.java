package com.solrevik.kchart.http;

import android.content.Context;

import com.solrevik.kchart.api.ApiConfig;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP(S) calls of the chart screens (stockinfo.php and the like): the reply body as text,
 * or null when the server answers with an error status. Network errors are thrown.
 */
public class HttpClientHelper {

    /**
     * One shared client, so all calls share its connection pool. Connecting and reading each time
     * out after 16 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(16, TimeUnit.SECONDS)
            .readTimeout(16, TimeUnit.SECONDS)
            .build();

    /**
     * GET url with params appended as its query (ApiConfig.setParam4get).
     */
    public static String getStringFromGet(Context context, String url, Map<String, String> params)
            throws IOException {
        Request request = new Request.Builder().url(ApiConfig.setParam4get(url, params)).get().build();
        return execute(request);
    }

    /**
     * POST params to url as a form (application/x-www-form-urlencoded).
     */
    public static String getStringFromPost(Context context, String url, Map<String, String> params)
            throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        return execute(request);
    }

    private static String execute(Request request) throws IOException {
        // execute blocks the calling thread. On the Android main thread it throws
        // NetworkOnMainThreadException.
        Response response = CLIENT.newCall(request).execute();
        try {
            // Every non-2xx status gives the same null, so callers cannot tell the codes apart.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } finally {
            // Closing in finally frees the connection on every path, the null return included.
            response.close();
        }
    }
}
