/*
 * A posts-feed tab listing a hashtag's posts. It is created either with just the tag or with the
 * tag plus posts the parent screen already loaded as JSON. loadPosts renders the preloaded JSON
 * once without a request; after that, it calls getRecentTags with the tag text, the current user's
 * id and getRequestOffset(). A successful reply reaches showRecentTags, which stores nextOffset
 * and renders through renderFeed. onFeedLoaded appends the resulting cells. refreshFeed restarts
 * paging from pageNumber 0.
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

public class ExploreTagPopularFragment extends PostsFragment {

    private HashTag tag;
    /**
     * One-shot preloaded posts. loadPosts sets this to null after using it.
     */
    private String postListJson;

    public static ExploreTagPopularFragment newInstance(HashTag tag) {
        Bundle args = new Bundle();
        args.putParcelable("tag", tag);
        ExploreTagPopularFragment fragment = new ExploreTagPopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ExploreTagPopularFragment newInstance(HashTag tag, JsonObject recentPosts) {
        Bundle args = new Bundle();
        args.putParcelable("tag", tag);
        // Stored as a string because a Bundle cannot hold a JsonObject. loadPosts parses it back.
        args.putString("postList", recentPosts.toString());
        ExploreTagPopularFragment fragment = new ExploreTagPopularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final String getScreenName() {
        return "ExploreTagPopularFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Errors reading the arguments are only printed. tag then stays null, and building the
        // request later throws inside loadPosts' catch.
        try {
            tag = getArguments().getParcelable("tag");
            if (getArguments().containsKey("postList"))
                postListJson = getArguments().getString("postList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadPage(int pageNo) {
        // Every page goes straight to loadPosts. Unlike TemplesFragment, there is no
        // reset for page 0.
        loadPosts();
    }

    @Override
    public final void positionLoadingViews() {
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) noInternetLayoutContainer.getLayoutParams());
        // -1 is RelativeLayout.TRUE, so both views are pinned to the top of their parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // If the progress bar's params are not RelativeLayout params, the cast failure is only
        // printed. The no-internet container is still updated.
        try {
            ((RelativeLayout.LayoutParams) fetchingProgressBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        noInternetLayoutContainer.setLayoutParams(params);
    }

    @OnClick
    @Override
    public void reloadButtonClickHandler() {
        // Unlike TemplesFragment, this retry logs no analytics event. It also re-requests from the
        // current offset.
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        reloadPending = true;
        loadPosts();
    }

    @Override
    public final void refreshFeed() {
        // Runs only when both views exist. Paging restarts from pageNumber 0, and reloadPending is
        // set before the request goes out.
        if (swipeRefreshLayout != null && postsListRecyclerView != null) {
            swipeRefreshLayout.setRefreshing(true);
            isLoading = true;
            postsListRecyclerView.scrollToPosition(0);
            reloadPending = true;
            pageNumber = 0;
            loadPosts();
        }
    }

    @Override
    public final void startInitialLoad() {
        loadPosts();
    }

    @Override
    public final void loadPosts() {
        if (postListJson == null) {
            try {
                // Marks loading before the request goes out. tag must be non-null here, otherwise
                // the exception is caught below.
                isLoading = true;
                ValneLioApplication.getRetrofit().create(TagApi.class)
                        .getRecentTags(tag.text, ValneLioApplication.getCurrentUser().getId(), getRequestOffset(), true)
                        .enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            // The whole results object is passed, not a nested postsAppns. For
                            // example, {"results":{"nextOffset":10,...}} calls
                            // showRecentTags(results, 10).
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                                showRecentTags(jsonObject.get("results").getAsJsonObject(),
                                        jsonObject.get("results").getAsJsonObject().get("nextOffset").getAsInt());
                            } else
                                onLoadError(null);
                        } else
                            onLoadError(null);
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {

                        // The throwable is passed on, and loading state handling is left to
                        // onLoadError.
                        onLoadError(t);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // posts handed over by the parent screen are shown once without a request
            JsonObject postsObject = AppUtils.parseJsonObject(postListJson);
            // Cleared before rendering, so the next page or a refresh goes to the network. The
            // preloaded JSON must carry nextOffset at its top level.
            postListJson = null;
            showRecentTags(postsObject, postsObject.get("nextOffset").getAsInt());
        }
    }

    @Override
    public final void onFeedLoaded(ArrayList<CellBase> results) {
        // Shows results through appendPostsWithCallback with an empty completion and does not call
        // super.onFeedLoaded.
        appendPostsWithCallback(results, new PostsFragment.PostsLoadCallback() {
            @Override
            public final void onLoadComplete() {

            }
        });
    }

    public final void showRecentTags(JsonObject postsAppns, int nextOffset) {
        // Replies that arrive after the view is gone are ignored. The load-more footer is removed
        // and the offset advanced before new posts render.
        if (rootView != null) {
            removeLoadMoreFooter();
            setOffset(nextOffset);
            stopLoading();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // All three strings are empty, so the no-post view, the button and the subtitle end up
            // hidden.
            setEmptyView("", "", "");
            renderFeed(postsAppns, false);
        }
    }

    private void setEmptyView(String title, String subtitle, String buttonText) {
        // noPostView is always hidden. An empty buttonText hides the button, and an empty subtitle
        // hides the subtext through the early return.
        noPostView.setVisibility(View.GONE);
        emptyViewTextView.setText(title);
        if (buttonText.isEmpty())
            noItemButtonView.setVisibility(View.GONE);
        else {
            noItemButtonView.setVisibility(View.VISIBLE);
            noItemButtonTextView.setText(buttonText);
        }
        if (subtitle.isEmpty()) {
            emptyViewSubTextView.setVisibility(View.GONE);
            return;
        }
        emptyViewSubTextView.setVisibility(View.VISIBLE);
        emptyViewSubTextView.setText(subtitle);
    }
}
