/*
 * Holds one comment on a live video: its text, a long timestamp and the posting User2, each with a
 * Gson name equal to the field name. The public no-argument constructor lets the Firebase Database
 * mapper create instances when reading.
 */
package com.valnelio.MiniAppNative.LiveVideo.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public class Comment2 {

    @com.google.gson.annotations.SerializedName("comment")
    public String comment;

    @com.google.gson.annotations.SerializedName("commentTime")
    public long commentTime;

    @com.google.gson.annotations.SerializedName("user")
    public User2 user;

    public Comment2()
    {
    }

    public Comment2(User2 user, String comment, long commentTime){

        this.comment=comment;
        this.commentTime=commentTime;
        this.user=user;
    }

    /**
     * Builds a new HashMap with the three fields under their Gson names; the user is stored as the
     * User2 object itself, not as its own map.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("user", user);
        result.put("comment", comment);
        result.put("commentTime", commentTime);
        return result;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public User2 getUser() {
        return user;
    }

    /**
     * A null comment is returned as an empty string, so callers need no null check.
     */
    public String getComment() {
        return comment==null?"":comment;
    }
}
