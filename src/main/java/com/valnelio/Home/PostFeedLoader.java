/*
 * Contract for feed sources; each call asks for one page of a category's posts.
 */
package com.valnelio.Home;

import com.valnelio.Models.HttpModels.PostCategory;

public interface PostFeedLoader {
    void loadTrendingPosts(int page, PostCategory category);
    void loadFollowPosts(int page, PostCategory category);
    void loadInitialPosts(long user, final int page, PostCategory category);
}
