/*
 * Keeps one lazily created, app-wide cached thread pool; getInstance is synchronized so racing
 * first calls still share one instance, and submit hands each task to that pool without returning
 * its Future.
 */
package com.solrevik.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one pool for network and other background work.
 */
public class ThreadPoolService {

    private static ThreadPoolService instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolService getInstance() {
        if (instance == null) {
            instance = new ThreadPoolService();
        }
        return instance;
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }
}
