package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a post, parsed by Gson. The id is text; createdAt is in epoch milliseconds. A hidden
 * comment is shown as a placeholder instead of its text.
 */
public class Comment implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("text")
    private String text;
    @SerializedName("sender")
    private User sender;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("isHidden")
    public boolean isHidden;
    /**
     * The coins earned by posting this comment, sent with the add-comment response.
     */
    @SerializedName("awards")
    private UserAwards awards;

    public Comment() {
    }

    protected Comment(Parcel in) {
        id = in.readString();
        text = in.readString();
        sender = in.readParcelable(User.class.getClassLoader());
        createdAt = in.readLong();
        isHidden = in.readByte() != 0;
        awards = in.readParcelable(UserAwards.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public User getSender() {
        return sender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public UserAwards getAwards() {
        return awards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeParcelable(sender, flags);
        dest.writeLong(createdAt);
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeParcelable(awards, flags);
    }
}
