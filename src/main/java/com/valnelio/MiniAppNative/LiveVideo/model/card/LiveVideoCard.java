package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.g_2;

import java.util.HashMap;
import java.util.Map;

public final class LiveVideoCard extends CardInfo {

    @com.google.c.a.c_2(a = "startTime")
    public String startTime;

    @com.google.c.a.c_2(a = "preVideoUrl")
    public String preVideoUrl;

    @com.google.c.a.c_2(a = "mainVideoUrl")
    public String mainVideoUrl;

    @com.google.c.a.c_2(a = "buttonUrl")
    public String buttonUrl;

    @com.google.c.a.c_2(a = "height")
    public String height;

    @com.google.c.a.c_2(a = "preVideoInfoStrings")
    public String preVideoInfoStrings;

    @g_2
    public final Map<String, Object> toMap() {
        // The six card-specific keys go on top of the base map. height and mainVideoUrl use the
        // same key names as the sibling card classes.
        HashMap<String, Object> result = super.getMap();
        result.put("startTime", this.startTime);
        result.put("preVideoUrl", this.preVideoUrl);
        result.put("mainVideoUrl", this.mainVideoUrl);
        result.put("buttonUrl", this.buttonUrl);
        result.put("height", this.height);
        result.put("preVideoInfoStrings", this.preVideoInfoStrings);
        return result;
    }
}
