/*
 * Shows the trending posts for one hashtag in a PostsFragment feed. newInstance puts the tag, and
 * optionally a pre-fetched post list as JSON text, into the arguments, and onCreate reads them
 * before super.onCreate runs. The initial load, page load, refresh and reload button all end in
 * loadPosts. loadPosts renders the handed-in list once if there is one, and otherwise calls
 * TagApi.getTrendingTags at the current request offset. A successful reply goes to showResults,
 * which stores the server's nextOffset and renders the feed; an unsuccessful response, a
 * non-"success" status or a network failure goes to onLoadError.
 */
package com.valnelio.Fragments.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valnelio.Api.TagApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Home.PostsFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ExploreTagTrendingFragment extends PostsFragment {

    /**
     * Tag whose trending posts are requested; its text field is sent to the server.
     */
    private HashTag hashTag;
    /**
     * Post list from the arguments, as JSON text. It is non-null only until the first loadPosts
     * consumes it.
     */
    private String postListJson;

    @Override
    public final String getScreenName() {
        return "ExploreTagTrendingFragment";
    }

    public static ExploreTagTrendingFragment newInstance(HashTag hashTag) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag", hashTag);
        ExploreTagTrendingFragment exploreTagTrendingFragment = new ExploreTagTrendingFragment();
        exploreTagTrendingFragment.setArguments(bundle);
        return exploreTagTrendingFragment;
    }

    public static ExploreTagTrendingFragment newInstance(HashTag hashTag, JsonObject postList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag", hashTag);
        // postList must be non-null. It is stored as a string so that the first loadPosts can
        // render it without a network call.
        bundle.putString("postList", postList.toString());
        ExploreTagTrendingFragment exploreTagTrendingFragment = new ExploreTagTrendingFragment();
        exploreTagTrendingFragment.setArguments(bundle);
        return exploreTagTrendingFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // If the arguments bundle is missing, the exception is only printed and both fields stay
        // null.
        try {
            this.hashTag = (HashTag) getArguments().getParcelable("tag");
            if (getArguments().containsKey("postList")) {
                this.postListJson = getArguments().getString("postList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
    }

    @Override
    public final void startInitialLoad() {
        loadPosts();
    }

    @Override
    public final void loadPage(int page) {
        // The page number is ignored; paging relies on the offset that showResults stores through
        // setOffset.
        loadPosts();
    }

    @Override
    public final void refreshFeed() {
        // Nothing happens if either view is not bound.
        if (swipeRefreshLayout == null || postsListRecyclerView == null) {
            return;
        }
        this.swipeRefreshLayout.setRefreshing(true);
        this.isLoading = true;
        this.postsListRecyclerView.scrollToPosition(0);
        this.reloadPending = true;
        // With the list scrolled to the top and offset back to 0, the refreshed feed is loaded
        // again from its first item.
        this.offset = 0;
        loadPosts();
    }

    @Override
    public final void loadPosts() {
        String json = this.postListJson;
        if (json != null) {
            // Use the post list handed over in the arguments once, then fetch from the server
            JsonObject postList = AppUtils.parseJsonObject(json);
            // Clearing the field before rendering means later refreshes and pages come from the
            // server instead of repeating this list.
            this.postListJson = null;
            // The handed-in JSON must carry nextOffset at its top level. In a server reply,
            // nextOffset sits inside results instead.
            showResults(postList, postList.get("nextOffset").getAsInt());
            return;
        }
        try {
            // Cleared again by stopLoading in showResults.
            this.isLoading = true;
            // Any exception thrown while building or enqueuing the request, such as a null hashTag
            // or current user, is caught here and only printed.
            ValneLioApplication.getRetrofit().create(TagApi.class).getTrendingTags(this.hashTag.text, ValneLioApplication.getCurrentUser().getId(), getRequestOffset(), true).enqueue(new Callback<JsonObject>() {
                @Override
                public final void onFailure(Call<JsonObject> call, Throwable throwable) {
                    ExploreTagTrendingFragment.this.onLoadError(throwable);
                }

                @Override
                public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!response.isSuccessful()) {
                        // A non-2xx HTTP status is reported without a throwable.
                        ExploreTagTrendingFragment.this.onLoadError(null);
                    } else {
                        JsonObject body = response.body();
                        // The body must hold a string "status", compared case-insensitively with
                        // "success", and a "results" object containing "nextOffset"; any other
                        // status counts as an error.
                        if (body.get("status").getAsString().equalsIgnoreCase("success")) {
                            ExploreTagTrendingFragment.this.showResults(body.get("results").getAsJsonObject(), body.get("results").getAsJsonObject().get("nextOffset").getAsInt());
                        } else {
                            ExploreTagTrendingFragment.this.onLoadError(null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFeedLoaded(ArrayList<CellBase> arrayList) {
        // The callback is empty, so nothing runs after the posts are appended.
        appendPostsWithCallback(arrayList, new PostsFragment.PostsLoadCallback() {
            @Override
            public final void onLoadComplete() {
            }
        });
    }

    public final void showResults(JsonObject results, int nextOffset) {
        // The whole update is skipped while the fragment is not attached to an activity, for
        // example when a reply arrives after the user has left the screen.
        if (getActivity() != null) {
            removeLoadMoreFooter();
            setOffset(nextOffset);
            stopLoading();
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
            // All-empty strings hide the empty-state button and subtext and clear the message, so
            // a previous empty state doesn't linger over the results.
            showEmptyView("", "", "");
            renderFeed(results, false);
        }
    }

    /**
     * An empty buttonText hides the button, an empty subtext hides the subtext. message is always set as the
     * main text. None of the strings may be null.
     */
    private void showEmptyView(String message, String subtext, String buttonText) {
        // noPostView is hidden on every call, whatever the arguments.
        this.noPostView.setVisibility(View.GONE);
        this.emptyViewTextView.setText(message);
        if (buttonText.isEmpty()) {
            this.noItemButtonView.setVisibility(View.GONE);
        } else {
            this.noItemButtonView.setVisibility(View.VISIBLE);
            this.noItemButtonTextView.setText(buttonText);
        }
        if (subtext.isEmpty()) {
            this.emptyViewSubTextView.setVisibility(View.GONE);
            return;
        }
        this.emptyViewSubTextView.setVisibility(View.VISIBLE);
        this.emptyViewSubTextView.setText(subtext);
    }

    @Override
    @OnClick
    public void reloadButtonClickHandler() {
        // Swaps the no-internet view for the progress bar before reloading.
        this.noInternetLayoutContainer.setVisibility(View.GONE);
        this.fetchingProgressBar.setVisibility(View.VISIBLE);
        this.reloadPending = true;
        loadPosts();
    }

    @Override
    public final void positionLoadingViews() {
        // Pins both the no-internet container and the progress bar to the top of their parent. A
        // cast failure on the container throws, while a cast failure on the progress bar is caught
        // and printed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.noInternetLayoutContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        try {
            ((RelativeLayout.LayoutParams) this.fetchingProgressBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Setting the params back on the container makes it lay out again with the new rule.
        this.noInternetLayoutContainer.setLayoutParams(layoutParams);
    }
}
