/*
 * Wraps a post and builds one integer cell-type code, 11, for each of its comments. The comment
 * list comes from the post and populate runs once in the constructor.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.Comment;
import com.valnelio.Models.Post;

import java.util.ArrayList;
import java.util.List;

public final class CommentsItem extends CellBase {

    private Post post;
    private List<Integer> types;
    private List<Comment> comments;

    public CommentsItem(Post post) {

        this.post = post;
        this.types = new ArrayList<Integer>();

        // A null comment list from the post becomes an empty list, so populate yields no codes
        // instead of failing in its loop.
        this.comments = post.getComments() == null ? new ArrayList<>() : post.getComments();

        populate();
    }

    public final List<Comment> getComments() {
        if (this.comments == null)
            this.comments = new ArrayList<Comment>();

        return this.comments;
    }

    public final List<Integer> getTypes() {
        return this.types;
    }

    @Override
    public final void populate() {

        this.types.clear();

        try {

            // one cell per comment
            for (Comment comment : this.comments) {
                types.add(11);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
