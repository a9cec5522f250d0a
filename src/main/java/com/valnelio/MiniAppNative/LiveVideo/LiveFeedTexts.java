package com.valnelio.MiniAppNative.LiveVideo;

/**
 * Fixed texts of the live room. LiveFeedActivity animates MAIN_VIDEO_INTRO_LINES one by one (as
 * HTML) before the main video starts.
 */
public final class LiveFeedTexts {

    private LiveFeedTexts() {
    }

    public static final String[] MAIN_VIDEO_INTRO_LINES = {
            "<b>3</b>",
            "<b>2</b>",
            "<b>1</b>",
            "The video starts now"
    };
}
