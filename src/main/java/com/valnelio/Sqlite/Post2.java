/*
 * Maps one row of saved posts onto a plain object. The post itself stays a JSON string in
 * postJson, next to the user id, a saved flag and two timestamps. Every field has a getter and a
 * setter, so a row can be changed after it is built.
 */
package com.valnelio.Sqlite;

/**
 * A post saved by the user, kept as its JSON in table POST_DB_MODEL (PostDbModelDao). The id is
 * the post's id.
 */
public class Post2 {
    private long id;
    private long userId;
    /**
     * Kept as unparsed text; turning it back into a post is up to whoever reads it.
     */
    private String postJson;
    private boolean saved;
    private long createdAt;
    private long savedAt;

    /**
     * There is no empty constructor, so every instance starts with all six values given.
     */
    public Post2(long id, long userId, String postJson, boolean saved, long createdAt, long savedAt) {
        this.id = id;
        this.userId = userId;
        this.postJson = postJson;
        this.saved = saved;
        this.createdAt = createdAt;
        this.savedAt = savedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public String getPostJson() {
        return postJson;
    }

    public boolean isSaved() {
        return saved;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }
}
