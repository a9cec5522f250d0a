package com.valnelio.Sqlite;

/**
 * Links a post id to a video id and url. Unlike the other entities here, the ids are boxed Long
 * and may be null.
 */
public class PostIdVideoUrlMapper {
    private Long postId;
    private String videoUrl;
    private Long videoId;

    /**
     * Both ids are Long, so swapping postId and videoId compiles silently.
     */
    public PostIdVideoUrlMapper(Long postId, Long videoId, String videoUrl) {
        this.postId = postId;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
    }

    public PostIdVideoUrlMapper() {
    }

    public final Long getPostId() {
        return this.postId;
    }

    public final void setPostId(Long postId) {
        this.postId = postId;
    }

    public final Long getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String str) {
        this.videoUrl = str;
    }
}
