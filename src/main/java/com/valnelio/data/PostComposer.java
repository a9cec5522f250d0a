package com.valnelio.data;

import android.app.PendingIntent;

import com.valnelio.Models.Post;

/**
 * Mutable builder in which every setter returns this. Fields never set keep Java defaults: 0,
 * false or null. The upload service writes through the setters; the banner screens read the
 * fields: type goes to flags, filePath to caption, progress to rating, message to location,
 * userActionStatement to category, coinsEarned to limit, mediaType to title, retryIntent to
 * shareIntent and fileTooBig to isPublic.
 */
public final class PostComposer {

    public int flags;
    public String caption;
    public float rating;
    public String location;
    public String category;
    public Post post;
    public int limit;
    public String title;
    public PendingIntent shareIntent;
    public boolean isPublic;

    public PostComposer setType(int flags) {
        this.flags = flags;
        return this;
    }

    public PostComposer setPost(Post post) {
        this.post = post;
        return this;
    }

    public PostComposer setFilePath(String caption) {
        this.caption = caption;
        return this;
    }

    public PostComposer setProgress(float rating) {
        this.rating = rating;
        return this;
    }

    /**
     * Writes isPublic: a file too big to upload fails without a retry button.
     */
    public PostComposer setFileTooBig(boolean aPublic) {
        isPublic = aPublic;
        return this;
    }

    public PostComposer setMessage(String location) {
        this.location = location;
        return this;
    }

    public PostComposer setCoinsEarned(int limit) {
        this.limit = limit;
        return this;
    }

    public PostComposer setMediaType(String title) {
        this.title = title;
        return this;
    }

    public PostComposer setUserActionStatement(String category) {
        this.category = category;
        return this;
    }

    public PostComposer setRetryIntent(PendingIntent shareIntent) {
        this.shareIntent = shareIntent;
        return this;
    }

    public static final class ItemType {
        /** Hides the banner, e.g. when a new upload begins. */
        public static final int HIDDEN = 1;
        public static final int COMPRESSING = 2;
        /** The preview (caption) is ready: the banner shows it with the progress bar. */
        public static final int STARTED = 3;
        public static final int PROGRESS = 4;
        public static final int COMPLETED = 5;
        public static final int FAILED = 6;

        private static final int[] VALUES = {HIDDEN, COMPRESSING, STARTED, PROGRESS, COMPLETED, FAILED};

        /**
         * Returns a copy, so writing into the result leaves the shared VALUES array unchanged.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }
}
