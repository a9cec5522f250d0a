/*
 * Unwraps the HashTag list found under the JSON key "data"; the list is null when that key is
 * absent.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;
import com.valnelio.Models.HttpModels.HashTag;

import java.util.List;

public class HashTagResponse {
    @SerializedName("data")
    private List<HashTag> data;

    /*
     * get list of tags
     * */
    public final List<HashTag> getData() {
        return data;
    }
}
