/*
 * Binds the four child views of one leaderboard row to the LeaderboardViewHolder fields; unbind
 * sets them back to null and may run only once.
 */
package com.valnelio.LeaderboardStreak;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class LeaderboardRecyclerAdapter$LeaderboardViewHolder_ViewBinding implements Unbinder {
  private LeaderboardRecyclerAdapter.LeaderboardViewHolder target;

  public LeaderboardRecyclerAdapter$LeaderboardViewHolder_ViewBinding(LeaderboardRecyclerAdapter.LeaderboardViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids, or holding a view of
    // another type, throws as soon as the holder is built.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.leaderboard_user_image_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.leaderboard_user_name, "field 'userName'", TextView.class);
    target.streakCount = Utils.findRequiredViewAsType(source, R.id.leaderboard_streak_count, "field 'streakCount'", TextView.class);
    target.leaderboardItemContainer = Utils.findRequiredViewAsType(source, R.id.leaderboard_item_container, "field 'leaderboardItemContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaderboardRecyclerAdapter.LeaderboardViewHolder target = this.target;
    // Clearing target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.streakCount = null;
    target.leaderboardItemContainer = null;
  }
}
