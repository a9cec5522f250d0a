/*
 * A plain post cell: the shared post sequence from PostCellBase with one more END_OBJECT appended.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.Post;

public final class PostCell extends PostCellBase {
    public PostCell(Post post)
    {
        super(post);
    }
    @Override
    public void populate()
    {
        super.populate();
        this.codes.add(END_OBJECT);
    }
}
