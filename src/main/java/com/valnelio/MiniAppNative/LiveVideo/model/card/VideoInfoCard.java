package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.g_2;

import java.util.HashMap;
import java.util.Map;

public final class VideoInfoCard extends CardInfo {

    @com.google.c.a.c_2(a = "startTimeText")
    public String startTimeText;

    @com.google.c.a.c_2(a = "videoInfoText")
    public String videoInfoText;

    @com.google.c.a.c_2(a = "startString")
    public String startString;

    @g_2
    public final Map<String, Object> toMap() {
        // The base map is reused. None of the three keys added here exists in CardInfo, so none of
        // the base values is overwritten.
        HashMap<String, Object> result = super.getMap();
        result.put("startTimeText", this.startTimeText);
        result.put("videoInfoText", this.videoInfoText);
        result.put("startString", this.startString);
        return result;
    }
}
