/*
 * Supplies a RecyclerView with one pill per topic in the list given to the constructor. It
 * inflates the pill layout for each new holder and hands the topic at the bound position to that
 * holder's bind method.
 */
package com.valnelio.OnboardingCategories.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.topicSelection.TopicSelectionModel;
import com.valnelio.OnboardingCategories.ViewHolder.CategoryPillViewHolder;
import com.valnelio.R;

import java.util.ArrayList;

public final class CategoryPillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TopicSelectionModel> topics;
    /**
     * The list is stored by reference, not copied, so a caller that changes it must notify the
     * adapter before the count and bindings follow.
     */
    public CategoryPillAdapter(ArrayList<TopicSelectionModel> topics) {
        this.topics = topics;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.category_pill_view_holder, parent, false);
        return new CategoryPillViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder creates only CategoryPillViewHolder instances.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryPillViewHolder) holder).bind(this.topics.get(position));
    }

    @Override
    public final int getItemCount() {
        return this.topics.size();
    }
}
