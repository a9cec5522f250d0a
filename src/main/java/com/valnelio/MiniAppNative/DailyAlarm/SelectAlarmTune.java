/*
 * Hosts the tune list fragment and returns the tune the user picks to the screen that started this
 * one. A CHANGE_ALARM_TUNE broadcast carrying a tune id flows through tuneChangeReceiver into
 * openAlarmTune, which sets the result and finishes. onCreate binds views before setupToolbar
 * hides the share button, and it registers the receiver only after the list fragment has been
 * added.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

/**
 * Screen for picking an alarm tune.
 */
public class SelectAlarmTune extends BaseDailyAlarm {

    @BindView(R.id.share_button)
    TextView shareButton;

    /**
     * A new instance is created in showAudioList each time onCreate runs.
     */
    private AlarmAudioListFragment audioListFragment;

    /**
     * The toolbar's back control calls onBackPressed, so it behaves like the system back key and
     * the screen closes without setting a tune id.
     */
    private void setupToolbar() {
        String title = getResources().getString(R.string.select_alarm_title);
        new ToolbarController(this, title, 2).setBackListener(new ToolbarController.BackClickListener() {
            @Override
            public void onBackClick() {
                SelectAlarmTune.this.onBackPressed();
            }
        });

        shareButton.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_alarm_tune);
        ButterKnife.bind(this);
        showAudioList();
        setupToolbar();
        // A chosen tune arrives as a "com.valnelio.CHANGE_ALARM_TUNE" broadcast carrying
        // "alarmTuneId".
        // Only this app's own broadcasts reach it (the flag exists from Android 13).
        registerInApp(tuneChangeReceiver, "com.valnelio.CHANGE_ALARM_TUNE");
        logEvent(AnalyticsEvents.ALARM_AUDIO_SCREEN_SHOWN, new HashMap<String, String>());
    }

    private void showAudioList() {
        audioListFragment = AlarmAudioListFragment.newInstance();
        // The fragment is marked with markRefreshPending before it is added, so the mark is
        // already set when its own lifecycle starts.
        audioListFragment.markRefreshPending();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.contentContainer, audioListFragment);
        // commit is asynchronous, so the fragment is attached on a later main-thread pass, not by
        // the time this method returns.
        ft.commit();
    }

    BroadcastReceiver tuneChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default for a missing extra, so a broadcast without alarmTuneId is
            // ignored.
            long tuneId = intent.getLongExtra("alarmTuneId", -1);
            if (tuneId != -1) {
                openAlarmTune(tuneId);
            }
        }
    };

    /**
     * Puts the id under the same alarmTuneId key the broadcast used, returns RESULT_OK and closes;
     * for example, tune 42 reaches the caller's onActivityResult as alarmTuneId = 42. The -1 check
     * repeats the receiver's, so direct callers follow the same rule.
     */
    @Override
    protected final void openAlarmTune(long tuneId) {
        if (tuneId != -1) {
            Intent data = new Intent();
            data.putExtra("alarmTuneId", tuneId);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On destroy, "com.valnelio.STOP_SONG" is broadcast so any tune still playing for this
        // screen is told to stop.
        Intent stopIntent = new Intent("com.valnelio.STOP_SONG");
        sendBroadcast(stopIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
