/*
 * Holds a title, a subtitle and an edit flag, and lets them travel through an Android Parcel; the
 * parcel constructor reads the fields in the same order that writeToParcel writes them, with the
 * flag carried as one byte.
 */
package com.valnelio.Models.topicSelection;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleWithButtonModel implements Parcelable {
    public String titleText;
    public String subtitleText;
    public boolean editStatus = false;

    public TitleWithButtonModel() {

    }

    protected TitleWithButtonModel(Parcel in) {
        titleText = in.readString();
        subtitleText = in.readString();
        // Any nonzero byte reads back as true, matching the 1 or 0 that writeToParcel writes.
        editStatus = in.readByte() != 0;
    }

    public static final Creator<TitleWithButtonModel> CREATOR = new Creator<TitleWithButtonModel>() {
        @Override
        public TitleWithButtonModel createFromParcel(Parcel in) {
            return new TitleWithButtonModel(in);
        }

        @Override
        public TitleWithButtonModel[] newArray(int size) {
            return new TitleWithButtonModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleText);
        dest.writeString(subtitleText);
        dest.writeByte((byte) (editStatus ? 1 : 0));
    }
}
