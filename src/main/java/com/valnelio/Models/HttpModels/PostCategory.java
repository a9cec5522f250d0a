/*
 * Holds one post category parsed by Gson, passes it between Android components as a Parcelable,
 * and orders categories by id through Comparable. The Parcel constructor reads the ten fields in
 * exactly the order writeToParcel writes them. The three boxed Boolean flags go through readValue
 * and writeValue, so a null flag survives the trip.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostCategory implements Parcelable, Comparable<PostCategory>
{

    /**
     * Because this is static, Gson skips it and the parcel does not carry it. It is one value
     * shared by the class, not part of any category's data.
     */
    public static String AddNewCategoryType = "addCategory";

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * isFixed, isTrending and isHome are boxed and stay null when the JSON omits them. Their
     * getters return that null, so callers that unbox them must check first.
     */
    @SerializedName("isFixed")
    private Boolean isFixed;

    @SerializedName("isTrending")
    private Boolean isTrending;

    @SerializedName("isHome")
    private Boolean isHome;

    @SerializedName("type")
    private String type;

    @SerializedName("url")
    private String url;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Primitive, so a missing key leaves it false. It has a getter but no setter, so only JSON or
     * a parcel sets it.
     */
    @SerializedName("visibleOnMainTab")
    private boolean visibleOnMainTab;

    @SerializedName("language")
    private String language;

    public PostCategory()
    {

    }

    protected PostCategory(Parcel in)
    {
        id = in.readLong();
        name = in.readString();
        isFixed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isTrending = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isHome = (Boolean) in.readValue(Boolean.class.getClassLoader());
        type = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        visibleOnMainTab = in.readByte() != 0;
        language = in.readString();
    }

    public static final Creator<PostCategory> CREATOR = new Creator<PostCategory>()
    {
        @Override
        public PostCategory createFromParcel(Parcel in)
        {
            return new PostCategory(in);
        }

        @Override
        public PostCategory[] newArray(int size)
        {
            return new PostCategory[size];
        }
    };

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Boolean getFixed()
    {
        return isFixed;
    }

    public void setFixed(Boolean fixed)
    {
        isFixed = fixed;
    }

    public Boolean getTrending()
    {
        return isTrending;
    }

    public void setTrending(Boolean trending)
    {
        isTrending = trending;
    }

    public Boolean getHome()
    {
        return isHome;
    }

    public void setHome(Boolean home)
    {
        isHome = home;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public boolean isVisibleOnMainTab()
    {
        return visibleOnMainTab;
    }

    @Override
    public int compareTo(PostCategory other)
    {
        // Compares ids with Long.compareTo rather than by subtracting, so very large or negative
        // ids cannot overflow. For example, ids 3 and 10 give a negative result, which places 3
        // first. Equal ids compare as 0, so a sorted set such as TreeSet would keep only one of
        // them.
        return Long.valueOf(id).compareTo(other.id);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeValue(isFixed);
        dest.writeValue(isTrending);
        dest.writeValue(isHome);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (visibleOnMainTab ? 1 : 0));
        dest.writeString(language);
    }
}
