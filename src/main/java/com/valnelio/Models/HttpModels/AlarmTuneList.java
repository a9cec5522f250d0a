/*
 * Gson fills the list from the alarmTunes key, and the getter returns that same list, or null when
 * the key is absent.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AlarmTuneList {

    @SerializedName("alarmTunes")
    private ArrayList<AlarmTune> alarmTunes;

    public final ArrayList<AlarmTune> getAlarmTunes() {
        return alarmTunes;
    }


}
