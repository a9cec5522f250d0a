/*
 * Wraps the tag-category endpoints: fetchTopicList loads the topics for a category and language,
 * and updateTopicList sends the user's choice as a JSON body. Each call is enqueued asynchronously
 * through the app's shared Retrofit instance and reports back only through the given listener.
 * Failures become localized messages read from the stored Context, and only the fetch path also
 * sends loading errors to analytics.
 */
package com.valnelio.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.valnelio.Api.TagCategoriesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.interaction.network.TopicSelectionCallbacks;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class TopicSelectionService
{
    private TagCategoriesApi api;
    private Context context;

    public TopicSelectionService(Context context)
    {
        this.context = context;
        // The API proxy is created once per service instance from the application-wide Retrofit.
        this.api = ValneLioApplication.getRetrofit().create(TagCategoriesApi.class);
    }

    public final void fetchTopicList(long categoryId, String language, final TopicSelectionCallbacks.TopicListListener listener)
    {
        api.getTopicList(categoryId, language).enqueue(new Callback<ArrayList<TopicSelectionModel>>()
        {
            @Override
            public void onResponse(Call<ArrayList<TopicSelectionModel>> call, Response<ArrayList<TopicSelectionModel>> response)
            {
                // Any non-2xx status is shown as the no-internet message and tracked with an empty
                // message and ZERO_VALUE.
                if(response.isSuccessful())
                {
                    listener.onTopicsLoaded(response.body());
                }
                else
                {
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                    // getClass() here is the anonymous callback, so getEnclosingClass() supplies
                    // TopicSelectionService's name for the analytics event.
                    AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), "",
                            AnalyticsEvents.ZERO_VALUE, call.request().url().toString());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TopicSelectionModel>> call, Throwable throwable)
            {
                // ValneLioIOException maps to the "no internet" message and FOUR_VALUE, and
                // anything else to the unknown-error message. Both are tracked, with an empty
                // message when throwable is null.
                String statusCode = AnalyticsEvents.ZERO_VALUE;
                if(throwable != null && throwable instanceof ValneLioIOException)
                {
                    statusCode = AnalyticsEvents.FOUR_VALUE;
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                }
                else
                {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
                AnalyticsEvents.trackLoadingError(getClass().getEnclosingClass().getName(), throwable == null ?
                        "" : throwable.getMessage(), statusCode, call.request().url().toString());
            }
        });
    }

    /**
     * Unlike fetchTopicList, this records nothing in analytics. A non-2xx reply gets the
     * no-internet message, and onSaved receives nothing from the response body.
     */
    public final void updateTopicList(JsonObject jsonObject, final TopicSelectionCallbacks.TopicSaveListener listener)
    {
        api.updateTopicList(jsonObject).enqueue(new Callback<JsonObject>()
        {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                if(response.isSuccessful())
                {
                    listener.onSaved();
                }
                else
                {
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable)
            {
                // A ValneLioIOException is treated as lost connectivity and shows the no-internet
                // message; any other throwable shows the unknown-error text.
                if(throwable != null && throwable instanceof ValneLioIOException)
                {
                    listener.onError(context.getString(R.string.noInternetPopupQuestion));
                }
                else
                {
                    listener.onError(context.getString(R.string.nw_error_unknown));
                }
            }
        });
    }
}
