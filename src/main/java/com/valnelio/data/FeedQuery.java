package com.valnelio.data;

import com.valnelio.Models.Post;

/**
 * Setters return this for chaining. type accepts any int, because QueryType values are not
 * enforced.
 */
public final class FeedQuery {

    public int type;

    public FeedQuery setType(int type) {
        this.type = type;
        return this;
    }

    public static final class QueryType {

        /** The post was added. */
        public static final int POST = 1;
        /** The post failed: a pending post is taken out of the feed. */
        public static final int FAILED = 2;
    }

    private Post post;

    public Post getPost() {
        return post;
    }

    public FeedQuery setPost(Post post) {
        this.post = post;
        return this;
    }
}
