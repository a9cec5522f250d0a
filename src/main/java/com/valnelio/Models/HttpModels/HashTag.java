/*
 * Holds one hashtag parsed from JSON and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so both lists must change together. A mismatch shifts every later value.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HashTag implements Parcelable
{
    @SerializedName("id")
    public int id;

    @SerializedName("description")
    public String description;

    @SerializedName("text")
    public String text;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("color")
    public String color;

    /**
     * Defaults to false when the JSON omits the key, and callers can also set this public field
     * directly.
     */
    @SerializedName("checked")
    public boolean checked = false;

    @SerializedName("tag")
    private String tag;

    @SerializedName("postCount")
    private int postCount = 0;

    public HashTag()
    {

    }

    protected HashTag(Parcel in)
    {
        id = in.readInt();
        description = in.readString();
        text = in.readString();
        imageUrl = in.readString();
        color = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        checked = in.readByte() != 0;
        tag = in.readString();
        postCount = in.readInt();
        // selected has no SerializedName, so Gson would match it by its field name. It is carried
        // last in the parcel, so its value survives a round trip.
        selected=in.readByte()!=0;
    }

    public static final Creator<HashTag> CREATOR = new Creator<HashTag>() {
        @Override
        public HashTag createFromParcel(Parcel in) {
            return new HashTag(in);
        }

        @Override
        public HashTag[] newArray(int size) {
            return new HashTag[size];
        }
    };

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeString(color);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(tag);
        dest.writeInt(postCount);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    private boolean selected = false;

    public String getText()
    {
        return text;
    }
}
