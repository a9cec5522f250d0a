/*
 * Wraps the search and temple endpoints as asynchronous Retrofit calls that report back through
 * listener interfaces from TempleCallbacks. Each public method builds a call from one of two API
 * proxies created in the constructor, enqueues it, and turns the outcome into one listener
 * callback: the decoded body on success, or a localized error string resolved through the shared
 * Context otherwise. The post, video and audio searches also require a top-level "status" of
 * "success" and pass on only the nested "results" object. Calls do not depend on each other; apart
 * from the Context and the two proxies, nothing is shared between them.
 */
package com.valnelio.api.search;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.SearchApi;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Follower;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Temple;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.TempleCallbacks;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class SearchRepository {

    /**
     * Used to resolve every error message and, in loadJoinedTemples, to read the stored temple
     * timestamp preference.
     */
    private Context context;
    /**
     * Serves every method except loadJoinedTemples.
     */
    private SearchApi searchApi;
    /**
     * Used only by loadJoinedTemples.
     */
    private TemplesApi templesApi;

    public SearchRepository(Context context) {
        this.context = context;
        this.searchApi = ValneLioApplication.getRetrofit().create(SearchApi.class);
        // templesApi comes from ValneLioBaseActivity.getRetrofit(), while searchApi uses
        // ValneLioApplication.getRetrofit(). Changing one source does not change the other.
        this.templesApi = ValneLioBaseActivity.getRetrofit().create(TemplesApi.class);
    }

    /**
     * The body goes to the listener unchanged. Every failure, including a ValneLioIOException,
     * yields the same generic message.
     */
    public final void searchTags(String query, int type, final TempleCallbacks.HashTagListListener listener) {
        this.searchApi.searchTags(query, type).enqueue(new Callback<List<HashTag>>() {
            @Override
            public void onResponse(Call<List<HashTag>> hashTagListCall, Response<List<HashTag>> response) {
                // Only a 2xx reply counts as success; any other status code yields the generic
                // message without reading the error body.
                if (response.isSuccessful()) {
                    // The listener receives whatever Retrofit decoded, which can be null when a
                    // 2xx reply has an empty body.
                    listener.onHashTagsFound(response.body());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<List<HashTag>> hashTagListCall, Throwable t) {
                // Reached when the request could not be sent or the reply could not be converted,
                // so no body exists here.
                listener.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * Follows the same success and failure split as searchTags, delivering the decoded temple list
     * to onTemplesFound.
     */
    public final void searchTemples(String query, int type, final TempleCallbacks.TempleSearchListener listener) {
        this.searchApi.searchTemples(query, type).enqueue(new Callback<ArrayList<Temple>>() {
            @Override
            public void onResponse(Call<ArrayList<Temple>> arrayListCall, Response<ArrayList<Temple>> response) {
                if (response.isSuccessful()) {
                    listener.onTemplesFound(response.body());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Temple>> arrayListCall, Throwable t) {
                listener.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * Follows the same success and failure split as searchTags, delivering the decoded follower
     * list to onFollowersLoaded.
     */
    public final void searchPeople(String query, int type, final TempleCallbacks.FollowerListListener listener) {
        this.searchApi.searchPeople(query, type).enqueue(new Callback<ArrayList<Follower>>() {
            @Override
            public void onResponse(Call<ArrayList<Follower>> arrayListCall, Response<ArrayList<Follower>> response) {
                if (response.isSuccessful()) {
                    listener.onFollowersLoaded(response.body());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Follower>> arrayListCall, Throwable t) {
                listener.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * The API takes (query, timestamp, type) while this method takes (query, type, timestamp), so
     * keep the mapping when editing either. Results go through onResult.
     */
    public final void searchPosts(String q, int type, long timeStamp, final TempleCallbacks.SettingsListener callback) {
        this.searchApi.searchPosts(q, timeStamp, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Two checks must pass: the HTTP status must be 2xx, and the JSON "status" must be
                // "success". A 200 reply with {"status":"error"} still ends in onError with the
                // generic message.
                if (response.isSuccessful()) {
                    JsonObject responseFromServer = response.body();
                    String status = responseFromServer.get("status").getAsString();
                    // The comparison ignores case, so "SUCCESS" or "Success" count as success too.
                    if (status.equalsIgnoreCase("success")) {
                        // Only the "results" object reaches the caller. Other top-level fields,
                        // including "status", are dropped. For
                        // {"status":"success","results":{"a":1}}, onResult gets {"a":1}.
                        JsonObject results = responseFromServer.get("results").getAsJsonObject();
                        callback.onResult(results);
                    } else {
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * Same flow as searchPosts, but it always sends the literal "video" as the last argument.
     * Results arrive through onResult.
     */
    public final void searchVideos(String q, int type, long timeStamp, final TempleCallbacks.FollowListener callback) {
        // The arguments go to the API in the order query, timestamp, type, then the fixed media
        // string, just as in searchPosts.
        this.searchApi.searchVideos(q, timeStamp, type, "video").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject responseFromServer = response.body();
                    // The status check and the unwrapping of "results" match searchPosts line for
                    // line, so a change to the reply format must be made in all three JSON
                    // searches.
                    String status = responseFromServer.get("status").getAsString();
                    if (status.equalsIgnoreCase("success")) {
                        JsonObject results = responseFromServer.get("results").getAsJsonObject();
                        callback.onResult(results);
                    } else {
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * Mirrors searchVideos with the literal "audio". Results arrive through onResult and
     * errors through onError.
     */
    public final void searchAudios(String q, int type, long timeStamp, final TempleCallbacks.ProfileListener callback) {
        // The API argument order is query, timestamp, type, then "audio", matching searchVideos.
        this.searchApi.searchAudios(q, timeStamp, type, "audio").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject responseFromServer = response.body();
                    String status = responseFromServer.get("status").getAsString();
                    if (status.equalsIgnoreCase("success")) {
                        JsonObject results = responseFromServer.get("results").getAsJsonObject();
                        callback.onResult(results);
                    } else {
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onError(context.getString(R.string.nw_error_unknown));
            }
        });
    }

    /**
     * Unlike the search methods, failures here are split. ValneLioIOException gives
     * no_network_string, and anything else gives toast_message_failed.
     */
    public final void loadJoinedTemples(long timestamp, int num, final TempleCallbacks.TempleListListener responseListener) {
        // The stored value travels with the request as a third argument beside the caller's own
        // timestamp. This method only reads the preference and never writes it back.
        long lastTime = AppUtils.getLongPref(context, "lastTempleTimeStamp");
        // A stored value of 0 is treated as no value and replaced with the current time in
        // milliseconds. So before any timestamp has been saved, the request uses "now" as its
        // reference point.
        if (lastTime == 0)
            lastTime = System.currentTimeMillis();
        // Arguments go in the order caller timestamp, num, stored or current time.
        this.templesApi.getJoinedTemples(timestamp, num, lastTime).enqueue(new Callback<List<Temple>>() {
            @Override
            public void onResponse(Call<List<Temple>> listCall, Response<List<Temple>> response) {
                if (response.isSuccessful()) {
                    List<Temple> results = response.body();
                    // The decoded list is passed on as is and may be null for an empty 2xx body.
                    responseListener.onTemplesLoaded(results);
                } else {
                    responseListener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<List<Temple>> listCall, Throwable t) {
                // A null Throwable fails the instanceof test, so it gets toast_message_failed,
                // like any exception that is not a ValneLioIOException.
                if (t != null && t instanceof ValneLioIOException) {
                    responseListener.onError(context.getString(R.string.no_network_string));
                } else {
                    responseListener.onError(context.getString(R.string.toast_message_failed));
                }
            }
        });
    }

    /**
     * Passes the whole response body to onResult, with no status check and no unwrapping of
     * "results", unlike searchPosts.
     */
    public final void loadHistory(long timestamp, final TempleCallbacks.SettingsListener callback) {
        // Only the timestamp is sent; this call takes no query or type.
        this.searchApi.getHistory(timestamp).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject responseFromServer = response.body();
                    callback.onResult(responseFromServer);
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            // Failures are split in the same way as in loadJoinedTemples: ValneLioIOException
            // gives no_network_string, and any other Throwable or null gives toast_message_failed.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (t != null && t instanceof ValneLioIOException) {
                    callback.onError(context.getString(R.string.no_network_string));
                } else {
                    callback.onError(context.getString(R.string.toast_message_failed));
                }
            }
        });
    }
}
