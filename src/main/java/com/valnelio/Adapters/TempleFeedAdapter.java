package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.contributions.Donation;
import com.valnelio.Models.contributions.Prayer;
import com.valnelio.R;
import com.valnelio.ViewHolders.TempleFeedHolder;

import java.util.ArrayList;

/**
 * Adapter for Temple feed list item.
 * Item will contain Prayer or Mudra left by a user.
 */
public final class TempleFeedAdapter extends RecyclerView.Adapter<TempleFeedHolder> {

    /**
     * The context.
     */
    private Context context;

    /**
     * The list of prayers and Mudras
     */
    private ArrayList<Object> items;

    /**
     * Instantiates a new TempleFeedAdapter
     *
     * @param context holder context
     * @param items   list of prayer(s) or mudra(s)
     */
    public TempleFeedAdapter(final Context context, final ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TempleFeedHolder onCreateViewHolder(final ViewGroup parent,
                                               final int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final TempleFeedHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * Creates new view for the list item.
     * @param parent the parent view group
     * @return instance of TempleFeedHolder
     */
    private static TempleFeedHolder createViewHolder(final ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.temple_feed_item, parent, false);
        return new TempleFeedHolder(v);
    }

    /**
     * Binds a Prayer or Mudra item
     * @param holder the TempleFeedHolder instance
     * @param position position of item to bind
     */
    private void bindItem(final TempleFeedHolder holder, final int position) {
        // Items are Prayer or Donation objects. Any other type leaves the holder's views as they
        // were last bound.
        Object item = items.get(position);
        String text = null;
        // This local context, taken from the holder's view, shadows the adapter's field.
        Context context = holder.userActionInfo.getContext();

        if (item instanceof Prayer) {
            final Prayer prayerItem = (Prayer) item;
            //load user image in to the holder
            holder.userProfileImage.setImageURI(prayerItem.getUserImage());
            // Visibility is set in both branches because a holder recycled from a Donation row
            // still has the prayer text hidden.
            holder.userPrayerText.setVisibility(View.VISIBLE);
            holder.userPrayerText.setText(prayerItem.getTitle());
            holder.userNameText.setText(prayerItem.getUserName());
            holder.userActionInfo.setText(context.getString(R.string.did_prayer_text));
            holder.setUserId(prayerItem.getUserId());
            // The user name is passed as the token, the same as in the Donation branch.
            holder.setUserToken(prayerItem.getUserName());
        } else if (item instanceof Donation) {
            final Donation mudraItem = (Donation) item;
            //load user image in to the holder
            holder.userProfileImage.setImageURI(mudraItem.getUserImage());
            holder.userPrayerText.setVisibility(View.GONE);
            holder.userNameText.setText(mudraItem.getUserName());
            // Formats the coin count into the localized text for the number of mudras used.
            text = context.getString(R.string.used_x_mudra_text,
                    mudraItem.getCoins().toString());
            holder.userActionInfo.setText(text);
            holder.setUserId(mudraItem.getUserId());
            holder.setUserToken(mudraItem.getUserName());

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds a prayer item to the list.
     * Prayer will be added to top of list
     * @param prayer the instance of Prayer
     */
    public void addPrayerItem(final Prayer prayer) {
        // Inserting at 0 changes the list passed to the constructor, and the notify keeps the view
        // in sync with it.
        items.add(0, prayer);
        notifyItemInserted(0);
    }

    /**
     * Adds a Mudra item to the list.
     * Mudra will be added to the top of list
     * @param mudra the instance of Mudra
     */
    public void addMudraItem(final Donation mudra) {
        items.add(0, mudra);
        notifyItemInserted(0);
    }
}
