/*
 * Shows a ReactionsPopup for one post and relays the reaction the user picks. show opens the popup
 * and then records the list position and the PostActionCallbacks. When the popup reports a choice
 * through onReactionChosen, the post's viewer reactions are replaced by it, the listener is told
 * with that position, and the ReactionCallback runs. When the popup is dismissed, a post-count
 * prompt check is scheduled 2.5 seconds later.
 */
package com.valnelio.util;

import android.content.Context;
import android.os.Handler;

import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.CustomViews.ReactionsPopup;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.interaction.PostActionCallbacks;

public final class ReactionPickerPresenter implements ReactionsPopup.ReactionDelegate {
    private Context context;
    private Post post;
    private ReactionsPopup dialog;
    private PostActionCallbacks listener;
    private int position;
    private ReactionCallback callback;

    public interface ReactionCallback {
        void onReaction(Reaction reaction);
    }

    public ReactionPickerPresenter(Post post, Context context, ReactionCallback callback) {
        this.post = post;
        this.context = context;
        this.callback = callback;
        this.position = 0;
    }

    /**
     * If showDialog throws, the exception is printed and position and listener keep their old
     * values, because they are assigned only after showDialog returns.
     */
    public final void show(PostActionCallbacks listener, int position) {
        try {
            this.showDialog();
            this.position = position;
            this.listener = listener;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context must be a ValneLioBaseActivity, or the cast below throws.
     */
    public final void showDialog() {
        ReactionsPopup.Factory companion = ReactionsPopup.Factory;
        this.dialog = ReactionsPopup.Factory.newInstance(this.post);
        this.dialog.setDelegate(this);
        // The dismiss callback delays AppUtils.checkPostCountPrompt by 2500 ms on a Handler bound
        // to the Looper of the thread that runs onDismiss.
        this.dialog.setReactionsCallback(new DismissListener() {
            @Override
            public void onDismiss() {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppUtils.checkPostCountPrompt(context);
                    }
                }, 2500L);
            }
        });
        this.dialog.show(((ValneLioBaseActivity) this.context).getSupportFragmentManager(), "");
    }

    @Override
    public final void onReactionChosen(Reaction view) {

        // The viewer's reactions shrink to a single entry, the chosen one, replacing any earlier
        // pick; a null list stays null.
        if (this.post.getReactionsByViewer() != null) {
            this.post.getReactionsByViewer().clear();
            this.post.getReactionsByViewer().add(view);
        }
        if (this.post != null && this.listener != null) {
            this.listener.onAddReaction(this.position, post, view.getId());
        }
        // Runs whether or not a PostActionCallbacks listener was set.
        this.callback.onReaction(view);
    }
}
