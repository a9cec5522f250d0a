/*
 * Header holder that reads its own model from the shared item list at the holder's current adapter
 * position each time bind runs, then shows its title and subtitle.
 */
package com.valnelio.ViewHolders.topicSelection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.R;

import java.util.ArrayList;

/**
 * Header row of the topic list: title and subtitle from the TitleWithButtonModel at this position.
 */
public class TopicSelectionEditItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same list object the adapter passes in, so changes made to it show on the next bind.
     */
    private final ArrayList items;
    private final TextView titleTextView;
    private final TextView subTitleTextView;

    public TopicSelectionEditItemViewHolder(View itemView, ArrayList items) {
        super(itemView);
        this.items = items;
        titleTextView = itemView.findViewById(R.id.titleTextView);
        subTitleTextView = itemView.findViewById(R.id.subTitleTextView);
    }

    public final void bind() {
        // bind needs the holder to sit at a valid position whose item is a TitleWithButtonModel.
        // Any other item there throws ClassCastException.
        TitleWithButtonModel model = (TitleWithButtonModel) items.get(getAdapterPosition());
        titleTextView.setText(model.titleText);
        subTitleTextView.setText(model.subtitleText);
    }
}
