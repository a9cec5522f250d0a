/*
 * Lists the stored alarms in time order and switches to an empty-state view when there are none.
 * reloadAlarms rereads every alarm from the database into the list shared with the adapter. A
 * broadcast receiver, registered while the view exists, reruns it so other screens can ask for a
 * refresh.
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

import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.BaseFragment;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.Sqlite.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class AlarmListFragment extends BaseFragment {

    private DaoSession database;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter, so reloads clear and refill it instead of assigning a
     * new list.
     */
    private ArrayList alarms = new ArrayList();
    private ArrayList<Alarm> pendingAlarms = new ArrayList();
    private AlarmListAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.no_alarms_view)
    View alarmEmptyTextView;

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, like any receiver registered without a handler, so it can
            // touch views directly.
            reloadAlarms();
        }
    };

    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An existing root view is reused as is, so inflation and view binding run only the first
        // time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_alarm_list, container, false);
            ButterKnife.bind(this, rootView);
        }
        database = ((ValneLioApplication) context.getApplicationContext()).getDaoSession();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        reloadAlarms();
        // Registered after the first load and unregistered in onDestroyView. Each onViewCreated
        // needs a matching onDestroyView.
        getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.valnelio.REFRESH_ALARM_LIST"));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new AlarmListAdapter(context, alarms);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void reloadAlarms() {
        alarms.clear();
        List<Alarm> storedAlarms = database
                .getAlarmDao()
                .queryBuilder()  //make query builder
                .orderAsc(AlarmDao.Properties.hoursProperty, AlarmDao.Properties.minutesProperty)
                .list(); //find list

        alarms.addAll(storedAlarms);
        // The adapter is notified only when alarms exist. With none, the list is hidden and the
        // empty view is shown instead.
        if (!alarms.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            alarmEmptyTextView.setVisibility(View.GONE);
            notifyAdapter();
        } else {
            alarmEmptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the adapter that the data has changed
     * <p>
     * Should be called when data changed
     */
    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(refreshReceiver);
    }

}
