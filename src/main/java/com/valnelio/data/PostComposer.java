package com.valnelio.data;

import android.app.PendingIntent;

import com.valnelio.Models.Post;

/**
 * Mutable builder in which every setter returns this. Fields never set keep Java defaults: 0,
 * false or null.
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

    public PostComposer setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public PostComposer setPost(Post post) {
        this.post = post;
        return this;
    }

    public PostComposer setCaption(String caption) {
        this.caption = caption;
        return this;
    }

    public PostComposer setRating(float rating) {
        this.rating = rating;
        return this;
    }

    /**
     * Writes isPublic; the setter name drops the "is" prefix.
     */
    public PostComposer setPublic(boolean aPublic) {
        isPublic = aPublic;
        return this;
    }

    public PostComposer setLocation(String location) {
        this.location = location;
        return this;
    }

    public PostComposer setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public PostComposer setTitle(String title) {
        this.title = title;
        return this;
    }

    public PostComposer setCategory(String category) {
        this.category = category;
        return this;
    }

    public PostComposer setShareIntent(PendingIntent shareIntent) {
        this.shareIntent = shareIntent;
        return this;
    }

    public static final class ItemType {
        public static final int ITEM_1 = 1;
        public static final int ITEM_2 = 2;
        public static final int ITEM_3 = 3;
        public static final int ITEM_4 = 4;
        public static final int ITEM_5 = 5;
        public static final int ITEM_6 = 6;

        private static final int[] VALUES = {ITEM_1, ITEM_2, ITEM_3, ITEM_4, ITEM_5, ITEM_6};

        /**
         * Returns a copy, so writing into the result leaves the shared VALUES array unchanged.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }
}
