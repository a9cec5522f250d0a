/*
 * Holds one market item from the server, parsed by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel walk the same seventeen fields in the same
 * order, so a new field must go at the same position in both. Two getters turn a null string into
 * an empty one, so callers of getImage and getPostPurchaseText never receive null. The other
 * getters return whatever was parsed or set.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarketItems implements Parcelable {

    /**
     * Expose only matters when Gson is built to exclude fields without it. Every field here
     * carries it, so either setup parses the same fields.
     */
    @SerializedName("consumable")
    @Expose
    private boolean consumable;

    @SerializedName("purchased")
    @Expose
    private boolean purchased;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("language")
    @Expose
    private String language;

    /**
     * listPrice is a String while currentPrice is an Integer, and the class converts neither.
     */
    @SerializedName("listPrice")
    @Expose
    private String listPrice;

    /**
     * currentPrice and active are boxed, so a missing JSON value stays null instead of becoming 0
     * or false. Callers that unbox them must check for null first.
     */
    @SerializedName("currentPrice")
    @Expose
    private Integer currentPrice;

    @SerializedName("active")
    @Expose
    private Boolean active;

    @SerializedName("postPurchaseText")
    @Expose
    private String postPurchaseText;

    @SerializedName("level")
    @Expose
    private String level;

    @SerializedName("expiryTime")
    @Expose
    private String expiryTime;

    @SerializedName("trending")
    @Expose
    private String trending;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * The no-args constructor is used by Gson and by callers that fill the item through setters.
     */
    public MarketItems() {
    }

    protected MarketItems(Parcel in) {
        consumable = in.readByte() != 0;
        purchased = in.readByte() != 0;
        url = in.readString();
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        language = in.readString();
        listPrice = in.readString();
        // readValue pairs with writeValue, which records a type tag so that a null Integer or
        // Boolean reads back as null. A plain readInt here would break the order and lose nulls.
        currentPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        postPurchaseText = in.readString();
        level = in.readString();
        expiryTime = in.readString();
        trending = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }



    public static final Creator<MarketItems> CREATOR = new Creator<MarketItems>() {
        @Override
        public MarketItems createFromParcel(Parcel in) {
            return new MarketItems(in);
        }

        @Override
        public MarketItems[] newArray(int size) {
            return new MarketItems[size];
        }
    };

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isConsumable() {
        return consumable;
    }

    public void setConsumable(boolean consumable) {
        this.consumable = consumable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {

        // Replaces a null image with an empty string and stores it, so the field itself changes on
        // first read. After getImage has been called, writeToParcel sends an empty string instead
        // of null.
        if (image == null) {
            image = "";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public Integer getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(Integer currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Returns the boxed value as parsed, which is null if the key was absent.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getPostPurchaseText() {
        // Unlike getImage, this puts an empty string only in the returned value and leaves the
        // field null.
        return postPurchaseText == null ? "" : postPurchaseText;
    }

    public void setPostPurchaseText(String postPurchaseText) {
        this.postPurchaseText = postPurchaseText;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getTrending() {
        return trending;
    }

    public void setTrending(String trending) {
        this.trending = trending;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor step for step: booleans as bytes, id as a long, the
        // two boxed fields through writeValue, and all other fields as strings.
        dest.writeByte((byte) (consumable ? 1 : 0));
        dest.writeByte((byte) (purchased ? 1 : 0));
        dest.writeString(url);
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(language);
        dest.writeString(listPrice);
        dest.writeValue(currentPrice);
        dest.writeValue(active);
        dest.writeString(postPurchaseText);
        dest.writeString(level);
        dest.writeString(expiryTime);
        dest.writeString(trending);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
