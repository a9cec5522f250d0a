/*
 * Loads tag data for a tag URL through the tag API, picking one of two endpoints by a numeric
 * type, and reports through the nested TagCallback. A reply counts only when the HTTP status is
 * 2xx and its "status" field equals "success", ignoring case. Only its "results" object reaches
 * onResult; every other outcome reaches onError with a localized string resolved through the
 * stored Context.
 */
package com.valnelio.api.tag;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Api.TagApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TagLoader {

    /**
     * Used only to resolve error message strings.
     */
    private Context context;
    private final TagApi tagApi;

    public TagLoader(Context context) {
        this.context = context;
        this.tagApi = ValneLioApplication.getRetrofit().create(TagApi.class);
    }

    public final void loadTags(long timestamp, String tagUrl, int type, final TagCallback callback) {
        // Starts empty and is assigned by whichever type branch matches; each branch builds a
        // different call that is enqueued the same way.
        Call<JsonObject> apiCall = null;
        // 1214 loads trending tags, 1213 recent tags
        if (type == 1214) {
            // Both endpoints receive the same fixed third and fourth arguments, 0 and true; only
            // the method differs between the branches.
            apiCall = tagApi.getTrendingTags(tagUrl, timestamp, 0, true);
        } else if (type == 1213) {
            apiCall = tagApi.getRecentTags(tagUrl, timestamp, 0, true);
        }
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject responseFromServer = response.body();
                    String status = responseFromServer.get("status").getAsString();
                    // A 200 reply whose status is anything other than "success" still goes to
                    // onError with the generic message.
                    if (status.equalsIgnoreCase("success")) {
                        // Only the nested "results" object is handed on; other top-level fields
                        // are dropped.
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
                // Only ValneLioIOException gets the no-internet message. A null or any other
                // Throwable gets the generic one.
                if (t != null && t instanceof ValneLioIOException) {
                    callback.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    /**
     * Along every shown path, one loadTags call ends in one call to either onResult or onError,
     * never both.
     */
    public interface TagCallback {

        void onResult(JsonObject json);

        void onError(String error);
    }
}
