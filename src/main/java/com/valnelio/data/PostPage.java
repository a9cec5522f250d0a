/*
 * Holds one page of posts with the offset string for the next page; both fields are set once, in
 * the constructor.
 */
package com.valnelio.data;

import com.valnelio.Models.Post;

import java.util.ArrayList;

public final class PostPage {

    String nextOffset;
    ArrayList<Post> posts;

    public PostPage(ArrayList<Post> posts, String nextOffset) {
        this.posts = posts;
        this.nextOffset = nextOffset;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }

    public String getNextOffset() {
        return nextOffset;
    }
}
