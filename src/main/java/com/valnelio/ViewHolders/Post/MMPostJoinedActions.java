/*
 * Holds the like and comment controls of a post's action row as bound text and image views, and
 * receives picked reactions through ReactionPickerPresenter.ReactionCallback.
 */
package com.valnelio.ViewHolders.Post;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.valnelio.R;

import com.valnelio.Models.Reaction;
import com.valnelio.util.ReactionPickerPresenter;

public class MMPostJoinedActions extends PostBaseViewHolder implements ReactionPickerPresenter.ReactionCallback {

    /**
     * The protected no-argument constructor passes null to PostBaseViewHolder, so no item view is
     * supplied when the holder is created.
     */
    protected MMPostJoinedActions() {
        super(null);
    }

    @BindView(R.id.likeButtonLinearLayout)
    TextView likeButtonLinearLayout;

    @BindView(R.id.like_button_image)
    ImageView likeButtonImageview;

    @BindView(R.id.commentButtonLinearLayout)
    TextView commentButtonLinearLayout;

    @BindView(R.id.comment_button_image)
    ImageView commentButtonImageview;


    /**
     * Declared final, so subclasses cannot change how a picked reaction is handled.
     */
    @Override
    public final void onReaction(Reaction reaction) {
    }

    public interface JoinedActionsListener {

    }
}
