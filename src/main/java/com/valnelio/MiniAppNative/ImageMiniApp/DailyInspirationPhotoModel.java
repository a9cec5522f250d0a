/*
 * Holds one daily inspiration photo as read by Gson from the server's JSON, and lets it travel
 * between Android components as a Parcelable. Gson fills the fields by their SerializedName keys.
 * writeToParcel flattens them in a fixed order, and the Parcel constructor reads them back in that
 * same order through CREATOR.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DailyInspirationPhotoModel implements Parcelable{

    @SerializedName("id")
    private int id;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("language")
    private String language;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("isFavourite")
    private boolean isFavourite;

    public DailyInspirationPhotoModel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a new field has to be added at the same
     * position in both methods.
     */
    protected DailyInspirationPhotoModel(Parcel in) {
        id = in.readInt();
        imageUrl = in.readString();
        language = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // The boolean travels as a byte: 1 for true, 0 for false.
        isFavourite = in.readByte() != 0;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * The only setter; every other field is set by Gson or by the Parcel constructor.
     */
    public void setFavorite(boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageUrl);
        dest.writeString(language);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeByte((byte) (isFavourite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<DailyInspirationPhotoModel> CREATOR = new Creator<DailyInspirationPhotoModel>() {
        @Override
        public DailyInspirationPhotoModel createFromParcel(Parcel in) {
            return new DailyInspirationPhotoModel(in);
        }

        @Override
        public DailyInspirationPhotoModel[] newArray(int size) {
            return new DailyInspirationPhotoModel[size];
        }
    };
}
