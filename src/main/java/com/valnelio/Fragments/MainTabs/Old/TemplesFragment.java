/*
 * A posts feed of check-ins for the current user, loaded page by page. startInitialLoad goes
 * through loadPage(0), which resets local state and hides the add-post button. loadPage then sets
 * the offset and calls loadPosts, which requests getCheckins with the user id and
 * getRequestOffset(). A successful reply goes to showCheckins, which stores nextOffset and renders
 * the posts; any other reply goes to onLoadError. The fragment is registered on the EventBus
 * between onCreate and onDestroy, and any FeedQuery except FAILED triggers refreshFeed. The
 * toolbar's back button opens the leaderboard parent, and its share button opens the temple
 * check-in.
 */
package com.valnelio.Fragments.MainTabs.Old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PostsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Home.PostsFragment;
import com.valnelio.R;
import com.valnelio.data.FeedQuery;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplesFragment extends PostsFragment {

    /**
     * Together with postItems, cleared by loadPage(0) whenever the feed restarts from the first
     * page.
     */
    private boolean isLoading2;
    private ArrayList<Object> postItems = new ArrayList<>();

    @BindView(R.id.postButton)
    FloatingActionButton addPostButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception. Registration happens before super.onCreate, so events can
        // arrive during the base setup.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CHECKIN_SCREEN_SHOWN, new HashMap<String, String>());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreate. Events stop only after the base class
        // has been torn down.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public final String getScreenName() {
        return "TemplesFragment";
    }

    @Override
    public final void setUpToolbar() {

        toolbar.setVisibility(View.VISIBLE);
        // The toolbar title comes from the temple tab string.
        toolbarController = new ToolbarController(((ValneLioBaseActivity) context), toolbar, getString(R.string.templeTabString));
        toolbarController.setBackButtonMode(3);
        // The share button is reused as a location button: it gets icon text and the icon
        // typeface, so it draws a glyph instead of a label.
        toolbarController.getShareButton().setText(getString(R.string.icon_text_location));
        toolbarController.getShareButton().setTypeface(UiUtils.getIconTypeface(getContext()));
        toolbarController.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ActivityNavigator.openLeaderboardParent(context);
            }
        });
        toolbarController.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.POST_UPDATE_CHECKIN_BUTTON_CLICKED, new HashMap<String, String>());
                ActivityNavigator.openTempleCheckin(getContext());
            }
        });
    }

    @OnClick
    @Override
    public void reloadButtonClickHandler() {
        // The event is tagged with this class's simple name, so retries can be told apart per
        // screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("screen", getClass().getSimpleName());
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, params);
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        reloadPending = true;
        // The retry reuses the current offset and does not reset it, so the page that failed is
        // requested again.
        loadPosts();
    }

    /**
     * Always restarts from page 0 through loadPage.
     */
    @Override
    public final void startInitialLoad() {
        loadPage(0);
    }

    @Override
    public final void onEmpty(int pageNo) {
        super.onEmpty(pageNo);
        // Only an empty first page is reported. Empty later pages only reach the base handling.
        if (pageNo == 0)
            AnalyticsEvents.trackLoadingError("TempleFragment", "", "0", "post/checkin");
    }

    @Override
    public final void loadPage(int pageNo) {
        // Page 0 is a full restart: the add button stays hidden until onFeedLoaded shows it again.
        if (pageNo == 0) {
            hideAddPostButton();
            isLoading2 = false;
            postItems.clear();
        }
        // The offset must be set before loadPosts, because loadPosts reads it back through
        // getRequestOffset().
        setOffset(pageNo);
        loadPosts();
    }

    @Override
    public final void onFeedLoaded(ArrayList<CellBase> results) {
        // The button is shown before the base class renders, so it appears on every successful
        // load, including later pages.
        showAddPostButton();
        super.onFeedLoaded(results);
    }

    private void hideAddPostButton() {
        if (addPostButton != null)
            addPostButton.setVisibility(View.GONE);
    }

    private void showAddPostButton() {
        addPostButton.setVisibility(View.VISIBLE);
    }

    /**
     * A reply whose "status" equals "success" (any case) passes results.postsAppns and
     * results.nextOffset to showCheckins. Any other reply goes to onLoadError(null). Exceptions
     * while building the call are only printed.
     */
    @Override
    public final void loadPosts() {
        try {
            long userId = AppUtils.getUserId(getContext());
            ValneLioApplication.getRetrofit().create(PostsApi.class)
                    .getCheckins(userId, getRequestOffset()).enqueue(new Callback<JsonObject>() {
                @Override
                public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {
                        // For example, a body of
                        // {"status":"SUCCESS","results":{"postsAppns":{...},"nextOffset":20}}
                        // calls showCheckins(postsAppns, 20), and the next page is then requested
                        // from offset 20.
                        if (response.body().get("status").getAsString().equalsIgnoreCase("success")) {
                            showCheckins(response.body().get("results").getAsJsonObject().get("postsAppns").getAsJsonObject(),
                                    response.body().get("results").getAsJsonObject().get("nextOffset").getAsInt());
                        } else
                            onLoadError(null);
                    } else
                        onLoadError(null);

                    // The progress bar is hidden after both branches of onResponse, but onFailure
                    // leaves it to onLoadError.
                    fetchingProgressBar.setVisibility(View.GONE);
                }

                @Override
                public final void onFailure(Call<JsonObject> call, Throwable t) {
                    onLoadError(t);
                    // A failure when getRequestOffset() is 0 is also reported as empty, so
                    // onEmpty(0) logs the loading error.
                    if (getRequestOffset() == 0)
                        onEmpty(getRequestOffset());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread. Any query type except FAILED starts refreshFeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedQuery feedQuery) {
        if (feedQuery.type != FeedQuery.QueryType.FAILED)
            refreshFeed();
    }

    public final void showCheckins(JsonObject postsAppns, int nextOffset) {
        // A reply that arrives after the view is gone is dropped. Otherwise the stored offset
        // moves to nextOffset before rendering, so the next loadPosts continues from there.
        if (rootView != null) {
            setOffset(nextOffset);
            stopLoading();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            renderFeed(postsAppns, false);
        }
    }
}
