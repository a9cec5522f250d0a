/*
 * Screen for creating or editing one daily alarm. It fills an Alarm entity from the launching
 * intent or the database, lets the user pick a time, days, snooze and tune, then inserts or
 * updates the row and hands it to AlarmScheduler. loadFromIntent chooses one of three modes by
 * intent extra: a new alarm with a preset tune ("alarmTuneId"), an existing alarm ("alarmId"), or
 * a blank new alarm. The alarm field is the shared working object, and the day handlers keep the
 * checkboxes, the day label colors and the dayFlags array in step with its seven weekday booleans.
 * An id of -1 marks an alarm not yet stored, and updateAlarm uses it to choose between update and
 * insert, while onboarding tooltips appear until a stored preference records the first saved
 * alarm.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.ToolbarController;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmDao;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.Sqlite.AlarmTuneDBModelDao;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class EditAlarmActivity extends BaseDailyAlarm {

    /**
     * Request code passed to startActivityForResult when opening SelectAlarmTune; onActivityResult
     * acts only on results that carry this code.
     */
    private static int selectTuneRequestCode = 9302;
    /**
     * Display name of the chosen tune, sent with each play/pause broadcast; while it is null the
     * play button does nothing.
     */
    String alarmTuneTitle;
    @BindView(R.id.alarmDayView1)
    TextView alarmDayView1;
    @BindView(R.id.alarmDayView2)
    TextView alarmDayView2;
    @BindView(R.id.alarmDayView3)
    TextView alarmDayView3;
    @BindView(R.id.alarmDayView4)
    TextView alarmDayView4;
    @BindView(R.id.alarmDayView5)
    TextView alarmDayView5;
    @BindView(R.id.alarmDayView6)
    TextView alarmDayView6;
    @BindView(R.id.alarmDayView7)
    TextView alarmDayView7;
    @BindView(R.id.alarmImageView)
    SimpleDraweeView alarmImageView;
    @BindView(R.id.alarmSelectSongButton)
    TextView alarmSelectSongButton;
    @BindView(R.id.alarmTitleTextView)
    EditText alarmTitleTextView;
    @BindView(R.id.alarmTuneChangeButton)
    TextView alarmTuneChangeButton;
    @BindView(R.id.alarmTunePlayButton)
    TextView alarmTunePlayButton;
    @BindView(R.id.alarmTunePlayerModule)
    View alarmTunePlayerModule;
    @BindView(R.id.audioTitleView)
    TextView audioTitleView;
    @BindView(R.id.cancelButton)
    TextView cancelButton;
    @BindView(R.id.daySelectorView)
    View daySelectorView;
    @BindView(R.id.editAlarmView)
    RelativeLayout editAlarmView;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    @BindView(R.id.friday_selector_checkbox)
    CheckBox fridaySelectorCheckbox;
    @BindView(R.id.monday_selector_checkbox)
    CheckBox mondaySelectorCheckbox;
    @BindView(R.id.saturday_selector_checkbox)
    CheckBox saturdaySelectorCheckbox;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.selectAlarmTuneModule)
    View selectAlarmTuneModule;
    @BindView(R.id.shareButton)
    TextView shareButton;
    @BindView(R.id.snoozeSwitch)
    Switch snoozeSwitch;
    @BindView(R.id.sunday_selector_checkbox)
    CheckBox sundaySelectorCheckbox;
    @BindView(R.id.thursday_selector_checkbox)
    CheckBox thursdaySelectorCheckbox;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    @BindView(R.id.tuesday_selector_checkbox)
    CheckBox tuesdaySelectorCheckbox;
    @BindView(R.id.updateAlarmButton)
    TextView updateAlarmButton;
    @BindView(R.id.wednesday_selector_checkbox)
    CheckBox wednesdaySelectorCheckbox;
    /**
     * Working copy that every handler on this screen edits; an id of -1 means it has not been
     * inserted yet.
     */
    private Alarm alarm;
    /**
     * Set only by findAlarm when an existing alarm is loaded, and passed to cancelAlarm in
     * saveAlarm before the new schedule is registered.
     */
    private Alarm originalAlarm;
    private boolean hasPendingChanges = false;
    /**
     * Tracks whether the last broadcast was a play request; it starts false, so the first tap
     * sends a play request and shows the pause text.
     */
    private boolean isPlaying = false;
    /**
     * Onboarding tooltips built by showTapTarget; songPrompt is the only one dismissed here, in
     * dismissSongPrompt.
     */
    private SimpleTooltip songPrompt;
    private SimpleTooltip timePrompt;
    private SimpleTooltip dayPrompt;
    private SimpleTooltip updatePrompt;
    /**
     * One entry per weekday, index 0 for Sunday through 6 for Saturday, holding 1 when the day is
     * selected and 0 otherwise; it mirrors the alarm's day booleans and the checkboxes.
     */
    private int[] dayFlags = new int[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alarm);
        ButterKnife.bind(this);
        // loadFromIntent runs before the picker and snooze listeners below are attached, so the
        // values it sets on the picker and switch for an existing alarm never reach those
        // listeners. For example, a stored snooze of 10 minutes shows as off but stays 10 until
        // the user toggles the switch.
        loadFromIntent();
        showStoragePermissionDialog();
        logEvent(AnalyticsEvents.ADD_ALARM_SCREEN_SHOWN, new ParamMap());

        // Handle the user changing the alarm time.
        timePicker.setIs24HourView(Boolean.FALSE);
        // Each picker change writes straight into alarm and then offers the day hint (step 7803)
        // while onboarding is active. hourOfDay is 0 to 23 even though the picker shows 12-hour
        // time.
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            alarm.setHour(hourOfDay);
            alarm.setMinute(minute);
            showTapTarget(7803);

        });

        // Snooze switch.
        snoozeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Snooze is stored as minutes: on means 5 and off means 0; findAlarm shows the switch
            // on only for exactly 5.
            if (isChecked) {
                alarm.setSnoozeMinutes(5);
            } else {
                alarm.setSnoozeMinutes(0);
            }
        });
    }

    /**
     * Hides the share button; called once from onCreate.
     */
    private void showStoragePermissionDialog() {
        shareButton.setVisibility(View.GONE);


    }

    @OnClick(R.id.alarmTunePlayButton)
    public void playPayseAlarmTune() {
        // Ignored until a tune is known, whether it comes from the intent, the stored alarm or the
        // tune picker.
        if (alarmTuneTitle != null) {
            // The flag is flipped first so that the button text and the logged event describe the
            // new state.
            isPlaying = !isPlaying;
            String pauseAlarmText = getString(R.string.alarm_pause_text);
            String playAlarmText = getString(R.string.alarm_play_text);

            if (isPlaying) {
                alarmTunePlayButton.setText(pauseAlarmText);
                logEvent(AnalyticsEvents.PLAY_ALARM_TUNE_BUTTON_CLICKED, new ParamMap());
            } else {
                alarmTunePlayButton.setText(playAlarmText);
                logEvent(AnalyticsEvents.PAUSE_ALARM_TUNE_BUTTON_CLICKED, new ParamMap());
            }
            // The broadcast carries only the tune title, with no play or pause flag; the isPlaying
            // toggle is kept only in this activity.
            sendPlayPauseBroadcast();
        }
    }

    @OnClick(R.id.alarmSelectSongButton)
    public void selectAlarmTune() {
        // The first onboarding hint is a modal tooltip anchored to this button, so it is closed
        // before the tune picker opens.
        dismissSongPrompt();
        logEvent(AnalyticsEvents.CHANGE_ALARM_TUNE_BUTTON_CLICKED, new ParamMap());
        Intent intent = new Intent(this, SelectAlarmTune.class);
        // The chosen tune id comes back through onActivityResult under selectTuneRequestCode.
        startActivityForResult(intent, selectTuneRequestCode);
    }

    private void sendPlayPauseBroadcast() {
        // Implicit broadcast with a custom action; the tune name travels under the extra key
        // "alarmTitle".
        Intent bcIntent = new Intent("com.valnelio.ALARM_TUNE_PLAY_PAUSE");
        bcIntent.putExtra("alarmTitle", alarmTuneTitle);
        sendBroadcast(bcIntent);

    }

    /**
     * Copies the alarm's seven day booleans into dayFlags, with Sunday at index 0. When alarm is
     * null it does nothing and leaves the array as it was. It must run before applyDayFlags, which
     * paints only from the array.
     */
    private void readDayFlags() {
        if (alarm != null) {
            if (alarm.isSunday()) {
                dayFlags[0] = 1;
            } else {
                dayFlags[0] = 0;
            }
            if (alarm.isMonday()) {
                dayFlags[1] = 1;
            } else {
                dayFlags[1] = 0;
            }
            if (alarm.isTuesday()) {
                dayFlags[2] = 1;
            } else {
                dayFlags[2] = 0;
            }
            if (alarm.isWednesday()) {
                dayFlags[3] = 1;
            } else {
                dayFlags[3] = 0;
            }
            if (alarm.isThursday()) {
                dayFlags[4] = 1;
            } else {
                dayFlags[4] = 0;
            }
            if (alarm.isFriday()) {
                dayFlags[5] = 1;
            } else {
                dayFlags[5] = 0;
            }
            if (alarm.isSaturday()) {
                dayFlags[6] = 1;
            } else {
                dayFlags[6] = 0;
            }
        }
    }

    /**
     * Repaints all seven day labels, blue for selected and black otherwise, and sets each checkbox
     * to match dayFlags. setChecked does not raise the click event that onAlarmDayCheckboxClicked
     * listens for, so this never changes the alarm.
     */
    private void applyDayFlags() {
        if (dayFlags[0] == 1) {

            alarmDayView1.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            sundaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView1.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            sundaySelectorCheckbox.setChecked(false);
        }
        if (dayFlags[1] == 1) {
            alarmDayView2.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            mondaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView2.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            mondaySelectorCheckbox.setChecked(false);

        }
        if (dayFlags[2] == 1) {
            alarmDayView3.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            tuesdaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView3.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            tuesdaySelectorCheckbox.setChecked(false);
        }
        if (dayFlags[3] == 1) {
            alarmDayView4.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            wednesdaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView4.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            wednesdaySelectorCheckbox.setChecked(false);
        }
        if (dayFlags[4] == 1) {
            alarmDayView5.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            thursdaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView5.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            thursdaySelectorCheckbox.setChecked(false);
        }
        if (dayFlags[5] == 1) {
            alarmDayView6.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            fridaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView6.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            fridaySelectorCheckbox.setChecked(false);
        }
        if (dayFlags[6] == 1) {
            alarmDayView7.setTextColor(
                    ContextCompat.getColor(this, R.color.bluePrimary));
            saturdaySelectorCheckbox.setChecked(true);
        } else {
            alarmDayView7.setTextColor(
                    ContextCompat.getColor(this, R.color.blackColor));
            saturdaySelectorCheckbox.setChecked(false);
        }
    }

    /**
     * Builds the toolbar with the given title and routes its back action to onBackPressed. It also
     * styles the save button as bold white text, centered on green. It is called from the edit and
     * blank-create branches of loadFromIntent.
     */
    private void setupToolbar(String newTitle) {

        // Add the toolbar.
        ToolbarController toolbarController = new ToolbarController(this, newTitle, 2);
        toolbarController.setBackListener(() -> {
            onBackPressed();
        });
        updateAlarmButton.setGravity(Gravity.CENTER);
        updateAlarmButton.setBackgroundColor(ContextCompat.getColor(this, R.color.appButtonGreen));
        updateAlarmButton.setTypeface(updateAlarmButton.getTypeface(), Typeface.BOLD);
        updateAlarmButton.setTextColor(ContextCompat.getColor(this, R.color.white));

    }

    /**
     * Null-safe label setter used after a tune is picked. The label is read again from
     * alarmTitleTextView at save time.
     */
    private void setAlarmTitle(String alarmTitle) {
        if (alarm != null)
            alarm.setLabel(alarmTitle);
    }

    /**
     * Picks the screen mode from the intent extras in this order: "alarmTuneId" wins over
     * "alarmId" when both are present. The last branch runs only when neither extra is present and
     * no alarm exists yet.
     */
    private void loadFromIntent() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("alarmTuneId")) {
            // Preset-tune mode creates a new unsaved alarm at the current time with the given
            // tune. No day is preselected, so updateAlarm shows the dialog until the user picks
            // one.
            long alarmTuneId = getIntent().getLongExtra("alarmTuneId", -1L);
            alarm = new Alarm();
            alarm.setId(-1);
            setCurrentTime();
            if (daoSession != null) {
                // The lookup by tune id needs at least one matching row: get(0) on an empty list
                // throws IndexOutOfBoundsException instead of returning null.
                AlarmTuneDBModel alarmTuneDBModel = daoSession.getAlarmTuneDao().queryBuilder()
                        .where(AlarmTuneDBModelDao.Properties.idProperty.eq(alarmTuneId))
                        .list().get(0);
                if (alarmTuneDBModel != null) {
                    // The tune row maps onto the alarm this way: title becomes the tune key, name
                    // is both the image URI and the tune URI, and source is the display name that
                    // is shown and broadcast.
                    alarm.setTuneKey(alarmTuneDBModel.getTitle());
                    alarmImageView.setImageURI(alarmTuneDBModel.getName());
                    audioTitleView.setText(alarmTuneDBModel.getSource());
                    alarmTuneTitle = alarmTuneDBModel.getSource();
                    alarm.setTuneUri(alarmTuneDBModel.getName());
                    alarm.setTuneName(alarmTuneDBModel.getSource());
                    // Once a tune is known, the player module replaces the select-tune module.
                    alarmTunePlayerModule.setVisibility(View.VISIBLE);
                    selectAlarmTuneModule.setVisibility(View.GONE);
                }
            }
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("alarmId")) {
            // Edit mode loads the stored alarm, mirrors its days into the UI, and relabels the two
            // buttons as update and delete.
            long alarmId = getIntent().getLongExtra("alarmId", -1L);
            alarmTunePlayerModule.setVisibility(View.VISIBLE);
            selectAlarmTuneModule.setVisibility(View.GONE);
            // findAlarm must run before readDayFlags, which reads the alarm that findAlarm loads.
            findAlarm(alarmId);
            readDayFlags();
            applyDayFlags();
            String title = getString(R.string.alarm_editing_title);
            setupToolbar(title);
            updateAlarmButton.setText(getString(R.string.alarm_editing_update_button));
            cancelButton.setText(getString(R.string.alarm_editing_delete_button));
            showAlarmTune();
        } else if (alarm == null) {
            // Blank create mode starts with today selected, the current time and the first
            // onboarding hint. The delete button is hidden because nothing is stored yet.
            alarmTunePlayerModule.setVisibility(View.GONE);
            selectAlarmTuneModule.setVisibility(View.VISIBLE);
            alarm = new Alarm();
            alarm.setId(-1);
            setupToolbar(getString(R.string.alarm_create_title));
            // selectToday writes into alarm, so the alarm must be created first, as on the line
            // above.
            selectToday();
            setCurrentTime();
            showTapTarget(7801);

            updateAlarmButton.setText(getString(R.string.alarm_create_update_button));
            cancelButton.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the device's current hour (0 to 23) and minute into alarm; at 7:45 PM, for example,
     * it stores hour 19 and minute 45. The picker is not touched here. A new TimePicker starts at
     * the current time, so the two agree until the user moves it.
     */
    private void setCurrentTime() {
        Calendar cal = new GregorianCalendar();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        alarm.setHour(hour);
        alarm.setMinute(minute);
    }

    /**
     * Marks only the current weekday in alarm, its checkbox and dayFlags. Every other entry keeps
     * its value, which is zero on a fresh screen.
     */
    private void selectToday() {
        Calendar cal = new GregorianCalendar();
        int day = cal.get(Calendar.DAY_OF_WEEK);

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), one above the dayFlags index.
        // For example, Wednesday is 4 and matches dayFlags[3]. The checkbox, the alarm and
        // dayFlags are set here, and the labels are then repainted.
        switch (day) {
            case Calendar.SUNDAY:
                sundaySelectorCheckbox.setChecked(true);
                alarm.setSunday(true);
                break;
            case Calendar.MONDAY:
                mondaySelectorCheckbox.setChecked(true);
                alarm.setMonday(true);
                break;
            case Calendar.TUESDAY:
                tuesdaySelectorCheckbox.setChecked(true);
                alarm.setTuesday(true);
                break;
            case Calendar.WEDNESDAY:
                wednesdaySelectorCheckbox.setChecked(true);
                alarm.setWednesday(true);
                break;
            case Calendar.THURSDAY:
                thursdaySelectorCheckbox.setChecked(true);
                alarm.setThursday(true);
                break;
            case Calendar.FRIDAY:
                fridaySelectorCheckbox.setChecked(true);
                alarm.setFriday(true);
                break;
            case Calendar.SATURDAY:
                saturdaySelectorCheckbox.setChecked(true);
                alarm.setSaturday(true);
                break;
        }
        dayFlags[day - 1] = 1;
        applyDayFlags();
    }

    /**
     * Shows the stored tune's name and image, and copies the name into alarmTuneTitle so the play
     * button works for an existing alarm. When alarm is null it does nothing.
     */
    private void showAlarmTune() {
        if (alarm != null) {
            audioTitleView.setText(alarm.getTuneName());
            alarmImageView.setImageURI(alarm.getTuneUri());
            alarmTuneTitle = alarm.getTuneName();
        }


    }

    private void updateTimePicker() {

        if (alarm != null) {
            // setHour and setMinute exist from API 23 (M). Earlier versions have only
            // setCurrentHour and setCurrentMinute, which take Integer values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePicker.setHour(alarm.getHour());
                timePicker.setMinute(alarm.getMinute());
            } else {

                timePicker.setCurrentMinute(alarm.getMinute());
                timePicker.setCurrentHour(alarm.getHour());
            }
        }
    }

    /**
     * Loads the alarm by primary key. On a match it fills the title field, snooze switch, tune
     * display and picker from the stored row. With no match, alarm keeps its previous value, null
     * on this path, so readDayFlags, showAlarmTune and updateAlarm skip their work.
     */
    private void findAlarm(long alarmId) {
        List<Alarm> alarms = daoSession.getAlarmDao().queryBuilder().where(AlarmDao.Properties.idProperty.eq(alarmId)).list();
        if (alarms.size() > 0) {
            alarm = alarms.get(0);
            // Keeps the loaded alarm for saveAlarm, which passes it to cancelAlarm before
            // scheduling.
            originalAlarm = alarm;
            alarmTitleTextView.setText(alarm.getLabel());
            // The switch only knows on and off, so only a stored value of exactly 5 shows as on.
            if (alarm.getSnoozeMinutes() == 5) {
                snoozeSwitch.setChecked(true);
            } else {
                snoozeSwitch.setChecked(false);
            }
            showAlarmTune();
            updateTimePicker();
        }
    }

    /**
     * Tells any receiver registered for this action to reload its alarm list. It is sent from
     * onDestroy, so it follows any save or delete made on this screen.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.valnelio.REFRESH_ALARM_LIST");

        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the session caches makes later queries through this session load rows from the
        // database. Otherwise they could return cached Alarm objects that this screen changed in
        // memory without saving.
        daoSession.clearAllCaches();
        sendRefreshBroadcast();
    }

    /**
     * A tune counts as chosen only when its URI, key and name are all non-null; all three are set
     * together from one tune row.
     */
    private boolean isAlarmComplete() {
        return alarm.getTuneUri() != null && alarm.getTuneKey() != null && alarm.getTuneName() != null;
    }


    /**
     * Saves only when at least one weekday is set and the tune is complete; either failure shows
     * the same dialog text. An id of -1 selects insert, and any other id selects update.
     */
    @OnClick(R.id.updateAlarmButton)
    public void updateAlarm() {
        String title = getString(R.string.alarm_dialog_title);
        String missingSongText = getString(R.string.alarm_dialog_text);
        if (alarm != null) {
            /**
             * THIS IS FOR EDITING ALARM
             */
            if (alarm.getId() != -1) {
                if (alarm.isSunday() || alarm.isMonday() || alarm.isTuesday() || alarm.isWednesday() || alarm.isThursday() || alarm.isFriday() || alarm.isSaturday()) {
                    if (isAlarmComplete()) {
                        saveExistingAlarm();
                    } else {
                        showMessageDialog(title, missingSongText);
                    }
                } else {
                    showMessageDialog(title, missingSongText);
                }
            }
            /**
             * THIS IS FOR CREATING A NEW ALARM
             */
            else {
                // The label is copied before validation, so it stays on the alarm even when the
                // dialog is shown.
                alarm.setLabel(alarmTitleTextView.getText().toString());
                if (alarm.isSunday() || alarm.isMonday() || alarm.isTuesday() || alarm.isWednesday() || alarm.isThursday() || alarm.isFriday() || alarm.isSaturday()) {
                    if (isAlarmComplete()) {
                        Log.d("ALARMS", "Saving Alarm in DB");
                        saveNewAlarm();
                        // saveNewAlarm has already asked the activity to finish, but the activity
                        // is not destroyed yet, so these two steps still run. The preference
                        // written next stops all later onboarding hints.
                        showOemStartupPrompt();
                        AppUtils.putPreference(this, "isFirstAlarmCreated", Boolean.TRUE);
                    } else {
                        showMessageDialog(title, missingSongText);
                    }
                } else {
                    showMessageDialog(title, missingSongText);

                }
            }
        }

    }

    /**
     * Copies the title field into the label, writes the row, then reschedules through saveAlarm.
     * Time, days, snooze and tune are already on alarm from the handlers.
     */
    private void saveExistingAlarm() {


        alarm.setLabel(alarmTitleTextView.getText().toString());
        daoSession.getAlarmDao().update(alarm);

        saveAlarm(alarm);
    }

    /**
     * Cancels the schedule for originalAlarm before registering the new one, then closes the
     * screen.
     */
    private void saveAlarm(Alarm alarm) {
        AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
        alarmScheduler.cancelAlarm(originalAlarm);
        alarmScheduler.scheduleAlarm(alarm);
        finish();
    }

    /**
     * Replaces the -1 placeholder id before the insert, so the id checks in updateAlarm and
     * deleteAlarm treat the alarm as stored. Vibrate is always switched on for new alarms.
     */
    private void saveNewAlarm() {

        alarm.setId(generateRandomId());
        alarm.setVibrate(true);
        daoSession.getAlarmDao().insert(alarm);
        scheduleAlarm(alarm);

        // Analytics parameters: tune display name, the alarm's formatted time and its days label.
        HashMap<String, String> alarmParams = new HashMap<>();
        alarmParams.put("filename", alarm.getTuneName());
        alarmParams.put("time", alarm.formatTime());
        alarmParams.put("days", alarm.getDaysLabel());
        logEvent(AnalyticsEvents.ALARM_CREATED_2, alarmParams);

        // finish only asks for the screen to close, so the toast below still appears.
        finish();


        String alarmTitle = getString(R.string.alarm_select_confim_save_toast);
        Toast.makeText(this, alarmTitle, Toast.LENGTH_SHORT).show();
    }

    /**
     * Used only for new alarms; unlike saveAlarm, it cancels nothing and does not finish.
     */
    private void scheduleAlarm(Alarm alarm) {
        AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
        alarmScheduler.scheduleAlarm(alarm);
    }

    @OnClick(R.id.alarmSelectSongButton)
    public void selectSongClicked() {
        logEvent(AnalyticsEvents.CHANGE_ALARM_TUNE_BUTTON_CLICKED, new ParamMap());
        Intent intent = new Intent(this, SelectAlarmTune.class);
        startActivityForResult(intent, selectTuneRequestCode);

    }

    /**
     * Applies the picked tune to alarm and to the screen. It also fills the title field with the
     * tune name, which becomes the label at save unless the user edits it. The query must return
     * at least one row, because get(0) throws on an empty list.
     */
    private void applySelectedTune(long alarmTuneId) {

        if (daoSession != null) {

            AlarmTuneDBModel alarmTuneDBModel = daoSession.getAlarmTuneDao().queryBuilder()
                    .where(AlarmTuneDBModelDao.Properties.idProperty.eq(alarmTuneId))
                    .list().get(0);

            if (alarmTuneDBModel != null) {
                alarm.setTuneKey(alarmTuneDBModel.getTitle());

                alarmImageView.setImageURI(alarmTuneDBModel.getName());

                audioTitleView.setText(alarmTuneDBModel.getSource());

                alarm.setTuneUri(alarmTuneDBModel.getName());
                alarm.setTuneName(alarmTuneDBModel.getSource());
                alarmTuneTitle = alarmTuneDBModel.getSource();
                alarmTitleTextView.setText(alarmTuneDBModel.getSource());
                alarmTunePlayerModule.setVisibility(View.VISIBLE);
                // The onboarding step after choosing a tune is the time hint.
                showTapTarget(7802);
                selectAlarmTuneModule.setVisibility(View.GONE);
                setAlarmTitle(alarmTuneDBModel.getSource());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // data is read without a null check, so a RESULT_OK result must carry an intent with
        // extras. The default -1 stands for a missing id, and no tune is applied in that case.
        if (requestCode == selectTuneRequestCode && resultCode == android.app.Activity.RESULT_OK) {
            long alarmTuneId = data.getExtras().getLong("alarmTuneId", -1L);
            if (alarmTuneId != -1) {
                applySelectedTune(alarmTuneId);
            }
        }
    }


    /**
     * Android toggles a CheckBox before its click callback runs, so isChecked already holds the
     * new value. The handler copies that value into dayFlags, the label color and the alarm. Each
     * click also offers the save hint (step 7805).
     */
    @OnClick({R.id.sunday_selector_checkbox, R.id.monday_selector_checkbox, R.id.tuesday_selector_checkbox,
            R.id.wednesday_selector_checkbox, R.id.thursday_selector_checkbox, R.id.friday_selector_checkbox,
            R.id.saturday_selector_checkbox})
    public void onAlarmDayCheckboxClicked(CheckBox checkBox) {
        showTapTarget(7805);
        boolean checked = checkBox.isChecked();
        switch (checkBox.getId()) {
            case R.id.sunday_selector_checkbox:
                if (checked) {
                    dayFlags[0] = 1;
                    alarmDayView1.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setSunday(true);
                } else {
                    dayFlags[0] = 0;
                    alarmDayView1.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setSunday(false);
                }
                break;
            case R.id.monday_selector_checkbox:
                if (checked) {
                    dayFlags[1] = 1;
                    alarmDayView2.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setMonday(true);
                } else {
                    dayFlags[1] = 0;
                    alarmDayView2.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setMonday(false);

                }
                break;
            case R.id.tuesday_selector_checkbox:
                if (checked) {
                    dayFlags[2] = 1;
                    alarmDayView3.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setTuesday(true);
                } else {
                    dayFlags[2] = 0;
                    alarmDayView3.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setTuesday(false);
                }
                break;
            case R.id.wednesday_selector_checkbox:
                if (checked) {
                    dayFlags[3] = 1;
                    alarmDayView4.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setWednesday(true);
                } else {
                    dayFlags[3] = 0;
                    alarmDayView4.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setWednesday(false);
                }
                break;
            case R.id.thursday_selector_checkbox:
                if (checked) {
                    dayFlags[4] = 1;
                    alarmDayView5.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setThursday(true);
                } else {
                    dayFlags[4] = 0;
                    alarmDayView5.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setThursday(false);
                }
                break;
            case R.id.friday_selector_checkbox:
                if (checked) {
                    dayFlags[5] = 1;
                    alarmDayView6.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setFriday(true);
                } else {
                    dayFlags[5] = 0;
                    alarmDayView6.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setFriday(false);
                }
                break;
            case R.id.saturday_selector_checkbox:
                if (checked) {
                    dayFlags[6] = 1;
                    alarmDayView7.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setSaturday(true);
                } else {
                    dayFlags[6] = 0;
                    alarmDayView7.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setSaturday(false);
                }
                break;
        }
    }

    /**
     * The day labels hold no checked state, so the toggle is decided from dayFlags: 0 turns the
     * day on and 1 turns it off. For example, tapping the Monday label while dayFlags[1] is 0 sets
     * it to 1, sets Monday on the alarm and checks the box. setChecked fires no click, so
     * onAlarmDayCheckboxClicked does not run a second time.
     */
    @OnClick({R.id.sunday_selector_title, R.id.monday_selector_title, R.id.tuesday_selector_title,
            R.id.wednesday_selector_title, R.id.thursday_selector_title, R.id.friday_selector_title,
            R.id.saturday_selector_title})
    public void onAlarmDayViewClicked(TextView textView) {
        switch (textView.getId()) {
            case R.id.sunday_selector_title:
                if (dayFlags[0] == 0) {
                    dayFlags[0] = 1;
                    alarmDayView1.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setSunday(true);
                    sundaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[0] = 0;
                    alarmDayView1.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setSunday(false);
                    sundaySelectorCheckbox.setChecked(false);
                }
                break;
            case R.id.monday_selector_title:
                if (dayFlags[1] == 0) {
                    dayFlags[1] = 1;
                    alarmDayView2.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setMonday(true);
                    mondaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[1] = 0;
                    alarmDayView2.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setMonday(false);
                    mondaySelectorCheckbox.setChecked(false);

                }
                break;
            case R.id.tuesday_selector_title:
                if (dayFlags[2] == 0) {
                    dayFlags[2] = 1;
                    alarmDayView3.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setTuesday(true);
                    tuesdaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[2] = 0;
                    alarmDayView3.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setTuesday(false);
                    tuesdaySelectorCheckbox.setChecked(false);

                }
                break;
            case R.id.wednesday_selector_title:
                if (dayFlags[3] == 0) {
                    dayFlags[3] = 1;
                    alarmDayView4.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setWednesday(true);
                    wednesdaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[3] = 0;
                    alarmDayView4.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setWednesday(false);
                    wednesdaySelectorCheckbox.setChecked(false);
                }
                break;
            case R.id.thursday_selector_title:
                if (dayFlags[4] == 0) {
                    dayFlags[4] = 1;
                    alarmDayView5.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setThursday(true);
                    thursdaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[4] = 0;
                    alarmDayView5.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setThursday(false);
                    thursdaySelectorCheckbox.setChecked(false);
                }
                break;
            case R.id.friday_selector_title:
                if (dayFlags[5] == 0) {
                    dayFlags[5] = 1;
                    alarmDayView6.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setFriday(true);
                    fridaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[5] = 0;
                    alarmDayView6.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setFriday(false);
                    fridaySelectorCheckbox.setChecked(false);
                }
                break;
            case R.id.saturday_selector_title:
                if (dayFlags[6] == 0) {
                    dayFlags[6] = 1;
                    alarmDayView7.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.bluePrimary));
                    alarm.setSaturday(true);
                    saturdaySelectorCheckbox.setChecked(true);
                } else {
                    dayFlags[6] = 0;
                    alarmDayView7.setTextColor(
                            ContextCompat.getColor(EditAlarmActivity.this, R.color.blackColor));
                    alarm.setSaturday(false);
                    saturdaySelectorCheckbox.setChecked(false);
                }
                break;
        }
    }

    /**
     * The deletion is logged whenever an alarm object exists, even an unsaved one. Only a stored
     * alarm is cancelled in the scheduler and deleted by id. The delete leaves entities attached,
     * so the caches are cleared right after it. The screen finishes in every case.
     */
    private void deleteAlarm() {

        if (alarm != null) {
            logEvent(AnalyticsEvents.ALARM_DELETED, new ParamMap());
            if (alarm.getId() != -1) {
                AlarmScheduler alarmScheduler = new AlarmScheduler(getApplicationContext());
                alarmScheduler.cancelAlarm(alarm);
                daoSession.queryBuilder(Alarm.class).where(AlarmDao.Properties.idProperty.eq(alarm.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                daoSession.clearAllCaches();
                String alarmTitle = getString(R.string.alarm_select_confirm_delete_toast);
                Toast.makeText(this, alarmTitle, Toast.LENGTH_SHORT).show();
            }

        }
        finish();
    }

    /**
     * For a new alarm this button is hidden, so this handler runs in edit mode, where the button
     * is labeled as delete. Only the positive button deletes. Both buttons are logged, and closing
     * the dialog another way logs nothing.
     */
    @OnClick(R.id.cancelButton)
    public void onCancelClicked() {

        HashMap<String, String> params = new HashMap<String, String>();
        logEvent(AnalyticsEvents.ALARM_DELETE_POPUP_SHOWN, params);
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    logEvent(AnalyticsEvents.ALARM_DELETE_POSITIVE_BUTTON_CLICKED, new HashMap<>());
                    deleteAlarm();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    logEvent(AnalyticsEvents.ALARM_DELETE_NEGATIVE_BUTTON_CLICKED, new HashMap<>());
                    //No button clicked
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_alarm_confirmation_text))
                .setPositiveButton(getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }

    private void dismissSongPrompt() {
        // songPrompt is built only in step 7801, so it stays null unless blank create mode showed
        // the first hint.
        if (songPrompt != null && songPrompt.isShowing()) {
            songPrompt.dismiss();
        }
    }

    // Shows the onboarding hints until the first alarm has been created.
    private void showTapTarget(int stepNumber) {
        // The preference is written in updateAlarm after the first successful insert. Each call
        // that gets past this check builds a new modal tooltip, so repeating a step shows another
        // one.
        boolean tapTargetSeen = AppUtils.getBooleanPref(this, "isFirstAlarmCreated");

        if (tapTargetSeen) {
            return;
        }
        switch (stepNumber) {
            case 7801:
                songPrompt = new SimpleTooltip.Builder(this)
                        .anchorView(alarmSelectSongButton)
                        .text("यहाँ क्लिक करें")
                        .gravity(Gravity.END)
                        .modal(true)
                        .build();
                songPrompt.show();
                break;
            case 7802:
                timePrompt = new SimpleTooltip.Builder(this)
                        .anchorView(timePicker)
                        .text("अलार्म का समय चुनें")
                        .gravity(Gravity.TOP)
                        .modal(true)
                        .build();
                timePrompt.show();
                break;
            case 7803:
                // The day hint is skipped when no part of the day selector is on screen; this
                // check runs on every picker change.
                if (!isDaySelectorVisible())
                    return;
                dayPrompt = new SimpleTooltip.Builder(this)
                        .anchorView(daySelectorView)
                        .text("अलार्म का दिन चुनें")
                        .gravity(Gravity.TOP)
                        .modal(true)
                        .build();
                dayPrompt.show();
                break;
            case 7805:
                updatePrompt = new SimpleTooltip.Builder(this)
                        .anchorView(updateAlarmButton)
                        .text("यहाँ क्लिक करें")
                        .gravity(Gravity.TOP)
                        .modal(true)
                        .build();
                updatePrompt.show();
                break;
        }
    }

    /**
     * getLocalVisibleRect writes the visible part of daySelectorView into the same rect and
     * returns true if any of it is visible. When the day row is scrolled fully off screen, it
     * returns false.
     */
    private boolean isDaySelectorVisible() {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        if (daySelectorView.getLocalVisibleRect(scrollBounds)) {
            return true;
        } else {
            return false;
        }
    }
}
