/*
 * Pairs an array of AwardType entries with a User, both parsed from JSON.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.HttpModels.AwardType;

import java.util.Arrays;

public final class UserTypes {
    @SerializedName("types")
    private AwardType[] types;
    @SerializedName("user")
    private User user;

    public final AwardType[] getTypes() {
        return types;
    }

    public final User getUser() {
        return user;
    }

    /**
     * Arrays.toString prints each element of the array, or "null" when the array is missing.
     */
    @Override
    public final String toString() {
        return "ClassPojo [types = " + Arrays.toString(types) + ", user = " + user + "]";
    }
}
