/*
 * Feeds a grid of reaction choices from the list that ReactionsHelper.getCachedReactions()
 * returns, and uses an empty list if that call throws. getView reuses a recycled cell when given
 * one, marks reactions the user cannot use with a lock icon and a different background, and loads
 * each reaction's static image and name. Taps on the image go to OnReactionSelectedListener
 * together with the Post supplied at construction. isReactionAvailable holds the premium rule and
 * is public, so callers can apply it too.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.Models.Reaction;
import com.valnelio.R;
import com.valnelio.util.ReactionsHelper;

import java.util.ArrayList;
import java.util.List;

public final class ReactionAdapter extends BaseAdapter {

    private ReactionsHelper reactionsLoader;
    private List<Reaction> reactions;
    private Context context;
    private OnReactionSelectedListener listener;
    private Post post;

    public ReactionAdapter(Context context, OnReactionSelectedListener listener, Post post) {
        this.context = context;
        this.listener = listener;
        this.post = post;

        // context must be a ValneLioBaseActivity, or construction fails on this cast.
        reactionsLoader = new ReactionsHelper((ValneLioBaseActivity) context);
        // If the cache read throws, the grid stays empty instead of failing construction.
        try {
            reactions = ReactionsHelper.getCachedReactions();
        } catch (Exception e) {
            e.printStackTrace();
            reactions = new ArrayList<>();
        }
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    @Override
    public int getCount() {
        // The count is 0 when the cache read failed.
        return reactions.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and every id is 0, so entries are reached through getReactions()
        // and position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View viewLogic = view;
        // A new cell is inflated only when there is no recycled view to reuse.
        if (viewLogic == null)
            viewLogic = LayoutInflater.from(context).inflate(R.layout.reaction_grid_item, null);

        SimpleDraweeView reactionImageView = (SimpleDraweeView) viewLogic.findViewById(R.id.reaction_image_view);
        TextView reactionTextView = (TextView) viewLogic.findViewById(R.id.reaction_text_view);
        ImageView imgLock = (ImageView) viewLogic.findViewById(R.id.reaction_image_view_lock);

        // Availability is recomputed on every getView, so a change in premium status shows the
        // next time the cell is drawn.
        boolean reactionAvailable = isReactionAvailable(reactions.get(position));

        // Both branches set the background and the lock icon, because recycled cells keep whatever
        // the previous reaction set.
        if (reactionAvailable) {
            viewLogic.setBackgroundColor(Color.WHITE);
            imgLock.setVisibility(View.INVISIBLE);
        } else {
            viewLogic.setBackgroundColor(-526344);
            imgLock.setVisibility(View.VISIBLE);
        }

        reactionImageView.setImageURI(Uri.parse(reactions.get(position).getStatic_url()));
        // The listener is called for locked reactions too, with the reaction at the position
        // captured when the cell was built.
        reactionImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReactionSelected(reactions.get(position), post);
            }
        });
        reactionTextView.setText(reactions.get(position).getName());

        return viewLogic;
    }

    /**
     * interface for listener which request for reaction
     */
    public interface OnReactionSelectedListener {
        void onReactionSelected(Reaction reaction, Post post);
    }

    /**
     * Non-premium reactions are always available; premium ones only when
     * ValneLioApplication.isPremium() is true.
     */
    public static boolean isReactionAvailable(Reaction reaction) {
        if (reaction.isPremium()) {
            return ValneLioApplication.isPremium();
        }

        return true;

    }
}
