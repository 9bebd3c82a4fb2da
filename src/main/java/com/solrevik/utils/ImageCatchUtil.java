/*
 * Clears Glide's image caches and measures a cache directory, turning the byte count into a
 * KB/MB/GB string. clearImageAllCache clears memory on the calling thread and the disk cache on a
 * worker thread that it waits on, so it returns only after both are done.
 */
package com.solrevik.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片缓存：计算大小与清除
 */
public class ImageCatchUtil {
    private static ImageCatchUtil inst;

    public static ImageCatchUtil getInstance() {
        if (inst == null) {
            inst = new ImageCatchUtil();
        }
        return inst;
    }

    /**
     * 清除图片内存缓存与磁盘缓存（在主线程调用；磁盘缓存须在子线程清除，清完才返回）
     */
    public void clearImageAllCache(final Context context) {
        Glide.get(context).clearMemory();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        t.start();
        try {
            // join blocks the caller until the disk clear finishes. An interrupt ends the wait
            // early while the worker keeps running.
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存目录大小的文字表示
     */
    public String getCacheSize(File dir) {
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * Sums file lengths recursively. listFiles returns null for a plain file, so a file passed in
     * reports its own length, and a path that does not exist reports 0.
     */
    public long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1024, rounding
     * half up to two places. For example, 1536 bytes gives 1.5 KB, shown as "1.50KB", and anything
     * under 1024 bytes gives "0.00KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
