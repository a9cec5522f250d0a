package com.valnelio.MiniAppNative.LiveVideo;

import android.net.Uri;

/**
 * Turns the main video URL of the live room into the YouTube video id that the player cues.
 */
public final class VideoUrlBuilder {

    /**
     * Reads the id from a watch link (v=ID), a short link (youtu.be/ID) or an embed link
     * (/embed/ID). Anything else is taken to be the id already.
     */
    public String buildUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        String id = uri.getQueryParameter("v");
        if (id != null) {
            return id;
        }
        String last = uri.getLastPathSegment();
        return last != null ? last : url;
    }
}
