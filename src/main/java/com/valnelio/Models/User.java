/*
 * Holds a user profile that arrives as JSON through Gson and moves between screens as a
 * Parcelable. Gson fills each field by its SerializedName key. writeToParcel flattens all 25
 * fields in declaration order, and User(Parcel), reached through CREATOR, reads them back in that
 * same order. Some fields have setters, such as name, bio, the phone parts and viewerFollows.
 * Others, such as id, xid, status, isPremium and userCoins, can only be read.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.HttpModels.PostCategory;

import java.util.ArrayList;

/**
 * A user profile parsed by Gson: the signed-in user (kept as JSON in pref "userObjectJsonString"),
 * comment senders, reactors and list entries. createdAt is kept as text; the server sends epoch
 * milliseconds.
 */
public class User implements Parcelable {
    /**
     * Numeric here, unlike Comment's text id. It stays 0 when the JSON has no "id".
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    /**
     * Public as well as behind its getter and setter, so it can be changed directly without
     * calling setFriendlyId.
     */
    @SerializedName("friendlyId")
    public String friendlyId;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("bio")
    private String bio;
    @SerializedName("gender")
    private String gender;
    @SerializedName("email")
    private String email;
    @SerializedName("emailVerified")
    private boolean emailVerified;
    /**
     * phone has no setter, while its parts countryCode and nationalPhoneNumber do. Nothing in this
     * class keeps them in step, so setting a part leaves phone unchanged.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("nationalPhoneNumber")
    private String nationalPhoneNumber;
    @SerializedName("regionCode")
    private String regionCode;
    @SerializedName("phoneVerified")
    private boolean phoneVerified;
    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    @SerializedName("displayCityName")
    private String displayCityName;
    @SerializedName("status")
    private String status;
    @SerializedName("xid")
    private String xid;
    /**
     * Gson's string reader also accepts a JSON number; for example, 1700000000000 is stored as the
     * text "1700000000000".
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("isIdentityVerified")
    private boolean isIdentityVerified;
    @SerializedName("isPremium")
    private boolean isPremium;
    @SerializedName("viewerFollows")
    private boolean viewerFollows;
    @SerializedName("categories")
    private ArrayList<PostCategory> categories;
    /**
     * Stays 0 when the JSON has no "userCoins".
     */
    @SerializedName("userCoins")
    private long userCoins;

    public User() {
    }

    /**
     * Must read in writeToParcel's order. The five booleans come back from single bytes, and any
     * non-zero byte means true.
     */
    protected User(Parcel in) {
        id = in.readLong();
        name = in.readString();
        friendlyId = in.readString();
        imageUrl = in.readString();
        thumbnailUrl = in.readString();
        bio = in.readString();
        gender = in.readString();
        email = in.readString();
        emailVerified = in.readByte() != 0;
        phone = in.readString();
        countryCode = in.readString();
        nationalPhoneNumber = in.readString();
        regionCode = in.readString();
        phoneVerified = in.readByte() != 0;
        city = in.readString();
        country = in.readString();
        displayCityName = in.readString();
        status = in.readString();
        xid = in.readString();
        createdAt = in.readString();
        isIdentityVerified = in.readByte() != 0;
        isPremium = in.readByte() != 0;
        viewerFollows = in.readByte() != 0;
        // Uses PostCategory.CREATOR to match the writeTypedList on the write side; a null list
        // written as -1 comes back as null.
        categories = in.createTypedArrayList(PostCategory.CREATOR);
        // userCoins is last on both sides, and a new field has to take the same position in both
        // methods.
        userCoins = in.readLong();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFriendlyId() {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId) {
        this.friendlyId = friendlyId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNationalPhoneNumber() {
        return nationalPhoneNumber;
    }

    public void setNationalPhoneNumber(String nationalPhoneNumber) {
        this.nationalPhoneNumber = nationalPhoneNumber;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDisplayCityName() {
        return displayCityName;
    }

    public void setDisplayCityName(String displayCityName) {
        this.displayCityName = displayCityName;
    }

    public String getStatus() {
        return status;
    }

    public String getXid() {
        return xid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isViewerFollows() {
        return viewerFollows;
    }

    public void setViewerFollows(boolean viewerFollows) {
        this.viewerFollows = viewerFollows;
    }

    public ArrayList<PostCategory> getCategories() {
        return categories;
    }

    public long getUserCoins() {
        return userCoins;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format User(Parcel) reads. Removing or adding a write misreads every
        // later field; for example, dropping bio would fill bio with gender's value and gender
        // with email's.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(friendlyId);
        dest.writeString(imageUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(bio);
        dest.writeString(gender);
        dest.writeString(email);
        dest.writeByte((byte) (emailVerified ? 1 : 0));
        dest.writeString(phone);
        dest.writeString(countryCode);
        dest.writeString(nationalPhoneNumber);
        dest.writeString(regionCode);
        dest.writeByte((byte) (phoneVerified ? 1 : 0));
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(displayCityName);
        dest.writeString(status);
        dest.writeString(xid);
        dest.writeString(createdAt);
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeByte((byte) (viewerFollows ? 1 : 0));
        // A null categories list is written as -1 and read back as null.
        dest.writeTypedList(categories);
        dest.writeLong(userCoins);
    }
}
