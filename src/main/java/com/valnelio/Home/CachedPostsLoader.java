/*
 * Serves feed pages from a greenDAO table of stored JSON responses instead of the network. Each
 * load method reads the rows for the category, parses the first row's body with Gson into a
 * SearchResponse, and hands the posts object to a pool thread that builds feed cells. The cells
 * are then reported to the CacheListener on the UI thread. A missing, empty or unparseable cache
 * is reported as onCacheMiss for the requested page. saveResponse writes a row with
 * insertOrReplace, so saving the same id again overwrites that row.
 */
package com.valnelio.Home;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.Sqlite.PostResponseCache;
import com.valnelio.Sqlite.PostResponseCacheDao;
import com.valnelio.api.FeedLoader;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public final class CachedPostsLoader implements PostFeedLoader {

    private Gson gson;
    private DaoSession daoSession;
    private Context context;
    private CacheListener callback;
    /**
     * Category of the most recent load request, set on each loadFromCache call before the cache is
     * read.
     */
    private PostCategory lastCategory;

    public CachedPostsLoader(Context context, CacheListener listener) {
        this.context = context;
        // The application context must be a ValneLioApplication, or this cast throws and no loader
        // is created.
        this.daoSession = ((ValneLioApplication) context.getApplicationContext()).getDaoSession();
        this.gson = new Gson();
        this.callback = listener;
    }

    /**
     * Builds a query for rows whose CategoryId equals the given id; callers run it with list().
     */
    private QueryBuilder<PostResponseCache> queryCache(final long categoryId) {
        QueryBuilder<PostResponseCache> responseCacheQuery = daoSession.getPostResponseCacheDao().queryBuilder();
        responseCacheQuery.where(PostResponseCacheDao.Properties.CategoryId.eq(categoryId));
        responseCacheQuery.build();

        return responseCacheQuery;

    }

    /**
     * Returns null both when no row matches and when the query throws, so callers need only a null
     * check; a thrown exception is still logged to Crashlytics first.
     */
    private List<PostResponseCache> fetchCachedResponses(final long category) {
        QueryBuilder<PostResponseCache> query = queryCache(category);

        try {
            List<PostResponseCache> resultSet = query.list();
            int total = resultSet.size();
            if (total > 0) {
                return resultSet;
            } else {
                return null;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores one row keyed by id, also writing id as lastUpdated and the current time as expiresAt
     * and hits; listingId goes into url. Because of insertOrReplace, a second save with id 5
     * replaces the first row 5 rather than failing. Returns the row id reported by the DAO.
     */
    public long saveResponse(long id, String listingId, String payload) {
        PostResponseCache responseCache = new PostResponseCache();
        responseCache.setId(id);
        responseCache.setLastUpdated(id);
        responseCache.setUrl(listingId);
        responseCache.setBody(payload);
        responseCache.setExpiresAt(System.currentTimeMillis());
        responseCache.setHits(System.currentTimeMillis());

        long postId = daoSession.getPostResponseCacheDao().insertOrReplace(responseCache);

        return postId;
    }

    /**
     * All three load variants go through the same category cache here; only page and category
     * affect the result, and the user id of loadInitialPosts is not used.
     */
    @Override
    public void loadTrendingPosts(int page, PostCategory category) {
        loadFromCache(page, category);
    }

    @Override
    public void loadFollowPosts(int page, PostCategory category) {
        loadFromCache(page, category);
    }

    @Override
    public void loadInitialPosts(final long user, final int page, PostCategory category) {
        loadFromCache(page, category);
    }

    /**
     * Only the first matching row is used, so with two rows for one category the body comes from
     * whichever the query lists first. Any exception while parsing or reading the results falls
     * through to onCacheMiss, so a corrupt body behaves like an empty cache.
     */
    private void loadFromCache(final int page, PostCategory category) {
        lastCategory = category;
        List<PostResponseCache> result = fetchCachedResponses(category.getId());
        if (result != null) {
            try {
                String payload = result.get(0).getBody();
                SearchResponse searchResponse = gson.fromJson(payload, SearchResponse.class);
                // The next offset from the stored response is passed on as the total reported to
                // the listener.
                dispatchCachedResult(new CachedResponse(searchResponse.getResults().getNextOffset(), page,
                        searchResponse.getResults().getPostsAppns().getAsJsonObject()));
                return;
            } catch (Exception e) {
                // An unreadable cache entry is treated as a cache miss
            }
        }
        callback.onCacheMiss(page);
    }

    /**
     * Feed items are built on the pool thread at high priority. The context must be a
     * ValneLioBaseActivity, because the result is posted through its runOnUiThread, so
     * onCachedLoaded always runs on the UI thread.
     */
    private void dispatchCachedResult(final CachedResponse cachedResponse) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.HIGH) {
            @Override
            public void run() {
                // Cell building runs here on the pool thread; only the listener call is posted
                // back to the UI thread.
                FeedLoader feedLoader = new FeedLoader(context, null);

                final CachedResult result = new CachedResult();
                result.setTotal(cachedResponse.total);
                result.setPage(cachedResponse.page);
                result.setItems(feedLoader.buildFeedItems(cachedResponse.response));
                ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCachedLoaded(result.items, result.page, result.total);
                    }
                });
            }
        });
    }

    /**
     * Carries the built cells, page and total from the pool thread to the UI-thread callback.
     */
    private final class CachedResult {
        private int total;
        private int page;
        private ArrayList<CellBase> items;

        void setTotal(int total) {
            this.total = total;
        }

        void setItems(ArrayList<CellBase> items) {
            this.items = items;
        }

        void setPage(int page) {
            this.page = page;
        }
    }

    /**
     * Parsed cache data handed to the pool thread; total holds the next offset read from the
     * stored response.
     */
    private final class CachedResponse {
        private int total;
        private int page;
        private JsonObject response;

        CachedResponse(int total, int page, JsonObject response) {
            this.total = total;
            this.page = page;
            this.response = response;
        }
    }

    /**
     * onCachedLoaded arrives on the UI thread through dispatchCachedResult, while onCacheMiss is
     * called directly on the thread that asked for the load.
     */
    public interface CacheListener {
        void onCachedLoaded(ArrayList<CellBase> items, int page, int total);

        void onCacheMiss(int page);
    }
}
