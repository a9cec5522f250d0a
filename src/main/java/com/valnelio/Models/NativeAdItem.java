package com.valnelio.Models;

/**
 * Marks a native ad slot in a video feed: VideoFeedAdapter gives it view type 2.
 */
public class NativeAdItem {
}
