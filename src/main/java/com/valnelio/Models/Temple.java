/*
 * Models a temple as the server returns it: ids and timestamps, address and contact text,
 * coordinates, counts, member and admin lists, flags about the current user, and donation figures.
 * Gson fills the fields from the keys in the annotations. Several string getters turn a missing
 * value into an empty string, while the rest return fields exactly as stored. writeToParcel and
 * the Parcel constructor move all the fields in one fixed order that differs from declaration
 * order. The nested Member, TemplePhoto and UserMembership objects travel through their own
 * Parcelable code.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Temple implements Parcelable {

    @SerializedName("id")
    private long id;
    @SerializedName("addedBy")
    private long addedBy;
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * Held as text, unlike createdAt, updatedAt and builtAt, which are longs.
     */
    @SerializedName("lastPostAt")
    private String lastPostAt;
    /**
     * Also text, while memberCount and unreadPostCount are longs, so a caller that needs
     * arithmetic on it must parse it first.
     */
    @SerializedName("postCount")
    private String postCount;
    //For the count of posts not viewed by the current user
    @SerializedName("unreadPostCount")
    private long unreadPostCount;
    @SerializedName("lastPostId")
    private long lastPostId;
    @SerializedName("memberCount")
    private long memberCount;
    @SerializedName("builtAt")
    private long builtAt;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("deity")
    private String deity;
    @SerializedName("address")
    private String address;
    @SerializedName("address2")
    private String address2;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("code")
    private String code;
    @SerializedName("status")
    private String status;
    @SerializedName("xid")
    private String xid;
    @SerializedName("website")
    private String website;
    /**
     * Both coordinates are strings and either may be null. Converting them to numbers is left to
     * whoever reads them.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("coins")
    private int coins;

    @SerializedName("religion")
    private String religion;

    @SerializedName("webPath")
    private String webPath;
    //    Arraylist from places search
    @SerializedName("photos")
    private ArrayList<TemplePhoto> photos;
    /**
     * Gson builds each element from the JSON array. The parcel carries the list with
     * Member.CREATOR, as it does for adminsList.
     */
    @SerializedName("members")
    private ArrayList<Member> members;
    /**
     * A single nested object, parceled with writeParcelable so its class name travels with it and
     * a null value comes back as null.
     */
    @SerializedName("userMembership")
    private UserMembership userMembership;
    @SerializedName("youtubeLink")
    private String youtubeLink;
    @SerializedName("problem")
    private String problem;
    @SerializedName("problemReported")
    private boolean problemReported;

    @SerializedName("isUserFounder")
    private boolean isUserFounder;

    @SerializedName("hasTempleAdmin")
    private boolean hasTempleAdmin;

    @SerializedName("userFollowsTemple")
    private boolean userFollowsTemple;

    /**
     * The JSON key is admins. There is no setter, so only Gson and the Parcel constructor assign
     * it.
     */
    @SerializedName("admins")
    private ArrayList<Member> adminsList;

    //Donation fields
    @SerializedName("donationEnabled")
    private boolean donationEnabled;
    /**
     * The JSON key is the plural notificationsCount, while the field and its accessors use the
     * singular.
     */
    @SerializedName("notificationsCount")
    private int notificationCount;
    @SerializedName("totalDonationsSoFar")
    private int totalDonationsSoFar;
    @SerializedName("donationThreshold")
    private int donationThreshold;
    @SerializedName("noOfDonations")
    private int noOfDonations;
    @SerializedName("noOfReactions")
    private int noOfReactions;

    /**
     * Unlike the other null-safe getters, this one stores the empty string back into the field.
     * After the first call, a parcel written from this object carries "" rather than null for
     * webPath.
     */
    public String getWebPath() {
        if(webPath == null){
            webPath = "";
        }
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public boolean isUserFounder() {
        return isUserFounder;
    }

    public void setUserFounder(boolean userFounder) {
        isUserFounder = userFounder;
    }

    public boolean isHasTempleAdmin() {
        return hasTempleAdmin;
    }

    public void setHasTempleAdmin(boolean hasTempleAdmin) {
        this.hasTempleAdmin = hasTempleAdmin;
    }

    public boolean isUserFollowsTemple() {
        return userFollowsTemple;
    }

    public void setUserFollowsTemple(boolean userFollowsTemple) {
        this.userFollowsTemple = userFollowsTemple;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object and in later parcels. It is null when the JSON had no admins key.
     */
    public ArrayList<Member> getAdminsList() {
        return adminsList;
    }

    /**
     * Maps null to "" without touching the field, so writeToParcel still writes null for a missing
     * address2. getPhone, getEmail, getPincode, getWebsite, getState, getCity, getDescription,
     * getName and getYoutubeLink follow the same pattern.
     */
    public String getAddress2() {
        return address2 == null?"":address2;
    }

    public String getPhone() {
        return phone == null?"":phone;
    }

    public String getEmail() {
        return email == null?"":email;
    }

    public boolean isProblemReported() {
        return problemReported;
    }

    /**
     * Returns the text as stored, possibly null. The problemReported flag is a separate JSON value
     * and is not derived from this text.
     */
    public String getProblem() {
        return problem;
    }

    public String getPincode() {
        return pincode == null?"":pincode;
    }

    /**
     * Gson reads this from unreadPostCount, and only the setter changes it afterwards.
     */
    public long getUnreadPostCount() {
        return unreadPostCount;
    }

    public void setUnreadPostCount(long unreadPostCount) {
        this.unreadPostCount = unreadPostCount;
    }

    /**
     * This returns the live list, or null when the JSON had no "photos" key.
     */
    public ArrayList<TemplePhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<TemplePhoto> photos) {
        this.photos = photos;
    }

    public String getLastPostAt() {
        return lastPostAt;
    }

    public void setLastPostAt(String lastPostAt) {
        this.lastPostAt = lastPostAt;
    }

    public long getBuiltAt() {
        return builtAt;
    }

    public void setBuiltAt(long builtAt) {
        this.builtAt = builtAt;
    }

    public String getWebsite() {
        return website == null?"":website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getState() {
        return state == null?"":state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Unlike getState and getCity, this returns null when the country key is missing, so callers
     * must check before using the value.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city == null?"":city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public long getLastPostId() {
        return lastPostId;
    }

    public void setLastPostId(long lastPostId) {
        this.lastPostId = lastPostId;
    }

    /**
     * Can return null, whereas getAddress2 never does.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description == null?"":description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name == null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeity() {
        return deity;
    }

    public void setDeity(String deity) {
        this.deity = deity;
    }


    public UserMembership getUserMembership() {
        return userMembership;
    }

    public void setUserMembership(UserMembership userMembership) {
        this.userMembership = userMembership;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    public long getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(long addedBy) {
        this.addedBy = addedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null-safe like getWebsite. There is no setter, so the value comes only from JSON or a
     * parcel.
     */
    public String getYoutubeLink() {
        return youtubeLink == null?"":youtubeLink;
    }

    public boolean isDonationEnabled() {
        return donationEnabled;
    }

    public void setDonationEnabled(boolean donationEnabled) {
        this.donationEnabled = donationEnabled;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public int getTotalDonationsSoFar() {
        return totalDonationsSoFar;
    }

    public void setTotalDonationsSoFar(int totalDonationsSoFar) {
        this.totalDonationsSoFar = totalDonationsSoFar;
    }

    public int getDonationThreshold() {
        return donationThreshold;
    }

    public void setDonationThreshold(int donationThreshold) {
        this.donationThreshold = donationThreshold;
    }

    public int getNoOfDonations() {
        return noOfDonations;
    }

    public void setNoOfDonations(int noOfDonations) {
        this.noOfDonations = noOfDonations;
    }

    public int getNoOfReactions() {
        return noOfReactions;
    }

    public void setNoOfReactions(int noOfReactions) {
        this.noOfReactions = noOfReactions;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    /**
     * No-arg constructor that Gson uses, after which it sets each field present in the JSON.
     * Absent keys leave longs and ints at 0, flags false and objects null.
     */
    public Temple() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastPostAt);
        dest.writeLong(this.builtAt);
        dest.writeString(this.website);
        dest.writeString(this.imageUrl);
        dest.writeString(this.xid);
        dest.writeString(this.state);
        dest.writeLong(this.memberCount);
        dest.writeString(this.country);
        dest.writeString(this.webPath);
        dest.writeString(this.city);
        dest.writeString(this.status);
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.unreadPostCount);
        dest.writeLong(this.id);
        dest.writeString(this.religion);
        dest.writeLong(this.lastPostId);
        dest.writeString(this.address);
        dest.writeLong(this.createdAt);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.deity);
        // Writes the membership's class name followed by its own fields. A null membership is
        // written as null and read back as null.
        dest.writeParcelable(this.userMembership, flags);
        dest.writeString(this.longitude);
        dest.writeString(this.postCount);
        dest.writeString(this.latitude);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null. For example, null members comes back null, while an empty list comes back as a new
        // empty ArrayList.
        dest.writeTypedList(this.members);
        dest.writeLong(this.addedBy);
        dest.writeString(this.code);
        dest.writeTypedList(this.photos);
        dest.writeString(this.pincode);
        dest.writeString(this.address2);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.youtubeLink);
        // Each boolean is written as a byte, 1 or 0, and read as true when it is nonzero.
        dest.writeByte(this.problemReported ? (byte) 1 : (byte) 0);
        dest.writeString(this.problem);
        dest.writeByte(this.userFollowsTemple ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.adminsList);
        dest.writeByte(this.donationEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasTempleAdmin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUserFounder ? (byte) 1 : (byte) 0);
        // The ints come last: notificationCount, totalDonationsSoFar, donationThreshold,
        // noOfDonations, noOfReactions, then coins.
        dest.writeInt(this.notificationCount);
        dest.writeInt(this.totalDonationsSoFar);
        dest.writeInt(this.donationThreshold);
        dest.writeInt(this.noOfDonations);
        dest.writeInt(this.noOfReactions);
        dest.writeInt(this.coins);
    }

    /**
     * Mirrors writeToParcel step by step. Every field ends with the value it had when written,
     * including null strings and lists.
     */
    protected Temple(Parcel in) {
        this.lastPostAt = in.readString();
        this.builtAt = in.readLong();
        this.website = in.readString();
        this.imageUrl = in.readString();
        this.xid = in.readString();
        this.state = in.readString();
        this.memberCount = in.readLong();
        this.country = in.readString();
        this.webPath = in.readString();
        this.city = in.readString();
        this.status = in.readString();
        this.updatedAt = in.readLong();
        this.unreadPostCount = in.readLong();
        this.id = in.readLong();
        this.religion = in.readString();
        this.lastPostId = in.readLong();
        this.address = in.readString();
        this.createdAt = in.readLong();
        this.description = in.readString();
        this.name = in.readString();
        this.deity = in.readString();
        // The UserMembership class loader lets readParcelable resolve the class name stored by
        // writeParcelable.
        this.userMembership = in.readParcelable(UserMembership.class.getClassLoader());
        this.longitude = in.readString();
        this.postCount = in.readString();
        this.latitude = in.readString();
        // Each list must be read with the CREATOR of the same type it was written with: Member for
        // members and adminsList, TemplePhoto for photos.
        this.members = in.createTypedArrayList(Member.CREATOR);
        this.addedBy = in.readLong();
        this.code = in.readString();
        this.photos = in.createTypedArrayList(TemplePhoto.CREATOR);
        this.pincode = in.readString();
        this.address2 = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.youtubeLink = in.readString();
        this.problemReported = in.readByte() != 0;
        this.problem = in.readString();
        this.userFollowsTemple = in.readByte() != 0;
        this.adminsList = in.createTypedArrayList(Member.CREATOR);
        this.donationEnabled = in.readByte() != 0;
        this.hasTempleAdmin = in.readByte() != 0;
        this.isUserFounder = in.readByte() != 0;
        this.notificationCount = in.readInt();
        this.totalDonationsSoFar = in.readInt();
        this.donationThreshold = in.readInt();
        this.noOfDonations = in.readInt();
        this.noOfReactions = in.readInt();
        this.coins = in.readInt();
    }

    /**
     * Android looks up this field by name to rebuild Temple objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Temple> CREATOR = new Parcelable.Creator<Temple>() {
        @Override
        public Temple createFromParcel(Parcel source) {
            return new Temple(source);
        }

        @Override
        public Temple[] newArray(int size) {
            return new Temple[size];
        }
    };
}
