/*
 * Supplies leaderboard rows to a RecyclerView. Each row is inflated from one shared item layout
 * and filled by LeaderboardCheckinViewHolder. The check-in type given at construction has no
 * setter, so one adapter instance renders every row as the same kind.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valnelio.R;

import java.util.ArrayList;
import java.util.List;

public final class LeaderboardAdapter extends RecyclerView.Adapter {
    private List<LeaderboardCheckinModel> items;
    private Context context;
    /**
     * Passed unchanged to every bind call, where the view holder compares it with
     * "TrendingTempleCheckins" to choose temple or user rendering.
     */
    private String checkinType;

    public LeaderboardAdapter(Context context, String type){
        this.context = context;
        this.checkinType = type;
        items = new ArrayList<>();
    }

    /**
     * Only swaps the list reference and does not notify; the caller must call notifyDataSetChanged
     * afterwards, as the fragment does, or the list keeps showing the old rows and count.
     */
    public void setItems(List<LeaderboardCheckinModel> items){
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.temple_trending_list_item, parent, false);
        return new LeaderboardCheckinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates
        // LeaderboardCheckinViewHolder.
        LeaderboardCheckinModel model = items.get(position);
        ((LeaderboardCheckinViewHolder) holder).bind(model, checkinType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
