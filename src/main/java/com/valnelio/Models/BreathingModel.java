/*
 * Holds the text of one breathing exercise in nine public String fields, among them the inhale,
 * exhale and hold values and their descriptions, and carries it between Android components as a
 * Parcelable. The Parcel constructor reads the nine strings in the same order writeToParcel writes
 * them.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class BreathingModel implements Parcelable {


    public String title;
    public String description;
    public String technique;
    public String benefit;
    public String inhale;
    public String exhale;
    public String hold;
    public String inhaleDescription;
    public String exhaleDescription;

    public BreathingModel() {
    }

    /**
     * Every field is a String, so a misordering here fails silently rather than with an error. For
     * example, swapping the inhale and exhale reads would just exchange their values.
     */
    protected BreathingModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        technique = in.readString();
        benefit = in.readString();
        inhale = in.readString();
        exhale = in.readString();
        hold = in.readString();
        inhaleDescription = in.readString();
        exhaleDescription = in.readString();
    }

    public static final Creator<BreathingModel> CREATOR = new Creator<BreathingModel>() {
        @Override
        public BreathingModel createFromParcel(Parcel in) {
            return new BreathingModel(in);
        }

        @Override
        public BreathingModel[] newArray(int size) {
            return new BreathingModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this write order identical to the constructor's reads when adding or removing a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(technique);
        dest.writeString(benefit);
        dest.writeString(inhale);
        dest.writeString(exhale);
        dest.writeString(hold);
        dest.writeString(inhaleDescription);
        dest.writeString(exhaleDescription);
    }
}
