/*
 * Feed card holder that builds one GreetingAdapter and a horizontal RecyclerView in its
 * constructor and reuses both for every bind. Each bind writes the title and text, switches the
 * adapter between greetings and mini apps, hands it the new list and refreshes all rows.
 */
package com.valnelio.ViewHolders.Post.Apns;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Adapters.GreetingAdapter;
import com.valnelio.Models.HttpModels.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;

import java.util.ArrayList;

/**
 * In-app card (code 60): a title, a text and a horizontal list of greetings or mini apps.
 */
public class APNGreetingsView extends PostBaseViewHolder {

    private final TextView titleTextView;
    private final TextView subtitleTextView;
    private final RecyclerView recyclerView;
    private final GreetingAdapter adapter;

    public APNGreetingsView(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.title_text_view);
        subtitleTextView = itemView.findViewById(R.id.subtitle_text_view);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        // Created once per holder, so rebinding swaps the adapter's data instead of the adapter
        // itself.
        adapter = new GreetingAdapter(getActivityContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public final void bind(String title, String text, ArrayList<PromoBanner> greetings, boolean isMiniapps) {
        titleTextView.setText(title);
        subtitleTextView.setText(text);
        // The mode is set before the list and before the refresh, so every redrawn row sees the
        // new mode.
        adapter.setMiniApps(isMiniapps);
        // A null list becomes an empty one, so the adapter never holds null and the row shows
        // nothing.
        adapter.setGreetings(greetings != null ? greetings : new ArrayList<PromoBanner>());
        adapter.notifyDataSetChanged();
    }
}
