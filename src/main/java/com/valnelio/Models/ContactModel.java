/*
 * Represents a contact or user entry that Gson builds from the JSON keys named in @SerializedName,
 * and moves it between Android components as a Parcelable. The Parcel constructor reads thirteen
 * values in the same order writeToParcel writes them, storing the three booleans as one byte each.
 * isIdentityVerified is private and reached through its accessor pair, while every other field is
 * public.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class ContactModel implements Parcelable {

    @SerializedName(value = "viewerFollows")
    public boolean viewerFollows;
    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "friendlyId")
    public String friendlyId;
    @SerializedName(value = "userFriendString")
    public String userFriendString;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "thumbnailUrl")
    public String thumbnailUrl;
    @SerializedName(value = "phone")
    public String phone;
    @SerializedName(value = "email")
    public String email;
    /**
     * Unlike the timestamps in the other models, createdAt is kept as a String and is parceled
     * with writeString.
     */
    @SerializedName(value = "createdAt")
    public String createdAt;
    @SerializedName(value = "registeredUserId")
    public long registeredUserId;
    /**
     * The JSON key "verifiedUserIcon" fills isValnelioUser. Renaming the field keeps this mapping,
     * but changing the key string breaks it.
     */
    @SerializedName(value = "verifiedUserIcon")
    public boolean isValnelioUser;
    @SerializedName(value = "isIdentityVerified")
    private boolean isIdentityVerified;
    @SerializedName(value = "friendCount")
    public int friendCount;


    public ContactModel() {
    }

    /**
     * Must mirror writeToParcel exactly. Swapping two adjacent reads of the same type, such as
     * phone and email, would rebuild the object without any error but with the two values
     * exchanged.
     */
    protected ContactModel(Parcel in) {
        viewerFollows = in.readByte() != 0;
        id = in.readLong();
        friendlyId = in.readString();
        userFriendString = in.readString();
        name = in.readString();
        thumbnailUrl = in.readString();
        phone = in.readString();
        email = in.readString();
        createdAt = in.readString();
        registeredUserId = in.readLong();
        // isValnelioUser and isIdentityVerified are adjacent single bytes. Changing their order in
        // only one of the two methods moves a true flag into the other field.
        isValnelioUser = in.readByte() != 0;
        isIdentityVerified = in.readByte() != 0;
        friendCount = in.readInt();
    }

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public void setIdentityVerified(boolean identityVerified) {
        isIdentityVerified = identityVerified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (viewerFollows ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(friendlyId);
        dest.writeString(userFriendString);
        dest.writeString(name);
        dest.writeString(thumbnailUrl);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(createdAt);
        dest.writeLong(registeredUserId);
        dest.writeByte((byte) (isValnelioUser ? 1 : 0));
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
        dest.writeInt(friendCount);
    }
}
