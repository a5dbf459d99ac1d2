// Stand-in for the unavailable Fast Android Networking library: the shared image loader holding the bitmap cache.
package com.androidnetworking.internal;

import com.androidnetworking.cache.LruBitmapCache;

public class ANImageLoader {
    public static volatile ANImageLoader sInstance;
    /** Cache size in KB: an eighth of the heap. */
    public static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

    private final LruBitmapCache cache;

    public ANImageLoader(LruBitmapCache cache) {
        this.cache = cache;
    }
}
