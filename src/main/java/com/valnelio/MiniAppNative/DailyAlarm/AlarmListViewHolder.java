/*
 * Row holder for one stored alarm. It shows the tune artwork, label, time and repeat days, and
 * turns switch changes into enable or disable broadcasts plus analytics events. bind sets a
 * binding flag around its setChecked call, so the switch listener and the logging in the state
 * methods stay silent while a row is filled. Tapping the row broadcasts a request to edit this
 * alarm.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;

import java.util.HashMap;

public class AlarmListViewHolder extends PostBaseViewHolder {

    @BindView(R.id.alarmSwitchView)
    Switch alarmSwitchView;
    @BindView(R.id.alarmImageView)
    SimpleDraweeView alarmImageView;
    @BindView(R.id.alarmTitleView)
    TextView alarmTitleView;
    @BindView(R.id.alarmTimeView)
    TextView alarmTimeView;
    @BindView(R.id.alarmFrequencyTextView)
    TextView alarmFreequencyTextView;
    private Alarm alarm;
    /**
     * True only inside bind. setChecked there fires the checked-change listener, which returns
     * early while this is set.
     */
    private boolean binding;

    public AlarmListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        alarmSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, rebinding a recycled row would resend enable or disable
                // broadcasts for the alarm just bound.
                if (binding) return;
                if (isChecked) {
                    Intent alarmIntent = new Intent("com.valnelio.ENABLE_ALARM");
                    alarmIntent.putExtra("alarmId", alarm.getId());
                    itemView.getContext().sendBroadcast(alarmIntent);
                    showEnabledState();
                } else {
                    Intent alarmIntent = new Intent("com.valnelio.DISABLE_ALARM");
                    alarmIntent.putExtra("alarmId", alarm.getId());
                    itemView.getContext().sendBroadcast(alarmIntent);
                    showDisabledState();
                }
            }
        });
    }

    /**
     * Shrinks the last three characters to half size, for example the " AM" in a string such as
     * "7:30 AM". The string must be at least three characters long or setSpan throws.
     */
    private static SpannableString formatTimeSuffix(String time) {
        SpannableString s = new SpannableString(time);
        s.setSpan(new RelativeSizeSpan(0.5f), s.length() - 3, s.length(), 0);
        return s;
    }

    public void showDisabledState() {
        alarmTitleView.setTextColor(Color.GRAY);
        alarmTimeView.setTextColor(Color.GRAY);
        alarmFreequencyTextView.setTextColor(Color.GRAY);
        // The parameters are built even during bind, but the event is logged only outside it. The
        // cast requires the item view's context to be a ValneLioBaseActivity.
        HashMap<String, String> params = new HashMap<>();
        params.put("filename", alarm.getTuneName());
        params.put("time", alarm.formatTime());
        params.put("days", alarm.getDaysLabel());
        if (!binding) {
            ((ValneLioBaseActivity) (itemView.getContext())).logEvent(AnalyticsEvents.ALARM_DISABLED, params);
        }
    }

    public void showEnabledState() {
        alarmTitleView.setTextColor(Color.BLACK);
        alarmTimeView.setTextColor(Color.BLACK);
        alarmFreequencyTextView.setTextColor(Color.BLACK);
        HashMap<String, String> params = new HashMap<>();
        params.put("filename", alarm.getTuneName());
        params.put("time", alarm.formatTime());
        params.put("days", alarm.getDaysLabel());
        if (!binding) {
            ((ValneLioBaseActivity) (itemView.getContext())).logEvent(AnalyticsEvents.ALARM_ENABLED, params);
        }
    }

    public void bind(Alarm alarm) {
        this.alarm = alarm;
        alarmImageView.setImageURI(alarm.getTuneUri());
        alarmTitleView.setText(alarm.getLabel());
        binding = true;
        // The switch and the text colours follow isVibrate. The state methods run with binding
        // set, so they skip logging.
        if (alarm.isVibrate()) {
            alarmSwitchView.setChecked(true);
            showEnabledState();
        } else {
            alarmSwitchView.setChecked(false);
            showDisabledState();
        }
        binding = false;
        // Time and days are set after the flag is cleared, since they do not touch the switch.
        alarmTimeView.setText(formatTimeSuffix(alarm.formatTime()));
        alarmFreequencyTextView.setText(buildDaysLabel(alarm));
    }

    /**
     * Builds a Sunday-first label with a space after each selected day. For example, Monday and
     * Friday give the two localized names, each followed by a space. No selected days give an
     * empty string.
     */
    private String buildDaysLabel(Alarm alarm) {
        String daysLabel = "";
        String sun, mon, tues, wed, thurs, fri, sat;
        sun = itemView.getContext().getResources().getString(R.string.alarm_Day_Sun);
        mon = itemView.getContext().getResources().getString(R.string.alarm_Day_Mon);
        tues = itemView.getContext().getResources().getString(R.string.alarm_Day_Tues);
        wed = itemView.getContext().getResources().getString(R.string.alarm_Day_Wed);
        thurs = itemView.getContext().getResources().getString(R.string.alarm_Day_Thurs);
        fri = itemView.getContext().getResources().getString(R.string.alarm_Day_Fri);
        sat = itemView.getContext().getResources().getString(R.string.alarm_Day_Sat);

        daysLabel += alarm.isSunday() ? sun + " " : "";
        daysLabel += alarm.isMonday() ? mon + " " : "";
        daysLabel += alarm.isTuesday() ? tues + " " : "";
        daysLabel += alarm.isWednesday() ? wed + " " : "";
        daysLabel += alarm.isThursday() ? thurs + " " : "";
        daysLabel += alarm.isFriday() ? fri + " " : "";
        daysLabel += alarm.isSaturday() ? sat + " " : "";
        return daysLabel;
    }

    @OnClick(R.id.parentView)
    public void parentViewClicked() {
        Intent intent = new Intent("com.valnelio.OPEN_EDIT_ALARM");
        // With no alarm bound, the intent goes out without an alarmId extra.
        if (alarm != null) {
            intent.putExtra("alarmId", alarm.getId());
        }
        itemView.getContext().sendBroadcast(intent);
    }

}
