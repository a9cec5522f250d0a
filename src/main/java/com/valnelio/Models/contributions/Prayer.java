/*
 * Gson-mapped prayer entry holding a user id, user name, user image, a title and an update time.
 * userId is a boxed Integer, so it stays null when the key is missing or null, and unboxing it
 * then throws NullPointerException. updatedAt is a primitive long that reads 0 when absent.
 * Setters exist for userId, title, userName and userImage, while updatedAt can only be filled by
 * deserialization.
 */
package com.valnelio.Models.contributions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Prayer {

    /**
     * The key "user" maps onto the differently named userId, so renaming the field leaves the JSON
     * unchanged but editing the annotation does not. A value beyond the int range makes Gson fail
     * the whole parse.
     */
    @SerializedName("user")
    @Expose
    private Integer userId;
    @SerializedName("updatedAt")
    @Expose
    private long updatedAt;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userImage")
    @Expose
    private String userImage;

    /**
     *
     * @return
     *     The userId
     */
    public final Integer getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     *     The user
     */
    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @return
     *     The updatedAt
     */
    public final long getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @return
     *     The title
     */
    public final String getTitle() {
        return title;
    }

    /**
     *
     * @param title
     *     The title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     *
     * @return
     *     The userName
     */
    public final String getUserName() {
        return userName;
    }

    /**
     *
     * @param userName
     *     The userName
     */
    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     *
     * @return
     *     The userImage
     */
    public final String getUserImage() {
        return userImage;
    }

    /**
     *
     * @param userImage
     *     The userImage
     */
    public final void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
