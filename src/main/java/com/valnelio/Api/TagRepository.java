package com.valnelio.api;

import android.content.Context;

import com.valnelio.Api.TagApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.HashTagCallbacks;

import h.b_2;
import h.d_2;
import h.l;

import java.util.ArrayList;

public final class TagRepository {
    private TagApi tagApi;
    private Context context;

    public TagRepository(Context context) {
        this.context = context;
        tagApi = ValneLioApplication.getApiClient().a(TagApi.class);
    }

    public final void loadTags(long userId, final HashTagCallbacks.HashTagListener listener) {
        tagApi.getAllTags(userId).a(new d_2<ArrayList<HashTag>>() {
            @Override
            public void a(b_2<ArrayList<HashTag>> call, l<ArrayList<HashTag>> response) {
                if(response.d()){
                    listener.onHashTagsLoaded(response.e());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void a(b_2<ArrayList<HashTag>> call, Throwable throwable) {
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

    public final void searchTags(long userId, String query, final HashTagCallbacks.HashTagListener listener) {
        tagApi.getSearchedTags(userId, query).a(new d_2<ArrayList<HashTag>>() {
            @Override
            public void a(b_2<ArrayList<HashTag>> call, l<ArrayList<HashTag>> response) {
                if(response.d()){
                    listener.onHashTagsLoaded(response.e());
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }

            @Override
            public void a(b_2<ArrayList<HashTag>> call, Throwable throwable) {
                if(throwable != null && throwable instanceof ValneLioIOException){
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                } else {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }

}
