/*
 * Holds one audio entry: the common fields inherited from BaseFile plus a duration, and lets it
 * travel as an Android Parcel. writeToParcel writes id, name, path, size, bucket id, bucket name,
 * date, selected flag and duration in that order. CREATOR reads them back in the same order into a
 * new instance, so the two lists must always change together.
 */
package com.valnelio.FilePicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioFile extends BaseFile implements Parcelable {

    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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
        // The selected flag travels as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeLong(getDuration());
    }

    public static final Creator<AudioFile> CREATOR = new Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel in) {
            AudioFile audio = new AudioFile();
            audio.setId(in.readLong());
            audio.setName(in.readString());
            audio.setPath(in.readString());
            audio.setSize(in.readLong());
            audio.setBucketId(in.readString());
            audio.setBucketName(in.readString());
            audio.setDate(in.readLong());
            audio.setSelected(in.readByte() != 0);
            audio.setDuration(in.readLong());
            return audio;
        }

        @Override
        public AudioFile[] newArray(int size) {
            // Parcelable contract: returns an array of the requested size with every slot null.
            return new AudioFile[size];
        }
    };
}
