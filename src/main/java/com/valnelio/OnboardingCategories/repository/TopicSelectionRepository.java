/*
 * Wraps the two Retrofit calls for onboarding topics: fetchTopicsForOnboarding asks for the list
 * in a language, and saveTopicSelection posts a JSON payload. Each call is enqueued
 * asynchronously, and its outcome is reduced to a success or an error callback. Non-2xx responses
 * and network failures both become onError.
 */
package com.valnelio.OnboardingCategories.repository;

import com.google.gson.JsonObject;
import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.topicSelection.TopicSelectionModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class TopicSelectionRepository {

    public interface FetchCallback {
        void onSuccess(ArrayList<TopicSelectionModel> topics);
        void onError();
    }

    public interface UpdateCallback {
        void onSuccess();
        void onError();
    }

    public final void fetchTopicsForOnboarding(String lang, final FetchCallback callback) {
        // A fresh API proxy is created from the shared Retrofit instance on each call; the second
        // argument is fixed to "onboarding".
        Call<ArrayList<TopicSelectionModel>> call = ValneLioApplication.getRetrofit()
                .create(TagCategoriesApi.class)
                .getTopicListForOnboarding(lang, "onboarding");
        call.enqueue(new Callback<ArrayList<TopicSelectionModel>>() {
            @Override
            public final void onResponse(Call<ArrayList<TopicSelectionModel>> call, Response<ArrayList<TopicSelectionModel>> response) {
                // isSuccessful covers 2xx codes, and the body is passed on as is, so a successful
                // response without a body reaches onSuccess as null.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError();
                }
            }
            @Override
            public final void onFailure(Call<ArrayList<TopicSelectionModel>> call, Throwable throwable) {
                callback.onError();
            }
        });
    }

    public final void saveTopicSelection(JsonObject payload, final UpdateCallback callback) {
        Call<JsonObject> call = ValneLioApplication.getRetrofit()
                .create(TagCategoriesApi.class)
                .updateTopicList(payload);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null callback is allowed for saves and makes the call fire-and-forget; the
                // fetch path has no such check, so its callback must be non-null.
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
            @Override
            public final void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (callback != null) callback.onError();
            }
        });
    }
}
