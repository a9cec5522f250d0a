/*
 * Gson model of one mini-app drawer entry that can also travel in a Parcel. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. isProductionUrl has no
 * Gson annotations and is not parceled, so it is set locally and comes back false from a parcel.
 */
package com.valnelio.Panchang;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniAppDrawerItemModel implements Parcelable
{

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("language")
    public String language;
    @Expose
    @SerializedName("createdAt")
    public String createdAt;
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
    @Expose
    @SerializedName("isNew")
    public boolean isNew;

    /**
     * PanchangParentFragment derives this from url after loading.
     */
    public boolean isProductionUrl = false;

    public static final Creator<MiniAppDrawerItemModel> CREATOR = new Creator<MiniAppDrawerItemModel>() {


        @Override
        public MiniAppDrawerItemModel createFromParcel(Parcel source) {
            return new MiniAppDrawerItemModel(source);
        }


        @Override
        public MiniAppDrawerItemModel[] newArray(int size) {
            return new MiniAppDrawerItemModel[size];
        }

    }
            ;

    protected MiniAppDrawerItemModel(Parcel in) {
        // readValue pairs with writeValue below, so a null id survives the round trip, which
        // readInt could not do.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        this.language = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        // The boolean is stored as a byte: 1 for true and 0 for false.
        this.isNew = (in.readByte()!=0);
    }

    /**
     * Used for instances not built from a parcel; Gson can create instances through it.
     */
    public MiniAppDrawerItemModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(language);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeByte((byte)(isNew?1:0));
    }
}
