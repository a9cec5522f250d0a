/*
 * Shows PromoBanner greetings in a RecyclerView in one of two layouts, chosen for the whole list
 * by the miniApps flag. getItemViewType turns the flag into a view type, and onCreateViewHolder
 * inflates the matching layout. Both layouts are wrapped by the same APNGreetingItemViewHolder,
 * which binds each greeting.
 */
package com.valnelio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.HttpModels.PromoBanner;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.Apns.APNGreetingItemViewHolder;

import java.util.ArrayList;

public final class GreetingAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<PromoBanner> greetings;
    private boolean miniApps;

    public GreetingAdapter(Context context) {
        this.context = context;
        this.greetings = new ArrayList<>();
        this.miniApps = false;
    }

    /**
     * Nothing is notified here. The new layout applies only as rows are laid out again, since
     * getItemViewType reads the flag at that time.
     */
    public void setMiniApps(boolean miniApps) {
        this.miniApps = miniApps;
    }

    public void setGreetings(ArrayList<PromoBanner> greetings) {
        this.greetings = greetings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Type 0 is the mini-apps layout; 1 and any other value use the greeting layout.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.apn_mini_apps_view_holder, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.apn_greeting_view_holder, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.apn_greeting_view_holder, parent, false);
                break;
        }
        return new APNGreetingItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        APNGreetingItemViewHolder APNGreeting = (APNGreetingItemViewHolder) holder;
        PromoBanner greeting = greetings.get(position);
        // A null entry is skipped and its holder is left unbound.
        if(greeting != null) {
            APNGreeting.bind(greeting);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag, not on the position, so all rows share one type at
        // any moment.
        if (miniApps) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return greetings.size();
    }

}
