/*
 * Loads one temple's feed of donations and prayers from the server and shows it newest first in a
 * RecyclerView, with a progress overlay that also carries error and retry text. onCreate reads the
 * temple id from the arguments, and onViewCreated logs an analytics event, reads the current user
 * and calls showLoading. showLoading resets the overlay and calls loadFeed, which either shows the
 * offline state or sends a Retrofit request whose callback leads to showFeed or showLoadError. A
 * retry click runs showLoading again. addEvent and addPost put single items into the list,
 * building an empty adapter first if no feed has been shown yet.
 */
package com.valnelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.TempleFeedAdapter;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.User;
import com.valnelio.Models.contributions.Contributions;
import com.valnelio.Models.contributions.Donation;
import com.valnelio.Models.contributions.Prayer;
import com.valnelio.R;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TempleFeedFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView; the binding looks up all but
     * progress_container and retry_message as optional, so those may be null if the layout lacks
     * them.
     */
    @BindView(R.id.noFeedText) TextView noFeedText;
    @BindView(R.id.templeFeedRV) RecyclerView templeFeedRV;
    @BindView(R.id.progress_message) TextView progress_message;
    @BindView(R.id.progress_subtext) TextView progress_message_subtext;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.retry_message) TextView retry_message;
    @BindView(R.id.progressbar_container) View progress_container;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long templeId;
    /**
     * Read in onViewCreated; its id goes with every feed request.
     */
    private User user;
    /**
     * Null until showFeed or getAdapter creates one; showFeed replaces it on each successful load.
     */
    private TempleFeedAdapter adapter;


    /**
     * Stores the id under "templeId", the key that onCreate reads back.
     */
    public static TempleFeedFragment newInstance(long templeId) {
        TempleFeedFragment instance = new TempleFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("templeId", templeId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            templeId = getArguments().getLong("templeId", 0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (container != null) {
            // Drops views that are still animating out of the container before the new layout is
            // inflated into it.
            container.clearDisappearingChildren();
        }
        View view = inflater.inflate(R.layout.fragment_temple_feed, container, false);
        // Must run before any bound field is touched; onViewCreated, which comes next, relies on
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> params = new HashMap<String, String>();
        ((ValneLioBaseActivity) getActivity()).logEvent(AnalyticsEvents.TEMPLE_FEED_SHOWN, params);
        user = ValneLioApplication.getCurrentUser();
        showLoading();
    }

    /**
     * Shared by the first load and by retry, so the overlay always goes back to the loading state
     * before a request.
     */
    private void showLoading(){
        progress_message.setText(getString(R.string.progress_message_loading));
        progress_container.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        progress_message_subtext.setVisibility(View.GONE);
        retry_message.setVisibility(View.GONE);
        loadFeed();
    }

    private void loadFeed(){
        // Offline: no request is sent. The overlay shows the no-network message and the retry
        // link, and a toast repeats the reason.
        if(!NetworkUtils.isOnline(context)){
            progress_container.setVisibility(View.VISIBLE);
            progress_message.setText(context.getString(R.string.no_network_string));
            progress_message_subtext.setVisibility(View.GONE);
            progress_message_subtext.setText(context.getString(R.string.genericRetry));
            progress_bar.setVisibility(View.GONE);
            String message = context.getString(R.string.nw_error_no_internet) + ". "
                    + context.getResources().getString(R.string.noInternetPopupQuestion);
            TempleHomeFeedActivity.showToast(context, message);
            retry_message.setVisibility(View.VISIBLE);
            return;
        }

        // Sent asynchronously with the temple id and the current user's id; Retrofit on Android
        // runs the callback on the main thread, so it can touch the views directly.
        ValneLioBaseActivity.getRetrofit().create(TemplesApi.class)
                .getTempleFeed(templeId, user.getId()).enqueue(new Callback<Contributions>() {
            @Override
            public void onResponse(Call<Contributions> call, Response<Contributions> response) {
                // A successful response with a non-null body shows the feed; any other answer
                // switches the overlay to the error message with retry.
                if(response.isSuccessful()){
                    Contributions contributions = response.body();
                    if(contributions != null){
                        showFeed(contributions);
                        return;
                    }
                }
                showLoadError();
            }

            @Override
            public void onFailure(Call<Contributions> call, Throwable t) {
                showLoadError();
            }
        });
    }

    private void showFeed(Contributions contributions) {
        ArrayList<Object> feedList = new ArrayList<>();
        // Donations are added first and prayers second, into one untyped list; the sort below then
        // sets the final order.
        List<Donation> donationList = contributions.getDonations();
        List<Prayer> prayerList = contributions.getPrayers();
        feedList.addAll(donationList);
        feedList.addAll(prayerList);
        progress_container.setVisibility(View.GONE);

        // With nothing to show, the overlay is hidden and only the empty-feed text is visible; the
        // RecyclerView keeps its earlier visibility.
        if(feedList.isEmpty()){
            noFeedText.setVisibility(View.VISIBLE);
            noFeedText.setText(R.string.empty_feed_text);
            return;
        }
        // Newest items first
        Collections.sort(feedList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // An item that is neither a Donation nor a Prayer counts as time 0 and sorts last.
                long time_1 = 0;
                if(o1 instanceof Donation){
                    time_1 = ((Donation) o1).getUpdatedAt();
                }else if(o1 instanceof Prayer){
                    time_1 = ((Prayer) o1).getUpdatedAt();
                }
                long time_2 = 0;
                if(o2 instanceof Donation){
                    time_2 = ((Donation) o2).getUpdatedAt();
                }else if(o2 instanceof Prayer){
                    time_2 = ((Prayer) o2).getUpdatedAt();
                }
                // Larger updatedAt comes first: compare(200, 100) gives -1, so 200 goes before
                // 100. Comparing instead of subtracting avoids overflow when a long difference is
                // cut to an int.
                return time_1 > time_2 ? -1 : (time_1 < time_2 ? 1 : 0);
            }
        });

        // A new layout manager and adapter on every successful load, so a retry fully replaces the
        // earlier list.
        templeFeedRV.setVisibility(View.VISIBLE);
        templeFeedRV.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TempleFeedAdapter(context, feedList);
        templeFeedRV.setAdapter(adapter);
    }

    /**
     * Keeps the subtext as it is and shows the retry link, which leads back to showLoading.
     */
    private void showLoadError() {
        progress_bar.setVisibility(View.GONE);
        progress_container.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);
        progress_message.setText(context.getString(R.string.loading_error_could_not_load_posts));
        retry_message.setVisibility(View.VISIBLE);
    }

    /**
     * The binding class connects this to clicks on retry_message.
     */
    @OnClick
    void onRetryClick(View view){
        showLoading();
    }

    /**
     * Works before or after the feed has loaded, because getAdapter creates the adapter on demand;
     * the empty-feed text is hidden because the list now has at least one item.
     */
    public final void addEvent(Prayer prayer) {
        getAdapter().addPrayerItem(prayer);
        noFeedText.setVisibility(View.GONE);
    }

    public final void addPost(Donation donation) {
        getAdapter().addMudraItem(donation);
        noFeedText.setVisibility(View.GONE);
    }

    /**
     * Builds an empty list so that items can be added without a successful load; a later showFeed
     * swaps in a new adapter with the fetched items.
     */
    private TempleFeedAdapter getAdapter(){
        if(adapter == null){
            templeFeedRV.setVisibility(View.VISIBLE);
            templeFeedRV.setLayoutManager(new LinearLayoutManager(context));
            adapter = new TempleFeedAdapter(context, new ArrayList<>());
            templeFeedRV.setAdapter(adapter);
        }
        return adapter;
    }
}
