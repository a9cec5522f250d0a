/*
 * Feeds a RecyclerView with one row per contact. Each row inflates the apn_contacts_view_holder
 * layout into an InviteContactsInappItemViewHolder. Binding hands the whole contact list to that
 * holder, and the holder picks its own entry by adapter position. The adapter keeps the list it
 * was given, so the row count follows that list's current size.
 */
package com.valnelio.InviteContactsInapp.horizontalView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.ContactModel;
import com.valnelio.R;

import java.util.ArrayList;

public final class InviteContactsInappAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ContactModel> contacts;

    public InviteContactsInappAdapter(Context context, ArrayList<ContactModel> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position argument is not passed on, because the holder looks up its own adapter
        // position. The cast only works for holders made by createItemViewHolder.
        bindViewHolder((InviteContactsInappItemViewHolder) holder);
    }

    private InviteContactsInappItemViewHolder createItemViewHolder(ViewGroup parent) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to parent.
        View v = LayoutInflater.from(context).inflate(R.layout.apn_contacts_view_holder, parent, false);
        InviteContactsInappItemViewHolder holder = new InviteContactsInappItemViewHolder(v);
        return holder;
    }

    private void bindViewHolder(InviteContactsInappItemViewHolder holder) {
        holder.bindContacts(contacts);
    }

    @Override
    public int getItemCount() {
        // Must match the list that bindContacts indexes into, or a bind can read past the end.
        return contacts.size();
    }
}
