/*
 * Card with a description text on top of the shared CardInfo fields; toMap returns the base map
 * from getMap plus the description key.
 */
package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class DescriptionCard extends CardInfo {
    @com.google.gson.annotations.SerializedName("description")
    public String description;

    @Exclude
    public final Map<String, Object> toMap() {
        HashMap<String, Object> result = super.getMap();
        result.put("description", this.description);
        return result;
    }
}
