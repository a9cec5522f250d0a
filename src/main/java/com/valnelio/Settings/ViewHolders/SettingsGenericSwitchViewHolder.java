/*
 * Drives the settings radio row: a switch that starts or stops audio playback through the audio
 * service, plus an icon. The on state is recomputed from a stored preference and a running-service
 * check, both on bind and on click, so the switch follows the service rather than its own toggled
 * state.
 */
package com.valnelio.Settings.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.NotificationRow;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.SessionClock;

import java.util.HashMap;

public class SettingsGenericSwitchViewHolder extends PostBaseViewHolder {
  @BindView(R.id.radioSwitch)
  Switch radioSwitch;

  @BindView(R.id.radioIcon)
  SimpleDraweeView radioIconImageUrl;

  public SettingsGenericSwitchViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  // Radio counts as on only while the preference is set and the audio service runs;
  // a stale preference is cleared.
  public static boolean isRadioEnabled(Context context) {
    boolean switchFromRadio = AppUtils.getBooleanPref(context, "forRadio");
    if (switchFromRadio && AppUtils.isServiceRunning(context, ExoplayerAudioService.class)) {
      return true;
    }
    if (switchFromRadio) {
      AppUtils.putPreference(context, "forRadio", Boolean.FALSE);
    }
    return false;
  }

  @OnClick(R.id.radioSwitch)
  public void toggleRadio() {
    // The switch has already flipped when this runs, so unchecked means the user just turned it
    // off.
    if (!radioSwitch.isChecked()) {
      // Only a running radio is stopped; otherwise the switch is forced back off to match the
      // service.
      if (isRadioEnabled(itemView.getContext())) {
        final HashMap<String, String> parameters = new HashMap<>();
        itemView.getContext();
        // The played time is read before resetSession below clears it, so the logged value covers
        // the session that is ending.
        parameters
            .put("AudioTotalTimePlayed", SessionClock.formatSessionTime());
        ValneLioBaseActivity valneLioBaseActivity = (ValneLioBaseActivity) itemView.getContext();
        valneLioBaseActivity.logEvent(AnalyticsEvents.AUDIO_STOPPED, parameters);
        SessionClock.resetSession(itemView.getContext());
        ExoplayerAudioService.switchRadio(itemView.getContext());
      } else {
        radioSwitch.setChecked(false);
      }
    } else {
      // Turning the switch on while audio already plays just keeps it checked; only an idle radio
      // logs a play event, toggles the service and asks it for a new post.
      if (isRadioEnabled(itemView.getContext())) {
        radioSwitch.setChecked(true);
      } else {
        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put("startedFrom", "Setting");
        ValneLioBaseActivity valneLioBaseActivity = (ValneLioBaseActivity) itemView.getContext();
        valneLioBaseActivity
            .logEvent(AnalyticsEvents.AUDIO_PLAY_BUTTON_CLICKED, parameters);
        ExoplayerAudioService.switchRadio(itemView.getContext());
        ExoplayerAudioService.requestNewPost(itemView.getContext());
      }
    }
  }

  public final void bindRow(final NotificationRow row) {
    if (isRadioEnabled(itemView.getContext())) {
      radioSwitch.setChecked(true);
    } else {
      radioSwitch.setChecked(false);
    }
    // The icon is left unchanged when the URL is null or empty, so a reused holder keeps its
    // earlier image.
    if (row.getIconUrl() != null && !row.getIconUrl()
        .isEmpty()) {
      radioIconImageUrl.setImageURI(row.getIconUrl());
    }
  }
}
