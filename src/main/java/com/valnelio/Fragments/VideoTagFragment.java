/*
 * Shows the videos for one hashtag in a pull-to-refresh list, with PagedVideoPresenter driving it
 * through the PagedVideoView methods overridden here. onCreate reads the arguments set by
 * newInstance and builds the presenter with the tag name and this fragment as its view.
 * onCreateView inflates and binds the layout once, wires the refresh and scroll listeners, and
 * calls presenter.refresh. refresh() here requests page 0 on its first call and builds the adapter
 * over items, the raw list that the show, append, loading and clear methods change before
 * notifying the adapter. A bottom banner ad is shown only when shouldShowBannerAd allows it and
 * hideBannerAd is false.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valnelio.Adapters.VideoFeedAdapter;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.feed.cells.CellBase;
import com.valnelio.tagvideos.PagedVideoPresenter;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoTagFragment extends BaseFragment implements PagedVideoPresenter.PagedVideoView
{
    private int tagId;
    private String tagName = "";
    private int position;
    private boolean hideBannerAd;
    /**
     * Last page index received through showPosts or appendPosts. Scroll events and the retry
     * button pass it back to the presenter.
     */
    int pageIndex;
    private LinearLayoutManager layoutManager;
    private VideoFeedAdapter adapter;
    /**
     * Holds posts plus the Footer string marker that showLoading adds, which is why it is a raw
     * list. It stays null until refresh first runs, and getOffset returns 0 until then.
     */
    private ArrayList items;
    public ArrayList<CellBase> feedItems = new ArrayList<>();
    private PagedVideoPresenter presenter;

    @BindView(R.id.videoRecyclerView) RecyclerView recyclerView;
    @BindView(R.id.bottom_banner_ad) View bannerAdViewInVideotagFrag;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.progress_message) TextView progress_message;
    @BindView(R.id.retry_message) TextView retry_message;
    @BindView(R.id.progressbar_container) RelativeLayout progressbar_container;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    private AdView adView;
    @BindView(R.id.remove_ad_view) View removeAdView;

    public VideoTagFragment() {
    }

    /**
     * Position is always stored as 0, so onCreate always builds the presenter with position 0.
     */
    public static VideoTagFragment newInstance(HashTag hashTag, boolean hideBannerAd) {

        Bundle args = new Bundle();
        args.putString("name", hashTag.text);
        args.putInt("id", hashTag.id);
        args.putInt("position", 0);
        args.putBoolean("hideBannerAd", hideBannerAd);

        VideoTagFragment fragment = new VideoTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tagName = getArguments().getString("name");
        tagId = getArguments().getInt("id");
        position = getArguments().getInt("position");
        hideBannerAd = getArguments().getBoolean("hideBannerAd");
        presenter = new PagedVideoPresenter(getContext(), tagName,this, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and wired only once, and later calls return the cached
        // rootView. The ad block below runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_tag, container, false);
            ButterKnife.bind(this, rootView);

            swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.orangePrimary), context.getResources().getColor(R.color.orangePrimaryDark));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh()
                {
                    // Connectivity is re-checked on each pull. When offline, the spinner is
                    // stopped at once and nothing is loaded.
                    NetworkUtils.refresh();
                    if(NetworkUtils.isOnline(getContext()))
                    {
                        swipeRefreshLayout.setRefreshing(true);
                        if(tagName != null && !tagName.isEmpty()) {
                            HashMap<String, String> details = new HashMap<>();
                            details.put("from", String.valueOf(tagName));
                            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.VIDEO_SCREEN_SHOWN, details);
                        }
                        // Reloads from page 0 with the second flag true, unlike the false that
                        // refresh passes, and shows the list again in case an earlier state hid
                        // it.
                        presenter.loadPage(false, true, 0);
                        setContentVisible(true);
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The presenter receives, in this order, the layout manager's child count, its
                    // item count, its first visible position and pageIndex. layoutManager is set
                    // in setupRecyclerView, so scrolling relies on that having run.
                    int firstVisibleItem = layoutManager.getChildCount();
                    int visibleItemCount = layoutManager.getItemCount();
                    int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                    presenter.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount, pageIndex);
                }
            });

            presenter.refresh();
        }

        // Runs on every onCreateView, so a recreated view reloads the ad; loadBannerAd removes any
        // older AdView first.
        if(shouldShowBannerAd()){
            if(!hideBannerAd){
                bannerAdViewInVideotagFrag.setVisibility(View.VISIBLE);
                removeAdView.setVisibility(View.VISIBLE);
                loadBannerAd();
                loadAdRequest();
            }else{
                bannerAdViewInVideotagFrag.setVisibility(View.GONE);
                removeAdView.setVisibility(View.GONE);
            }
        }else{
            bannerAdViewInVideotagFrag.setVisibility(View.GONE);
            removeAdView.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void loadBannerAd() {
        // Removing and destroying the previous AdView keeps repeated calls from stacking ads in
        // the container. bottom_banner_ad must be a RelativeLayout for the casts to succeed.
        if (adView != null) {
            ((RelativeLayout)bannerAdViewInVideotagFrag).removeView(adView);
            adView.destroy();
        }
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        Log.d("ADS___","Video Tag");
        // Debug builds use the test ad unit, and release builds use the real bottom-banner unit.
        if(isDebugBuild())
        {
            adView.setAdUnitId(getString(R.string.google_test_banner_ad_unit_id));
        }
        else
        {
            adView.setAdUnitId(getString(R.string.google_bottom_banner_ad_unit_id));
        }
        ((RelativeLayout)bannerAdViewInVideotagFrag).addView(adView);
        // A failed load hides the banner and shows the remove-ad view, and a loaded ad reverses
        // this.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                bannerAdViewInVideotagFrag.setVisibility(View.GONE);
                removeAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AD___","AdLoaded");
                removeAdView.setVisibility(View.GONE);
                bannerAdViewInVideotagFrag.setVisibility(View.VISIBLE);
            }

        });
    }

    private void loadAdRequest() {
        // The remove-ad view shows and the banner stays hidden until onAdLoaded fires, so the
        // empty slot stays hidden while the ad loads. adView must already exist, which calling
        // loadBannerAd first ensures.
        removeAdView.setVisibility(View.VISIBLE);
        bannerAdViewInVideotagFrag.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Opens the payment screen with videotag as the source. The generated binding class wires this
     * method to the button.
     */
    @OnClick(R.id.goPremiumBtn)
    void goPremiumButtonClicked() {

        ActivityNavigator.openPaymentScreen(context, "videotag");
    }

    /**
     * Each call builds a new adapter over the current items and attaches it to the list.
     */
    private void setupRecyclerView() {
        adapter = new VideoFeedAdapter(
                getContext(),
                items,
                tagName,
                new VideoFeedAdapter.VideoActionListener() {
                });

        layoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) layoutManager).setOrientation(GridLayoutManager.VERTICAL);
        // This linear manager is the one kept in layoutManager and attached to the list, so the
        // scroll listener reads its counts from it.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public final void refresh() {
        // On the first call, page 0 is requested and items is created right after, in the same
        // call. Later calls keep the list and only show the content and hide the progress
        // container. Either way, setupRecyclerView then builds a fresh adapter.
        if (items == null) {
            presenter.loadPage(false,false,0);
            items = new ArrayList();
        } else {
            setContentVisible(true);
            setProgressContainerVisible(false);
        }
        setupRecyclerView();
    }

    @Override
    public final void setProgressContainerVisible(boolean customFlag) {
        if (customFlag)
            progressbar_container.setVisibility(View.VISIBLE);
        else
            progressbar_container.setVisibility(View.GONE);

    }

    @Override
    public final void showMessage(boolean shouldShowProgress, String message, String retryText) {
        // Hiding the progress bar also stops the swipe spinner, so an error or final message ends
        // any pull-to-refresh in progress.
        if (shouldShowProgress)
            progress_bar.setVisibility(View.VISIBLE);
        else {
            progress_bar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

        // message and retryText must be non-null, and an empty string hides the matching view.
        if (message.equals(""))
            progress_message.setVisibility(View.GONE);
        else {
            progress_message.setText(message);
            progress_message.setVisibility(View.VISIBLE);
        }

        if (retryText.equals(""))
            retry_message.setVisibility(View.GONE);
        else {
            // The loading error is tracked only while the fragment reports itself visible to the
            // user.
            if(getUserVisibleHint()){
                AnalyticsEvents.trackLoadingError("VideoTagFragment - " + tagName, "", AnalyticsEvents.ZERO_VALUE, "/tag/videos");
            }
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retryText);
            retry_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // getClass() here is the anonymous listener, whose enclosing class is
                    // VideoTagFragment, so the logged screen is
                    // com.valnelio.Fragments.VideoTagFragment.
                    hashMap.put("screen", getClass().getEnclosingClass() != null ? getClass().getEnclosingClass().getName() : "VideoTagFragment");
                    hashMap.put("Category", tagName);
                    ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.LOADING_ERROR_RETRY_CLICKED, hashMap);
                    // Retry asks the presenter to show loading and then re-requests pageIndex, the
                    // last page received.
                    presenter.showLoading();
                    presenter.loadPage(false,false,pageIndex);
                }
            });
        }
    }

    @Override
    public final void showPosts(ArrayList<Object> posts, int pageIndex) {
        items.addAll(posts);
        adapter.notifyDataSetChanged();
        this.pageIndex=pageIndex;
    }

    @Override
    public final void setContentVisible(boolean shouldShow) {
        if (shouldShow)
            recyclerView.setVisibility(View.VISIBLE);
        else
            recyclerView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        // Appends the Footer marker at index size - 1, so clearPosts can remove it as the last
        // item.
        items.add("Footer");
        adapter.notifyItemInserted(items.size() - 1);
    }

    @Override
    public final void clearPosts() {
        // Removes the last item, normally the footer, and notifies removal at the new size, which
        // equals its old index. For example, with the footer at index 4 of 5 items, the list
        // shrinks to 4 and position 4 is notified. On an empty list this throws
        // IndexOutOfBoundsException.
        items.remove(items.size() - 1);
        adapter.notifyItemRemoved(items.size());
    }

    @Override
    public final int getOffset() {
        // The size includes the footer marker when one is present.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public final void appendPosts(ArrayList<Object> posts, int positionStart, int itemcount, int pageIndex) {
        items.addAll(posts);
        // The notified range comes from the caller's positionStart and itemcount, not from posts,
        // so the caller must pass values that match where addAll places the posts.
        adapter.notifyItemRangeInserted(positionStart, itemcount);
        Log.d("UPDATED__","Adapter Updated");
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onLoadFinished() {
        // Empties items, so getOffset reports 0 before the next posts arrive, and stops the
        // refresh spinner.
        items.clear();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter exists only after refresh has run, and adView only after an ad was set up, hence
        // the checks.
        if (adapter != null)
            adapter.unregister();
        if (adView != null)
            adView.destroy();
    }

    /**
     * Does the same reload as a pull-to-refresh but without the network check, after scrolling to
     * the top and starting the spinner from code.
     */
    public final void refreshList() {
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        presenter.loadPage(false, true, 0);
        setContentVisible(true);
    }
}
