/*
 * A post cell that inserts REASON_TYPE at index 1, after the first code of the shared post
 * sequence.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.Post;

public final class ReasonPostCell extends PostCellBase {
    public ReasonPostCell(Post post)
    {
        super(post);
    }
    @Override
    public void populate()
    {
        super.populate();
        this.getCodes().add(1, REASON_TYPE);
    }
}
