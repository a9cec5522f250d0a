/*
 * Holds a member's profile as Gson fills it from JSON keys named in each @SerializedName
 * annotation, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * protected Parcel constructor are a matched pair: the constructor reads values in exactly the
 * order writeToParcel writes them, so a change to one must be made to the other at the same
 * position. The CREATOR rebuilds instances by calling that constructor.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields left out of the JSON keep Java defaults: 0 for id and founder, false for the flags and
 * null for the strings.
 */
public class Member implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("name")
    private String name;

    @SerializedName("xid")
    private String xid;

    @SerializedName("points")
    private String points;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("founder")
    private int founder;

    @SerializedName("bio")
    private String bio;

    @SerializedName("isPriest")
    private boolean isPriest;

    @SerializedName("viewerFollows")
    private boolean viewerFollows;

    @SerializedName("microThumbnailUrl")
    private String microThumbnailUrl;

    /**
     * isIdentityVerified and isPremium have getters but no setters here, so their values come only
     * from Gson or from the Parcel constructor.
     */
    @SerializedName("isIdentityVerified")
    private boolean isIdentityVerified;
    @SerializedName("isPremium")
    private boolean isPremium;

    /**
     * Returns null when no micro thumbnail URL was set and the stored URL otherwise. The null test
     * does not change the result.
     */
    public String getMicroThumbnail() {
        if (microThumbnailUrl == null)
            return null;
        else
            return microThumbnailUrl;
    }

    public void setMicroThumbnail(String microThumbnailUrl) {
        this.microThumbnailUrl = microThumbnailUrl;
    }

    public boolean isPriest() {
        return isPriest;
    }

    public void setPriest(boolean priest) {
        isPriest = priest;
    }

    public int getFounder() {
        return founder;
    }

    public void setFounder(int founder) {
        this.founder = founder;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getThumbnailUrl() {
        if (thumbnailUrl == null)
            return null;
        else
            return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getImageUrl() {
        if (imageUrl == null)
            return null;
        else
            return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * No-argument constructor, used when Gson builds a Member before filling its annotated fields.
     */
    public Member() {
    }


    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isViewerFollows() {
        return viewerFollows;
    }

    public void setViewerFollows(boolean viewerFollows) {
        this.viewerFollows = viewerFollows;
    }

    /**
     * Reports the value received from JSON or a parcel; this class has no way to change it.
     */
    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public boolean isPremium() {
        return isPremium;
    }

    /**
     * Sets only the image URL and name. id stays 0, the booleans false and the other strings null.
     */
    public Member(String imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
    }


    /**
     * Builds a new mutable list of five members, each with an empty image URL and a fixed name,
     * and with every other field at its default.
     */
    public static List<Member> getDummyList() {
        List<Member> memberList = new ArrayList<>();
        memberList.add(new Member("", "Ramesh"));
        memberList.add(new Member("", "Suresh"));
        memberList.add(new Member("", "Rakesh"));
        memberList.add(new Member("", "Prakash"));
        memberList.add(new Member("", "Dilip"));
        return memberList;
    }


    /**
     * Rebuilds a member from a parcel in the same field order writeToParcel uses; if the order
     * differs, values land in the wrong fields or reads run past the data.
     */
    protected Member(Parcel in) {
        id = in.readLong();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        createdAt = in.readString();
        name = in.readString();
        xid = in.readString();
        points = in.readString();
        updatedAt = in.readString();
        founder = in.readInt();
        bio = in.readString();
        // Each boolean was stored as one byte, 1 or 0, so any non-zero byte reads back as true.
        isPriest = in.readByte() != 0;
        viewerFollows = in.readByte() != 0;
        microThumbnailUrl = in.readString();
        isIdentityVerified = in.readByte() != 0;
        isPremium = in.readByte() != 0;
    }

    /**
     * Writes the fields in a fixed order: id, the URL and text strings, founder, bio, then the
     * flags, with microThumbnailUrl placed between viewerFollows and isIdentityVerified.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(createdAt);
        dest.writeString(name);
        dest.writeString(xid);
        dest.writeString(points);
        dest.writeString(updatedAt);
        dest.writeInt(founder);
        dest.writeString(bio);
        // Parcel has no boolean writer in use here, so each flag is written as byte 1 for true and
        // 0 for false.
        dest.writeByte((byte) (isPriest ? 1 : 0));
        dest.writeByte((byte) (viewerFollows ? 1 : 0));
        dest.writeString(microThumbnailUrl);
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel a Member. Both callbacks delegate to
     * private helpers.
     */
    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {

        // Delegates to the protected constructor, which reads every field from the parcel's
        // current position.
        private Member readMember(Parcel parcel) {
            return new Member(parcel);
        }

        private Member[] newMemberArray(int size) {
            return new Member[size];
        }

        @Override
        public final Member createFromParcel(Parcel source) {
            return readMember(source);
        }

        @Override
        public final Member[] newArray(int size) {
            return newMemberArray(size);
        }
    };
}
