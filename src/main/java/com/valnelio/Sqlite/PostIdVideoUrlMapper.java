package com.valnelio.Sqlite;

/**
 * Links a post id to the local path of its downloaded or uploaded media file. Unlike the other
 * entities here, the ids are boxed Long and may be null; a null id lets SQLite assign the row id.
 */
public class PostIdVideoUrlMapper {
    private Long postId;
    private String videoUrl;
    private Long id;

    /**
     * Takes the columns in table order: row id, post id, file path. Both ids are Long, so swapping
     * them compiles silently.
     */
    public PostIdVideoUrlMapper(Long id, Long postId, String videoUrl) {
        this.id = id;
        this.postId = postId;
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

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
