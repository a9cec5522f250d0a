/*
 * Holds one reaction on a live video: the reacting User2, a numeric reaction id, a long time and a
 * URL string, each with a matching Gson name. The empty constructor serves the Firebase Database
 * mapper; the four-argument one fills every field.
 */
package com.valnelio.MiniAppNative.LiveVideo.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public class Reaction2 {
    @com.google.gson.annotations.SerializedName("user")
    public User2 user;

    @com.google.gson.annotations.SerializedName("reactionId")
    public long reactionId;

    @com.google.gson.annotations.SerializedName("reactionTime")
    public long reactionTime;

    @com.google.gson.annotations.SerializedName("reactionUrl")
    public String reactionUrl;

    public Reaction2()
    {
    }

    public Reaction2(User2 user, long reactionId, String reactionUrl, long reactionTime){
        this.user=user;
        this.reactionId=reactionId;
        this.reactionTime=reactionTime;
        this.reactionUrl=reactionUrl;
    }

    /**
     * Builds a fresh HashMap with the same four keys; user is stored as the User2 object, not
     * flattened into its own map.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("user", user);
        result.put("reactionId", reactionId);
        result.put("reactionTime", reactionTime);
        result.put("reactionUrl", reactionUrl);

        return result;
    }
}
