/*
 * Feed card holder that sets up a horizontal RecyclerView once and, on each bind, gives it a fresh
 * adapter over the contacts passed in.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.InviteContactsInapp.horizontalView.InviteContactsInappAdapter;
import com.valnelio.Models.ContactModel;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import java.util.ArrayList;

/**
 * In-app card (code 67): a horizontal list of the given contacts.
 */
public class ContactsInAppListViewHolder extends PostBaseViewHolder {

    private final RecyclerView recyclerView;

    public ContactsInAppListViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        // The layout manager is set only here; binds replace just the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public final void bindContacts(ArrayList<ContactModel> contacts) {
        // A new adapter on every bind replaces the old one, and the list object is handed over as
        // it is.
        recyclerView.setAdapter(new InviteContactsInappAdapter(getActivityContext(), contacts));
    }
}
