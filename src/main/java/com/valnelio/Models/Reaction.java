/*
 * Holds one reaction's id, size, names, image urls, drawable id and premium flag. Gson fills it
 * from the JSON keys in the annotations, or callers use the setters. It is then flattened into an
 * Android Parcel so it can pass between components. writeToParcel and the Parcel constructor
 * handle the same nine fields in the same order, and CREATOR relies on that match to rebuild
 * instances.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reaction implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("name")
    private String name;
    @SerializedName("nameKey")
    private String nameKey;
    /**
     * Gson fills this underscore-named field from the JSON key staticUrl, and getThumbnailUrl
     * returns it as well.
     */
    @SerializedName("staticUrl")
    private String static_url;
    /**
     * Set by Gson or setThumbnailUrl and carried through the parcel, but getThumbnailUrl reads
     * static_url instead of this field.
     */
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    /**
     * Stays 0 when the JSON lacks the key, since Gson leaves missing primitive fields at their
     * Java defaults.
     */
    @SerializedName("localDrawable")
    private int localDrawable;

    @SerializedName("isPremium")
    private boolean isPremium;

    /**
     * No-arg constructor that Gson and plain code use, so every field starts at 0, false or null
     * until it is set.
     */
    public Reaction() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // The thumbnail is served from the static url
    public String getThumbnailUrl() {
        return getStatic_url();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getLocalDrawable() {
        return localDrawable;
    }

    public void setLocalDrawable(int localDrawable) {
        this.localDrawable = localDrawable;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getStatic_url() {
        return static_url;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel's layout: the Parcel constructor reads the same types in
        // the same sequence. A new field must be added at the same position in both places.
        dest.writeInt(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.name);
        dest.writeString(this.nameKey);
        dest.writeString(this.static_url);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.localDrawable);
        // The flag is written as a byte, 1 or 0, and the reader counts any nonzero byte as true.
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back exactly what writeToParcel wrote. If one read is out of order or of the wrong
     * type, every later field gets the wrong bytes.
     */
    protected Reaction(Parcel in) {
        this.id = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.name = in.readString();
        this.nameKey = in.readString();
        this.static_url = in.readString();
        this.thumbnailUrl = in.readString();
        this.localDrawable = in.readInt();
        this.isPremium = in.readByte() != 0;
    }

    /**
     * Android finds this static field by its name and uses it to rebuild Reaction objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<Reaction> CREATOR = new Parcelable.Creator<Reaction>() {
        @Override
        public Reaction createFromParcel(Parcel source) {
            return new Reaction(source);
        }

        @Override
        public Reaction[] newArray(int size) {
            return new Reaction[size];
        }
    };
}
