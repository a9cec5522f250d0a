/*
 * Describes one topic whose fields Gson fills from JSON keys named in the SerializedName
 * annotations, plus two fields without such a key, editable and isCatSelected. The object can be
 * written to and rebuilt from a Parcel, and both directions must keep one field order: id, name,
 * isFixed, subscribed, imageUrl, editable, isCatSelected, isTrending, isHome, isSelected. Sorting
 * goes through compareTo, which orders topics by their fixed flag.
 */
package com.valnelio.Models.topicSelection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TopicSelectionModel implements Parcelable, Comparable<TopicSelectionModel> {
    @SerializedName("id")
    public Integer id;
    @SerializedName("name")
    public String name;
    @SerializedName("isFixed")
    public Boolean isFixed;
    @SerializedName("subscribed")
    public Boolean subscribed;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("isTrending")
    private Boolean isTrending;
    @SerializedName("isHome")
    private Boolean isHome;
    @SerializedName("isDeleted")
    private boolean isDeleted;

    /**
     * The JSON key userSelected fills isSelected.
     */
    @SerializedName("userSelected")
    private boolean isSelected;

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean editable = true;
    public boolean isCatSelected = false;

    public TopicSelectionModel() {
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    /**
     * Nullable Integer and Boolean fields go through readValue, so a null written by writeValue
     * comes back as null; primitive booleans travel as single bytes. isDeleted is not part of the
     * parcel, so a rebuilt object has it false.
     */
    protected TopicSelectionModel(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        isFixed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        subscribed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        imageUrl = in.readString();
        editable = in.readByte() != 0;
        isCatSelected = in.readByte() != 0;
        isTrending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isHome = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelected = in.readByte() != 0;
    }

    public static final Creator<TopicSelectionModel> CREATOR = new Creator<TopicSelectionModel>() {
        @Override
        public TopicSelectionModel createFromParcel(Parcel in) {
            return new TopicSelectionModel(in);
        }

        @Override
        public TopicSelectionModel[] newArray(int size) {
            return new TopicSelectionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Topics with isFixed true sort first: getFixed inverts the flag and false orders before true,
     * so a fixed topic (getFixed false) compared with an unfixed one (true) gives a negative
     * result.
     */
    @Override
    public int compareTo(TopicSelectionModel another) {
        return getFixed().compareTo(another.getFixed());

    }

    /**
     * Returns the inverse of isFixed, not isFixed itself; the sort order in compareTo depends on
     * this.
     */
    public Boolean getFixed() {
        return !isFixed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(isFixed);
        dest.writeValue(subscribed);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (editable ? 1 : 0));
        dest.writeByte((byte) (isCatSelected ? 1 : 0));
        dest.writeValue(isTrending);
        dest.writeValue(isHome);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
