package com.valnelio.api.tag;

import android.content.Context;

import com.google.c.n;
import com.valnelio.Api.TagApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;

import h.b_2;
import h.d_2;
import h.l;

/**
 * Fetches trending or recent tags and reports to a TagCallback. Every branch below ends in exactly
 * one callback call.
 */
public final class TagLoader {

    private Context context;
    private final TagApi tagApi;

    public TagLoader(Context context) {
        this.context = context;
        this.tagApi = ValneLioApplication.getRetrofit().a(TagApi.class);
    }

    public final void loadTags(long timestamp, String tagUrl, int type, final TagCallback callback) {
        b_2<n> apiCall = null;
        // 1214 loads trending tags, 1213 recent tags
        if (type == 1214) {
            apiCall = tagApi.getTrendingTags(tagUrl, timestamp, 0, true);
        } else if (type == 1213) {
            apiCall = tagApi.getRecentTags(tagUrl, timestamp, 0, true);
        }
        apiCall.a(new d_2<n>() {
            @Override
            public void a(b_2<n> loginResponseCall, l<n> response) {
                if (response.d()) {
                    n responseFromServer = response.e();
                    String status = responseFromServer.b("status").c();
                    // The status check ignores case, so "SUCCESS" also passes. Any other status
                    // gets the same generic error as a failed response.
                    if (status.equalsIgnoreCase("success")) {
                        n results = responseFromServer.b("results").l();
                        callback.onResult(results);
                    } else {
                        callback.onError(context.getString(R.string.nw_error_unknown));
                    }
                } else {
                    callback.onError(context.getString(R.string.nw_error_unknown));
                }

            }

            @Override
            public void a(b_2<n> loginResponseCall, Throwable t) {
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
     * Messages passed to onError are already resolved strings from the context's resources.
     */
    public interface TagCallback {

        void onResult(n json);

        void onError(String error);
    }
}
