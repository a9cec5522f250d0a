/*
 * Holds an acknowledgement reply made of a success flag and the awards object from the JSON key
 * awards. Both go through a Parcel in the same order on write and on read.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.UserAwards;

public class NotificationAck implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("awards")
    private UserAwards userAwards;

    public NotificationAck() {
    }

    protected NotificationAck(Parcel in) {
        success = in.readByte() != 0;
        // readParcelable uses the UserAwards class loader to rebuild the nested object.
        // writeParcelable stores a null as null, so a reply without awards comes back with null
        // here.
        userAwards = in.readParcelable(UserAwards.class.getClassLoader());
    }

    public static final Creator<NotificationAck> CREATOR = new Creator<NotificationAck>() {
        @Override
        public NotificationAck createFromParcel(Parcel in) {
            return new NotificationAck(in);
        }

        @Override
        public NotificationAck[] newArray(int size) {
            return new NotificationAck[size];
        }
    };

    public UserAwards getUserAwards() {
        return userAwards;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(userAwards, flags);
    }
}
