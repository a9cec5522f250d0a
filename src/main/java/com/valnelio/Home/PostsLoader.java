/*
 * Fetches a channel's posts with Retrofit and reports them through PostsLoadCallback, using
 * PostCacheStore to keep the page-0 response as a raw JSON body. loadPosts reads the cache first,
 * checks connectivity, and then either requests the page through requestPosts or falls back to the
 * cache. When the cache stands in because the request failed or there is no network,
 * withEmptyResponse first appends an entry of type "nonetwork" to the response's appns array.
 */
package com.valnelio.Home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.Models.User;
import com.valnelio.Sqlite.PostResponseCache;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Loads a channel's posts from the network and keeps the first page in the cache for offline use.
 * context must be a ValneLioBaseActivity because logEvent is called through a cast.
 */
public final class PostsLoader {

    private final String TAG = "PostClient";
    private Context context;
    private User user;
    private PostCacheStore cache;
    private int pageNumber = 1;

    /**
     * The current user is read once here, and every request uses that user's id.
     */
    public PostsLoader(Context context) {
        this.context = context;
        this.user = ValneLioApplication.getCurrentUser();
        cache = new PostCacheStore(this.context);
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * page 0 shows cached posts, then fetches from the network and re-caches. Pages above 0 come
     * only from the network and are not cached. Offline, page 0 gets cached posts or an error;
     * other pages get an error.
     */
    public final void loadPosts(final long channelId, final PostsLoader.PostsLoadCallback callback, final int page) {
        // Read before the network check because every page-0 branch, online or offline, may fall
        // back to it; later pages read it too but never use it.
        final SearchResponse cached = getCachedResponse(channelId);

        // A negative page fails the page > 0 test, so online it follows the page-0 path, caching
        // included, while offline it gets an error.
        if (isNetworkAvailable()) {


            // Load only from network
            if (page > 0) {
                // Later pages skip the cache and are never saved. A failure is logged and passed to
                // the callback's onError.
                requestPosts(channelId, new ResponseCallback() {
                    @Override
                    public final void onBody(String body) {
                        // Parsed straight into SearchResponse, with no cache write and no
                        // nonetwork entry.
                        SearchResponse searchResponse = (new Gson()).fromJson(body, SearchResponse.class);
                        callback.onPostsLoaded(searchResponse);
                    }

                    @Override
                    public final void onFailure(Throwable error) {
                        Log.d("FETCH_CATEGORY", "ERROR");
                        callback.onError(error);
                    }
                }, page);
                return;
            }

            // show cached and then from network
            if (cached != null) {
                // On a cache hit the callback first gets the cached posts here, then
                // onFreshPostsLoaded when the network answers, so page 0 can be delivered twice.
                callback.onPostsLoaded(cached);
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CACHED_POSTS_SHOWN, new ParamMap().with("Channel", String.valueOf(channelId)));
            }

            requestPosts(channelId, new ResponseCallback() {
                @Override
                public final void onBody(String body) {
                    // The fresh body replaces the channel's cached row with an empty url, and
                    // onFreshPostsLoaded receives the response read back through getCachedResponse
                    // rather than one parsed from body.
                    PostsLoader.this.cache.saveResponse(channelId, "", body);
                    SearchResponse searchResponse = PostsLoader.this.getCachedResponse(channelId);
                    callback.onFreshPostsLoaded(searchResponse);
                    ((ValneLioBaseActivity) PostsLoader.this.context).logEvent(AnalyticsEvents.NETWORK_POSTS_SHOWN, new ParamMap().with("Channel", channelId + ""));
                }

                @Override
                public final void onFailure(Throwable error) {
                    // onError always comes first. onPostsLoaded follows only on a cache hit,
                    // carrying the cached posts plus the nonetwork entry; without a cache the
                    // caller sees only the error.
                    callback.onError(error);
                    if (cached != null) {
                        callback.onPostsLoaded(withEmptyResponse(cached));
                        ((ValneLioBaseActivity) PostsLoader.this.context).logEvent(AnalyticsEvents.LOADING_ERROR_SCREEN_SHOWN, new ParamMap().with("Channel", channelId + ""));
                    }
                }
            }, page);
        }
        // Network isn't available
        else {
            if (page == 0) {
                if (cached != null) {
                    callback.onPostsLoaded(withEmptyResponse(cached));
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CACHED_POSTS_SHOWN, new ParamMap().with("Channel", String.valueOf(channelId)));
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_SCREEN_SHOWN, new ParamMap().with("Channel", String.valueOf(channelId)));
                } else {
                    // The offline errors carry no message.
                    callback.onError(new Throwable());
                }
            } else {
                callback.onError(new Throwable());
            }
        }

    }

    /**
     * Only the first matching row's body is parsed; the result is null when the channel has no
     * rows.
     */
    private SearchResponse getCachedResponse(long channelId) {
        List<PostResponseCache> cachedPostResponseCaches = cache.getCachedResponses(channelId);
        if (cachedPostResponseCaches != null && cachedPostResponseCaches.size() > 0) {
            String body = cachedPostResponseCaches.get(0).getBody();
            SearchResponse searchResponse = (new Gson()).fromJson(body, SearchResponse.class);
            return searchResponse;
        } else return null;
    }

    /**
     * Rebuilds postsAppns as a new object that reuses the same posts and tags arrays and holds a
     * copy of appns with one more element at the end. An appns of 3 entries becomes 4, the last
     * being the object from buildEmptyResponse. The passed response is changed in place and also
     * returned. postsAppns must be a JSON object that holds an appns array, or the size call
     * fails.
     */
    private static SearchResponse withEmptyResponse(SearchResponse searchResponse) {
        JsonArray appnamesArray = searchResponse.getResults().getPostsAppns().getAsJsonObject().getAsJsonArray("appns");
        JsonArray postsArray = searchResponse.getResults().getPostsAppns().getAsJsonObject().getAsJsonArray("posts");
        JsonArray tagsArray = searchResponse.getResults().getPostsAppns().getAsJsonObject().getAsJsonArray("tags");

        JsonArray newAppNamesArray = new JsonArray();
        int appnameSize = appnamesArray.size();
        for (int i = 0; i < appnameSize; i++)
            newAppNamesArray.add(appnamesArray.get(i));

        newAppNamesArray.add(buildEmptyResponse());

        JsonObject results = new JsonObject();
        results.add("posts", postsArray);
        results.add("appns", newAppNamesArray);
        results.add("tags", tagsArray);

        searchResponse.getResults().setPostsAppns(results);

        return searchResponse;
    }

    /**
     * The appended entry: type nonetwork, priority 0, and positions holding only 0.
     */
    private static JsonObject buildEmptyResponse() {
        JsonObject response = new JsonObject();
        JsonArray position = new JsonArray();
        position.add(0);
        response.add("positions", position);
        response.addProperty("priority", 0);
        response.addProperty("type", "nonetwork");

        return response;
    }

    /**
     * A non-success response is logged and passed to onFailure. If reading the body throws,
     * onFailure receives the error.
     */
    private void requestPosts(long channelId, final ResponseCallback callback, int pageOffset) {
        // pageOffset is sent as the page, together with the user id, a fixed true flag and the
        // channel id. The body is read as a raw string so it can be cached unchanged.
        ValneLioApplication.getRetrofit().create(PostsApi.class).getInitialPosts(user.getId(), pageOffset, true, channelId).enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        // string() reads the whole body and can throw, and that error goes to
                        // onFailure instead of onBody.
                        body =  response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e);
                        return;
                    }
                    callback.onBody(body);
                } else {
                    Log.i("Response", response.message());
                    callback.onFailure(new Throwable(response.message()));
                }
            }

            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Splits a readable body from any failure: HTTP error codes, body read errors and transport
     * errors all reach onFailure.
     */
    private interface ResponseCallback {
        void onBody(String body);

        void onFailure(Throwable error);
    }

    /**
     * onPostsLoaded carries cached posts or later pages, onFreshPostsLoaded only a page-0 network
     * result, and onError each failure, including offline requests.
     */
    public interface PostsLoadCallback {
        void onPostsLoaded(SearchResponse response);

        void onFreshPostsLoaded(SearchResponse response);

        void onError(Throwable error);
    }


}
