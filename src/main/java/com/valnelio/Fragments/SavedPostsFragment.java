/*
 * Loads the current user's saved posts into the feed inherited from PostsFragment, paging by an
 * offset. loadPage, startInitialLoad, refreshFeed and the reload button all end in loadPosts,
 * which sends the user id and getRequestOffset() to UserApi. A 2xx response whose status is
 * "success" goes to showSavedPosts, which stores the next offset, ends loading, hides the
 * empty-state views and renders the posts. Every other outcome goes to onLoadError. Loading state,
 * offset and views are fields inherited from PostsFragment.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Home.PostsFragment;
import com.valnelio.R;
import com.valnelio.feed.cells.CellBase;

import retrofit2.Response;

import java.util.ArrayList;

public class SavedPostsFragment extends PostsFragment {

    public static SavedPostsFragment newInstance() {
        return new SavedPostsFragment();
    }

    /**
     * The page number is ignored; the offset stored from the last response decides what is
     * fetched.
     */
    @Override
    public final void loadPage(int page) {
        loadPosts();
    }

    /**
     * Runs only when both views are bound. It shows the refresh spinner, jumps to the top and
     * resets offset to 0 before loading, so the feed is fetched again from the start.
     */
    @Override
    public final void refreshFeed() {
        if(swipeRefreshLayout!=null && postsListRecyclerView!=null) {
            swipeRefreshLayout.setRefreshing(true);
            isLoading = true;
            postsListRecyclerView.scrollToPosition(0);
            reloadPending = true;
            offset = 0;
            loadPosts();
        }
    }

    @Override
    public final void loadPosts() {
        try {
            isLoading = true;
            ValneLioApplication.getRetrofit().create(UserApi.class).getAllSavedPosts(ValneLioApplication.getCurrentUser().getId(),getRequestOffset())
                    .enqueue(new retrofit2.Callback<JsonObject>() {
                        @Override
                        public final void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                JsonObject jsonElement = response.body();
                                // Success needs both a 2xx response and a "status" of "success" in
                                // any letter case; the posts come from results.postsAppns and the
                                // next offset from results.nextOffset. Otherwise onLoadError gets
                                // null, and it gets the throwable only when the call itself fails.
                                if(jsonElement.get("status").getAsString().equalsIgnoreCase("success")){
                                    showSavedPosts(jsonElement.get("results").getAsJsonObject().get("postsAppns").getAsJsonObject(), jsonElement.get("results").getAsJsonObject().get("nextOffset").getAsInt());
                                }else{
                                    onLoadError(null);
                                }
                            }else{
                                onLoadError(null);
                            }
                        }

                        @Override
                        public final void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                            onLoadError(t);
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building or enqueueing the call are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public final void startInitialLoad() {
        loadPosts();
    }
    @Override
    public final void onFeedLoaded(ArrayList<CellBase> array) {
        // Appends the parsed cells; the completion callback does nothing.
        appendPostsWithCallback(array, new PostsLoadCallback() {
            @Override
            public void onLoadComplete() {
            }
        });
    }

    /**
     * A response is dropped while feedItems is null. The offset is stored before handleResponse
     * processes the posts.
     */
    public final void showSavedPosts(JsonObject result, int nextOffset) {
        if (feedItems != null) {
            removeLoadMoreFooter();
            setOffset(nextOffset);
            stopLoading();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // With all three strings empty, showEmptyView hides noPostView, the button and the
            // subtext and clears the message, so no empty state shows beside the posts.
            showEmptyView("", "", "");
            renderFeed(result, false);
        }
    }

    /**
     * Always hides noPostView and sets the message; the button and the subtext become visible only
     * when their text is non-empty.
     */
    private void showEmptyView(String setText, String setSubText, String setItemText) {
        noPostView.setVisibility(View.GONE);
        emptyViewTextView.setText(setText);
        if (setItemText.isEmpty()) {
            noItemButtonView.setVisibility(View.GONE);
        } else {
            noItemButtonView.setVisibility(View.VISIBLE);
            noItemButtonTextView.setText(setItemText);
        }
        if (setSubText.isEmpty()) {
            emptyViewSubTextView.setVisibility(View.GONE);
        } else {
            emptyViewSubTextView.setVisibility(View.VISIBLE);
            emptyViewSubTextView.setText(setSubText);
        }
    }

    @Override
    @OnClick(R.id.reloadButton)
    public void reloadButtonClickHandler() {
        // Hides the offline panel and shows the progress bar, then loads again without resetting
        // the offset.
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        reloadPending = true;
        loadPosts();
    }

    @Override
    public final void positionLoadingViews() {
        // Pins both the offline panel and the progress bar to the top of their RelativeLayout
        // parent; an exception on the progress bar's params is printed and does not stop the
        // panel's update.
        RelativeLayout.LayoutParams progressTextViewParams = (RelativeLayout.LayoutParams) noInternetLayoutContainer.getLayoutParams();
        progressTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        try {
            RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) fetchingProgressBar.getLayoutParams();
            progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        noInternetLayoutContainer.setLayoutParams(progressTextViewParams);
    }

    @Override
    public final String getScreenName() {
        return "SavedPostsFragment";
    }
}
