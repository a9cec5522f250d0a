/*
 * Topic row holder that reads its TopicSelectionModel from the shared list at its adapter
 * position. The drag handle and the remove button show only while the topic is editable and not
 * fixed. A press on the handle hands this holder to the clear listener, and a tap on remove passes
 * the current position to the remove listener.
 */
package com.valnelio.ViewHolders.topicSelection;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Adapters.TopicSelectionAdapter;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.helper.swipe.ItemClearListener;

import java.util.ArrayList;

/**
 * One topic chip: name and image. While the topic is editable, its drag handle starts a drag and
 * its remove button reports the row's position; fixed topics show neither.
 */
public class TopicSelectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared with the adapter, so bind always reads the latest item at the row's position.
     */
    private final ArrayList items;
    private final TextView topicNameView;
    private final SimpleDraweeView topicImageView;
    private final View dragHandleView;
    private final View removeButtonView;

    public TopicSelectionViewHolder(View itemView, ArrayList items, final ItemClearListener chipListener,
                                    final TopicSelectionAdapter.RemoveListener removeListener) {
        super(itemView);
        this.items = items;
        topicNameView = itemView.findViewById(R.id.topicNameView);
        topicImageView = itemView.findViewById(R.id.topicImageView);
        dragHandleView = itemView.findViewById(R.id.dragHandleView);
        removeButtonView = itemView.findViewById(R.id.removeButtonView);
        // Fires on the first finger-down, so the listener receives the holder before any move
        // happens.
        dragHandleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    chipListener.onItemClear(TopicSelectionViewHolder.this);
                }
                // Returning false leaves the touch unconsumed, so the handle view still gets the
                // rest of the gesture.
                return false;
            }
        });
        removeButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects any moves made since the row
                // was bound.
                removeListener.onRemoved(getAdapterPosition());
            }
        });
    }

    public final void bind() {
        // Needs a valid position holding a TopicSelectionModel; another model type there throws
        // ClassCastException.
        TopicSelectionModel model = (TopicSelectionModel) items.get(getAdapterPosition());
        topicNameView.setText(model.getName());
        // Without an image URL, the recycled row keeps its previous image.
        if (model.getImageUrl() != null) {
            topicImageView.setImageURI(model.getImageUrl());
        }
        // Boolean.TRUE.equals treats a null isFixed as not fixed. For example, editable true with
        // isFixed null shows both controls, and editable true with isFixed true hides them.
        boolean editable = model.editable && !Boolean.TRUE.equals(model.isFixed);
        // GONE also frees the space, so fixed chips are narrower than editable ones.
        dragHandleView.setVisibility(editable ? View.VISIBLE : View.GONE);
        removeButtonView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }
}
