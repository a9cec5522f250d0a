/*
 * Shows a list of alarm tunes read from a remote JSON file. Each tune already stored in the
 * database is replaced by its saved record, and all stored tunes are shown instead when the
 * request fails. The items list is shared with the adapter, so every load clears it, refills it
 * and then calls notifyDataSetChanged. Two broadcasts drive updates: one reloads the whole list,
 * the other replaces a single row after a download. A generation counter lets only the newest
 * request's callback touch the list.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.Api.ActionsApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.Models.HttpModels.AlarmTune;
import com.valnelio.Models.HttpModels.AlarmTuneList;
import com.valnelio.R;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.Sqlite.AlarmTuneDBModelDao;
import com.valnelio.Sqlite.DaoSession;
import com.valnelio.util.ApiUrls;
import com.valnelio.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class AlarmAudioListFragment extends BaseFragment {

    private DaoSession database;
    private LinearLayoutManager layoutManager;
    /**
     * Raw list mixing remote AlarmTune and saved AlarmTuneDBModel entries. The adapter reads this
     * same instance, so it is changed in place, never reassigned.
     */
    private ArrayList items = new ArrayList();
    /**
     * Incremented by each loadAlarmTunes call. Callbacks compare their captured value against it
     * to drop stale responses.
     */
    private int loadGeneration = 0;
    private AlarmListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static AlarmAudioListFragment newInstance() {
        AlarmAudioListFragment fragment = new AlarmAudioListFragment();
        return fragment;
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            items.clear();
            loadAlarmTunes();
        }
    };

    BroadcastReceiver itemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras come back as -1, which is also RecyclerView.NO_POSITION, so a row
            // that had no adapter position is ignored below.
            final int position = intent.getIntExtra("position", -1);
            final long alarmId = intent.getLongExtra("alarmId", -1);

            if (position == -1 || alarmId == -1) {
                return;
            }

            replaceTune(position, alarmId);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so inflation and binding run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_alarm_audio_list, container, false);
            ButterKnife.bind(this, rootView);
        }
        database = ((ValneLioApplication) context.getApplicationContext()).getDaoSession();
        // Both receivers are registered on each onCreateView and unregistered in onDestroyView, so
        // these two callbacks must stay paired.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.valnelio.REFRESH_ALARM_AUDIO_LIST"));
        getActivity().registerReceiver(itemReceiver, new IntentFilter("com.valnelio.REFRESH_ALARM_AUDIO_LIST_ITEM"));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        loadAlarmTunes();

    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AlarmListAdapter(context, items);
        // The adapter gets the flag's value at this moment, so markRefreshPending only reaches
        // adapters created after it is called.
        adapter.setChangeTuneMode(refreshPending);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Fetches remote tunes through http request, using the saved copy of every tune already stored.
     * Falls back to the locally saved tunes when the request fails.
     */
    private void loadAlarmTunes() {
        items.clear();
        // Example: a refresh that arrives while the first request is in flight makes generation 2.
        // The first request's callback then sees 1 != 2 and returns without touching items.
        final int generation = ++loadGeneration;
        ValneLioApplication.getRetrofit().create(ActionsApi.class)
                .getAlarmTunes(ApiUrls.getAppsUrl() + "/alarm/other/tunes_" + AppUtils.getString(context, "language") + ".json")
                .enqueue(new Callback<AlarmTuneList>() {
                    @Override
                    public void onResponse(Call<AlarmTuneList> call, Response<AlarmTuneList> response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A non-2xx response is handled like a network failure and shows the
                        // stored tunes instead.
                        if (response.isSuccessful()) {
                            addRemoteTunes(response.body());
                        } else {
                            loadLocalTunes();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlarmTuneList> call, Throwable t) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        loadLocalTunes();
                    }
                });
    }

    private void loadLocalTunes() {
        List<AlarmTuneDBModel> tunes = database.getAlarmTuneDao().loadAll();
        items.addAll(tunes);
        notifyAdapter();
    }

    /**
     * get(0) throws on an empty result, so callers check isTuneSaved first. If several rows share
     * the server id, the first one returned is used.
     */
    private AlarmTuneDBModel findTuneById(long id) {
        return database.getAlarmTuneDao()
                .queryBuilder()
                .where(AlarmTuneDBModelDao.Properties.alarmServerIdProperty.eq(Long.valueOf(id)))
                .list().get(0);
    }

    private void addRemoteTunes(AlarmTuneList remoteTunes) {
        // Server order is kept. Each tune is looked up by its server id, which costs two queries
        // for every saved tune.
        for (AlarmTune tune : remoteTunes.getAlarmTunes()) {
            if (isTuneSaved(tune.getId())) {
                AlarmTuneDBModel savedTune = findTuneById(tune.getId());
                items.add(savedTune);
            } else {
                items.add(tune);
            }
        }
        notifyAdapter();
    }

    private void replaceTune(int position, long remoteId) {
        // Ignores a position that no longer exists, for example after a full reload shrank the
        // list while a download was running.
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (isTuneSaved(remoteId)) {
            AlarmTuneDBModel savedTune = findTuneById(remoteId);
            items.set(position, savedTune);
        }
        notifyAdapter();
    }

    private boolean isTuneSaved(long id) {
        int numberOfRecordsWithSaveId = database.getAlarmTuneDao()
                .queryBuilder()
                .where(AlarmTuneDBModelDao.Properties.alarmServerIdProperty.eq(Long.valueOf(id)))
                .list().size();
        return numberOfRecordsWithSaveId != 0;
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(refreshReceiver);
        getActivity().unregisterReceiver(itemReceiver);
    }

    /**
     * Must be called before onViewCreated for the adapter to see it.
     */
    public void markRefreshPending() {
        this.refreshPending = true;
    }

    private boolean refreshPending = false;
}
