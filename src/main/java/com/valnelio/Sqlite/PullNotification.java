/*
 * Holds one pull-notification row: the post's title, description and JSON, plus whether the
 * notification was already shown. Every field has a getter and a setter.
 */
package com.valnelio.Sqlite;

/**
 * A post offered as a pull notification, in table PullNotification (PullNotificationDao). The id
 * is the post's id.
 */
public class PullNotification {
    private long id;
    private String postTitle;
    private String postDescription;
    /**
     * The whole post as JSON text, kept unparsed next to the title and description.
     */
    private String postJson;
    private boolean shown;

    /**
     * There is no empty constructor, so every instance starts with all five values. The postId
     * argument becomes id.
     */
    public PullNotification(long postId, String postTitle, String postDescription, String postJson, boolean shown) {
        this.id = postId;
        this.postTitle = postTitle;
        this.postDescription = postDescription;
        this.postJson = postJson;
        this.shown = shown;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostDescription() {
        return postDescription;
    }

    public String getPostJson() {
        return postJson;
    }

    public boolean isShown() {
        return shown;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    public void setPostJson(String postJson) {
        this.postJson = postJson;
    }

    /**
     * Changes the shown state after construction; the constructor only sets its starting value.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
