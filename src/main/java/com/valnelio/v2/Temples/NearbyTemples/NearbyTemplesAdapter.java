/*
 * Shows a list of Temple rows, each in a NearbyTemplesListItemViewHolder, and forwards their taps
 * to the ClickListener given at construction. setTemples only swaps the list reference and calls
 * no notify method.
 */
package com.valnelio.v2.Temples.NearbyTemples;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.Models.Temple;
import com.valnelio.R;

import java.util.ArrayList;
import java.util.List;

public final class NearbyTemplesAdapter extends RecyclerView.Adapter {

    private List<Temple> temples;
    private Context context;
    private  ClickListener listener;

    public NearbyTemplesAdapter(Context context, ClickListener listener) {
        this.context = context;
        temples = new ArrayList();
        this.listener = listener;
    }

    public void setTemples(List<Temple> temples) {
        this.temples = temples;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nearby_temple_list_item, parent, false);
        return new NearbyTemplesListItemViewHolder(view, listener);
    }

    /**
     * The whole list goes to the holder, which picks its entry by its own adapter position rather
     * than by the position argument.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NearbyTemplesListItemViewHolder)holder).bind(temples);
    }

    public int getItemCount() {
        return temples.size();
    }

    /**
     * onTempleClick receives the tapped row's adapter position.
     */
    public interface ClickListener {

        public abstract void onContactUsClick();

        public abstract void onTempleClick(int i);
    }
}
