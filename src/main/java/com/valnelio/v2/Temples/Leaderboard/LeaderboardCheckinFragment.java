/*
 * Shows one check-in leaderboard, either trending users or trending temples, chosen by the type
 * string kept in the fragment arguments. Once the view exists it shows a loading message and
 * requests the list through the temples API for the current user's id; swipe-to-refresh and the
 * retry text both run the same request again. A successful, non-empty reply hides the progress
 * area, shows the list and hands the rows to the adapter. An empty reply, an error status or a
 * network failure shows the error message with retry. The context saved in onAttach supplies
 * strings, colours and analytics logging.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

public class LeaderboardCheckinFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String TYPE_KEY = "type";

    /**
     * Only "TrendingUserCheckins" loads users in loadData, and any other value loads temples. The
     * analytics event reports "temples" only for "TrendingTempleCheckins".
     */
    private String checkinType;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.progress_message)
    TextView progress_message;

    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;

    @BindView(R.id.retry_message)
    TextView retry_message;

    private LeaderboardAdapter adapter;

    /**
     * Keeping the type in the arguments Bundle lets it survive when the system re-creates the
     * fragment, because onCreate reads it again from there.
     */
    public static LeaderboardCheckinFragment newInstance(String type) {
        LeaderboardCheckinFragment fragment = new LeaderboardCheckinFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            checkinType = getArguments().getString(TYPE_KEY);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the fragment is both resumed and marked visible, so a page that is set up
        // but not shown sends no event.
        if (isResumed() && isVisibleToUser) {
            HashMap<String, String> eventMap = new HashMap<>();
            if (checkinType.equals("TrendingTempleCheckins")) {
                eventMap.put("type", "temples");
            } else {
                eventMap.put("type", "users");
            }
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.CHECKIN_LEADERBOARD_SHOWN, eventMap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only on the first call, and later calls return the same
        // root. onViewCreated still runs each time, so the adapter is rebuilt and the data
        // reloaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_basic_recyclerview, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that the network callbacks and the view setup can reach resources and the
        // hosting activity.
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must be attached before loadData, because the callbacks write into it. The
        // list stays hidden behind the loading message until a reply arrives.
        setupRecyclerView();
        setListVisible(false);
        setProgressContainerVisible(true);
        updateProgressMessage(true, context.getString(R.string.progress_message_loading), "");
        swipeRefreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.orangePrimary),
                context.getResources().getColor(R.color.orangePrimaryDark));
        // A pull-to-refresh reruns the same request as the first load.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        loadData();
    }

    private void loadData() {
        if (checkinType.equals("TrendingUserCheckins")) {
            loadTrendingUsers();
        } else {
            loadTempleTrending();
        }
    }

    private void setupRecyclerView() {
        adapter = new LeaderboardAdapter(getActivity(), checkinType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    public final void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public final void setProgressContainerVisible(boolean shouldShowProgressBar) {
        if (shouldShowProgressBar) {
            progressbar_container.setVisibility(View.VISIBLE);
        } else {
            progressbar_container.setVisibility(View.GONE);
        }
    }

    /**
     * An empty string hides the matching view. For example, (true, loading text, "") shows the
     * spinner and the message and hides retry, while showErrorState passes (false, error text,
     * retry text) to hide the spinner and show both texts.
     */
    private void updateProgressMessage(boolean shouldShowProgressBar, String textMessage, String retryMessage) {
        if (shouldShowProgressBar) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }

        if (textMessage.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(textMessage);
            progress_message.setVisibility(View.VISIBLE);
        }

        if (retryMessage.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retryMessage);
            // A retry click only reruns loadData. The error text stays on screen until the reply
            // comes back and changes the state.
            retry_message.setOnClickListener(v-> loadData());
        }
    }

    public final void setListVisible(boolean shouldShowRecyclerview) {
        if (shouldShowRecyclerview) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Used for both an empty list and a failed request, so the user cannot tell these two cases
     * apart.
     */
    private void showErrorState() {
        hideRefresh();
        setListVisible(false);
        setProgressContainerVisible(true);
        updateProgressMessage(false, context.getString(R.string.nw_error_unknown),context.getString(R.string.retryText));
    }

    private void loadTempleTrending() {

        // Keyed by the current user's id. enqueue returns at once, and Retrofit delivers the
        // callback later on the main thread, where the views can be changed.
        Call<List<LeaderboardCheckinModel>> call = ValneLioApplication.getRetrofit().create(TemplesApi.class).templeTrending(ValneLioApplication.getCurrentUser().getId());

        call.enqueue(new Callback<List<LeaderboardCheckinModel>>() {
            @Override
            public void onResponse(Call<List<LeaderboardCheckinModel>> call, Response<List<LeaderboardCheckinModel>> response) {
                // The refresh spinner is stopped first, whatever the outcome.
                hideRefresh();
                if (response.isSuccessful()) {
                    // A successful reply with zero rows is treated the same as an error.
                    if (response.body().size() > 0) {
                        setListVisible(true);
                        setProgressContainerVisible(false);
                        adapter.setItems(response.body());
                        // Needed because setItems does not notify the RecyclerView itself.
                        adapter.notifyDataSetChanged();
                    } else {
                        showErrorState();
                    }
                } else {
                    showErrorState();
                }

            }

            @Override
            public void onFailure(Call<List<LeaderboardCheckinModel>> call, Throwable t) {
                showErrorState();
            }
        });
    }

    private void loadTrendingUsers() {

        // Same flow and same UI handling as loadTempleTrending, but against the trending-users
        // endpoint.
        Call<List<LeaderboardCheckinModel>> call = ValneLioApplication.getRetrofit().create(TemplesApi.class).trendingUsers(ValneLioApplication.getCurrentUser().getId());

        call.enqueue(new Callback<List<LeaderboardCheckinModel>>() {
            @Override
            public void onResponse(Call<List<LeaderboardCheckinModel>> call, Response<List<LeaderboardCheckinModel>> response) {
                hideRefresh();
                if (response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        setListVisible(true);
                        setProgressContainerVisible(false);
                        adapter.setItems(response.body());
                        adapter.notifyDataSetChanged();
                    } else {
                        showErrorState();
                    }
                } else {
                    showErrorState();
                }
            }

            @Override
            public void onFailure(Call<List<LeaderboardCheckinModel>> call, Throwable t) {
                showErrorState();
            }
        });
    }
}
