/*
 * Settings row with a switch that turns the data-saver preference on and off. bind sets the switch
 * from the stored "dataSaverEnabled" value and shows the row's title and icon, and toggleDataSaver
 * writes the preference and logs an analytics event when the user flips it.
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

public class SettingsDataSaverViewHolder extends PostBaseViewHolder {

  @BindView(R.id.radioSwitch)
  Switch radioSwitch;

  @BindView(R.id.radioIcon)
  SimpleDraweeView radioIconView;

  public SettingsDataSaverViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @OnClick(R.id.radioSwitch)
  public void toggleDataSaver(){
    if(radioSwitch.isChecked()){
      // The preference is written and the event logged only when the new state differs from the
      // stored one. Otherwise the switch is just set to match the stored value.
      if (!isDataSaverEnabled()) {
        AppUtils.putPreference(itemView.getContext(), "dataSaverEnabled", Boolean.TRUE);
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.DATA_SAVER_ENABLED, new ParamMap());
      } else {
        radioSwitch.setChecked(true);
      }
    } else {
      if (isDataSaverEnabled()) {
        AppUtils.putPreference(itemView.getContext(), "dataSaverEnabled", Boolean.FALSE);
        ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.DATA_SAVER_DISABLED, new ParamMap());
      } else {
        radioSwitch.setChecked(false);
      }
    }
  }

  private boolean isDataSaverEnabled(){
    // The stored "dataSaverEnabled" flag is the single source of truth for both bind and the click
    // handler.
    return AppUtils.getBooleanPref(itemView.getContext(), "dataSaverEnabled");
  }

  public final void bind(NotificationRow dataSaverRow){
    // Sets the switch from the preference on every bind, so a recycled row never shows another
    // row's state.
    if (isDataSaverEnabled()) {
      radioSwitch.setChecked(true);
    } else {
      radioSwitch.setChecked(false);
    }
    radioSwitch.setText(dataSaverRow.getTitle());
    // An absent or empty icon URL leaves the image view as it was.
    if(dataSaverRow.getIconUrl() != null && !dataSaverRow.getIconUrl().isEmpty()){
      Uri iconUrl = Uri.parse(dataSaverRow.getIconUrl());
      radioIconView.setImageURI(iconUrl);
    }
  }

}
