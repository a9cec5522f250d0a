/*
 * Reads and writes cached post responses for a channel through the application's greenDAO session.
 * getCachedResponses returns every row that matches the channel, or null instead of an empty list.
 * saveResponse writes one row with insertOrReplace.
 */
package com.valnelio.Home;

import android.content.Context;

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.Sqlite.PostResponseCache;
import com.valnelio.Sqlite.PostResponseCacheDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Per-channel cache of raw post responses. The application context must be a ValneLioApplication,
 * or the cast in the constructor throws.
 */
public final class PostCacheStore {

    private DaoSession daoSession;
    private Context context;

    public PostCacheStore(Context context) {
        this.context = context;
        this.daoSession = ((ValneLioApplication) context.getApplicationContext()).getDaoSession();
    }

    /**
     * Rows match when CategoryId equals channelId.
     */
    private QueryBuilder<PostResponseCache> queryByChannelId(long channelId) {
        QueryBuilder<PostResponseCache> builder = daoSession.getPostResponseCacheDao().queryBuilder();
        builder.where(PostResponseCacheDao.Properties.CategoryId.eq(channelId));
        builder.build();
        return builder;
    }

    public final List<PostResponseCache> getCachedResponses(long channelId) {
        List<PostResponseCache> posts = queryByChannelId(channelId).list();
        if (posts.size() > 0) {
            return posts;
        } else {
            return null;
        }
    }

    /**
     * The row id is channelId, so saving again for the same channel replaces the row with that id
     * rather than adding one. The return value is the row id that insertOrReplace reports.
     */
    public final long saveResponse(long channelId, String url, String data) {
        final PostResponseCache responseCache = new PostResponseCache();
        responseCache.setId(channelId);
        responseCache.setLastUpdated(channelId);
        responseCache.setUrl(url);
        responseCache.setBody(data);
        responseCache.setExpiresAt(System.currentTimeMillis());
        responseCache.setHits(System.currentTimeMillis());

        return daoSession.getPostResponseCacheDao().insertOrReplace(responseCache);
    }
}
