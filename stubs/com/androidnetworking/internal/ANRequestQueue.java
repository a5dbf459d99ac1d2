// Stand-in for the unavailable Fast Android Networking library: the executor that runs requests off the main thread.
package com.androidnetworking.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequestQueue {
    private static ExecutorService executor;

    public static synchronized void initialize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "ANRequestQueue");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public static synchronized ExecutorService getExecutor() {
        return executor;
    }
}
