/*
 * Holds an attachment's pixel width and height, filled by Gson from the JSON keys "width" and
 * "height" and carried between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must use the same order, width then height.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class AttachmentMetadata implements Parcelable {
    @SerializedName(value = "width")
    public int width;
    @SerializedName(value = "height")
    public int height;

    public AttachmentMetadata() {
    }

    /**
     * Reads in the order writeToParcel writes. With width 1080 and height 1920, swapping the two
     * reads would silently rebuild a 1920 by 1080 object, because both values are ints.
     */
    protected AttachmentMetadata(Parcel in) {
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<AttachmentMetadata> CREATOR = new Creator<AttachmentMetadata>() {
        @Override
        public AttachmentMetadata createFromParcel(Parcel in) {
            return new AttachmentMetadata(in);
        }

        @Override
        public AttachmentMetadata[] newArray(int size) {
            return new AttachmentMetadata[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
