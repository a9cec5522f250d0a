/*
 * Supplies the questions list to PostsFragment. It logs an analytics event when its view is
 * created and hides the inherited toolbar. Its loadPosts sends the stored user id, the persisted
 * language and the current request offset to PostsApi.getQuestions. A successful response whose
 * status is success goes to handlePostsResponse, and any other outcome goes to onLoadError. The
 * fetching progress bar is hidden in every outcome.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.LocaleHelper;

import retrofit2.Response;

import java.util.HashMap;

/**
 * loadPage and startInitialLoad both fetch the questions list through loadPosts.
 * startInitialLoad first resets the offset to 0.
 */
public final class QuestionsFragment extends PostsFragment {

    public QuestionsFragment() {
    }

    public static QuestionsFragment newInstance() {
        QuestionsFragment fragment = new QuestionsFragment();

        return fragment;
    }

    /**
     * context is cast to ValneLioBaseActivity to log the event, so the host activity must be one.
     * The view itself is built by PostsFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.QUESTION_LIST_SCREEN_SHOWN,
                new HashMap<String, String>());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The page number is ignored. Which page comes back depends only on getRequestOffset, as read
     * inside loadPosts.
     */
    @Override
    public final void loadPage(int page) {
        loadPosts();
    }

    @Override
    public final void startInitialLoad() {
        setOffset(0);
        loadPosts();
    }

    @Override
    public final void setUpToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public final void loadPosts() {

        // The try covers only building and enqueueing the call. The callbacks run later, outside
        // it, so an exception thrown inside them is not caught here.
        try
        {
            long pandit_id = AppUtils.getUserId(getContext());
            PostsApi postsApi = ValneLioApplication.getRetrofit().create(PostsApi.class);
            String language = LocaleHelper.getPersistedLanguage(context);
            // The request carries the user id, the persisted language and the value returned by
            // getRequestOffset.
            retrofit2.Call<SearchResponse> call = postsApi.getQuestions(pandit_id, language, getRequestOffset());
            call.enqueue(new retrofit2.Callback<SearchResponse>() {
                @Override
                public void onResponse(retrofit2.Call<SearchResponse> call, Response<SearchResponse> response)
                {
                    if (response.isSuccessful()) {
                        // The status is matched without regard to case, so SUCCESS also counts. An
                        // unsuccessful HTTP status, or any other status value, goes to onLoadError
                        // with a null throwable.
                        if (response.body().getStatus().equalsIgnoreCase("success"))
                            QuestionsFragment.this.handlePostsResponse(response.body());
                        else
                            QuestionsFragment.this.onLoadError((Throwable) null);
                    } else
                        QuestionsFragment.this.onLoadError((Throwable) null);
                    fetchingProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(retrofit2.Call<SearchResponse> call, Throwable t)
                {
                    // Network and conversion failures pass their throwable on, unlike the null
                    // passed for the server-side failures above.
                    QuestionsFragment.this.onLoadError(t);
                    fetchingProgressBar.setVisibility(View.GONE);
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public String getScreenName() {
        return "QuestionsListFragment";
    }
}
