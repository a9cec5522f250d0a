/*
 * Gson-mapped reply saying whether a username is available, with a suggested alternative. A
 * missing available key reads as false.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public final class UsernameAvailability {
    @SerializedName("available") boolean available;
    @SerializedName("suggestion") String suggestion;

    public final boolean isAvailable() {
        return available;
    }

    public final String getSuggestion() {
        return suggestion;
    }
}
