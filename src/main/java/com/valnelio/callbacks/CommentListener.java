/*
 * Reports taps and long presses on a comment at its list position, and tapped links.
 */
package com.valnelio.callbacks;

import com.valnelio.Models.Comment;

public interface CommentListener {
    void onCommentClicked(Comment comment, int position);

    void onCommentLongClicked(Comment comment, int position);

    void onLinkClicked(String link);
}
