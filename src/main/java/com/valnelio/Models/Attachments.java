/*
 * Describes one media attachment as Gson builds it from JSON: ids and timestamps as longs, several
 * image URLs, a thumbnail size, video details and a nested AttachmentMetadata. The object moves
 * between Android components through a Parcel. There, the Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and that order is not the declaration order. Every
 * private field has a getter and setter, while metadata has only a getter.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Attachments implements Parcelable {
    /**
     * Package-private and without a setter, so outside the package it is reached only through
     * getMetadata. It stays null when the JSON has no "metadata" key.
     */
    @SerializedName(value = "metadata")
    AttachmentMetadata metadata;
    @SerializedName(value = "updatedAt")
    private long updatedAt;
    @SerializedName(value = "id")
    private long id;
    @SerializedName(value = "temple")
    private long temple;
    @SerializedName(value = "post")
    private long post;
    @SerializedName(value = "createdAt")
    private long createdAt;
    @SerializedName(value = "xid")
    private String xid;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "caption")
    private String caption;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "thumbnail_url")
    private String thumbnail_url;
    @SerializedName(value = "watermark_url")
    private String watermark_url;
    @SerializedName(value = "downsampled_url")
    private String downsampled_url;
    @SerializedName(value = "medium_url")
    private String medium_url;
    @SerializedName(value = "thumbnail_width")
    private int thumbnail_width;
    @SerializedName(value = "thumbnail_height")
    private int thumbnail_height;
    /**
     * Declared among the middle fields, but written and read last in the Parcel layout.
     */
    @SerializedName(value = "duration")
    private long duration;
    @SerializedName(value = "author_name")
    private String author_name;
    @SerializedName(value = "video_id")
    private String video_id;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "user")
    private long user;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "isProfile")
    private boolean isProfile;
    @SerializedName(value = "size")
    private int size;

    public Attachments() {
    }

    /**
     * Each read must match writeToParcel one for one: the metadata parcelable, three longs,
     * watermark_url, two longs, seven strings, two ints, three strings, a long, a string, the
     * isProfile byte, an int and finally duration. Swapping watermark_url with post in only one of
     * the two methods would read a string where a long was written, misaligning every later field.
     */
    protected Attachments(Parcel in) {
        // Passing AttachmentMetadata's class loader lets readParcelable find that class's CREATOR.
        // A metadata written as null by writeParcelable is read back as null.
        metadata = in.readParcelable(AttachmentMetadata.class.getClassLoader());
        updatedAt = in.readLong();
        id = in.readLong();
        temple = in.readLong();
        // watermark_url sits between temple and post, both here and in writeToParcel, unlike its
        // declared position. Moving it in only one method breaks unparceling.
        watermark_url = in.readString();
        post = in.readLong();
        createdAt = in.readLong();
        xid = in.readString();
        type = in.readString();
        caption = in.readString();
        description = in.readString();
        thumbnail_url = in.readString();
        downsampled_url = in.readString();
        medium_url = in.readString();
        thumbnail_width = in.readInt();
        thumbnail_height = in.readInt();
        author_name = in.readString();
        video_id = in.readString();
        title = in.readString();
        user = in.readLong();
        url = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes only 1 for true and 0 for false, so
        // a true isProfile round-trips as 1 and then as true.
        isProfile = in.readByte() != 0;
        size = in.readInt();
        duration = in.readLong();
    }

    /**
     * Android looks up this public static field by name to rebuild Attachments from a Parcel.
     * newArray only allocates an array of the requested size whose elements are all null.
     */
    public static final Creator<Attachments> CREATOR = new Creator<Attachments>() {
        @Override
        public Attachments createFromParcel(Parcel in) {
            return new Attachments(in);
        }

        @Override
        public Attachments[] newArray(int size) {
            return new Attachments[size];
        }
    };

    public String getWatermark_url() {
        return watermark_url;
    }

    public void setWatermark_url(String watermark_url) {
        this.watermark_url = watermark_url;
    }

    public String getDownsampled_url() {
        return downsampled_url;
    }

    public void setDownsampled_url(String downsampled_url) {
        this.downsampled_url = downsampled_url;
    }

    public String getMedium_url() {
        return medium_url;
    }

    public void setMedium_url(String medium_url) {
        this.medium_url = medium_url;
    }

    public boolean isProfile() {
        return isProfile;
    }

    public void setProfile(boolean profile) {
        isProfile = profile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public int getThumbnail_width() {
        return thumbnail_width;
    }

    public void setThumbnail_width(int thumbnail_width) {
        this.thumbnail_width = thumbnail_width;
    }

    public int getThumbnail_height() {
        return thumbnail_height;
    }

    public void setThumbnail_height(int thumbnail_height) {
        this.thumbnail_height = thumbnail_height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public long getTemple() {
        return temple;
    }

    public void setTemple(long temple) {
        this.temple = temple;
    }

    public long getPost() {
        return post;
    }

    public void setPost(long post) {
        this.post = post;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the nested object as stored, so callers must handle null when the JSON lacked
     * "metadata".
     */
    public AttachmentMetadata getMetadata() {
        return metadata;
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
        // writeParcelable records metadata's class before its fields, so that readParcelable can
        // choose the matching CREATOR. The flags are passed through unchanged.
        dest.writeParcelable(metadata, flags);
        dest.writeLong(updatedAt);
        dest.writeLong(id);
        dest.writeLong(temple);
        dest.writeString(watermark_url);
        dest.writeLong(post);
        dest.writeLong(createdAt);
        dest.writeString(xid);
        dest.writeString(type);
        dest.writeString(caption);
        dest.writeString(description);
        dest.writeString(thumbnail_url);
        dest.writeString(downsampled_url);
        dest.writeString(medium_url);
        dest.writeInt(thumbnail_width);
        dest.writeInt(thumbnail_height);
        dest.writeString(author_name);
        dest.writeString(video_id);
        dest.writeString(title);
        dest.writeLong(user);
        dest.writeString(url);
        // A boolean is stored as a single byte, which the constructor decodes with readByte() !=
        // 0.
        dest.writeByte((byte) (isProfile ? 1 : 0));
        dest.writeInt(size);
        // A new field has to be appended at the same position here and in the Parcel constructor.
        // Otherwise every value after the mismatch is read from the wrong place.
        dest.writeLong(duration);
    }
}
