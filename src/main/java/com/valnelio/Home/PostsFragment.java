/*
 * Shows a paged, scrollable feed of cells for one post category, with pull-to-refresh, load-more
 * paging, empty and offline states, and an optional bottom banner ad. On create, the fragment
 * builds a cache loader and a network loader. startInitialLoad asks the cache first, and
 * onCachedLoaded or onCacheMiss then calls loadPage to fetch the same page from the network;
 * results arrive in onSuccess, onEmpty or onError. Every path writes into the shared feedItems
 * list and then tells postsAdapter which adapter rows changed. The offset field carries the next
 * page offset, with -1 meaning no more pages. isLoading gates new requests, and reloadPending
 * makes the next result replace the feed instead of extending it. EventBus subscriptions let
 * trending fragments switch category and let the home feed show a see-new-posts button.
 */
package com.valnelio.Home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.Fragments.PostShareFragment;
import com.valnelio.MainScreen.ShantiActivity;
import com.valnelio.Models.HttpModels.InAppAudioModel;
import com.valnelio.Models.HttpModels.PostCategory;
import com.valnelio.Models.HttpModels.SearchResponse;
import com.valnelio.R;
import com.valnelio.Utilities.ValneLioIOException;
import com.valnelio.ViewHolders.Post.MMSuggestedUsersViewHolder;
import com.valnelio.api.FeedLoader;
import com.valnelio.data.CategoryHolder;
import com.valnelio.data.Notice;
import com.valnelio.data.Stub;
import com.valnelio.feed.cells.CategoryCell;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.feed.cells.PostCellBase;
import com.valnelio.feed.cells.PrayerCell;
import com.valnelio.feed.cells.SeparatorItem;
import com.valnelio.feed.cells.ToggleCell;
import com.valnelio.presenters.FollowerRecommendationPresenter;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for four sources: the cache loader (onCachedLoaded, onCacheMiss),
 * the network loader (onSuccess, onEmpty, onError), the FeedLoader renderer (onFeedLoaded,
 * onFailure) and the toolbar back click.
 */
public class PostsFragment extends PostShareFragment implements ToolbarController.BackClickListener, CachedPostsLoader.CacheListener, NetworkPostsLoader.FeedCallback, FeedLoader.FeedCallback {
    public static int DEFAULT_PAGE_SIZE = 10;

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CATEGORY_ID_KEY = "categoryId";
    private static final String CATEGORY_KEY = "postCategory";

    @BindView(R.id.posts_list_recycler_view)
    public RecyclerView postsListRecyclerView;
    @BindView(R.id.noInternetLayoutContainer)
    public LinearLayout noInternetLayoutContainer;
    @BindView(R.id.fetchingProgressBar)
    public ProgressBar fetchingProgressBar;
    @BindView(R.id.reloadButton)
    public Button reloadButton;
    @BindView(R.id.noPostView)
    public RelativeLayout noPostView;
    @BindView(R.id.noPostsMsgTextview)
    public TextView noPostsMsgTextview;
    @BindView(R.id.emptyViewTextView)
    protected TextView emptyViewTextView;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    public ToolbarController toolbarController;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bottom_banner_ad)
    View bannerAdViewInPostFrag;
    @BindView(R.id.remove_ad_view)
    View removeAdView;

    @BindView(R.id.noItemButtonView)
    public RelativeLayout noItemButtonView;
    @BindView(R.id.noItemButtonTextView)
    public TextView noItemButtonTextView;
    @BindView(R.id.emptyViewImage)
    public ImageView emptyViewImage;
    @BindView(R.id.emptyViewSubTextView)
    public TextView emptyViewSubTextView;
    @BindView(R.id.scrollToTopView)
    public RelativeLayout scrollToTopView;
    @BindView(R.id.trendingBubbleLayout)
    ConstraintLayout trendingBubbleLayout;
    @BindView(R.id.see_new_button)
    public TextView seeNewButton;
    @BindView(R.id.offline_bar)
    RelativeLayout offlineBar;

    private AdView adView;

    /**
     * Taken from the arguments and replaced on a CategoryHolder event; loadPosts does nothing
     * while it is 0, and it is sent as the Channel value in the cached and network analytics
     * events.
     */
    private long categoryId;

    /**
     * Next offset to request, set from each response; -1 means the server has no more pages, which
     * stops scroll paging and adds a SeparatorItem at the end of the feed.
     */
    public int offset = 0;
    /**
     * Holds a section index from postsAdapter.getSection, not a raw row position; it is saved when
     * the fragment stops being visible to the user.
     */
    public int savedScrollPosition = 0;
    public PostAdapter postsAdapter;

    /**
     * Inflated lazily by showNoFollowPostView and added to container once; afterwards it is only
     * shown or hidden.
     */
    private ScrollView noFollowPostView;

    public LinearLayoutManager layoutManager;

    /**
     * Guard for loadPage and for scroll paging; startLoading sets it, and stopLoading, applyPosts,
     * replaceTrendingPosts, onLoadError and onLoadMoreRetry clear it.
     */
    public boolean isLoading;
    public int pageNumber = 0;
    public PostCategory category;
    /**
     * True only when the category given at creation has type "trending"; it enables the
     * CategoryHolder event handler and the replaceTrendingPosts path.
     */
    public boolean isTrending;
    /**
     * Set the first time loadPage actually sends a request, so setUserVisibleHint triggers the
     * page-0 load at most once.
     */
    public boolean initialLoadDone;

    /**
     * Set by refresh and retry actions so the next result clears feedItems and scrolls to the top;
     * onLoadError also uses it to decide whether to show the no-internet layout.
     */
    protected boolean reloadPending;

    /**
     * Network loader; its results come back through onSuccess, onEmpty and onError.
     */
    protected PostFeedLoader postFetcher;
    /**
     * Cache loader; its results come back through onCachedLoaded and onCacheMiss.
     */
    protected PostFeedLoader feedFetcher;
    /**
     * A new FeedLoader is created on every renderFeed call; its output returns through
     * onFeedLoaded.
     */
    FeedLoader postsRenderer;
    /**
     * Counts pagination requests over the fragment's life, and is pre-incremented into the
     * PaginationRequestSent event, so the first request reports 1.
     */
    private int paginationRequestCount = 0;

    /**
     * category must be non-null because its id is read here; both the id and the whole parcelable
     * are stored.
     */
    public static PostsFragment newInstance(PostCategory category) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putLong(CATEGORY_ID_KEY, category.getId());
        args.putParcelable(CATEGORY_KEY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained across configuration changes, fields such as rootView,
        // postsAdapter and feedItems keep their values, which is why onCreateView and
        // onViewCreated check for existing objects before creating new ones.
        setRetainInstance(true);

        if (getArguments() != null) {
            if (getArguments().containsKey(CATEGORY_ID_KEY)) {
                categoryId = getArguments().getLong(CATEGORY_ID_KEY);
            }
            // getType() is dereferenced with equals, so a category passed in the arguments must
            // carry a non-null type.
            if ((category = getArguments().getParcelable(CATEGORY_KEY)) != null) {
                if (category.getType().equals("trending")) {
                    isTrending = true;
                }
            }
        }
        // category may still be null here when no arguments were given; both loaders are created
        // before restorePostsState reads the loading state.
        postFetcher = new NetworkPostsLoader(context, category, this);
        feedFetcher = new CachedPostsLoader(context, this);
        restorePostsState();
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for the whole create-to-destroy span.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and ButterKnife binding happen only once; a later onCreateView returns the
        // same rootView with its bound views.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_posts, container, false);
            ButterKnife.bind(this, rootView);

            reloadButton.setTypeface(UiUtils.getIconTypeface(context));
            seeNewButton.setTypeface(UiUtils.getIconTypeface(context));
            seeNewButton.setText(getString(R.string.seeNewPostText));

            // These need the bound views and context, so they run only right after binding.
            setUpRefreshAndPaging();
            positionLoadingViews();
            setUpToolbar();
        }

        // A new AdView is built on each onCreateView; onDestroyView removes and destroys it, so
        // ads do not pile up in the container. Inside ShantiActivity the ad containers are not
        // made visible here.
        if (shouldShowBannerAd()) {
            adView = new AdView(getContext());
            setUpBannerAd();
            loadBannerAd();
            if (!(getActivity() instanceof ShantiActivity)) {
                bannerAdViewInPostFrag.setVisibility(View.VISIBLE);
                removeAdView.setVisibility(View.VISIBLE);
            }
        } else {
            hideBannerAd();
        }

        return rootView;
    }

    /**
     * Reads the field into a local and checks it for null, so this can be called before the views
     * are bound without failing.
     */
    public final void hideBannerAd() {
        View bannerAdViewInPostFrag = this.bannerAdViewInPostFrag;
        if (bannerAdViewInPostFrag != null) {
            bannerAdViewInPostFrag.setVisibility(View.GONE);
            removeAdView.setVisibility(View.GONE);
        }
    }

    @OnClick
    void goPremiumButtonClicked() {
        ActivityNavigator.openPaymentScreen(context, "posts");
    }

    /**
     * Debug builds use the test ad unit id. The listener switches between the ad container and
     * removeAdView: a failed load hides the ad and shows removeAdView, and a successful load does
     * the reverse, except inside ShantiActivity.
     */
    private void setUpBannerAd() {
        adView.setAdSize(AdSize.BANNER);
        Log.d("ADS___: ", "Posts");
        if (isDebugBuild()) {
            adView.setAdUnitId(getString(R.string.google_test_banner_ad_unit_id));
        } else {
            adView.setAdUnitId(getString(R.string.google_bottom_banner_ad_unit_id));
        }

        ((RelativeLayout) bannerAdViewInPostFrag).addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.e("AD__", "Error code: " + error);
                if (!(getActivity() instanceof ShantiActivity)) {
                    bannerAdViewInPostFrag.setVisibility(View.GONE);
                    removeAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AD___", "AdLoaded");
                if (!(getActivity() instanceof ShantiActivity)) {
                    removeAdView.setVisibility(View.GONE);
                    bannerAdViewInPostFrag.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Only "feed-trending" categories show the bubble, and only until trendingBubbleClosed stores
     * the preference flag; onSuccess calls this on every non-null result.
     */
    private void showTrendingBubble() {
        if (category != null && category.getType().equals("feed-trending")) {
            if (!AppUtils.getBooleanPref(context, "trendingBubbleClosed")) {
                trendingBubbleLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick
    void trendingBubbleClosed() {
        AppUtils.putPreference(context, "trendingBubbleClosed", Boolean.TRUE);
        trendingBubbleLayout.setVisibility(View.GONE);
    }

    @OnClick
    public void clickedOfflineBar() {
        refreshFeed();
    }

    public void setUpToolbar() {
    }

    /**
     * Returns false when there is no active network, and also when one exists but is not
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Always asks the cache loader for page 0 of the current category; the current user must be
     * set, because its id is read directly.
     */
    private void fetchFeedPosts() {
        feedFetcher.loadInitialPosts(ValneLioApplication.getCurrentUser().getId(), 0, category);
    }

    /**
     * Does nothing while the fragment is hidden from the user or a request is in flight. The page
     * argument is passed to the network loader as the offset, so scroll paging passes the offset
     * field here.
     */
    public void loadPage(int page) {
        if (getUserVisibleHint() && !isLoading) {
            initialLoadDone = true;
            startLoading();
            postFetcher.loadInitialPosts(ValneLioApplication.getCurrentUser().getId(), page, category);
        }
    }




    /**
     * Marks loading before asking the cache, so the scroll listener cannot start paging meanwhile;
     * the network request follows from onCachedLoaded or onCacheMiss.
     */
    public void startInitialLoad() {
        startLoading();
        fetchFeedPosts();
    }



    /**
     * The adapter and layout manager are created only once per retained instance. An empty feed
     * with no request in flight starts the cache-then-network load; otherwise the existing items
     * are shown again.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (postsAdapter == null) {
            postsAdapter = new PostAdapter(getContext(), feedItems);
            postsAdapter.setPostActionListener(this);


            layoutManager = new LinearLayoutManager(context);
            postsListRecyclerView.setLayoutManager(layoutManager);
            postsListRecyclerView.setAdapter(postsAdapter);
        }

        if (feedItems.size() == 0 && !isLoading) {
            showSwipeRefresh();
            startInitialLoad();
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            stopLoading();
            refreshAdapterUi();
        }
    }

    /**
     * Making the fragment visible loads page 0 once, provided a category exists; hiding it saves
     * the section of the first visible row. Any exception, for example one raised before the views
     * exist, is only printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                if (!initialLoadDone && category != null) {
                    loadPage(0);
                }
            } else {
                if (postsAdapter != null && postsAdapter.countItems().size() > 0) {
                    savedScrollPosition = postsAdapter.getSection(layoutManager.findFirstVisibleItemPosition());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the fragment is attached and has a view: an empty feed only sets the loading
     * flag, while a non-empty one also shows the refresh spinner.
     */
    private void restorePostsState() {
        if (this.isAdded() && this.rootView != null) {
            if (feedItems.isEmpty()) {
                beginLoading();
            } else {
                startRefreshing();
            }
        }
    }



    /**
     * Pull-to-refresh logs an analytics event, with the category name when there is one, and then
     * reloads through refreshFeed.
     */
    public void setUpRefreshAndPaging() {
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.orangePrimary), context.getResources().getColor(R.color.orangePrimaryDark));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "Home");
                if (category != null) {
                    params.put("category", category.getName());
                }
                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.PULL_TO_REFRESH, params);
                refreshFeed();
            }
        });

        postsListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Paging starts once the rows seen so far reach 40% of the adapter total while
                // scrolling down. Example: 50 rows, first visible at 15 and 6 on screen gives 21
                // >= 20, so the next page is requested early.
                if (!isLoading && dy > 0) {
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount * 0.4) {
                        if (firstVisibleItemPosition >= 0 && totalItemCount >= 2) {
                            // offset is -1 after the last page, so no further requests are made.
                            if (offset != -1) {
                                if (isNetworkConnected()) {
                                    addLoadMoreFooter(true);
                                    loadPage(offset);
                                    ((ValneLioBaseActivity) context).logEvent("PaginationRequestSent", new ParamMap()
                                            .with("offset", String.valueOf(offset))
                                            .with("paginationRequestNumber", String.valueOf(++paginationRequestCount))
                                            .with("from", getScreenName()));
                                } else {
                                    // When offline, isLoading is set so later scrolls do not
                                    // retry, and the footer is shown disabled; onLoadMoreRetry
                                    // clears the flag again.
                                    isLoading = true;
                                    addLoadMoreFooter(false);
                                }
                            }
                        }
                    }
                }
            }

            // Appends a ToggleCell footer only if the last item is not already one; otherwise it
            // just toggles the existing footer. Row counts come from the adapter before and after
            // refresh, because removeLoadMoreFooter treats a ToggleCell as spanning
            // getCodes().size() rows, not one.
            private void addLoadMoreFooter(boolean enabled) {
                if (!(feedItems.get(feedItems.size() - 1) instanceof ToggleCell)) {
                    int previousDataEndIndex = getAdapter().getItemCount();
                    feedItems.add(new ToggleCell(enabled));
                    getAdapter().refresh();
                    getAdapter().notifyItemRangeInserted(previousDataEndIndex, getAdapter().getItemCount() - previousDataEndIndex);
                } else {
                    showLoadMoreFooter(enabled);
                }
            }

        });

    }

    /**
     * A separate loading path through PostsLoader using categoryId and the current offset. A
     * response whose status is not "success" is ignored without any UI change.
     */
    public void loadPosts() {
        if (categoryId != 0) {
            new PostsLoader(context).loadPosts(categoryId, new PostsLoader.PostsLoadCallback() {
                @Override
                public void onPostsLoaded(SearchResponse response) {
                    if (response.getStatus() != null && response.getStatus().equals("success")) {
                        handlePostsResponse(response);
                    }
                }

                @Override
                public void onFreshPostsLoaded(final SearchResponse searchResponse) {
                    if (searchResponse.getStatus() != null && searchResponse.getStatus().equals("success")) {
                        // The fresh network response is applied 500 ms later and replaces the whole feed.
                        // The no-argument Handler needs the calling thread to have a Looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first makes appendPostsWithCallback take its blank-feed
                                // branch, so the replacement gets a full adapter refresh instead
                                // of a range insert.
                                feedItems.clear();
                                handlePostsResponse(searchResponse);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    onLoadError(error);
                }
            }, offset);
        }
    }

    /**
     * Turns a failed load into UI state. A null error shows the no-internet layout; a
     * ValneLioIOException shows a toast, records error code FOUR, and shows the layout only when a
     * reload was pending. An empty feed or a pending reload also reports the error and shows the
     * layout. reloadPending is always cleared at the end.
     */
    public final void onLoadError(Throwable e) {
        showLoadMoreFooter(false);
        isLoading = false;
        stopLoading();

        String errorCode = AnalyticsEvents.ZERO_VALUE;

        if (noPostView != null) {
            noPostView.setVisibility(View.GONE);
        }

        if (e == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            if (noInternetLayoutContainer != null) {
                noInternetLayoutContainer.setVisibility(View.VISIBLE);
            }
            noPostsMsgTextview.setVisibility(View.GONE);
        } else if (e instanceof ValneLioIOException) {
            String noNetworkString = context.getResources().getString(R.string.no_network_string);
            Toast.makeText(context, noNetworkString, Toast.LENGTH_LONG).show();
            errorCode = AnalyticsEvents.FOUR_VALUE;
            // Both operands are booleans, so the non-short-circuit & still evaluates as a plain
            // logical and.
            if ((noInternetLayoutContainer != null) & reloadPending) {
                noInternetLayoutContainer.setVisibility(View.VISIBLE);
            }
        }

        if (reloadPending || feedItems.size() == 0) {
            if (category != null) {
                AnalyticsEvents.trackLoadingError("HomeFragment - " + category.getName(), "", errorCode, "/post/initial");
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            if (noInternetLayoutContainer != null) {
                noInternetLayoutContainer.setVisibility(View.VISIBLE);
            }
            noPostsMsgTextview.setVisibility(View.GONE);
        }

        reloadPending = false;
        fetchingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Both only set the loading flag; neither touches the spinner.
     */
    public final void beginLoading() {
        startLoading();
    }

    public final void startLoading() {
        isLoading = true;
    }

    private void startRefreshing() {
        startLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Clears the flag first, so it is cleared even when the view calls throw; such exceptions, for
     * example from views not yet bound, are only printed.
     */
    public final void stopLoading() {
        isLoading = false;
        try {
            swipeRefreshLayout.setRefreshing(false);
            fetchingProgressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Has a side effect: offset is updated from the response's next offset before the posts JSON
     * is returned.
     */
    public final com.google.gson.JsonObject parsePostsResponse(SearchResponse response) {
        this.offset = response.getResults().getNextOffset();
        return response.getResults().getPostsAppns().getAsJsonObject();

    }

    public void handlePostsResponse(SearchResponse response) {
        renderFeed(parsePostsResponse(response), true);

        showSwipeRefresh();
    }

    /**
     * With appliedCache true, the feed is built asynchronously, and the cells return through
     * onFeedLoaded, which appends them. The only caller shown passes true.
     */
    public final void renderFeed(com.google.gson.JsonObject jsonElement, boolean appliedCache) {
        postsRenderer = new FeedLoader(context, this);
        if (appliedCache) {
            postsRenderer.loadFeedAsync(jsonElement);
        } else {
            postsRenderer.applyFeed(jsonElement, false, false);
        }
    }

    /**
     * The work is posted to the main looper, so this can be called from a background callback.
     * When a reload is pending, scrolling is stopped before the data change and the list jumps to
     * the top after it; reloadPending is cleared even if the list or adapter is missing.
     */
    private void refreshAdapterUi() {
        if (context != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (postsListRecyclerView != null && postsListRecyclerView.getAdapter() != null) {
                        if (reloadPending) {
                            postsListRecyclerView.stopScroll();
                        }
                        ((PostAdapter) postsListRecyclerView.getAdapter()).refresh();
                        postsListRecyclerView.getAdapter().notifyDataSetChanged();
                        if (reloadPending) {
                            postsListRecyclerView.scrollToPosition(0);
                        }
                    }
                    reloadPending = false;
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void appendPosts(ArrayList<CellBase> items) {
        appendPostsWithCallback(items, null);
    }

    /**
     * A currentPageSize of 0 marks a first page and replaces the feed; otherwise the items are
     * appended. Example: page 0 with 10 cells clears the list, adds 10 and calls
     * notifyDataSetChanged; the next page starts at row 10 and notifies an insert of its new rows.
     * category is dereferenced when the result is empty, so it must be non-null on that path.
     */
    private void applyPosts(ArrayList<CellBase> posts, int currentPageSize, int newOffset) {
        int previousDataEndIndex = getAdapter().getItemCount();
        PostAdapter postAdapter = (PostAdapter) postsListRecyclerView.getAdapter();
        if (currentPageSize == 0) {
            feedItems.clear();
            postAdapter.refresh();
            previousDataEndIndex = 0;
        }

        feedItems.addAll(posts);
        postAdapter.refresh();
        // An empty home feed shows the follow-suggestion view; other categories show the no-posts
        // message and log an event only while the fragment is visible.
        if (feedItems.size() == 0) {
            if (category.getType().equals("home")) {
                showNoFollowPostView();
            } else {
                noPostsMsgTextview.setVisibility(View.VISIBLE);
                if (getUserVisibleHint()) {
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NO_POSTS_SHOWN_SCREEN, new ParamMap());
                }
            }
            postAdapter.notifyDataSetChanged();
        } else {
            if (noFollowPostView != null)
                noFollowPostView.setVisibility(View.GONE);
            noPostsMsgTextview.setVisibility(View.GONE);
        }
        // Marks the end of the feed after the last page, without touching an empty feed.
        if (feedItems.size() > 0 && newOffset == -1) {
            feedItems.add(new SeparatorItem());
        }

        if ((previousDataEndIndex == 0) && !feedItems.isEmpty()) {
            postAdapter.notifyDataSetChanged();
        } else {
            postAdapter.notifyItemRangeInserted(previousDataEndIndex, postAdapter.getItemCount() - previousDataEndIndex);
        }
        this.offset = newOffset;


        reloadPending = false;
        isLoading = false;
    }

    /**
     * Inflates the view and its suggested-users block only the first time; later calls just show
     * it again. The shown event is logged on every call.
     */
    private void showNoFollowPostView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (noFollowPostView == null) {
            noFollowPostView = (ScrollView) inflater.inflate(R.layout.no_follow_post_ui, null);
            container.addView(noFollowPostView);

            noFollowPostView.findViewById(R.id.noFollowPostActionButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            noFollowPostView.findViewById(R.id.noFollowPostFindTempleButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.FIND_TEMPLES_WELCOME_CLICKED, new ParamMap());
                    ActivityNavigator.openNearbyTempleScreen(context);
                }
            });

            View view = inflater.inflate(R.layout.mm_user_suggestions_view_holder, null);
            MMSuggestedUsersViewHolder mmSuggestedUsersViewHolder = new MMSuggestedUsersViewHolder(view);
            mmSuggestedUsersViewHolder.bindFollowers(new FollowerRecommendationPresenter(mmSuggestedUsersViewHolder, mmSuggestedUsersViewHolder.getActivityContext(), true));
            mmSuggestedUsersViewHolder.refresh();
            ((LinearLayout) noFollowPostView.findViewById(R.id.noFollowPostScrollViewWrapper)).addView(view);

        } else {
            noFollowPostView.setVisibility(View.VISIBLE);
        }

        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.WELCOME_SCREEN4_SHOWN, new ParamMap());
    }

    /**
     * Lets appendPostsWithCallback tell a caller when new cells have been added.
     */
    public interface PostsLoadCallback {
        void onLoadComplete();
    }

    /**
     * A null list is ignored. A pending reload clears the feed first, so the blank-feed branch
     * runs and does a full refresh. In that branch, refreshAdapterUi only posts its work, so
     * onLoadComplete can run before the adapter has redrawn.
     */
    public final void appendPostsWithCallback(ArrayList<CellBase> posts, PostsLoadCallback postsLoadCompleteListener) {
        if (posts != null) {
            if (reloadPending) {
                feedItems.clear();
            }

            if (feedItems.size() == 0) {
                Log.i("PostsFragment", "adding posts to blank array");
                feedItems.addAll(posts);
                refreshAdapterUi();
                if (postsLoadCompleteListener != null) {
                    postsLoadCompleteListener.onLoadComplete();
                }
            } else {
                // Captures the adapter row count before adding, so only the new rows are notified
                // as inserted.
                int previousDataEndIndex = getAdapter().getItemCount();
                feedItems.addAll(posts);
                if (feedItems.size() == 0)
                    noPostsMsgTextview.setVisibility(View.VISIBLE);
                PostAdapter postAdapter = (PostAdapter) postsListRecyclerView.getAdapter();
                postAdapter.refresh();
                postAdapter.notifyItemRangeInserted(previousDataEndIndex, postAdapter.getItemCount() - previousDataEndIndex);

                if (postsLoadCompleteListener != null) {
                    postsLoadCompleteListener.onLoadComplete();
                }
            }
        }
    }

    private void showSwipeRefresh() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Cells rendered by FeedLoader are appended, or they replace the feed when reloadPending is
     * set.
     */
    @Override
    public void onFeedLoaded(ArrayList<CellBase> items) {
        appendPosts(items);
    }

    /**
     * Rendering failures are only printed; loading state and views are left unchanged.
     */
    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public final PostAdapter getAdapter() {
        return postsAdapter;
    }

    @Override
    public final void refreshItemAt(int position) {
        super.refreshItemAt(position);
    }

    /**
     * The screen value uses the enclosing class name when this runs in a nested class, otherwise
     * the literal "PostsFragment". Setting reloadPending makes the retried result replace the
     * feed.
     */
    @OnClick
    public void reloadButtonClickHandler() {
        HashMap<String, String> params = new HashMap<>();
        params.put("screen", ((getClass().getEnclosingClass() != null) ? getClass().getEnclosingClass().getName() : "PostsFragment"));
        if (category != null) {
            params.put("Category", category.getName());
        }
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, params);
        noInternetLayoutContainer.setVisibility(View.GONE);
        fetchingProgressBar.setVisibility(View.VISIBLE);
        reloadPending = true;
        startInitialLoad();
    }

    /**
     * Does nothing until both views are bound. It shows the spinner, scrolls to the top and starts
     * the cache-then-network load with reloadPending set; offset is reset only when a first-page
     * result arrives.
     */
    public void refreshFeed() {
        if (swipeRefreshLayout != null && postsListRecyclerView != null) {
            swipeRefreshLayout.setRefreshing(true);
            startLoading();
            postsListRecyclerView.scrollToPosition(0);
            pageNumber = 0;
            reloadPending = true;
            startInitialLoad();
        }
    }

    /**
     * When a fragment becomes the shown page while its no-internet layout is visible, the load is
     * retried automatically.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (noInternetLayoutContainer != null && noInternetLayoutContainer.getVisibility() == View.VISIBLE) {
                noInternetLayoutContainer.setVisibility(View.GONE);
                fetchingProgressBar.setVisibility(View.VISIBLE);
                reloadPending = true;
                startInitialLoad();
            }
        }
    }

    @Override
    public final void onNoNetworkRetry() {
        HashMap<String, String> params = new HashMap<>();
        params.put("screen", ((getClass().getEnclosingClass() != null) ? getClass().getEnclosingClass().getName() : "PostsFragment"));
        if (category != null) {
            params.put("Category", category.getName());
        }
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, params);
        refreshFeed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Cached cells are shown at once. The first-page trending case replaces everything after the
     * leading CategoryCell, passing true so all cached cells are kept.
     */
    @Override
    public final void onCachedLoaded(ArrayList<CellBase> items, int currentPageSize, int newOffset) {
        stopLoading();
        fetchingProgressBar.setVisibility(View.GONE);
        // stopLoading just stopped the spinner; it is turned back on here because the
        // network load of the same page follows below.
        swipeRefreshLayout.setRefreshing(true);
        if (items != null) {
            if (category != null && !category.getType().equals("feed-trending") && !category.getType().equals("feed-follow")) {
                // Puts the non-post cells ahead of the posts, keeping the order within each group
                ArrayList<CellBase> post = new ArrayList<>();
                int index = 0;
                // Example: [P1, A, P2, B], where P is a post cell. Walking back: B goes to 0
                // (index 1), P2 to 1, A to 0 (index 2), P1 to 2, giving [A, B, P1, P2].
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i) instanceof PostCellBase) {
                        post.add(index, items.get(i));
                    } else {
                        post.add(0, items.get(i));
                        index++;
                    }
                }
                items = post;
            }
            // Only a trending fragment whose current category is no longer of type "trending",
            // with a CategoryCell already first and a first-page result, keeps that header and
            // swaps the rest.
            if (isTrending && !category.getType().equals("trending") && feedItems.size() > 0 && feedItems.get(0) instanceof CategoryCell && currentPageSize == 0) {
                replaceTrendingPosts(items, newOffset, true);
            } else {
                applyPosts(items, currentPageSize, newOffset);
            }
        }
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CACHED_POSTS_SHOWN,
                new ParamMap().with("Channel", "" + categoryId));
        // Cached posts are shown first, then the same page is requested from the network.
        // stopLoading cleared isLoading, so the loadPage guard can pass.
        loadPage(currentPageSize);
    }

    /**
     * With nothing cached, goes straight to the network for the same page, after clearing
     * isLoading so loadPage's guard passes.
     */
    @Override
    public final void onCacheMiss(int currentPageSize) {
        stopLoading();
        swipeRefreshLayout.setRefreshing(true);
        loadPage(currentPageSize);
    }

    /**
     * The load-more footer is removed first, so new cells append after real content and not after
     * the footer. Network results use the same reordering and trending rule as cached ones,
     * passing false so the first incoming cell is dropped.
     */
    @Override
    public final void onSuccess(ArrayList<CellBase> items, int currentPageSize, int newOffset) {
        Log.i("PAGES__", "" + pageNumber);
        removeLoadMoreFooter();
        if (items != null) {
            showTrendingBubble();
            if (category != null && !category.getType().equals("feed-trending") && !category.getType().equals("feed-follow")) {
                // Puts the non-post cells ahead of the posts, keeping the order within each group
                ArrayList<CellBase> post = new ArrayList<>();
                int index = 0;
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i) instanceof PostCellBase) {
                        post.add(index, items.get(i));
                    } else {
                        post.add(0, items.get(i));
                        index++;
                    }
                }
                items = post;
            }
            if (isTrending && !category.getType().equals("trending") && feedItems.size() > 0 && feedItems.get(0) instanceof CategoryCell && currentPageSize == 0) {
                replaceTrendingPosts(items, newOffset, false);
            } else {
                applyPosts(items, currentPageSize, newOffset);
            }
            stopLoading();
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.NETWORK_POSTS_SHOWN,
                    new ParamMap().with("Channel", "" + categoryId));
        }
    }

    /**
     * The number of rows removed is the footer's getCodes().size(). Example: 25 adapter rows and a
     * footer with 1 code removes the range starting at row 24 with a length of 1.
     */
    public final void removeLoadMoreFooter() {

        if (feedItems.size() > 0 && feedItems.get(feedItems.size() - 1) instanceof ToggleCell) {
            int itemCount = getAdapter().getItemCount();
            int previousDataEndIndex = itemCount - ((ToggleCell) feedItems.get(feedItems.size() - 1)).getCodes().size();
            feedItems.remove(feedItems.size() - 1);
            getAdapter().refresh();
            getAdapter().notifyItemRangeRemoved(previousDataEndIndex, itemCount - previousDataEndIndex);
        }
    }

    /**
     * Does nothing unless the last item is a ToggleCell; only the last adapter row is redrawn.
     */
    private void showLoadMoreFooter(boolean enabled) {
        if (feedItems.size() > 0 && feedItems.get(feedItems.size() - 1) instanceof ToggleCell) {
            ((ToggleCell) feedItems.get(feedItems.size() - 1)).setEnabled(enabled);
            getAdapter().refresh();
            refreshItemAt(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Keeps feedItems[0] and uses the row count of adapter section 0 as the start of the replaced
     * range. Example: 30 rows with 3 in section 0 removes rows 3 to 29, then inserts the new cells
     * from row 3 on.
     */
    private void replaceTrendingPosts(ArrayList<CellBase> items, int newOffset, boolean useAll) {
        PostAdapter postAdapter = (PostAdapter) postsListRecyclerView.getAdapter();
        int previousDataEndIndex = postAdapter.getItemCount();
        int trendingCategoryStartIndex = postAdapter.getItemCountInSection(0);
        feedItems.subList(1, feedItems.size()).clear();
        postAdapter.refresh();
        postAdapter.notifyItemRangeRemoved(trendingCategoryStartIndex, previousDataEndIndex - trendingCategoryStartIndex);

        // useAll false skips the first incoming cell; true inserts every cell.
        feedItems.addAll(1, !useAll ? items.subList(1, items.size()) : items);
        if (newOffset == -1) {
            feedItems.add(new SeparatorItem());
        }
        postAdapter.refresh();
        postAdapter.notifyItemRangeInserted(trendingCategoryStartIndex, postAdapter.getItemCount() - trendingCategoryStartIndex);
        this.offset = newOffset;
        reloadPending = false;
        isLoading = false;
    }

    /**
     * An empty first page is reported as a loading error, and a later one as a pagination failure,
     * only while visible and with a category; both then share hideEmptyFooter.
     */
    @Override
    public void onEmpty(int pageNumber) {
        String errorCode = AnalyticsEvents.ZERO_VALUE;
        if (category != null && getUserVisibleHint()) {
            if (pageNumber == 0) {
                AnalyticsEvents.trackLoadingError("HomeFragment - " + category.getName(), "", errorCode, "/post/initial");
            } else {
                AnalyticsEvents.trackPaginationFailure("HomeFragment - " + category.getName(), "", errorCode, "/post/initial");
            }
        }
        hideEmptyFooter();
    }

    /**
     * Same reporting as onEmpty, plus a no-network toast and error code FOUR for
     * ValneLioIOException; the error message is sent only when an error is present.
     */
    @Override
    public final void onError(int pageNumber, Throwable error) {
        String errorCode = AnalyticsEvents.ZERO_VALUE;
        if (error instanceof ValneLioIOException) {
            String noNetworkString = context.getResources().getString(R.string.no_network_string);
            Toast.makeText(context, noNetworkString, Toast.LENGTH_LONG).show();
            errorCode = AnalyticsEvents.FOUR_VALUE;
        }
        if (category != null && getUserVisibleHint()) {
            if (pageNumber == 0) {
                AnalyticsEvents.trackLoadingError("HomeFragment - " + category.getName(), error != null ? error.getMessage() : "", errorCode, "/post/initial");
            } else {
                AnalyticsEvents.trackPaginationFailure("HomeFragment - " + category.getName(), error != null ? error.getMessage() : "", errorCode, "/post/initial");
            }
        }
        hideEmptyFooter();
    }

    /**
     * An empty feed shows the no-internet layout. Otherwise a PrayerCell is put at the top, but
     * only if the first item is not one already, so repeated failures add just one.
     */
    private void hideEmptyFooter() {
        showLoadMoreFooter(false);
        stopLoading();
        if (feedItems.isEmpty()) {
            noInternetLayoutContainer.setVisibility(View.VISIBLE);
        } else {
            PrayerCell pc = new PrayerCell();
            if (!(feedItems.get(0) instanceof PrayerCell)) {
                feedItems.add(0, pc);
                getAdapter().refresh();
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Broadcasts a pause notice on the EventBus to any other subscribers.
        EventBus.getDefault().post(new Notice("Pause", "1"));
    }

    /**
     * Goes straight to the network for page 0, skipping the cache; loadPage's guard can still make
     * this a no-op while hidden or loading.
     */
    @OnClick
    public void seeNewButtonClickHandler() {
        ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SEE_NEW_POST_BUTTON_CLICKED, new HashMap<String, String>());
        seeNewButton.setVisibility(View.GONE);

        if (noFollowPostView != null) {
            noFollowPostView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(true);
        loadPage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Detaches and destroys the AdView created in onCreateView, so the next view creation starts
     * with a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            ((RelativeLayout) bannerAdViewInPostFrag).removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onAudioPlay(InAppAudioModel model, int marker) {
       ActivityNavigator.openRadioWithModel(context,marker,model);
    }

    /**
     * Also reported as the "from" value of pagination analytics events.
     */
    @Override
    public String getScreenName() {
        if (category != null) {
            return "PostsFragment - " + category.getName();
        } else {
            return "PostsFragment - Null";
        }
    }

    // An offset of -1 marks the end of the feed; it is reset to 0 here
    public final int getRequestOffset() {
        // Reading the offset changes the field, so the scroll listener's offset != -1 check passes
        // afterwards and paging resumes from 0.
        if (offset == -1)
            offset = 0;
        return offset;
    }

    public void positionLoadingViews() {
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final RelativeLayout getNoItemButtonView() {
        return noItemButtonView;
    }

    /**
     * isLoading is cleared so the loadPage guard passes, then the same offset is requested
     * again.
     */
    @Override
    public final void onLoadMoreRetry() {
        // Re-enables the footer cell before the same offset is requested again.
        showLoadMoreFooter(true);
        isLoading = false;
        loadPage(offset);
    }

    @Override
    public void onBackClick() {

    }

    /**
     * Only trending fragments react: they adopt the posted category and reload on the main thread.
     * The loaders receive the new category through the loadInitialPosts argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CategoryHolder categoryHolder) {
        if (isTrending) {
            category = categoryHolder.category;
            categoryId = category.getId();
            refreshFeed();
        }
    }

    /**
     * Shows the see-new-posts button only on the home category; bringToFront draws it above the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSeeNewPostButtonOnFollowClicked(Stub event) {
        if (category != null) {
            if (category.getType().equals("home")) {
                seeNewButton.bringToFront();
                seeNewButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
