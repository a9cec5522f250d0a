/*
 * Fetches hashtag lists through a TagApi created from the application's shared Retrofit instance,
 * either all tags for a user or the tags that match a search query. Both methods enqueue the call
 * and report to the same HashTagListener: the list body on success, or an error string on any
 * other outcome.
 */
package com.valnelio.api;

import android.content.Context;

import com.valnelio.Api.TagApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.HashTagCallbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class TagRepository {
    private TagApi tagApi;
    private Context context;

    public TagRepository(Context context) {
        this.context = context;
        tagApi = ValneLioApplication.getRetrofit().create(TagApi.class);
    }

    /**
     * A successful response passes response.body() straight to onHashTagsLoaded, and a non-2xx
     * status yields nw_error_unknown.
     */
    public final void loadTags(long userId, final HashTagCallbacks.HashTagListener listener) {
        tagApi.getAllTags(userId).enqueue(new Callback<ArrayList<HashTag>>() {
            @Override
            public void onResponse(Call<ArrayList<HashTag>> call, Response<ArrayList<HashTag>> response) {
                if(response.isSuccessful()){
                    listener.onHashTagsLoaded(response.body());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashTag>> call, Throwable throwable) {
                // Only a ValneLioIOException is treated as a connectivity problem and mapped to
                // noInternetPopupQuestion; any other throwable gets the generic error.
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    public final void searchTags(long userId, String query, final HashTagCallbacks.HashTagListener listener) {
        // query is forwarded as given to getSearchedTags, and results and errors follow the same
        // mapping as loadTags.
        tagApi.getSearchedTags(userId, query).enqueue(new Callback<ArrayList<HashTag>>() {
            @Override
            public void onResponse(Call<ArrayList<HashTag>> call, Response<ArrayList<HashTag>> response) {
                if(response.isSuccessful()){
                    listener.onHashTagsLoaded(response.body());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<HashTag>> call, Throwable throwable) {
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

}
