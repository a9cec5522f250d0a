/*
 * Shows notification settings sections in a RecyclerView, fetched through SettingsFetcher and kept
 * in SettingsCache. The cached list can be shown before the network answers, or in place of a
 * failed fetch. onCreate builds the fetcher, cache and manager and registers a local broadcast
 * receiver that refreshes the current user. onCreateView inflates once, binds views and starts a
 * fetch with the progress overlay visible; onViewCreated attaches the adapter and fills it from
 * the cache. The fetcher answers through the SettingsLoadCallback methods: success replaces and
 * saves the sections, and the error paths show the no-internet layout only when nothing is cached.
 * EventBus messages received between onStart and onStop reset the sort key and filter.
 */
package com.valnelio.Fragments.MainTabs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.User;
import com.valnelio.Models.NotificationSection;
import com.valnelio.R;
import com.valnelio.Settings.SettingsCache;
import com.valnelio.Settings.SettingsFetcher;
import com.valnelio.Settings.SettingsManager;
import com.valnelio.state.BooleanPair;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;
import com.valnelio.util.AppUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements SettingsFetcher.SettingsLoadCallback {

    @BindView(R.id.reloadButton)
    public Button reloadButton;
    @BindView(R.id.settings_recycler_view)
    RecyclerView settingsRecyclerView;
    @BindView(R.id.noInternetLayoutContainer)
    LinearLayout noInternetLayout;
    @BindView(R.id.progressbar_container)
    RelativeLayout progressbar_container;
    /**
     * Read from the application when the layout is first built and again on every
     * "UserDataUpdated" local broadcast.
     */
    private User currentUser;
    private View rootView;
    /**
     * Uses the runtime class, so a subclass would log under its own simple name.
     */
    private final String logTag = getClass().getSimpleName();
    private SettingsFetcher settingsPresenter;
    private SettingsManager settingsAdapter;
    /**
     * Passed to SettingsManager in onCreate; since strings are immutable, later reassignments here
     * do not change the value the manager already received.
     */
    private String filter = "";
    private String sortKey;
    private SettingsCache settingsStore;
    /**
     * Only refreshes currentUser; it runs for broadcasts sent through LocalBroadcastManager with
     * the "UserDataUpdated" action.
     */
    private BroadcastReceiver userDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentUser = ValneLioApplication.getCurrentUser();
        }
    };

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate and the fetch callbacks use this context, so it must be stored before onCreate
        // runs, which the fragment lifecycle guarantees.
        this.context = context;
    }

    @Override
    public void onResume() {
        // The cast needs the host activity to be a ValneLioBaseActivity, or it throws
        // ClassCastException.
        super.onResume();
        ((ValneLioBaseActivity) context).dismissSharingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver stays active for the fragment's
        // whole created life, even while its view is destroyed.
        LocalBroadcastManager.getInstance(context).registerReceiver(userDataReceiver,
            new IntentFilter("UserDataUpdated"));
        // Set to an empty string before the manager is built, so SettingsManager receives ""
        // rather than null.
        sortKey = "";
        settingsPresenter = new SettingsFetcher(context, this);
        settingsStore = new SettingsCache(context);
        settingsAdapter = new SettingsManager(context, filter, sortKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(userDataReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Ends any pending disappearing animations of the container's old children before this
        // fragment's view is returned.
        if (container != null) {
            container.clearDisappearingChildren();
        }
        // rootView is kept across view recreations, so inflating, binding and the network fetch
        // happen only on the first call; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
            ButterKnife.bind(this, rootView);
            currentUser = ValneLioApplication.getCurrentUser();
            reloadButton.setTypeface(UiUtils.getIconTypeface(context));
            String prefLanguageCode = AppUtils.getStringPref(context, "language");
            // No language currently needs special handling here
            switch (prefLanguageCode) {
                case "hi":
                    break;
                case "kn":
                    break;
                case "mr":
                    break;
                case "bn":
                    break;
                case "or":
                    break;
            }

            // The overlay stays up until one of the fetch callbacks hides it.
            progressbar_container.setVisibility(View.VISIBLE);
            settingsPresenter.fetchSettings();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation even when rootView is reused, so the layout manager and
        // adapter are set again each time.
        initViews();
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        settingsRecyclerView.setAdapter(settingsAdapter.getAdapter());

        // Shows the cached list at once while the fetch runs; a null result means nothing is
        // cached, and the views are left unchanged.
        List<NotificationSection> settingsList = settingsStore.loadSettings();
        if (settingsList != null) {
            if (settingsRecyclerView.getVisibility() == View.GONE) {
                settingsRecyclerView.setVisibility(View.VISIBLE);
            }
            if (noInternetLayout.getVisibility() == View.VISIBLE) {
                noInternetLayout.setVisibility(View.GONE);
            }
            // Sections are set before refresh so the adapter redraws with the new list.
            settingsAdapter.setSections(settingsList);
            settingsAdapter.refresh();
        }
    }

    private void initViews() {
        initBaseViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanPair _message) {
        // The first flag clears the sort key, the second clears the filter; either, both or
        // neither may apply.
        if (_message.getFirst()) {
            sortKey = "";
        }
        if (_message.getSecond()) {
            filter = "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so BooleanPair events posted
        // while it is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is dismissed for every result; only a RESULT_OK with request code
        // 1302 is passed on to onAccountKitResult.
        dismissProgress();
        if (resultCode == Activity.RESULT_OK && requestCode == 1302) {
            onAccountKitResult(data);
        }
    }

    @Override
    public final void onSettingsLoaded(List<NotificationSection> sections) {
        // On success the list is shown and the no-internet layout hidden, whatever the earlier
        // state was.
        progressbar_container.setVisibility(View.GONE);
        if (settingsRecyclerView.getVisibility() == View.GONE) {
            settingsRecyclerView.setVisibility(View.VISIBLE);
        }
        if (noInternetLayout.getVisibility() == View.VISIBLE) {
            noInternetLayout.setVisibility(View.GONE);
        }
        settingsAdapter.setSections(sections);
        // Saving before refresh means the cache holds this list for the next onViewCreated and for
        // later failed fetches.
        settingsStore.saveSettings(sections);
        settingsAdapter.refresh();
    }

    @Override
    public final void onFailure() {
        Log.d(logTag, "Network Failure");
        progressbar_container.setVisibility(View.GONE);
        // When a cached list exists it stays on screen, so a failure is visible only as the
        // overlay disappearing.
        if (settingsStore.loadSettings() == null) {
            noInternetLayout.setVisibility(View.VISIBLE);
            settingsRecyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.reloadButton)
    public void getSettingsFromServer() {
        // Reload shows the overlay again and starts a new fetch; the result arrives through the
        // same callbacks.
        progressbar_container.setVisibility(View.VISIBLE);
        settingsPresenter.fetchSettings();
    }

    @Override
    public final void onUnsuccessful() {
        progressbar_container.setVisibility(View.GONE);
        // Handled like onFailure: the error layout replaces the list only when the cache is empty.
        if (settingsStore.loadSettings() == null) {
            noInternetLayout.setVisibility(View.VISIBLE);
            settingsRecyclerView.setVisibility(View.GONE);
        }
        Log.d(logTag, "Network Response Unsuccessful");
    }

    @Override
    public final void onEmpty() {
        // An empty answer only hides the overlay; the list, the error layout and the cache are
        // left as they were.
        progressbar_container.setVisibility(View.GONE);
        Log.d(logTag, "No Settings From Backend");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs with an empty map when the tab becomes shown. It is skipped before
        // onAttach, while context is still null.
        if (isVisibleToUser && context != null) {
            HashMap<String, String> params = new HashMap<>();
            ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.SETTINGS_SHOWN, params);
        }
    }
}
