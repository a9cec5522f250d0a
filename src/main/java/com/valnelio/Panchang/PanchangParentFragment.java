/*
 * Shows mini-app drawer items from UserApi in a two-column grid, fetched for the current user and
 * the persisted language. loadDrawerItems runs on first view creation, on pull-to-refresh and on a
 * retry tap. It empties the list, shows the loading state and enqueues a call, recording it in
 * drawerCall so that callbacks from an older call are ignored. A non-empty success fills
 * drawerItems and notifies the adapter; an empty body, an error status or a failure shows a
 * message with retry text. Each of the three state setters also stops the pull-to-refresh spinner.
 */
package com.valnelio.Panchang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.util.LocaleHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PanchangParentFragment extends BaseFragment {

    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.panchangRecyclerView)
    RecyclerView panchangRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MiniAppDrawerAdapter adapter;
    private ArrayList<MiniAppDrawerItemModel> drawerItems = new ArrayList<>();
    private Call<ArrayList<MiniAppDrawerItemModel>> drawerCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the view is recreated, so binding, adapter setup and the first
        // load run only once per fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_panchang_parent, container, false);
            ButterKnife.bind(this, rootView);
            // The response handler fills drawerItems after this and then calls
            // notifyDataSetChanged on this adapter.
            adapter = new MiniAppDrawerAdapter(context, drawerItems, R.layout.item_panchang_item);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
            this.panchangRecyclerView.setLayoutManager(linearLayoutManager);
            panchangRecyclerView.setAdapter(adapter);
            loadDrawerItems();
            swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        return rootView;
    }

    private void onRefresh() {
        loadDrawerItems();
    }

    private void loadDrawerItems() {
        // The list is hidden in the same step, so the emptied list is not shown while the request
        // runs.
        drawerItems.clear();
        setProgressContainerVisible(true);
        setProgressState(true, getString(R.string.progress_message_loading), "");
        setListVisible(false);
        Call<ArrayList<MiniAppDrawerItemModel>> listCall = ValneLioApplication.getRetrofit().create(UserApi.class)
                .getMiniAppDrawerItemList(ValneLioApplication.getCurrentUser().getId(),LocaleHelper.getPersistedLanguage(context));
        // Example: a refresh while the first load is pending enqueues call B after call A.
        // drawerCall now points to B, so when A answers, call != drawerCall and its result is
        // dropped.
        drawerCall = listCall;
        listCall.enqueue(new Callback<ArrayList<MiniAppDrawerItemModel>>() {
            @Override
            public void onResponse(Call<ArrayList<MiniAppDrawerItemModel>> call, Response<ArrayList<MiniAppDrawerItemModel>> response) {
                if (call != drawerCall) return;
                if (response.isSuccessful()) {
                    // Views are touched only while isFragmentActive() is true, since the answer
                    // can arrive after the fragment has left the screen.
                    if (PanchangParentFragment.this.isFragmentActive()) {
                        setProgressContainerVisible(false);
                        setProgressState(false, getString(R.string.progress_message_loading), "");
                        setListVisible(true);

                        // An empty but successful list is shown as the unknown-error state with
                        // retry, replacing the loaded state set just above.
                        if (response.body().isEmpty()) {
                            setProgressContainerVisible(true);
                            setProgressState(false, getString(R.string.nw_error_unknown), getString(R.string.retryText));
                            setListVisible(false);
                        } else {
                            // Items are appended in response order after the clear in
                            // loadDrawerItems, so the grid shows only the latest accepted
                            // response.
                            for (MiniAppDrawerItemModel drawerItem : response.body()) {
                                // Flag items whose URL points at one of these known sections
                                drawerItem.isProductionUrl = drawerItem.url.contains("astrochat") ||
                                        drawerItem.url.contains("donations") || drawerItem.url.contains("rashifal") || drawerItem.url.contains("epuja");
                                drawerItems.add(drawerItem);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-2xx status shows the unknown-error message with retry, plus a toast.
                    if (PanchangParentFragment.this.isFragmentActive()) {
                        setProgressContainerVisible(true);
                        setProgressState(false, getString(R.string.nw_error_unknown), getString(R.string.retryText));
                        setListVisible(false);
                        Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MiniAppDrawerItemModel>> call, Throwable t) {
                // Uses the same stale-call check as onResponse. A failure such as no connection
                // shows the no-internet message, while the toast uses the unknown-error text.
                if (call != drawerCall) return;
                if (PanchangParentFragment.this.isFragmentActive()) {
                    Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                    setProgressContainerVisible(true);
                    setProgressState(false, getString(R.string.nw_error_no_internet), getString(R.string.retryText));
                    setListVisible(false);
                }
            }
        });
    }

    /**
     * Every setter stops the refresh spinner, so whichever state is applied after a pull ends the
     * refresh animation.
     */
    public void setProgressContainerVisible(boolean show) {
        swipeRefreshLayout.setRefreshing(false);
        if (show)
            progressbar_container.setVisibility(View.VISIBLE);
        else
            progressbar_container.setVisibility(View.GONE);
    }

    /**
     * An empty message or retry string hides that view, and a non-empty retry string shows it and
     * makes a tap reload. Passing show as false also hides the progress bar.
     */
    public void setProgressState(boolean show, String message, String retry) {
        if (show) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
        if (message.equals("")) {
            progress_message.setVisibility(View.GONE);
        } else {
            progress_message.setText(message);
            progress_message.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each call, replacing the previous one with the same reload
        // action.
        if (retry.equals("")) {
            retry_message.setVisibility(View.GONE);
        } else {
            retry_message.setVisibility(View.VISIBLE);
            retry_message.setText(retry);
            retry_message.setOnClickListener(this::onRetryClicked);
        }
    }

    private void onRetryClicked(View view) {
        loadDrawerItems();
    }

    public void setListVisible(boolean visible) {
        swipeRefreshLayout.setRefreshing(false);
        if (visible)
            this.panchangRecyclerView.setVisibility(View.VISIBLE);
        else
            this.panchangRecyclerView.setVisibility(View.GONE);
    }
}
