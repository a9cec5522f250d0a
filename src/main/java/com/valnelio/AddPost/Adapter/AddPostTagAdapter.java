/*
 * Shows a mixed list of topic cards and hashtag chips in a RecyclerView, choosing each row's
 * layout from the item's class. Callers fill it with addItems and register an
 * OnTagItemClickListener. Each bind picks a random entry from colors. That entry is the fallback
 * background of a topic card without an image, and the same color resource id goes to the listener
 * when the row is tapped. getItemViewType and buildViewHolder must agree on the TYPE_ constants
 * for a row to get the right layout.
 */
package com.valnelio.AddPost.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;

import java.util.ArrayList;
import java.util.Random;

public final class AddPostTagAdapter extends RecyclerView.Adapter {
    /**
     * Color resource ids, not resolved colors. A bind draws an index from 0 to 4, so index 2 gives
     * R.color.color4.
     */
    public static int[] colors = new int[]{R.color.color1, R.color.color3, R.color.color4, R.color.color7, R.color.color9};
    /**
     * May hold TopicSelectionModel and HashTag objects side by side; rows of any other class get
     * TYPE_DEFAULT.
     */
    private ArrayList items = new ArrayList();
    private OnTagItemClickListener listener;
    private Random random = new Random();
    private Context context;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindViewHolder((AddPostTagViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public AddPostTagAdapter(Context context) {
        this.context = context;
    }

    public final void setItemClickListener(OnTagItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards, as TagsSelectionBottomsheet does.
     */
    public final void addItems(ArrayList arrayList) {
        items.addAll(arrayList);
    }

    private AddPostTagViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case TYPE_TOPIC:
                View topicview = LayoutInflater.from(context).inflate(R.layout.list_item_add_post_topic, parent, false);
                AddPostTagViewHolder topicviewholder = new AddPostTagViewHolder(topicview);
                return topicviewholder;
            case TYPE_TAG:
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_add_post_tag, parent, false);
                AddPostTagViewHolder viewHolder = new AddPostTagViewHolder(view);
                return viewHolder;

        }
        return null;
    }

    private void bindViewHolder(AddPostTagViewHolder holder, final int position) {

        // Drawn again on every bind, so a rebound row can change color. The click handler captures
        // this index, so the listener gets the color chosen in this bind.
        final int randomColor = random.nextInt(colors.length);

        if (items.get(position) instanceof TopicSelectionModel) {
            TopicSelectionModel model = (TopicSelectionModel) items.get(position);
            holder.tagTextView.setText(model.name);
            holder.addPostTagParentView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Passes a color resource id; TagsSelectionBottomsheet resolves its bgColor
                    // argument with ContextCompat.getColor, which takes such an id.
                    listener.itemClicked(position, colors[randomColor]);
                }
            });
            holder.tagTextView.setText(model.name);
            // tagBackgroundView is an optional binding, so the topic layout must contain it for
            // this branch. In the else branch, the null Uri clears an image left on the recycled
            // holder by an earlier bind before the plain color is applied.
            if (model.imageUrl != null && !model.imageUrl.isEmpty()){
                holder.tagBackgroundView.setImageURI(Uri.parse(model.imageUrl));
            }else {
                holder.tagBackgroundView.setImageURI((Uri) null);
                holder.tagBackgroundView.setBackgroundColor(ContextCompat.getColor(context, colors[randomColor]));
            }


        } else if (items.get(position) instanceof HashTag) {
            HashTag tag = (HashTag) items.get(position);
            holder.tagTextView.setText(tag.text);
            holder.addPostTagParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    listener.itemClicked(position, colors[randomColor]);
                }
            });
        }


    }

    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof TopicSelectionModel)
            return TYPE_TOPIC;
        else if (items.get(position) instanceof HashTag)
            return TYPE_TAG;
        return TYPE_DEFAULT;
    }


    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_TAG = 2;


    public interface OnTagItemClickListener {
        void itemClicked(int position, int bgColor);
    }
}
