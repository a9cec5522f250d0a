/*
 * A user's membership record, parsed by Gson and passed between Android components as a
 * Parcelable. Nine fields are strings, including timestamps kept as text, and one is the isFounder
 * boolean. The Parcel constructor and writeToParcel must read and write the fields in the same
 * order, because a Parcel carries no field names.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserMembership implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("pnMuted")
    private String pnMuted;

    @SerializedName("temple")
    private String temple;

    @SerializedName("status")
    private String status;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("xid")
    private String xid;

    @SerializedName("joinedAt")
    private String joinedAt;

    @SerializedName("user")
    private String user;

    @SerializedName("isFounder")
    private boolean isFounder;
    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * Leaves every field null or false until Gson or the setters fill them.
     */
    public UserMembership() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both, or later values are read into the wrong fields.
     */
    protected UserMembership(Parcel in) {
        id = in.readString();
        pnMuted = in.readString();
        temple = in.readString();
        status = in.readString();
        createdAt = in.readString();
        xid = in.readString();
        joinedAt = in.readString();
        user = in.readString();
        // The boolean travels as one byte, and any nonzero byte reads as true.
        isFounder = in.readByte() != 0;
        updatedAt = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild instances and arrays from a Parcel, so it
     * must keep this name.
     */
    public static final Creator<UserMembership> CREATOR = new Creator<UserMembership>() {
        @Override
        public UserMembership createFromParcel(Parcel in) {
            return new UserMembership(in);
        }

        @Override
        public UserMembership[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new UserMembership[size];
        }
    };

    public boolean isFounder() {
        return isFounder;
    }

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public void setFounder(Boolean founder) {
        isFounder = founder;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPnMuted() {
        return pnMuted;
    }

    public void setPnMuted(String pnMuted) {
        this.pnMuted = pnMuted;
    }

    public String getTemple() {
        return temple;
    }

    public void setTemple(String temple) {
        this.temple = temple;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getJoinedAt() {
        return joinedAt;
    }

    public void setJoinedAt(String joinedAt) {
        this.joinedAt = joinedAt;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pnMuted);
        dest.writeString(temple);
        dest.writeString(status);
        dest.writeString(createdAt);
        dest.writeString(xid);
        dest.writeString(joinedAt);
        dest.writeString(user);
        // Writes 1 for true and 0 for false, matching the read in the Parcel constructor.
        dest.writeByte((byte) (isFounder ? 1 : 0));
        dest.writeString(updatedAt);
    }

    /**
     * Returning 0 means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
