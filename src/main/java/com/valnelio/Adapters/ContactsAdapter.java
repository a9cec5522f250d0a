/*
 * Shows a list of PromoBanner items in a RecyclerView, each inflated from the contacts layout and
 * bound by CPInAppItemViewHolder. The list is taken by reference in the constructor, so its
 * current size is always the item count.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.CPInAppItemViewHolder;

import java.util.ArrayList;

public final class ContactsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PromoBanner> contacts;

    public ContactsAdapter(Context context, ArrayList<PromoBanner> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.apn_contacts_view_holder, parent, false);
        return new CPInAppItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check leaves a holder of any other class unbound instead of failing a cast.
        if (holder instanceof CPInAppItemViewHolder) {
            PromoBanner item = contacts.get(position);
            ((CPInAppItemViewHolder) holder).bindItem(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

}
