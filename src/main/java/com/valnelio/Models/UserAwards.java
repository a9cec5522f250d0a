/*
 * Holds one award given to the user: an action string, a coin count and a text. Gson reads them
 * from the action, coins and text keys, and they are parceled in that same order.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserAwards implements Parcelable {

    @SerializedName("action")
    private String actionDone;
    /**
     * The JSON key coins maps to xCoinsEarned, and the accessors keep the lowercase x, as in
     * getxCoinsEarned.
     */
    @SerializedName("coins")
    private int xCoinsEarned;
    @SerializedName("text")
    private String text;

    /**
     * No-arg constructor that Gson uses. A missing coins key leaves the count at 0.
     */
    public UserAwards() {
    }

    public String getActionDone() {
        return actionDone;
    }

    public void setActionDone(String actionDone) {
        this.actionDone = actionDone;
    }

    public int getxCoinsEarned() {
        return xCoinsEarned;
    }

    public void setxCoinsEarned(int xCoinsEarned) {
        this.xCoinsEarned = xCoinsEarned;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, int, string must match the Parcel constructor. A swapped pair would
        // pass the coin count's bytes into a string read.
        dest.writeString(this.actionDone);
        dest.writeInt(this.xCoinsEarned);
        dest.writeString(this.text);
    }

    protected UserAwards(Parcel in) {
        this.actionDone = in.readString();
        this.xCoinsEarned = in.readInt();
        this.text = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild UserAwards objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<UserAwards> CREATOR = new Parcelable.Creator<UserAwards>() {
        @Override
        public UserAwards createFromParcel(Parcel source) {
            return new UserAwards(source);
        }

        @Override
        public UserAwards[] newArray(int size) {
            return new UserAwards[size];
        }
    };
}
