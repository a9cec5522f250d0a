/*
 * Carries one photo entry with a reference string and the largest height and width wanted, and
 * turns it into a Google Places photo request URL. It is parceled field by field like the other
 * models.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TemplePhoto implements Parcelable {

    /**
     * The JSON keys are all lowercase and match the field names exactly.
     */
    @SerializedName("photoreference")
    private String photoreference;
    @SerializedName("maxheight")
    private int maxheight;
    @SerializedName("maxwidth")
    private int maxwidth;


    public TemplePhoto() {
    }

    public String getPhotoreference() {
        return photoreference;
    }

    public void setPhotoreference(String photoreference) {
        this.photoreference = photoreference;
    }

    public int getMaxheight() {
        return maxheight;
    }

    public void setMaxheight(int maxheight) {
        this.maxheight = maxheight;
    }

    public int getMaxwidth() {
        return maxwidth;
    }

    public void setMaxwidth(int maxwidth) {
        this.maxwidth = maxwidth;
    }

    /**
     * Concatenates the query in the order maxwidth, maxheight, photoreference, then key. For
     * example, width 400, height 300 and reference r give
     * "...photo?maxwidth=400&maxheight=300&photoreference=r&key=" followed by the fixed key text.
     * A null reference is inserted as the text "null".
     */
    public String getPlacesPhotoString(){
        return String.valueOf("https://maps.googleapis.com/maps/api/place/photo" +
                "?maxwidth=" + getMaxwidth() + "&maxheight=" + getMaxheight() +
                "&photoreference=" + getPhotoreference() +
                "&key=" + "YOUR_GOOGLE_API_KEY");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, int, int must match the Parcel constructor below.
        dest.writeString(this.photoreference);
        dest.writeInt(this.maxheight);
        dest.writeInt(this.maxwidth);
    }

    protected TemplePhoto(Parcel in) {
        this.photoreference = in.readString();
        this.maxheight = in.readInt();
        this.maxwidth = in.readInt();
    }

    public static final Creator<TemplePhoto> CREATOR = new Creator<TemplePhoto>() {
        @Override
        public TemplePhoto createFromParcel(Parcel source) {
            return new TemplePhoto(source);
        }

        @Override
        public TemplePhoto[] newArray(int size) {
            return new TemplePhoto[size];
        }
    };
}
