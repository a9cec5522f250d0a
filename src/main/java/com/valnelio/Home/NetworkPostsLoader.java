/*
 * Loads feed pages from the posts API and turns them into feed cells. Each load method enqueues a
 * Retrofit call; a successful body is wrapped with its category id and page and passed to
 * handleFeedResponse. That method parses the body on a pool thread, builds the cells, may prepend
 * a channel strip on the first trending page, stores page 0 in the local cache and posts onSuccess
 * to the UI thread. Unsuccessful HTTP replies and unreadable bodies report onEmpty, while
 * transport failures and parsing errors report onError.
 */
package com.valnelio.Home;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.R;
import com.valnelio.api.FeedLoader;
import com.valnelio.feed.cells.CategoryCell;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public final class NetworkPostsLoader implements PostFeedLoader {
    private Context context;
    private PostsApi api;
    private FeedCallback listener;
    private Gson gson;
    /**
     * Category fixed at construction; handleFeedResponse tests this field's type, not the category
     * passed to each load call.
     */
    private PostCategory category;

    public NetworkPostsLoader(Context context, PostCategory category, FeedCallback callback) {
        this.context = context;
        this.listener = callback;
        // Retrofit proxy for PostsApi, created once per loader and shared by all three load
        // methods.
        this.api = ValneLioApplication.getRetrofit().create(PostsApi.class);
        this.gson = new Gson();
        this.category = category;
    }

    private final String tag = getClass().getSimpleName();

    /**
     * Requests the trending feed for the current user; the category argument only tags the payload
     * with its id and is not sent to the server.
     */
    @Override
    public void loadTrendingPosts(final int page, final PostCategory category) {
        api.getTrendingFeed(ValneLioApplication.getCurrentUser().getId(), true, page).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            //check response
                            try {
                                // string() reads the whole body once; a null body or a read
                                // failure lands in the catch and is reported as an empty page.
                                String payload = response.body().string();
                                FeedPayload feedPayload = new FeedPayload(category.getId(), page, payload);
                                Log.d("RESPONSE__ ", payload);
                                handleFeedResponse(feedPayload);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onEmpty(page);
                            }
                        } else {
                            listener.onEmpty(page);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        listener.onError(page, throwable);
                    }
                }
        );
    }

    /**
     * Same flow as loadTrendingPosts, but against the follow feed endpoint.
     */
    @Override
    public void loadFollowPosts(final int page, final PostCategory category) {
        api.getFollowFeed(ValneLioApplication.getCurrentUser().getId(), true, page).enqueue(
                new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            //check response
                            try {
                                String payload = response.body().string();
                                FeedPayload feedPayload = new FeedPayload(category.getId(), page, payload);
                                Log.d("RESPONSE__ ", payload);
                                handleFeedResponse(feedPayload);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onEmpty(page);
                            }
                        } else {
                            listener.onEmpty(page);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        listener.onError(page, throwable);
                    }
                }
        );
    }

    @Override
    public void loadInitialPosts(final long user, final int page,
                                 final PostCategory category) {

        // Unlike the other two load methods, this sends the given user id and the category id in
        // the request.
        api.getInitialPosts(user, page, true, category.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    //check response
                    try {
                        String payload = response.body().string();
                        FeedPayload feedPayload = new FeedPayload(category.getId(), page, payload);
                        handleFeedResponse(feedPayload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onEmpty(page);
                    }
                } else {
                    listener.onEmpty(page);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                listener.onError(page, throwable);
            }
        });
    }

    /**
     * Parsing and item building run on the pool thread at high priority, and onSuccess is posted
     * to the UI thread, so the context must be a ValneLioBaseActivity. Any failure here calls
     * onError on the pool thread instead.
     */
    public void handleFeedResponse(final FeedPayload payload) {
        AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.HIGH) {
            @Override
            public void run() {
                try {
                    SearchResponse searchResponse = gson.fromJson(payload.body, SearchResponse.class);
                    FeedLoader feedLoader = new FeedLoader(context, null);

                    final FeedResult result = new FeedResult();
                    // total carries the response's next offset, not a count of items.
                    result.setTotal(searchResponse.getResults().getNextOffset());
                    result.setPage(payload.page);
                    result.setItems(feedLoader.buildFeedItems(searchResponse.getResults().getPostsAppns().getAsJsonObject()));

                    if (searchResponse.getResults().getCategories() != null) {
                        // The channel strip is added only when this loader's own category is
                        // trending and the page is the first one, so later pages and other tabs
                        // never repeat it.
                        if (category.getType().equals("trending") && payload.page == 0) {
                            ArrayList<PostCategory> categories = new ArrayList<>();
                            for (PostCategory category : searchResponse.getResults().getCategories()) {
                                boolean isTrending = category.getType().equals("trending");

                                // Channels already on the main tab are left out, except the trending one
                                if (!category.isVisibleOnMainTab() || isTrending) {
                                    // The trending entry is rebuilt with the localized label and
                                    // placed at the front, while other channels keep server order.
                                    // Example: server list [A shown on main tab, T trending, B
                                    // hidden] becomes [T, B, add-new].
                                    if (isTrending) {
                                        PostCategory trendingCategory = new PostCategory();
                                        trendingCategory.setType("trending");
                                        trendingCategory.setName(context.getString(R.string.forYouText));
                                        trendingCategory.setId(category.getId());
                                        categories.add(0, trendingCategory);
                                    } else
                                        categories.add(category);
                                }
                            }

                            // An add-new entry closes the list, after all server channels.
                            PostCategory addNewCategory = new PostCategory();
                            addNewCategory.setType(PostCategory.AddNewCategoryType);
                            addNewCategory.setName(context.getString(R.string.addOtherChannels));
                            categories.add(addNewCategory);
                            // The strip becomes the first cell, ahead of the posts.
                            result.items.add(0, new CategoryCell(categories));
                        }
                    }

                    // Only the first page is cached, keyed by category id, so the next first-page
                    // save for that category replaces it. The null listener is unused by
                    // saveResponse.
                    if (payload.page == 0) {
                        PostFeedLoader cachedLoader = new CachedPostsLoader(context, null);
                        ((CachedPostsLoader) cachedLoader).saveResponse(payload.categoryId, "", payload.body);
                    }
                    ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result.items, result.page, result.total);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    listener.onError(payload.page, e);
                }
            }
        });
    }

    /**
     * onEmpty covers unsuccessful HTTP replies and unreadable bodies, onError covers network and
     * parsing failures, and onSuccess delivers cells, page and next offset.
     */
    public interface FeedCallback {
        // Empty result callback
        void onEmpty(int page);

        // Data and Total rows callback
        void onSuccess(ArrayList<CellBase> elements, int page, int total);

        void onError(int page, Throwable throwable);
    }

    /**
     * Raw response body with its page, plus the category id used as the cache key.
     */
    private final class FeedPayload {
        private long categoryId;
        private int page;
        private String body;

        public FeedPayload(long categoryId, int page, String body) {
            this.categoryId = categoryId;
            this.page = page;
            this.body = body;
        }
    }

    /**
     * Result handed from the pool thread to onSuccess on the UI thread.
     */
    private final class FeedResult {
        private int total;
        private int page;
        private ArrayList<CellBase> items;

        void setItems(ArrayList<CellBase> items) {
            this.items = items;
        }

        void setTotal(int total) {
            this.total = total;
        }

        void setPage(int page) {
            this.page = page;
        }
    }
}
