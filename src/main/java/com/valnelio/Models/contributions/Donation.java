/*
 * Gson-mapped record of coins given by a user, with the user's id, name and image and an update
 * time. coins and userId are boxed Integers, so a missing or null JSON value leaves them null, and
 * unboxing that into an int throws NullPointerException. updatedAt is a primitive long and reads 0
 * when absent. Every field has a setter except updatedAt, which only deserialization fills.
 */
package com.valnelio.Models.contributions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Donation {

    /**
     * Gson rejects a JSON number outside the int range here, for example 3000000000, so the whole
     * parse fails.
     */
    @SerializedName("coins")
    @Expose
    private Integer coins;
    /**
     * The JSON key is "user" while the field is userId, so the field can be renamed safely, but
     * changing the annotation changes the JSON that is read and written.
     */
    @SerializedName("user")
    @Expose
    private Integer userId;
    @SerializedName("updatedAt")
    @Expose
    private long updatedAt;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userImage")
    @Expose
    private String userImage;

    /**
     *
     * @return
     *     The coins
     */
    public final Integer getCoins() {
        return coins;
    }

    /**
     *
     * @param coins
     *     The coins
     */
    public final void setCoins(Integer coins) {
        this.coins = coins;
    }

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
