/*
 * Holds one leaderboard row as Gson parses it from the server's JSON, with each field filled from
 * the key in its SerializedName annotation, and carries the row through Android Parcels. Temple
 * rows are shown with the name, address and integer temple check-in count. User rows are shown
 * with the name, friendly id and string user check-in count. Both kinds use the image URL and the
 * id. Fields are written to and read from a Parcel one by one in a single fixed order.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LeaderboardCheckinModel implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("id")
    private long id;

    @SerializedName("language")
    private String language;

    @SerializedName("status")
    private String status;

    @SerializedName("friendlyId")
    private String friendlyId;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName("microThumbnailUrl")
    private String microThumbnailUrl;

    @SerializedName("isIdentityVerified")
    private boolean isIdentityVerified;

    @SerializedName("webPath")
    private String webPath;

    @SerializedName("address")
    private String address;

    /**
     * Kept as a String, unlike the integer temple count, and shown exactly as received.
     */
    @SerializedName("userCheckinCount")
    private String userCheckinCount;

    @SerializedName("templeCheckinCount")
    private int templeCheckinCount;

    /**
     * A no-argument constructor lets Gson create the instance before it fills the fields by
     * reflection.
     */
    public LeaderboardCheckinModel() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. That order puts userCheckinCount before
     * address, which differs from the declaration order. Changing one side alone misaligns every
     * field read after that point.
     */
    protected LeaderboardCheckinModel(Parcel in) {
        name = in.readString();
        imageUrl = in.readString();
        id = in.readLong();
        language = in.readString();
        status = in.readString();
        friendlyId = in.readString();
        thumbnailUrl = in.readString();
        microThumbnailUrl = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false.
        isIdentityVerified = in.readByte() != 0;
        webPath = in.readString();
        userCheckinCount = in.readString();
        address = in.readString();
        templeCheckinCount = in.readInt();
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<LeaderboardCheckinModel> CREATOR = new Creator<LeaderboardCheckinModel>() {
        @Override
        public LeaderboardCheckinModel createFromParcel(Parcel in) {
            return new LeaderboardCheckinModel(in);
        }

        @Override
        public LeaderboardCheckinModel[] newArray(int size) {
            return new LeaderboardCheckinModel[size];
        }
    };

    public static Parcelable.Creator<LeaderboardCheckinModel> getCREATOR() {
        return CREATOR;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getStatus() {
        return status;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getMicroThumbnailUrl() {
        return microThumbnailUrl;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public String getWebPath() {
        return webPath;
    }

    public String getAddress() {
        return address;
    }

    public int getTempleCheckinCount() {
        return templeCheckinCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeLong(id);
        dest.writeString(language);
        dest.writeString(status);
        dest.writeString(friendlyId);
        dest.writeString(thumbnailUrl);
        dest.writeString(microThumbnailUrl);
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
        dest.writeString(webPath);
        dest.writeString(userCheckinCount);
        dest.writeString(address);
        dest.writeInt(templeCheckinCount);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public String getUserCheckinCount() {
        return userCheckinCount;
    }
}
