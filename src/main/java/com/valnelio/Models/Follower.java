/*
 * Describes a user in a follower or followee list: id, name and image, counts of posts, followers
 * and followees, points, timestamps and flags, all filled by Gson from the JSON keys in
 * @SerializedName. It moves between Android components as a Parcelable, with the Parcel
 * constructor reading fields in exactly the order writeToParcel writes them. That order differs
 * from the declaration order and places followeeReason and isIdentityVerified near the end. Each
 * field except isIdentityVerified has a getter and setter.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Follower implements Parcelable {

    @SerializedName(value = "id")
    private long id;
    @SerializedName(value = "imageUrl")
    private String imageUrl;
    @SerializedName(value = "name")
    private String name;
    /**
     * The JSON key is "reason", not the field name. Renaming followeeReason keeps the mapping, but
     * changing the key string stops Gson from filling it.
     */
    @SerializedName(value = "reason")
    private String followeeReason;
    /**
     * Has no setter, so inside this class it is assigned only in the Parcel constructor. Gson
     * fills it from the "isIdentityVerified" key.
     */
    @SerializedName(value = "isIdentityVerified")
    private boolean isIdentityVerified;
    @SerializedName(value = "points")
    private long points;
    @SerializedName(value = "isChannelUser")
    private boolean isChannelUser;
    @SerializedName(value = "postCount")
    private long postCount;
    @SerializedName(value = "followerCount")
    private long followerCount;
    @SerializedName(value = "followeeCount")
    private long followeeCount;
    @SerializedName(value = "bio")
    private String bio;
    @SerializedName(value = "friendlyId")
    private String friendlyId;
    @SerializedName(value = "createdAt")
    private long createdAt;
    @SerializedName(value = "updatedAt")
    private long updatedAt;
    @SerializedName(value = "viewerFollows")
    private boolean viewerFollows;


    public Follower() {
    }

    /**
     * The read layout is a long id, two strings, the points long, a boolean byte, three count
     * longs, two strings, two timestamp longs, the followeeReason string, then two boolean bytes.
     * Reading followeeReason right after name, as declared, would read a string where the points
     * long was written and misalign every later field.
     */
    protected Follower(Parcel in) {
        id = in.readLong();
        imageUrl = in.readString();
        name = in.readString();
        points = in.readLong();
        isChannelUser = in.readByte() != 0;
        postCount = in.readLong();
        followerCount = in.readLong();
        followeeCount = in.readLong();
        bio = in.readString();
        friendlyId = in.readString();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        followeeReason = in.readString();
        // viewerFollows and isIdentityVerified are adjacent bytes that both decode as readByte()
        // != 0. Exchanging their order in only one method swaps the two flags without any error.
        viewerFollows = in.readByte() != 0;
        isIdentityVerified = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by name when unparceling a Follower. newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Creator<Follower> CREATOR = new Creator<Follower>() {
        @Override
        public Follower createFromParcel(Parcel in) {
            return new Follower(in);
        }

        @Override
        public Follower[] newArray(int size) {
            return new Follower[size];
        }
    };

    public boolean isChannelUser() {
        return isChannelUser;
    }

    public void setChannelUser(boolean channelUser) {
        isChannelUser = channelUser;
    }

    public boolean isViewerFollows() {
        return viewerFollows;
    }

    public void setViewerFollows(boolean viewerFollows) {
        this.viewerFollows = viewerFollows;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public long getPostCount() {
        return postCount;
    }

    public void setPostCount(long postCount) {
        this.postCount = postCount;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public long getFolloweeCount() {
        return followeeCount;
    }

    public void setFolloweeCount(long followeeCount) {
        this.followeeCount = followeeCount;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolloweeReason() {
        return followeeReason;
    }

    public void setFolloweeReason(String followeeReason) {
        this.followeeReason = followeeReason;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(name);
        dest.writeLong(points);
        dest.writeByte((byte) (isChannelUser ? 1 : 0));
        dest.writeLong(postCount);
        dest.writeLong(followerCount);
        dest.writeLong(followeeCount);
        dest.writeString(bio);
        dest.writeString(friendlyId);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        // followeeReason is written after the two timestamps, not after name as declared. It must
        // stay at this position in both methods.
        dest.writeString(followeeReason);
        dest.writeByte((byte) (viewerFollows ? 1 : 0));
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
    }
}
