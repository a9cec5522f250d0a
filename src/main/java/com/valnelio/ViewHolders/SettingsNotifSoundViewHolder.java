/*
 * Settings row with a switch for notification sound, backed by a preference stored inverted as
 * "notifSoundDisabled". bind shows the switch on when sound is not disabled. switchSoundMode
 * writes the flag and logs the new state when the user flips the switch.
 */
package com.valnelio.ViewHolders;

import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Application.ParamMap;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.NotificationRow;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;

public class SettingsNotifSoundViewHolder extends PostBaseViewHolder {

  @BindView(R.id.radioSwitch)
  Switch notifSoundSwitch;

  @BindView(R.id.radioIcon)
  SimpleDraweeView notifSoundIconView;

  public SettingsNotifSoundViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

  }

  @OnClick
  public void switchSoundMode(){
    if(!notifSoundSwitch.isChecked()){
      // Writes and logs only on an actual change, so a click that leaves the state unchanged
      // records nothing.
      if (!isSoundDisabled()) {
        AppUtils.putPreference(itemView.getContext(), "notifSoundDisabled", Boolean.TRUE);
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.NOTIFICATION_SOUND, new ParamMap().with("changedTo", "off"));
      }
    } else {
      if (isSoundDisabled()) {
        AppUtils.putPreference(itemView.getContext(), "notifSoundDisabled", Boolean.FALSE);
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.NOTIFICATION_SOUND, new ParamMap().with("changedTo", "on"));
      }
    }

  }

  private boolean isSoundDisabled(){
    // Set to true means sound is off, the opposite of the switch's checked state.
    return AppUtils.getBooleanPref(itemView.getContext(), "notifSoundDisabled");
  }

  public final void bind(NotificationRow soundRow){
    // Sets the switch from the preference on every bind, so a recycled row never shows a stale
    // state.
    if (isSoundDisabled()) {
      notifSoundSwitch.setChecked(false);
    } else {
      notifSoundSwitch.setChecked(true);
    }
    notifSoundSwitch.setText(soundRow.getTitle());
    // A null or empty icon URL leaves the image view unchanged.
    if(soundRow.getIconUrl() != null && !soundRow.getIconUrl().isEmpty()){
      Uri iconUrl = Uri.parse(soundRow.getIconUrl());
      notifSoundIconView.setImageURI(iconUrl);
    }
  }
}
