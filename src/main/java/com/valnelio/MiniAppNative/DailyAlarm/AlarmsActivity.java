/*
 * Hosts the alarm list screen and acts on app-internal broadcasts sent from the list and its rows.
 * onCreate binds the views, shows a first-run tooltip on the create button, adds the list fragment
 * and asks for storage permission. It then registers seven receivers, which onDestroy unregisters
 * as the same set. The receivers hand off to the base class for playing tunes, enabling, disabling
 * and snoozing alarms, or to the navigator for edit screens; one records downloaded tunes in the
 * database. Leaving with back shows an interstitial ad to non-premium users when one is loaded.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.Sqlite.AlarmTuneDBModelDao;
import com.valnelio.ads.InterstitialAdManager;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class AlarmsActivity extends BaseDailyAlarm
{

    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_button)
    TextView shareButton;
    @BindView(R.id.create_alarm_fab)
    FloatingActionButton create_alarm_fab;
    /**
     * Added once in setupAlarmList; the activity keeps the reference but the list does its own
     * work.
     */
    private AlarmListFragment alarmListFragment;
    private io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip alarmPrompt;

    /**
     * Records a finished tune download. It logs an analytics event with the name and size, then
     * copies the broadcast extras into a new tune row with a random id. The row is inserted only
     * if the file path derived from the title lies under Music/valneLio.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d("ALARMS", "Got broadcast!");

            AlarmTuneDBModel alarmTune = new AlarmTuneDBModel();
            AlarmTuneDBModelDao dao = daoSession.getAlarmTuneDao();

            // generateRandomId never returns a negative value, so the new id can't equal the -1
            // that the other receivers treat as a missing extra.
            long id = generateRandomId();
            alarmTune.setId(id);

            String name = intent.getStringExtra("alarmTitle");
            String title = intent.getStringExtra("alarmImageUrl");
            String uri = intent.getStringExtra("alarmAssetUrl");
            String size = intent.getStringExtra("alarmSize");
            long remoteId = intent.getLongExtra("alarmRemoteId", 0L);

            HashMap<String, String> props = new HashMap<>();
            props.put("name", name);
            props.put("size", size);

            logEvent(AnalyticsEvents.ALARM_AUDIO_DOWNLOADED, props);

            alarmTune.setSize(remoteId);
            alarmTune.setUri(uri);
            alarmTune.setName(title);
            alarmTune.setSource(name);
            alarmTune.setMimeType(size);

            // The path embeds the broadcast's title as is, so the folder check below is what keeps
            // a title with path segments from producing a row outside the tune folder.
            String fileName = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC) + "/valneLio/alarm-" + name + ".mp3";
            if (!isInAlarmFolder(fileName))
            {
                return;
            }
            alarmTune.setTitle(fileName);

            dao.insert(alarmTune);
        }
    };

    BroadcastReceiver noOpReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

        }
    };
    /**
     * Pauses the player if it is playing; it neither resets nor releases it, so the same tune can
     * resume.
     */
    BroadcastReceiver stopSongReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            onBreathingStart();
        }
    };

    /**
     * Plays or pauses the tune named in the broadcast. playTune toggles when that file is already
     * loaded and switches files otherwise.
     */
    BroadcastReceiver playPauseReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String name = intent.getStringExtra("alarmTitle");
            // Same path rule as the download receiver, so a tune recorded there is found here by
            // its title.
            String fileName = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC) + "/valneLio/alarm-" + name + ".mp3";
            if (!isInAlarmFolder(fileName))
            {
                return;
            }
            playTune(fileName);
        }
    };
    /**
     * The two extras are checked independently. A broadcast with both an alarm id and a tune id
     * opens both edit screens, the tune editor last.
     */
    BroadcastReceiver editAlarmReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // -1 is the value for a missing extra in every receiver here.
            long alarmId = intent.getLongExtra("alarmId", -1);

            if (alarmId != -1)
            {
                ActivityNavigator.openAlarmEdit(AlarmsActivity.this, alarmId);
            }

            long alarmTuneId = intent.getLongExtra("alarmTuneId", -1);

            if (alarmTuneId != -1)
            {
                ActivityNavigator.openAlarmTuneEdit(AlarmsActivity.this, alarmTuneId);
            }
        }
    };

    /**
     * Routes a chosen tune id to openAlarmTune, which this class overrides to open the tune
     * editor.
     */
    BroadcastReceiver tuneSelectReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long alarmTuneId = intent.getLongExtra("alarmTuneId", -1);

            if (alarmTuneId != -1)
            {
                openAlarmTune(alarmTuneId);
            }
        }
    };

    /**
     * Any id other than -1 goes to enableAlarm, which sets the alarm's vibrate flag, saves it and
     * schedules it.
     */
    BroadcastReceiver enableAlarmReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long alarmId = intent.getLongExtra("alarmId", -1);

            if (alarmId != -1)
            {
                enableAlarm(alarmId);
            }
        }
    };
    BroadcastReceiver disableAlarmReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long alarmId = intent.getLongExtra("alarmId", -1);

            if (alarmId != -1)
            {
                disableAlarm(alarmId);
            }
        }
    };
    /**
     * Looks the alarm up again here and re-arms it through the base class's snooze timer.
     */
    BroadcastReceiver snoozeAlarmReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            long alarmId = intent.getLongExtra("alarmId", -1);

            if (alarmId != -1)
            {
                snoozeAlarm(alarmId);
            }
        }
    };

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. The appended
     * separator keeps a sibling folder such as valneLio2 from matching. Example: the name
     * x/../../y gives Music/valneLio/alarm-x/../../y.mp3, which resolves to Music/y.mp3 and
     * returns false. An IOException while resolving also returns false.
     */
    private static boolean isInAlarmFolder(String fileName)
    {
        try
        {
            File base = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC), "valneLio").getCanonicalFile();
            File file = new File(fileName).getCanonicalFile();
            return file.getPath().startsWith(base.getPath() + File.separator);
        }
        catch (IOException ex)
        {
            return false;
        }
    }

    private void snoozeAlarm(long alarmId)
    {
        Alarm alarm = loadAlarm(alarmId);
        scheduleSnooze(alarm);
    }

    /**
     * Returns the first row with this id, or null when none matches.
     */
    private Alarm loadAlarm(long alarmId)
    {
        List<Alarm> alarms = daoSession.getAlarmDao().queryBuilder().where(AlarmDao.Properties.idProperty.eq(alarmId)).list();

        Alarm alarm = null;

        if (alarms.size() > 0)
        {
            alarm = alarms.get(0);
        }

        return alarm;
    }

    /**
     * Bound to the share button, which setToolbar hides; the handler body is empty.
     */
    @OnClick(R.id.share_button)
    public void clickShareButton()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarms);

        ButterKnife.bind(this);

        setToolbar();

        shareButton.setText(R.string.icon_text_share);

        // Until this preference is true the create button gets a non-modal tooltip; nothing in
        // this class sets it.
        boolean alarmCreated = AppUtils.getBooleanPref(AlarmsActivity.this, "isFirstAlarmCreated");

        if (!alarmCreated)
        {
            alarmPrompt = new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(AlarmsActivity.this)
                    .anchorView(create_alarm_fab)
                    .text("\u0905\u0932\u093e\u0930\u094d\u092e \u091c\u094b\u0921\u093c\u0947\u0902")
                    .gravity(Gravity.START)
                    .modal(false)
                    .build();

            alarmPrompt.show();
        }

        setupAlarmList();

        logEvent(AnalyticsEvents.ALARM_SCREEN_SHOWN, new HashMap<String, String>());

        requestStoragePermission();

        // Registration comes after the base onCreate has created the media player and DAO session,
        // which the handlers use.
        registerInApp(downloadReceiver, "com.valnelio.ALARM_DOWNLOADED");
        registerInApp(playPauseReceiver, "com.valnelio.ALARM_TUNE_PLAY_PAUSE");

        registerInApp(editAlarmReceiver, "com.valnelio.OPEN_EDIT_ALARM");
        registerInApp(disableAlarmReceiver, "com.valnelio.DISABLE_ALARM");
        registerInApp(enableAlarmReceiver, "com.valnelio.ENABLE_ALARM");
        registerInApp(snoozeAlarmReceiver, "com.valnelio.SNOOZE_ALARM");
        registerInApp(stopSongReceiver, "com.valnelio.STOP_SONG");
    }

    @Override
    protected void onDestroy()
    {

        // The base runs first and releases the player; the receivers are removed afterwards, each
        // once, matching the seven registered in onCreate.
        super.onDestroy();

        unregisterReceiver(downloadReceiver);
        unregisterReceiver(playPauseReceiver);
        unregisterReceiver(editAlarmReceiver);
        unregisterReceiver(disableAlarmReceiver);
        unregisterReceiver(enableAlarmReceiver);
        unregisterReceiver(snoozeAlarmReceiver);
        unregisterReceiver(stopSongReceiver);
    }

    @OnClick(R.id.create_alarm_fab)
    public void createAlarmFABClicked()
    {
        // Dismisses the first-run tooltip if it is still showing, then opens the editor for a new
        // alarm.
        if (alarmPrompt != null && alarmPrompt.isShowing())
        {
            alarmPrompt.dismiss();
        }

        ActivityNavigator.openEditAlarm(AlarmsActivity.this);
    }

    private void setToolbar()
    {
        String alarmTitle = getResources().getString(R.string.alarm_title);

        ToolbarController toolbarController = new ToolbarController(this, alarmTitle, 2);

        toolbarController.setBackListener(new ToolbarController.BackClickListener()
        {
            @Override
            public void onBackClick()
            {
                // The toolbar's back arrow goes through onBackPressed, so it also gets the ad
                // logic below.
                onBackPressed();
            }
        });

        shareButton.setVisibility(View.GONE);
    }

    private void setupAlarmList()
    {
        alarmListFragment = AlarmListFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentContainer, alarmListFragment);
        transaction.commit();
    }

    @Override
    protected final void openAlarmTune(long alarmTuneId)
    {
        // -1 is the missing-id value; any other id opens the tune editor.
        if (alarmTuneId != -1)
        {
            ActivityNavigator.openAlarmTuneEdit(this, alarmTuneId);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first. Then, for non-premium users, the static
        // interstitial is shown only if it has finished loading. Any exception while getting or
        // showing it is printed and otherwise ignored.
        super.onBackPressed();
        if (!ValneLioApplication.isPremium())
        {
            try
            {
                new InterstitialAdManager(AlarmsActivity.this);
                InterstitialAd mInterstitialAd = InterstitialAdManager.getInterstitialAd();

                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
            }
            catch (
                    Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

}
