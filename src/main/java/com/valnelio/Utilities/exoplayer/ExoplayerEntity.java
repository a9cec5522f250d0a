/*
 * Describes one playable media item (URL, id, size in megabytes, caching flag, media type and
 * content type) and turns it into an ExoPlayer MediaSource. It is Parcelable, so it can be passed
 * between components along with the current playback position. createCachedDataSource chooses
 * between a locally stored URL, a per-item disk cache, or createNonCachedDataSource when the cache
 * can't be opened. The SimpleCache it opens stays in the cache field until releaseCache frees it.
 */
package com.valnelio.Utilities.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.valnelio.R;
import com.valnelio.util.AppUtils;

import java.io.File;

public class ExoplayerEntity implements Parcelable {
    public static final java.lang.String CONTENT_TYPE_VIDEO = "video";
    public static final java.lang.String CONTENT_TYPE_AUDIO = "audio";


    private String url;
    private long id;
    private long size;
    private long position = 0;
    private boolean cacheEnabled;
    private String mediaType;
    private String contentType;

    private String userAgent;
    /**
     * Holds the cache opened by createCachedDataSource so that releaseCache can free its folder
     * lock.
     */
    SimpleCache cache = null;
    DataSource.Factory sourceFactory = null;

    /**
     * Reads fields in the order writeToParcel writes them; contentType, userAgent and the cache
     * are not parcelled, so a restored entity has a null contentType.
     */
    protected ExoplayerEntity(Parcel in) {
        url = in.readString();
        id = in.readLong();
        size = in.readLong();
        position = in.readLong();
        cacheEnabled = in.readByte() != 0;
        mediaType = in.readString();
    }

    public static final Creator<ExoplayerEntity> CREATOR = new Creator<ExoplayerEntity>() {
        @Override
        public ExoplayerEntity createFromParcel(Parcel in) {
            return new ExoplayerEntity(in);
        }

        @Override
        public ExoplayerEntity[] newArray(int size) {
            return new ExoplayerEntity[size];
        }
    };

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * mb is stored as size and later multiplied by 1024 * 1024 to bound the disk cache in bytes.
     */
    public ExoplayerEntity(String url, long id, long mb, boolean cacheEnabled, String mediaType, String contentType) {

        this.url = url;
        this.id = id;
        this.mediaType = mediaType;
        this.cacheEnabled = cacheEnabled;
        this.size = mb;
        this.contentType = contentType;
    }


    public String getMediaType() {
        return mediaType;
    }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(id);
        dest.writeLong(size);
        dest.writeLong(position);
        dest.writeByte((byte) (cacheEnabled ? 1 : 0));
        dest.writeString(mediaType);
    }

    /**
     * Handles only "HLSMediaType" and "DataMediaType" and returns null for any other type; HLS
     * goes through DefaultDataSourceFactory, while progressive media uses the HTTP factory with a
     * new DefaultBandwidthMeter.
     */
    public MediaSource createNonCachedDataSource(Context context) {

        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context,
                getUserAgent(context));
        DefaultBandwidthMeter dataSourceFactory = new DefaultBandwidthMeter();


        // Create the DataSource:factory.
        DefaultHttpDataSourceFactory df = new DefaultHttpDataSourceFactory(getUserAgent(context), dataSourceFactory);


        DefaultHlsDataSourceFactory dsFactory = new DefaultHlsDataSourceFactory(defaultDataSourceFactory);

        if (getMediaType().equals("HLSMediaType")) {
            return new HlsMediaSource.Factory(dsFactory).createMediaSource(Uri.parse(getUrl()));
        } else if (getMediaType().equals("DataMediaType")) {
            return new ExtractorMediaSource.Factory(df).createMediaSource(Uri.parse(getUrl()));
        }

        return null;

    }


    public MediaSource createCachedDataSource(Context context) {
        Uri sourceUri = null;

        // A stored URL of "0" means none is stored for this id, so the remote URL is played
        // through a cache; otherwise the stored URL is played directly without one.
        if (AppUtils.getVideoUrlForPost(context, this.getId()).equalsIgnoreCase("0")) {


            if (getMediaType().equals("DataMediaType")) {

                File postVideoCacheDir = AppUtils.getPostVideoDir(context, this.getId());
                try {
                    // Example: a size of 50 gives an LRU limit of 52,428,800 bytes. Opening fails
                    // if another SimpleCache still holds this folder, and playback then falls back
                    // to the uncached source.
                    cache = new SimpleCache(postVideoCacheDir, new LeastRecentlyUsedCacheEvictor(getSize() * 1024 * 1024));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    return createNonCachedDataSource(context);
                }




                // FLAG_BLOCK_ON_CACHE waits while another reader holds the same span, and
                // FLAG_IGNORE_CACHE_ON_ERROR switches to upstream reads after a cache error.
                sourceFactory = new CacheDataSourceFactory(cache,
                        new DefaultDataSourceFactory(context, getUserAgent(context)),
                        CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

                sourceUri = Uri.parse(this.getUrl());
            } else if (getMediaType().equals("HLSMediaType")) {
                File postVideoCacheDir = AppUtils.getPostVideoDir(context, this.getId());
                try {
                    cache = new SimpleCache(postVideoCacheDir, new LeastRecentlyUsedCacheEvictor(getSize() * 1024 * 1024));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    return createNonCachedDataSource(context);
                }
                // HLS uses only FLAG_BLOCK_ON_CACHE, so cache errors are not bypassed; it returns
                // here because HLS needs its own source type.
                sourceFactory = new CacheDataSourceFactory(cache,
                        new DefaultDataSourceFactory(context, getUserAgent(context)),
                        CacheDataSource.FLAG_BLOCK_ON_CACHE);
                return new HlsMediaSource.Factory(new DefaultHlsDataSourceFactory(sourceFactory)).createMediaSource(Uri.parse(this.getUrl()));

            }
        } else {
            sourceFactory = new DefaultDataSourceFactory(context, getUserAgent(context));
            sourceUri = Uri.parse(AppUtils.getVideoUrlForPost(context, this.getId()));
        }
        return new ExtractorMediaSource.Factory(sourceFactory).createMediaSource(sourceUri);

    }

    /**
     * Frees the folder lock so a new SimpleCache can later open the same directory; exceptions
     * during release are printed and ignored.
     */
    public void releaseCache() {
        try {
            if (cache != null)
                cache.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once per instance from the app name and reused by every factory created here.
     */
    private String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        }
        return userAgent;
    }
}
