/*
 * Holds one playlist track and carries it through Parcels, for example inside an Intent or Bundle.
 * writeToParcel flattens the six fields in a fixed order, and CREATOR rebuilds the track through
 * Audio(Parcel), which reads them back in that same order. Identity rests on id alone, and
 * hashCode follows equals, so tracks also work as HashSet or HashMap keys.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of the audio player's playlist. Two tracks are equal when their ids are equal, so a
 * playlist can be searched for a track with contains.
 */
public class Audio implements Parcelable {
    private long id;
    private String title;
    private String sourceUrl;
    private String albumArtUrl;
    private long duration;
    private long size;

    public Audio(long id, String title, String sourceUrl, String albumArtUrl, long duration, long size) {
        this.id = id;
        this.title = title;
        this.sourceUrl = sourceUrl;
        this.albumArtUrl = albumArtUrl;
        this.duration = duration;
        this.size = size;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one side is reordered
     * without the other, every later value shifts; for example, title would get the sourceUrl
     * value.
     */
    protected Audio(Parcel in) {
        id = in.readLong();
        title = in.readString();
        sourceUrl = in.readString();
        albumArtUrl = in.readString();
        duration = in.readLong();
        size = in.readLong();
    }

    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getAlbumArtUrl() {
        return albumArtUrl;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two tracks with the same id but different titles or URLs are
        // equal. For null or any other type, instanceof gives false.
        return o instanceof Audio && ((Audio) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal tracks land in the same hash bucket.
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format Audio(Parcel) expects: id, title, sourceUrl, albumArtUrl,
        // duration, size.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(sourceUrl);
        dest.writeString(albumArtUrl);
        dest.writeLong(duration);
        dest.writeLong(size);
    }
}
