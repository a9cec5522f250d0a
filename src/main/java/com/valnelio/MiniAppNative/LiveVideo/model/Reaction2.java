package com.valnelio.MiniAppNative.LiveVideo.model;

import com.google.firebase.database.g_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Data holder for one reaction by a user, with an id, a time and a URL. The no-argument
 * constructor leaves every field at its default.
 */
public class Reaction2 {
    @com.google.c.a.c_2(a = "user")
    public User2 user;

    @com.google.c.a.c_2(a = "reactionId")
    public long reactionId;

    @com.google.c.a.c_2(a = "reactionTime")
    public long reactionTime;

    @com.google.c.a.c_2(a = "reactionUrl")
    public String reactionUrl;

    public Reaction2()
    {
    }

    /**
     * The URL comes before the time in the parameters, though the assignments set the time first.
     */
    public Reaction2(User2 user, long reactionId, String reactionUrl, long reactionTime){
        this.user=user;
        this.reactionId=reactionId;
        this.reactionTime=reactionTime;
        this.reactionUrl=reactionUrl;
    }

    @g_2
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("user", user);
        result.put("reactionId", reactionId);
        result.put("reactionTime", reactionTime);
        result.put("reactionUrl", reactionUrl);

        return result;
    }
}
