/*
 * Holds one cached response: the request url and response body, long fields for last update,
 * expiry and hits, and a row id. There are only getters and setters; nothing here reads the clock
 * or changes hits.
 */
package com.valnelio.Sqlite;

public class PostResponseCache {
    private String body;
    private long expiresAt;
    private long hits;
    private long id;
    private long lastUpdated;
    private String url;

    /**
     * Order is id, lastUpdated, url, body, expiresAt, hits, which differs from the field order.
     * id, lastUpdated, expiresAt and hits are all long, so mixing them up still compiles.
     */
    public PostResponseCache(long id, long lastUpdated, String url, String body, long expiresAt, long hits) {
        this.id = id;
        this.lastUpdated = lastUpdated;
        this.url = url;
        this.body = body;
        this.expiresAt = expiresAt;
        this.hits = hits;
    }

    public PostResponseCache() {
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getLastUpdated() {
        return this.lastUpdated;
    }

    public final void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public final long getHits() {
        return this.hits;
    }

    public final void setHits(long hits) {
        this.hits = hits;
    }
}
