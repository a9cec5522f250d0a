/*
 * Holds a user's profile parsed by Gson and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads twenty-one fields in exactly the order writeToParcel
 * writes them. Inserting or reordering a field on only one side shifts every later read and gives
 * wrong values or an exception. Getters return fields as stored, and setters change only this
 * object.
 */
package com.valnelio.Models.HttpModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFeedMemberModel implements Parcelable
{

    @SerializedName("id")
    private long id;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("name")
    private String name;

    @SerializedName("xid")
    private String xid;

    /**
     * points is kept as the String received, and nothing here parses it as a number.
     */
    @SerializedName("points")
    private String points;

    @SerializedName("updatedAt")
    private String updatedAt;

    /**
     * founder is an int, not a boolean, so it holds whatever number the JSON sends and defaults to
     * 0 when absent.
     */
    @SerializedName("founder")
    private int founder;

    /**
     * Every boolean in this class is primitive, so a key missing from the JSON reads as false
     * rather than null.
     */
    @SerializedName("isPriest")
    private boolean isPriest;

    /**
     * The three counts are ints and default to 0 when the JSON omits them.
     */
    @SerializedName("postCount")
    private int postCount;

    @SerializedName("followerCount")
    private int followerCount;

    @SerializedName("followeeCount")
    private int followeeCount;

    @SerializedName("bio")
    private String bio;

    @SerializedName("friendlyId")
    private String friendlyId;

    @SerializedName("viewerBlockedUser")
    private boolean viewerBlockedUser;

    @SerializedName("viewerFollowsUser")
    private boolean viewerFollowsUser;

    /**
     * templeCount is a long, unlike the other counts, so it must travel through writeLong and
     * readLong to keep the parcel in step.
     */
    @SerializedName("templeCount")
    private long templeCount;

    @SerializedName("displayCityName")
    private String displayCityName;

    @SerializedName("isChannelUser")
    private boolean isChannelUser;

    @SerializedName("isIdentityVerified")
    private boolean isIdentityVerified;

    @SerializedName("isPremium")
    private boolean isPremium;

    /**
     * The no-args constructor is used by Gson and by callers that fill the model through setters.
     */
    public UserFeedMemberModel()
    {
    }

    /**
     * Rebuilds the model from a Parcel, and within this class it is called only through
     * CREATOR.createFromParcel.
     */
    protected UserFeedMemberModel(Parcel in)
    {
        id = in.readLong();
        imageUrl = in.readString();
        createdAt = in.readString();
        name = in.readString();
        xid = in.readString();
        points = in.readString();
        updatedAt = in.readString();
        founder = in.readInt();
        // Each boolean is read as one byte, written as 1 or 0, so any nonzero byte becomes true.
        isPriest = in.readByte() != 0;
        postCount = in.readInt();
        followerCount = in.readInt();
        followeeCount = in.readInt();
        bio = in.readString();
        friendlyId = in.readString();
        viewerBlockedUser = in.readByte() != 0;
        viewerFollowsUser = in.readByte() != 0;
        // On both sides, templeCount sits between the two viewer flags and displayCityName, and it
        // must keep that position when either method is edited.
        templeCount = in.readLong();
        displayCityName = in.readString();
        isChannelUser = in.readByte() != 0;
        isIdentityVerified = in.readByte() != 0;
        isPremium = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild this type from a Parcel.
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<UserFeedMemberModel> CREATOR = new Creator<UserFeedMemberModel>()
    {
        @Override
        public UserFeedMemberModel createFromParcel(Parcel in)
        {
            return new UserFeedMemberModel(in);
        }

        @Override
        public UserFeedMemberModel[] newArray(int size)
        {
            return new UserFeedMemberModel[size];
        }
    };

    public boolean isViewerBlockedUser()
    {
        return viewerBlockedUser;
    }

    /**
     * Changes only this copy, so a copy already sent through a Parcel keeps the old value.
     */
    public void setViewerBlockedUser(boolean viewerBlockedUser)
    {
        this.viewerBlockedUser = viewerBlockedUser;
    }

    public boolean isChannelUser()
    {
        return isChannelUser;
    }

    public void setChannelUser(boolean channelUser)
    {
        isChannelUser = channelUser;
    }

    public long getTempleCount() {
        return templeCount;
    }

    public void setTempleCount(long templeCount) {
        this.templeCount = templeCount;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getXid()
    {
        return xid;
    }

    public void setXid(String xid)
    {
        this.xid = xid;
    }

    public String getPoints()
    {
        return points;
    }

    public void setPoints(String points)
    {
        this.points = points;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public int getFounder()
    {
        return founder;
    }

    public void setFounder(int founder)
    {
        this.founder = founder;
    }

    public boolean isPriest()
    {
        return isPriest;
    }

    public void setPriest(boolean priest)
    {
        isPriest = priest;
    }

    public int getPostCount()
    {
        return postCount;
    }

    public void setPostCount(int postCount)
    {
        this.postCount = postCount;
    }

    public int getFollowerCount()
    {
        return followerCount;
    }

    public void setFollowerCount(int followerCount)
    {
        this.followerCount = followerCount;
    }

    public int getFolloweeCount()
    {
        return followeeCount;
    }

    public void setFolloweeCount(int followeeCount)
    {
        this.followeeCount = followeeCount;
    }

    public String getBio()
    {
        return bio;
    }

    public void setBio(String bio)
    {
        this.bio = bio;
    }

    public String getFriendlyId()
    {
        return friendlyId;
    }

    public void setFriendlyId(String friendlyId)
    {
        this.friendlyId = friendlyId;
    }

    public boolean isViewerFollowsUser()
    {
        return viewerFollowsUser;
    }

    public void setViewerFollowsUser(boolean viewerFollowsUser)
    {
        this.viewerFollowsUser = viewerFollowsUser;
    }

    public String getDisplayCityName() {
        return displayCityName;
    }

    public void setDisplayCityName(String displayCityName) {
        this.displayCityName = displayCityName;
    }

    public boolean isIdentityVerified() {
        return isIdentityVerified;
    }

    public void setIdentityVerified(boolean identityVerified) {
        isIdentityVerified = identityVerified;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in the order the Parcel constructor reads: id, six strings, founder, the priest
        // flag, three counts, two strings, two viewer flags, templeCount, displayCityName, and
        // then three flags. writeString keeps null strings as null on read.
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(createdAt);
        dest.writeString(name);
        dest.writeString(xid);
        dest.writeString(points);
        dest.writeString(updatedAt);
        dest.writeInt(founder);
        dest.writeByte((byte) (isPriest ? 1 : 0));
        dest.writeInt(postCount);
        dest.writeInt(followerCount);
        dest.writeInt(followeeCount);
        dest.writeString(bio);
        dest.writeString(friendlyId);
        dest.writeByte((byte) (viewerBlockedUser ? 1 : 0));
        dest.writeByte((byte) (viewerFollowsUser ? 1 : 0));
        dest.writeLong(templeCount);
        dest.writeString(displayCityName);
        dest.writeByte((byte) (isChannelUser ? 1 : 0));
        dest.writeByte((byte) (isIdentityVerified ? 1 : 0));
        dest.writeByte((byte) (isPremium ? 1 : 0));
    }
}
