/*
 * Turns the LeaderboardUser list it shares with the activity into rows of leaderboard_streak_item,
 * using one view type. Each bound row shows the user's image, name and streak, and tapping a row
 * opens that user's profile through ActivityNavigator. The list is held by reference, so the row
 * count follows what the activity has added once it calls notifyDataSetChanged.
 */
package com.valnelio.LeaderboardStreak;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.R;
import com.valnelio.util.ActivityNavigator;

import java.util.ArrayList;

final class LeaderboardRecyclerAdapter extends RecyclerView.Adapter {

    private ValneLioBaseActivity activity;
    /**
     * The same instance the activity fills; it is never copied here.
     */
    private ArrayList<LeaderboardUser> users;

    public LeaderboardRecyclerAdapter(ValneLioBaseActivity activity, ArrayList<LeaderboardUser> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders.
        bindItem((LeaderboardViewHolder) holder, position);
    }

    private LeaderboardViewHolder inflateViewHolder(ViewGroup parent) {
        // Passing attachToRoot false lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_streak_item, parent, false);
        return new LeaderboardViewHolder(view);
    }

    private void bindItem(final LeaderboardViewHolder holder, int position){
        holder.userIcon.setImageURI(users.get(position).getImageUrl());
        String name=users.get(position).getName();
        holder.userName.setText(name);
        // A currentStreak of 5 is shown as "5 days".
        holder.streakCount.setText(String.valueOf(users.get(position).getCurrentStreak())+" days");
        final long userId=users.get(position).getUserId();
        {
            // Recycled holders show different users, so the listener is replaced on every bind;
            // userId and name are captured for this position.
            holder.leaderboardItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openUserProfile(activity,userId,name);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.leaderboard_user_image_icon)
        SimpleDraweeView userIcon;

        @BindView(R.id.leaderboard_user_name)
        TextView userName;

        @BindView(R.id.leaderboard_streak_count)
        TextView streakCount;

        @BindView(R.id.leaderboard_item_container)
        LinearLayout leaderboardItemContainer;

        public LeaderboardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
