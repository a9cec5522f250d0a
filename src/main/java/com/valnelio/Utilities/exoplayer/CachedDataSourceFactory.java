/*
 * Supplies ExoPlayer data sources that read media through one disk cache and fetch uncached data
 * over HTTP, writing it back into the cache. The constructor opens a SimpleCache on a fixed
 * directory with an LRU evictor bounded by maxCacheSize, or takes the static sharedCache when that
 * folder is already locked. createDataSource then wraps that cache for each source the player
 * requests.
 */
package com.valnelio.Utilities.exoplayer;

import android.content.Context;
import android.widget.Toast;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.valnelio.util.AppUtils;

public final class CachedDataSourceFactory implements DataSource.Factory {

    protected Context context;
    protected long maxCacheSize;
    protected long maxFileSize;
    private final DefaultHttpDataSourceFactory upstreamFactory;
    protected long fileId;

    SimpleCache cache = null;

    /**
     * Static so that a later instance can reuse the cache an earlier one opened, because a second
     * SimpleCache on the same locked folder would fail.
     */
    private static SimpleCache sharedCache = null;

    public CachedDataSourceFactory(Context context, long maxCacheSize, long maxFileSize, long chunkSize,
                                   String userAgent, DefaultBandwidthMeter listener) {
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        fileId = 234232432;

        this.upstreamFactory = new DefaultHttpDataSourceFactory(userAgent,  listener);

        LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);


        // If another SimpleCache already holds the folder, reuses that shared instance instead of
        // opening a second one on the same directory.
        if (SimpleCache.isCacheFolderLocked(AppUtils.getPostVideoDir(context, fileId))) {

            cache = sharedCache;
            Toast.makeText(context, "old", Toast.LENGTH_SHORT).show();
            return;

        }
        Toast.makeText(context, "new", Toast.LENGTH_SHORT).show();
        cache = new SimpleCache(AppUtils.getPostVideoDir(context, fileId), cacheEvictor);
        sharedCache = cache;


    }

    @Override
    public DataSource createDataSource() {

        // Cached spans are read with FileDataSource, misses go to the HTTP factory, and
        // CacheDataSink writes fetched data back in fragments of at most maxFileSize bytes.
        CacheDataSource dataSource = new CacheDataSource(cache, upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, maxFileSize), 6, null);

        return dataSource;


    }


}
