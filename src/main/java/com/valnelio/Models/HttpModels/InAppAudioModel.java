/*
 * Carries an in-app audio card from Gson-parsed JSON through Parcels. Gson fills the fields by
 * their SerializedName keys. writeToParcel and the Parcel constructor mirror each other field by
 * field. The nested Data keeps its post list in typed form, while items goes through the generic
 * list path. Setters let callers change the title, the image and the single-item flag after
 * parsing.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.Post;

import java.util.ArrayList;

/**
 * An in-app audio card or playlist. Its tracks come either as audio posts ("data" with "posts") or,
 * when data is absent, as podcast items ("items").
 */
public class InAppAudioModel implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("isSingleItemModel")
    private boolean isSingleItemModel;
    /**
     * Gson leaves this null when the key is missing; writeParcelable and readParcelable both carry
     * a null through the parcel.
     */
    @SerializedName("data")
    private Data data;
    /**
     * A null list is written by writeList as length -1, and readArrayList then returns null.
     */
    @SerializedName("items")
    private ArrayList<Podcast> items;

    public InAppAudioModel() {
    }

    /**
     * Reads in writeToParcel's order: three strings, the flag byte, data, then items.
     */
    protected InAppAudioModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        isSingleItemModel = in.readByte() != 0;
        data = in.readParcelable(Data.class.getClassLoader());
        // Podcast's class loader is used to resolve each element's class as the list is read back.
        items = in.readArrayList(Podcast.class.getClassLoader());
    }

    public static final Creator<InAppAudioModel> CREATOR = new Creator<InAppAudioModel>() {
        @Override
        public InAppAudioModel createFromParcel(Parcel in) {
            return new InAppAudioModel(in);
        }

        @Override
        public InAppAudioModel[] newArray(int size) {
            return new InAppAudioModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSingleItemModel() {
        return isSingleItemModel;
    }

    public void setSingleItemModel(boolean singleItemModel) {
        isSingleItemModel = singleItemModel;
    }

    public Data getData() {
        return data;
    }

    public ArrayList<Podcast> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isSingleItemModel ? 1 : 0));
        dest.writeParcelable(data, flags);
        // writeList tags each element with its own type, unlike the writeTypedList used in Data.
        dest.writeList(items);
    }

    /**
     * The audio posts of a card.
     */
    public static class Data implements Parcelable {
        @SerializedName("posts")
        private ArrayList<Post> posts;

        public Data() {
        }

        /**
         * Pairs with writeTypedList below. Each element is built by Post.CREATOR, with no class
         * name stored per element, so the list can hold only Post.
         */
        protected Data(Parcel in) {
            posts = in.createTypedArrayList(Post.CREATOR);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public ArrayList<Post> getPosts() {
            return posts;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null posts list is written as length -1, which createTypedArrayList reads back as
            // null.
            dest.writeTypedList(posts);
        }
    }
}
