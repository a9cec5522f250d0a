/*
 * Holds one image entry: the BaseFile fields plus an orientation int, packed for Android Parcel
 * transport. writeToParcel writes the shared fields, then the selected flag as a byte, then
 * orientation. CREATOR reads them back in that exact order, so an added field must go in the same
 * place on both sides.
 */
package com.valnelio.FilePicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageFile extends BaseFile implements Parcelable {

    private int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeString(getPath());
        dest.writeLong(getSize());
        dest.writeString(getBucketId());
        dest.writeString(getBucketName());
        dest.writeLong(getDate());
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        // Orientation goes last and as an int, so createFromParcel must read it last with readInt.
        dest.writeInt(orientation);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            ImageFile image = new ImageFile();
            image.setId(in.readLong());
            image.setName(in.readString());
            image.setPath(in.readString());
            image.setSize(in.readLong());
            image.setBucketId(in.readString());
            image.setBucketName(in.readString());
            image.setDate(in.readLong());
            image.setSelected(in.readByte() != 0);
            image.setOrientation(in.readInt());
            return image;
        }

        @Override
        public ImageFile[] newArray(int size) {
            // Parcelable contract: returns an array of the requested size with every slot null.
            return new ImageFile[size];
        }
    };
}
