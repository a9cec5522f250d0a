package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A post's place (JSON "locationObj"), carried along with the post and in upload intents. No caller
 * reads a member of it yet, so it holds none.
 */
public class Location implements Parcelable {

    public Location() {
    }

    protected Location(Parcel in) {
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
