/*
 * Holds one post as Gson maps it from JSON, including nested objects for the sender, channel,
 * temple, location, awards and lists of reactions, tags, attachments, likers and comments. As a
 * Parcelable it can be passed between Android components. writeToParcel flattens the fields in a
 * fixed order: nested Parcelable objects go through writeParcelable and lists through
 * writeTypedList. The protected Parcel constructor reads them back in the same order with
 * readParcelable and createTypedArrayList, and the CREATOR calls that constructor. Most fields are
 * public and also have getters and setters. getTemple is the one accessor that changes a value,
 * turning 0 into -1.
 */
package com.valnelio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.HttpModels.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON key that is missing leaves its field at the Java default: 0 for numbers, false for
 * booleans and null for strings, lists and nested objects.
 */
public class Post implements Parcelable {

    /**
     * Filled from the JSON key "recentReactions", not "topReactions", so the Java name and the
     * wire name differ.
     */
    @SerializedName("recentReactions")
    public List<Reaction> topReactions;

    @SerializedName("reactionCount")
    public int reactionCount;

    @SerializedName("reactions")
    public List<Reaction> reactions;

    @SerializedName("text")
    public String text;

    @SerializedName("xid")
    public String xid;

    @SerializedName("type")
    public String type;

    @SerializedName("likeCount")
    public int likeCount;

    @SerializedName("liked")
    public  boolean liked;

    @SerializedName("isDeleted")
    public boolean isDeleted;

    @SerializedName("commentCount")
    public long commentCount;

    @SerializedName("sender")
    public Member sender;

    @SerializedName("reactionsByViewer")
    public List<Reaction> reactionsByViewer;

    @SerializedName("tags")
    public List<HashTag> tags;

    /**
     * Holds the raw temple id. A post with no temple in the JSON keeps 0 here, and getTemple
     * reports that as -1.
     */
    @SerializedName("temple")
    public long temple;

    @SerializedName("id")
    public long id;

    @SerializedName("isRepost")
    public boolean isRepost;

    @SerializedName("postType")
    public String postType;

    @SerializedName("channel")
    public Member channel;

    @SerializedName("recommendedPostTitle")
    public String recommendedPostTitle;

    @SerializedName("repostTitle")
    public String repostTitle;

    @SerializedName("title")
    public String title;

    @SerializedName("viewCount")
    public int viewCount;

    @SerializedName("repostedBy")
    public long repostedBy;

    @SerializedName("updatedAt")
    public long updatedAt;

    @SerializedName("createdAt")
    public long createdAt;

    @SerializedName("attachments")
    public ArrayList<Attachments> attachments;

    @SerializedName("likedBy")
    public ArrayList<Follower> likedBy;

    @SerializedName("user")
    public long user;

    @SerializedName("isFlagged")
    public boolean isFlagged;

    @SerializedName("userFollowsPoster")
    public boolean userFollowsPoster;

    @SerializedName("shareCount")
    public long shareCount;

    @SerializedName("webPath")
    public String webPath;

    @SerializedName("comments")
    public ArrayList<Comment> comments;

    @SerializedName("isHidden")
    public boolean isHidden;

    @SerializedName("code")
    public String code;

    @SerializedName("templeObj")
    public Temple templeObj;

    @SerializedName("longitude")
    public float longitude;

    @SerializedName("latitude")
    public float latitude;

    /**
     * The field is named featured but is mapped from the JSON key "isFeatured"; isFeatured() and
     * setFeatured() use it.
     */
    @SerializedName("isFeatured")
    public boolean featured;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("saved")
    public boolean saved;

    /**
     * Mapped from the JSON key "locationObj" into a Location object.
     */
    @SerializedName("locationObj")
    public Location location;

    /**
     * postedByTempleAdmin, reason and userAwards are private, unlike most fields, so code outside
     * the class reaches them only through their accessors.
     */
    @SerializedName("postedByTempleAdmin")
    private boolean postedByTempleAdmin;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Declared below its getter and setter; Gson still maps it from "reason", and it is the
     * second-to-last value in the parcel.
     */
    @SerializedName("reason")
    private String reason;

    public boolean isPostedByTempleAdmin() {
        return postedByTempleAdmin;
    }

    public void setPostedByTempleAdmin(boolean postedByTempleAdmin) {
        this.postedByTempleAdmin = postedByTempleAdmin;
    }

    /**
     * Mapped from the JSON key "awards". It has a getter but no setter, so it is set only by Gson
     * or by the Parcel constructor.
     */
    @SerializedName("awards")
    private UserAwards userAwards;

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public List<Reaction> getTopReactions() {
        return topReactions;
    }

    public void setTopReactions(List<Reaction> topReactions) {
        this.topReactions = topReactions;
    }

    public int getReactionCount() {
        return reactionCount;
    }

    public void setReactionCount(int reactionCount) {
        this.reactionCount = reactionCount;
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    public void setReactions(List<Reaction> reactions) {
        this.reactions = reactions;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public Member getSender() {
        return sender;
    }

    public void setSender(Member sender) {
        this.sender = sender;
    }

    public List<Reaction> getReactionsByViewer() {
        return reactionsByViewer;
    }

    public void setReactionsByViewer(List<Reaction> reactionsByViewer) {
        this.reactionsByViewer = reactionsByViewer;
    }

    public List<HashTag> getTags() {
        return tags;
    }

    public void setTags(List<HashTag> tags) {
        this.tags = tags;
    }

    /**
     * Treats 0 as "no temple" and returns -1. For example, a stored temple of 0 gives -1 and a
     * stored temple of 42 gives 42. The raw field still holds 0, and writeToParcel writes 0, so
     * after a round trip through a parcel this method again returns -1.
     */
    public long getTemple() {
        if (temple == 0)
            return -1;
        else
            return temple;
    }

    public void setTemple(long temple) {
        this.temple = temple;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isRepost() {
        return isRepost;
    }

    public void setRepost(boolean repost) {
        isRepost = repost;
    }

    public Member getChannel() {
        return channel;
    }

    public void setChannel(Member channel) {
        this.channel = channel;
    }

    public String getRepostTitle() {
        return repostTitle;
    }

    public void setRepostTitle(String repostTitle) {
        this.repostTitle = repostTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getRepostedBy() {
        return repostedBy;
    }

    public void setRepostedBy(long repostedBy) {
        this.repostedBy = repostedBy;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * post's attachments.
     */
    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<Attachments> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<Follower> getLikedBy() {
        return likedBy;
    }

    public void setLikedBy(ArrayList<Follower> likedBy) {
        this.likedBy = likedBy;
    }

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }

    public boolean isUserFollowsPoster() {
        return userFollowsPoster;
    }

    public void setUserFollowsPoster(boolean userFollowsPoster) {
        this.userFollowsPoster = userFollowsPoster;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Temple getTempleObj() {
        return templeObj;
    }

    public void setTempleObj(Temple templeObj) {
        this.templeObj = templeObj;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getRecommendedPostTitle() {
        return recommendedPostTitle;
    }

    public void setRecommendedPostTitle(String recommendedPostTitle) {
        this.recommendedPostTitle = recommendedPostTitle;
    }

    /**
     * Static accessor for the same CREATOR instance that Android reads by field name.
     */
    public static Parcelable.Creator<Post> getCREATOR() {
        return CREATOR;
    }

    public UserAwards getUserAwards() {
        return userAwards;
    }

    /**
     * No-argument constructor that Gson uses before setting the annotated fields.
     */
    public Post() {
    }

    /**
     * Must read values in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a line on one side alone shifts every later value into the wrong field or type.
     */
    protected Post(Parcel in) {
        // createTypedArrayList pairs with writeTypedList. A list written as null comes back as
        // null rather than an empty list, so callers still need null checks.
        topReactions = in.createTypedArrayList(Reaction.CREATOR);
        reactionCount = in.readInt();
        reactions = in.createTypedArrayList(Reaction.CREATOR);
        text = in.readString();
        xid = in.readString();
        type = in.readString();
        likeCount = in.readInt();
        liked = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        commentCount = in.readLong();
        // readParcelable needs a class loader that can find Member's CREATOR. A null sender
        // written by writeParcelable reads back as null.
        sender = in.readParcelable(Member.class.getClassLoader());
        reactionsByViewer = in.createTypedArrayList(Reaction.CREATOR);
        tags = in.createTypedArrayList(HashTag.CREATOR);
        temple = in.readLong();
        id = in.readLong();
        isRepost = in.readByte() != 0;
        postType = in.readString();
        channel = in.readParcelable(Member.class.getClassLoader());
        repostTitle = in.readString();
        title = in.readString();
        viewCount = in.readInt();
        repostedBy = in.readLong();
        updatedAt = in.readLong();
        createdAt = in.readLong();
        attachments = in.createTypedArrayList(Attachments.CREATOR);
        likedBy = in.createTypedArrayList(Follower.CREATOR);
        user = in.readLong();
        isFlagged = in.readByte() != 0;
        userFollowsPoster = in.readByte() != 0;
        shareCount = in.readLong();
        webPath = in.readString();
        comments = in.createTypedArrayList(Comment.CREATOR);
        isHidden = in.readByte() != 0;
        code = in.readString();
        templeObj = in.readParcelable(Temple.class.getClassLoader());
        // Longitude is read before latitude, matching the write order; swapping these two lines
        // would silently exchange the coordinates.
        longitude = in.readFloat();
        latitude = in.readFloat();
        featured = in.readByte() != 0;
        imageUrl = in.readString();
        saved = in.readByte() != 0;
        location = in.readParcelable(Location.class.getClassLoader());
        recommendedPostTitle = in.readString();
        // These last three reads (postedByTempleAdmin as a byte, reason as a string, userAwards as
        // a parcelable) must stay in step with the final three writes.
        postedByTempleAdmin = in.readByte() != 0;
        reason = in.readString();
        userAwards = in.readParcelable(UserAwards.class.getClassLoader());
    }
    
    /**
     * Android finds this static field by name to unparcel a Post; createFromParcel and newArray
     * delegate to the private helpers below.
     */
    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {

        // Delegates to the protected constructor, which consumes this post's values from the
        // parcel's current position.
        private Post readPost(Parcel parcel) {
            return new Post(parcel);
        }

        private Post[] newPostArray(int size) {
            return new Post[size];
        }

        @Override
        public final Post createFromParcel(Parcel source) {
            return readPost(source);
        }

        @Override
        public final Post[] newArray(int size) {
            return newPostArray(size);
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the order the Parcel constructor expects. A new field must be added
     * here and in the constructor at the same position; appending to the end of both is the
     * simplest way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the size followed by each Reaction's own parcel data, so the
        // element type's CREATOR must match when reading back.
        dest.writeTypedList(topReactions);
        dest.writeInt(reactionCount);
        dest.writeTypedList(reactions);
        dest.writeString(text);
        dest.writeString(xid);
        dest.writeString(type);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeLong(commentCount);
        // Writes the nested member's class name and then its fields, passing on the flags the
        // caller gave; a null sender is written so that it reads back as null.
        dest.writeParcelable(sender, flags);
        dest.writeTypedList(reactionsByViewer);
        dest.writeTypedList(tags);
        // Writes the raw field, not getTemple(), so a stored 0 stays 0 in the parcel and is not
        // turned into -1.
        dest.writeLong(temple);
        dest.writeLong(id);
        dest.writeByte((byte) (isRepost ? 1 : 0));
        dest.writeString(postType);
        dest.writeParcelable(channel, flags);
        dest.writeString(repostTitle);
        dest.writeString(title);
        dest.writeInt(viewCount);
        dest.writeLong(repostedBy);
        dest.writeLong(updatedAt);
        dest.writeLong(createdAt);
        dest.writeTypedList(attachments);
        dest.writeTypedList(likedBy);
        dest.writeLong(user);
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeByte((byte) (userFollowsPoster ? 1 : 0));
        dest.writeLong(shareCount);
        dest.writeString(webPath);
        dest.writeTypedList(comments);
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeString(code);
        dest.writeParcelable(templeObj, flags);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeByte((byte) (featured ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeParcelable(location, flags);
        dest.writeString(recommendedPostTitle);
        dest.writeByte((byte) (postedByTempleAdmin ? 1 : 0));
        dest.writeString(reason);
        // Last value in the parcel; the constructor's final read must match it.
        dest.writeParcelable(userAwards, flags);
    }
}
