/*
 * Holds one video entry: the BaseFile fields plus a duration and a thumbnail string, and carries
 * it through an Android Parcel. writeToParcel and CREATOR share one fixed order: id, name, path,
 * size, bucket id, bucket name, date, selected byte, duration, thumbnail. Reading is purely
 * positional, so reordering or inserting a field on one side only corrupts every value read after
 * it.
 */
package com.valnelio.FilePicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFile extends BaseFile implements Parcelable {

    private long duration;
    private String thumbnail;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
        // Selected is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeLong(getDuration());
        dest.writeString(getThumbnail());
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            VideoFile video = new VideoFile();
            video.setId(in.readLong());
            video.setName(in.readString());
            video.setPath(in.readString());
            video.setSize(in.readLong());
            video.setBucketId(in.readString());
            video.setBucketName(in.readString());
            video.setDate(in.readLong());
            video.setSelected(in.readByte() != 0);
            video.setDuration(in.readLong());
            // Thumbnail is read last because it was written last, and a null thumbnail comes back
            // as null.
            video.setThumbnail(in.readString());
            return video;
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
