/*
 * Wraps one inflated reaction tile. bind sets the image from the static URL and shows or hides the
 * lock according to ReactionAdapter.isReactionAvailable. The click listener reads the bound
 * reaction at click time, so it can be set before or after bind and still reports the latest
 * reaction.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Adapters.ReactionAdapter;
import com.valnelio.Models.Reaction;
import com.valnelio.R;

public final class ReactionItemView {

    SimpleDraweeView icon;
    ImageView lockIcon;
    RelativeLayout parentLayout;

    private Context context;
    private View root;
    private Reaction reaction;

    public interface OnReactionClickListener {
        void onReactionClick(Reaction reaction);
    }

    public ReactionItemView(Context context) {
        this.context = context;
        root = View.inflate(context, R.layout.layout_item_reaction, null);
        icon = (SimpleDraweeView) root.findViewById(R.id.reactionImageView);
        lockIcon = (ImageView) root.findViewById(R.id.reaction_image_view_lock);
        parentLayout = (RelativeLayout) root.findViewById(R.id.parentView);
    }

    public View getView() {
        return root;
    }

    public void bind(Reaction reaction) {
        this.reaction = reaction;
        icon.setImageURI(Uri.parse(reaction.getStatic_url()));
        // Available reactions get a white background and an invisible lock, which still takes up
        // layout space. Others get a light grey background with the lock shown.
        if (ReactionAdapter.isReactionAvailable(reaction)) {
            parentLayout.setBackgroundColor(Color.WHITE);
            lockIcon.setVisibility(View.INVISIBLE);
        } else {
            parentLayout.setBackgroundColor(0xfff7f7f8);
            lockIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks are debounced over 2000 ms. A click before any bind passes null to the listener.
     */
    public void setOnReactionClickListener(OnReactionClickListener listener) {
        parentLayout.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                listener.onReactionClick(reaction);
            }
        });
    }
}
