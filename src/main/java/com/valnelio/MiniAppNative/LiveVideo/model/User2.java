/*
 * Describes a user in the live video data, with Gson names equal to the field names. The name and
 * picture URL getters turn null into an empty string, and toMap gives a three-key map for writing.
 */
package com.valnelio.MiniAppNative.LiveVideo.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public final class User2 {

    @com.google.gson.annotations.SerializedName("isUserActive")
    public boolean isUserActive;

    @com.google.gson.annotations.SerializedName("userId")
    public long userId;

    @com.google.gson.annotations.SerializedName("userName")
    public String userName;

    @com.google.gson.annotations.SerializedName("userUrl")
    public String userUrl;

    public User2()
    {
        this.isUserActive=false;
    }

    // isAudio is accepted but not stored
    public User2(long userId, String userName, String userUrl, boolean isAudio, boolean isUserActive)
    {
        this.userId=userId;
        this.userName=userName;
        this.userUrl=userUrl;
        this.isUserActive=isUserActive;
    }

    /**
     * Only userId, userName and userUrl are written; isUserActive is not put in the map.
     */
    @Exclude
    public final Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("userId", this.userId);
        result.put("userName", this.userName);
        result.put("userUrl", this.userUrl);
        return result;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName == null?"":this.userName;
    }

    public final String getUserUrl() {
        return this.userUrl == null?"":this.userUrl;
    }
}
