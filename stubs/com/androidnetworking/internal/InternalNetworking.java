// Stand-in for the unavailable Fast Android Networking library: the shared OkHttp client.
package com.androidnetworking.internal;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class InternalNetworking {
    private static OkHttpClient client;

    public static synchronized void setClientWithCache(Context context) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "cache_an"), 10 * 1024 * 1024))
                .build();
    }

    public static synchronized OkHttpClient getClient() {
        return client;
    }
}
