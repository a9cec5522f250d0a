/*
 * Loads tag and video listings from the server and passes them to listener callbacks. The
 * constructor builds its API interfaces from the application Retrofit instance, and each load
 * method enqueues one call and reports back asynchronously. loadAllTagVideos hands on the raw
 * response, while loadTagVideos parses the "posts" array into Post objects on a background pool
 * and delivers them on the UI thread along with "nextOffset". On failure both methods resolve a
 * message from the context: a ValneLioIOException gives noInternetPopupQuestion, and anything else
 * gives please_try_again.
 */
package com.valnelio.api.video;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.FollowApi;
import com.valnelio.Api.TagApi;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.ObjectListCallbacks;
import com.valnelio.executor.AppExecutors;
import com.valnelio.executor.PriorityRunnable;
import com.valnelio.executor.ThreadPriority;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * Video loading calls. Errors here use please_try_again rather than the unknown-error string used
 * by the search and tag calls.
 */
public final class VideoRepository {

    /**
     * Used to resolve message strings, and cast to ValneLioBaseActivity in loadTagVideos to reach
     * the UI thread, so that method needs this context to be that activity.
     */
    private Context context;
    private final UserApi userApi;
    private final TagApi tagApi;
    private final FollowApi followApi;

    public VideoRepository(Context context) {
        this.context = context;
        this.userApi = ValneLioApplication.getRetrofit().create(UserApi.class);
        this.tagApi = ValneLioApplication.getRetrofit().create(TagApi.class);
        this.followApi = ValneLioApplication.getRetrofit().create(FollowApi.class);
    }

    /**
     * On success the listener gets the Retrofit Response itself. On every error path it gets
     * onError, and an analytics loading-error event tagged "VideoParentFragment" is recorded with
     * the request URL.
     */
    public final void loadAllTagVideos(long timestamp, final ObjectListCallbacks.ObjectLoadListener listener) {
        this.userApi.getAllTagNVideos(timestamp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    Log.i("DebugVideo", jsonObject.toString());
                    // The listener receives the whole response wrapper, not just the body logged
                    // above.
                    listener.onObjectsLoaded(response);
                } else {
                    Log.i("DebugVideo", "failed");
                    listener.onError(context.getString(R.string.please_try_again));
                    // A non-success response records an empty message and ZERO_VALUE, the same
                    // values as a non-network failure below.
                    AnalyticsEvents.trackLoadingError("VideoParentFragment", "", AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.i("DebugVideo", "onFailure");
                // A null Throwable fails this test and falls through to the please_try_again
                // branch.
                if (t != null && (t instanceof ValneLioIOException)) {
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                    // Inside this branch t is always a ValneLioIOException, so FOUR_VALUE is what
                    // gets recorded.
                    AnalyticsEvents.trackLoadingError("VideoParentFragment", t.getMessage(), (t instanceof ValneLioIOException) ? AnalyticsEvents.FOUR_VALUE : AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                } else {
                    listener.onError(context.getString(R.string.please_try_again));
                    AnalyticsEvents.trackLoadingError("VideoParentFragment", "", AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                }
            }
        });
    }

    /**
     * The int argument goes to getTagVideos unchanged as its third parameter. Results reach
     * onItemsLoaded as a list of Post objects typed as Object.
     */
    public final void loadTagVideos(long timestamp, final String tagUrl, int i, final ObjectListCallbacks.ObjectListListener listener) {
        this.tagApi.getTagVideos(tagUrl, timestamp, i).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // Posts are parsed on the shared pool at LOW priority, which keeps
                    // deserialising the list off the main thread.
                    AppExecutors.getInstance().getThreadPool().submit(new PriorityRunnable(ThreadPriority.LOW) {
                        @Override
                        public void run() {
                            // One Gson instance is created per response and reused for every
                            // element of the array.
                            Gson serializer = new Gson();
                            final ArrayList<Object> posts = new ArrayList<>();
                            // Posts keep the server's order. Each element must be a JSON object
                            // for getAsJsonObject to succeed. An empty array still produces an
                            // empty list that is delivered.
                            for (JsonElement value : response.body().get("posts").getAsJsonArray()) {
                                Post post = serializer.fromJson(value.getAsJsonObject(), Post.class);
                                posts.add(post);
                            }
                            ((ValneLioBaseActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // nextOffset is read from the same response after parsing has
                                    // finished, and it is delivered together with the full posts
                                    // list.
                                    listener.onItemsLoaded(posts, response.body().get("nextOffset").getAsInt());
                                }
                            });
                        }
                    });
                } else {
                    // Unlike loadAllTagVideos, a non-success response here records no analytics
                    // event.
                    listener.onError(context.getString(R.string.please_try_again));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same message split as loadAllTagVideos, but no analytics event is recorded on
                // any failure path of this method.
                if (t != null && t instanceof ValneLioIOException) {
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    listener.onError(context.getString(R.string.please_try_again));
                }
            }
        });
    }
}
