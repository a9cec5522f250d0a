/*
 * Shows topic categories as clickable cards in a RecyclerView. onCreateViewHolder inflates a card
 * layout into a holder whose views ButterKnife binds, and onBindViewHolder fills the name and
 * image from the list entry at that position and hands the entry to the holder. A click on the
 * card reads that entry, logs an analytics event with its name and id, and opens the category
 * through a deep link.
 */
package com.valnelio.NewSearchUI;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.DeepLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchChannelsCategoryAdapter extends RecyclerView.Adapter<SearchChannelsCategoryAdapter.SearchChannelsCategoryViewHolder> {

    /**
     * The list is kept as given, so later changes by the caller show up in getItemCount and
     * binding.
     */
    private ArrayList<TopicSelectionModel> categories;

    private Context context;

    public SearchChannelsCategoryAdapter(ArrayList<TopicSelectionModel> categories,  Context context) {
        this.categories = categories; this.context = context;
    }

    @Override
    public SearchChannelsCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SearchChannelsCategoryViewHolder searchChannelsCategoryViewHolder = inflateViewHolder(parent);
        return searchChannelsCategoryViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchChannelsCategoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private static SearchChannelsCategoryViewHolder inflateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_channels_category_layout, parent, false);
        return new SearchChannelsCategoryViewHolder(view);
    }

    private void bindItem(SearchChannelsCategoryViewHolder holder, int position) {
        TopicSelectionModel topicSelectionModel = categories.get(position);
        holder.categoryTextView.setText(topicSelectionModel.getName());
        holder.categoryImageView.setImageURI(topicSelectionModel.getImageUrl());
        // The holder keeps the model so its click listener, set once in the constructor, acts on
        // the item bound most recently, not the one at creation.
        holder.setModel(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class SearchChannelsCategoryViewHolder extends PostBaseViewHolder {

        @BindView(R.id.categoryCardView)
        CardView categoryCardView;
        @BindView(R.id.categoryTextView)
        TextView categoryTextView;
        @BindView(R.id.categoryImageView)
        SimpleDraweeView categoryImageView;
        private TopicSelectionModel model;

        public SearchChannelsCategoryViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            categoryCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // model is null until setModel runs, so a click relies on bindItem having run;
                    // the host context must be a ValneLioBaseActivity or the cast below throws.
                    HashMap analyticsData = new HashMap<>();
                    analyticsData.put("category", model.name);
                    analyticsData.put("id", model.id + "");
                    ((ValneLioBaseActivity) itemView.getContext()).logEvent(AnalyticsEvents.CATEGORY_FROM_SEARCH_CLICKED, analyticsData);
                    String deeplink = "valnelio://category/open?id=" + model.id + "&title=" + Uri.encode(model.name) + "&type=Search" ;
                    DeepLinkRouter deepLinkRouter = new DeepLinkRouter(itemView.getContext());
                    deepLinkRouter.route(deeplink);

                }
            });
        }

        public void setModel(TopicSelectionModel model) {
            this.model = model;
        }

    }
}
