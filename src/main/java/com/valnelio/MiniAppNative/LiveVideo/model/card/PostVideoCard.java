package com.valnelio.MiniAppNative.LiveVideo.model.card;

import com.google.firebase.database.g_2;

import java.util.HashMap;
import java.util.Map;

public final class PostVideoCard extends CardInfo {

    @com.google.c.a.c_2(a = "height")
    public String height;

    @com.google.c.a.c_2(a = "videoInfoText")
    public String videoInfoText;

    @com.google.c.a.c_2(a = "postVideoInfoStrings")
    public String postVideoInfoStrings;

    @com.google.c.a.c_2(a = "postVideoUrl")
    public String postVideoUrl;

    @g_2
    public final Map<String, Object> toMap() {
        // height and videoInfoText are Strings here, like in the sibling cards. The four keys are
        // added after the base fields, and none of them replaces a base key.
        HashMap<String, Object> result = super.getMap();
        result.put("height", this.height);
        result.put("videoInfoText", this.videoInfoText);
        result.put("postVideoInfoStrings", this.postVideoInfoStrings);
        result.put("postVideoUrl", this.postVideoUrl);
        return result;
    }
}
