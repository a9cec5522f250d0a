/*
 * Shows a mixed list of alarms and alarm tunes in one RecyclerView, picking a row layout from each
 * item's class. getItemViewType maps Alarm to 1 and AlarmTune or AlarmTuneDBModel to 2.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder binds by holder class.
 * Rows for downloaded tunes get a button that logs an analytics event and then sends one of two
 * broadcasts carrying the tune id, chosen by the changeTuneMode flag.
 */
package com.valnelio.MiniAppNative.DailyAlarm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.HttpModels.AlarmTune;
import com.valnelio.R;
import com.valnelio.Sqlite.Alarm;
import com.valnelio.Sqlite.AlarmTuneDBModel;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlarmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  /**
   * Raw list holding Alarm, AlarmTune and AlarmTuneDBModel objects; its order is the row order,
   * and every getItemViewType and bind call checks the element's class before casting.
   */
  private ArrayList items;

  /**
   * When true, the tune button sends CHANGE_ALARM_TUNE instead of OPEN_EDIT_ALARM; it is read at
   * click time, so a change also applies to rows already bound.
   */
  private boolean changeTuneMode = false;

  public AlarmListAdapter(Context c, ArrayList items){
    context = c;
    this.items = items;
  }

  public final void setChangeTuneMode(boolean changeTuneMode){
    this.changeTuneMode = changeTuneMode;
  }

  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(viewType == 1){

      View row = LayoutInflater.from(context).inflate(R.layout.list_item_alarm, parent, false);
      AlarmListViewHolder holder = new AlarmListViewHolder(row);
      return holder;

    }else if(viewType == 2){

      View row = LayoutInflater.from(context).inflate(R.layout.alarm_tune_list_item_view_holder_new, parent, false);
      AlarmListAudioViewHolder holder = new AlarmListAudioViewHolder(row);
      return holder;

    }

    return null;
  }

  /**
   * Logs ALARM_TUNE_SELECTED with the tune's source and uri; the adapter's context must be a
   * ValneLioBaseActivity or the cast throws ClassCastException.
   */
  private void openTuneScreen(AlarmTuneDBModel tuneModel){

    HashMap<String, String> eventMap = new HashMap<>();
    eventMap.put("alamTitle", tuneModel.getSource());
    eventMap.put("alarmFilePath", tuneModel.getUri());

    ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.ALARM_TUNE_SELECTED, eventMap);

  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof AlarmListViewHolder){
      ((AlarmListViewHolder)holder).bind((Alarm) items.get(position));
    }else if(holder instanceof AlarmListAudioViewHolder){

      AlarmListAudioViewHolder audioHolder = (AlarmListAudioViewHolder)holder;

      if(items.get(position) instanceof AlarmTune){
        AlarmTune tune = (AlarmTune)items.get(position);
        audioHolder.bindRemoteTune(tune);
      }

      if(items.get(position) instanceof AlarmTuneDBModel){
        AlarmTuneDBModel tuneModel = (AlarmTuneDBModel)items.get(position);
        audioHolder.bindDownloadedTune(tuneModel);

        // The listener reads audioHolder.downloadedTune when clicked rather than the tuneModel
        // bound here, so it acts on whatever tune the holder holds at that moment.
        audioHolder.createAlarmButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {

            openTuneScreen(audioHolder.downloadedTune);

            if(changeTuneMode){

              sendChangeTuneBroadcast(audioHolder.downloadedTune);

            }else{

              sendEditAlarmBroadcast(audioHolder.downloadedTune);
            }

          }
        });

      }
    }
  }

  private void sendEditAlarmBroadcast(AlarmTuneDBModel tuneModel){

    Intent deviceIntent = new Intent("com.valnelio.OPEN_EDIT_ALARM");
    // Nothing is sent for a null tune.
    if(tuneModel != null){
      deviceIntent.putExtra("alarmTuneId", tuneModel.getId());
      context.sendBroadcast(deviceIntent);
    }
  }

  private void sendChangeTuneBroadcast(AlarmTuneDBModel tuneModel){

    Intent deviceIntent = new Intent("com.valnelio.CHANGE_ALARM_TUNE");
    if(tuneModel != null){
      deviceIntent.putExtra("alarmTuneId", tuneModel.getId());
      context.sendBroadcast(deviceIntent);
    }
  }

  /**
   * Types 1 and 2 match the two branches of onCreateViewHolder; any other element class yields 0.
   */
  @Override public final int getItemViewType(int position) {
    if(items.get(position) instanceof Alarm){
      return 1;
    }else if(items.get(position) instanceof  AlarmTuneDBModel || items.get(position) instanceof AlarmTune){
      return 2;
    }else{
      return 0;
    }
  }

  @Override public final int getItemCount() {
    return items.size();
  }

}
