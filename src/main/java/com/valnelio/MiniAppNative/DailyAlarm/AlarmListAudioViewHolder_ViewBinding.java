/*
 * Connects the audio row holder's fields to views in its layout by id and attaches click listeners
 * for the download and play buttons. Each required lookup throws if its view is missing, so the
 * layout must contain all eight ids. The two clickable views are kept in fields so unbind can
 * detach their listeners after nulling the holder's view fields.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class AlarmListAudioViewHolder_ViewBinding implements Unbinder {
    private AlarmListAudioViewHolder target;

    /**
     * Held only so unbind can remove the listener set below.
     */
    private View downloadButtonView;

    private View playButtonView;

    public AlarmListAudioViewHolder_ViewBinding(final AlarmListAudioViewHolder target, View source) {
        this.target = target;

        View view;
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.alarmImageView = Utils.findRequiredViewAsType(source, R.id.alarm_tune_artwork, "field 'alarmImageView'", SimpleDraweeView.class);
        target.audioTitleView = Utils.findRequiredViewAsType(source, R.id.alarm_tune_name, "field 'audioTitleView'", TextView.class);
        target.createAlarmButton = Utils.findRequiredViewAsType(source, R.id.alarm_tune_select_button, "field 'createAlarmButton'", TextView.class);
        // One lookup serves both the click handler and the downloadTuneButton field. The
        // description names the method, so a missing view reports which handler needed it.
        view = Utils.findRequiredView(source, R.id.alarm_tune_download_button, "method 'downloadButtonViewClicked'");
        target.downloadTuneButton = Utils.castView(view, R.id.alarm_tune_download_button, "field 'downloadTuneButton'", TextView.class);
        downloadButtonView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // first, which limits duplicate download starts from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadButtonViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.alarm_tune_play_button, "method 'playButtonViewClicked'");
        target.playTuneButton = Utils.castView(view, R.id.alarm_tune_play_button, "field 'playTuneButton'", TextView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playButtonViewClicked();
            }
        });
        target.downloadSpinner = Utils.findRequiredViewAsType(source, R.id.download_spinner, "field 'downloadSpinner'", ProgressBar.class);
        target.alarmTuneDescription = Utils.findRequiredViewAsType(source, R.id.alarm_tune_description, "field 'alarmTuneDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        AlarmListAudioViewHolder target = this.target;
        // Throws if unbind runs twice, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.alarmImageView = null;
        target.audioTitleView = null;
        target.createAlarmButton = null;
        target.downloadTuneButton = null;
        target.playTuneButton = null;
        target.downloadSpinner = null;
        target.alarmTuneDescription = null;

        // The listeners are removed after the holder's fields are cleared. These two references
        // are the only ones left to the clickable views at this point.
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
