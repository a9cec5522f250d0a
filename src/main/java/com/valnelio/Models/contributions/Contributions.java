/*
 * Gson-mapped pair of prayer and donation lists, read through getters that return the stored lists
 * themselves.
 */
package com.valnelio.Models.contributions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Contributions {

    /**
     * Either list stays null when its key is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("prayers")
    @Expose
    private List<Prayer> prayers = null;
    @SerializedName("donations")
    @Expose
    private List<Donation> donations = null;

    /**
     *
     * @return
     *     The prayers
     */
    public final List<Prayer> getPrayers() {
        return prayers;
    }

    /**
     *
     * @return
     *     The donations
     */
    public final List<Donation> getDonations() {
        return donations;
    }

}
