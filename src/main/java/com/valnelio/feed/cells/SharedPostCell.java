/*
 * A post cell that replaces the shared sequence with a fixed shared-post header and gallery,
 * regardless of dismissal or the post's content.
 */
package com.valnelio.feed.cells;

import com.valnelio.Models.Post;

public final class SharedPostCell extends PostCellBase {
    public SharedPostCell(Post post)
    {
        super(post);
    }

    @Override
    public void populate()
    {
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(START_DATA);
        codes.add(SHARED_POST_HEADER);
        codes.add(POST_GALLERY);
    }
}
