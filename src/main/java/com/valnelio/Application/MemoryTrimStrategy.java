package com.valnelio.Application;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes Fresco's bitmap memory cache from the memory class the system gives the app: an eighth of
 * it, at most 256 entries.
 */
public class MemoryTrimStrategy implements Supplier<MemoryCacheParams> {

    private final ActivityManager activityManager;

    public MemoryTrimStrategy(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        int cacheSize = activityManager.getMemoryClass() * ByteConstants.MB / 8;
        return new MemoryCacheParams(cacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
