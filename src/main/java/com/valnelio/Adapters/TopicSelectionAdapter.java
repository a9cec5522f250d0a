/*
 * Drives a reorderable topic selection list that mixes edit rows, title rows and topic chip rows,
 * picked by the runtime class of each element. getItemViewType decides the kind,
 * onCreateViewHolder inflates a matching layout and onBindViewHolder fills it. The edit and chip
 * holders are handed the adapter's own items list. As an ItemTouchListener, the adapter moves
 * elements within that list on drag and reports the new order to the ReorderListener.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.DraftOptions;
import com.valnelio.Models.topicSelection.TitleWithButtonModel;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.TitleViewHolder;
import com.valnelio.ViewHolders.topicSelection.TopicSelectionEditItemViewHolder;
import com.valnelio.ViewHolders.topicSelection.TopicSelectionViewHolder;
import com.valnelio.helper.swipe.ItemClearListener;
import com.valnelio.helper.swipe.ItemTouchListener;

import java.util.ArrayList;

public final class TopicSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ItemTouchListener {

    private final Context context;

    /**
     * The list items to display.
     */
    private ArrayList items;

    /**
     * Listener for user action of reordering items
     */
    private final ReorderListener reorderListener;

    private final ItemClearListener chipListener;

    private ClickListener clickListener;

    private RemoveListener removeListener;

    public interface ClickListener {
    }

    /**
     * Takes the id of the removed tag; the adapter passes this listener on to each chip holder.
     */
    public interface RemoveListener {
        void onRemoved(int tagId);
    }

    /**
     * Interface definition for a callback to be invoked when items are reordered.
     */
    public interface ReorderListener {
        /**
         * Called when the items have been reordered by the user.
         *
         * @param items reordered items
         */
        void onReordered(ArrayList<TopicSelectionModel> items);
    }

    public TopicSelectionAdapter(Context context, ArrayList items, ClickListener clickListener,
                                 RemoveListener removeListener, ReorderListener reorderListener,
                                 ItemClearListener chipListener) {

        this.items = items;
        this.reorderListener = reorderListener;
        this.chipListener = chipListener;
        this.clickListener = clickListener;
        this.removeListener = removeListener;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View createView;
        switch (viewType) {
            case 1: {
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_topic_selection_edit_item, parent, false);
                return new TopicSelectionEditItemViewHolder(createView, items);
            }
            case 2: {
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_title_view, parent, false);
                return new TitleViewHolder(createView, (byte) 0);
            }
            case 3: {
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_topic_selection_chip, parent, false);
                return new TopicSelectionViewHolder(createView, items, chipListener, removeListener);
            }
            // Unknown view types also get a title row, matching getItemViewType's fallback to 2.
            default: {
                createView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_title_view, parent, false);
                return new TitleViewHolder(createView, (byte) 0);
            }
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the element rather than read from the holder, so it
        // follows the list as it stands at bind time.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: {
                ((TopicSelectionEditItemViewHolder) holder).bind();
                break;
            }
            case 2: {
                ((TitleViewHolder) holder).hideBaseView();
                ((TitleViewHolder) holder).setSubTitle("");
                ((TitleViewHolder) holder).setTitle(((DraftOptions) items.get(position)).primaryText);
                break;
            }
            case 3: {
                ((TopicSelectionViewHolder) holder).bind();
                break;
            }
        }
    }

    /**
     * Returns the view type of the item at <code>position</code>:
     * 1 for the edit item, 2 for a title, 3 for the topic chips.
     *
     * @param position position to query
     * @return the view type of the item at <code>position</code>
     */
    public int getItemViewType(int position) {
        // An element of any class other than these three is treated as a title row.
        if (items.get(position) instanceof DraftOptions)
            return 2;
        else if (items.get(position) instanceof TitleWithButtonModel)
            return 1;
        else if (items.get(position) instanceof TopicSelectionModel)
            return 3;
        else
            return 2;
    }

    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // indexOf returns the first element equal to the dragged one, which is fromPosition unless
        // an equal element sits earlier in the list.
        int index = items.indexOf(items.get(fromPosition));
        // Only topic chips may be dragged: any other element at that index makes this cast throw.
        TopicSelectionModel item = (TopicSelectionModel) items.remove(index);
        // Removing first and then inserting at toPosition gives the right slot in both directions.
        // For example, moving 2 to 5 takes the element out, shifts the elements at 3 to 5 down
        // one, and inserts the dragged element at 5 after them.
        items.add(toPosition, item);
        // The listener gets the whole list, title and edit rows included, already in the new order
        // and before the view animates.
        reorderListener.onReordered(items);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismissed(int position) {
        // Only RecyclerView is told here; items is not changed, so the element at position must
        // already be gone from the list or the counts will disagree.
        notifyItemRemoved(position);
    }
}
