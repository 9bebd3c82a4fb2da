/*
 * Downloads bitmaps on a three-thread pool shared by all instances and delivers them on the main
 * thread through ImageCallback. A process-wide map of soft references, locked on itself, serves
 * repeat requests without downloading again. The garbage collector may clear an entry under memory
 * pressure, and the next request then downloads it again. A failed download invokes no callback at
 * all.
 */
package com.solrevik.utils.ImageLodar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步下载图片，下载完成后在主线程回调；已下载的图片保存在内存缓存中
 */
public class AsynImageLoader {

    /**
     * Keyed by the exact path string. Because SoftReference lets the VM reclaim bitmaps, a hit
     * needs both an entry and a non-null referent.
     */
    private static final Map<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void loadImage(String path, Bitmap bitmap);
    }

    /**
     * 下载path的图片，成功后在主线程调用callback（失败不回调）
     */
    public void loadImageAsyn(final String path, final ImageCallback callback) {
        // Even a cache hit is posted to the handler rather than called directly, so the callback
        // always runs on the main thread.
        synchronized (caches) {
            SoftReference<Bitmap> ref = caches.get(path);
            if (ref != null && ref.get() != null) {
                final Bitmap cached = ref.get();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.loadImage(path, cached);
                    }
                });
                return;
            }
        }
        // Two requests for the same uncached path both download, and the later put replaces the
        // earlier entry.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(path);
                if (bitmap == null) {
                    return;
                }
                synchronized (caches) {
                    caches.put(path, new SoftReference<Bitmap>(bitmap));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.loadImage(path, bitmap);
                    }
                });
            }
        });
    }

    private Bitmap download(String path) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200, a thrown exception, or a body BitmapFactory cannot decode
            // yields null, which the caller treats as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including after the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
