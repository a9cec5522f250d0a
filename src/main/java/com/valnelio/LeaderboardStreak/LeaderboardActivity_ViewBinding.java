/*
 * Links LeaderboardActivity's annotated fields to views found under a source view and connects the
 * two toolbar buttons to backButtonPressed and shareButtonPressed. The constructor does every
 * lookup; unbind undoes them once and removes the listeners it set.
 */
package com.valnelio.LeaderboardStreak;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class LeaderboardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LeaderboardActivity target;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View backButtonView;

  private View shareButtonView;

  public LeaderboardActivity_ViewBinding(final LeaderboardActivity target, View source) {
    this.target = target;

    View view;
    // An optional lookup leaves the field null when the layout lacks the id; the required lookups
    // for the two buttons throw instead.
    target.leaderboardRecyclerContainer = Utils.findOptionalViewAsType(source, R.id.leaderboard_recycler_container, "field 'leaderboardRecyclerContainer'", RecyclerView.class);
    target.leaderboardCurrentStreak = Utils.findOptionalViewAsType(source, R.id.leaderboard_current_streak, "field 'leaderboardCurrentStreak'", TextView.class);
    target.leaderboardUserName = Utils.findOptionalViewAsType(source, R.id.leaderboard_user_name, "field 'leaderboardUserName'", TextView.class);
    target.leaderboardUserProfilePic = Utils.findOptionalViewAsType(source, R.id.leaderboard_user_profile_pic, "field 'leaderboardUserProfilePic'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "field 'toolbarBackButton' and method 'backButtonPressed'");
    target.toolbarBackButton = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbarBackButton'", TextView.class);
    backButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap calls backButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_share_button, "field 'toolbarShareButton' and method 'shareButtonPressed'");
    target.toolbarShareButton = Utils.castView(view, R.id.toolbar_share_button, "field 'toolbarShareButton'", TextView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonPressed();
      }
    });
    target.leaderboardViewContainer = Utils.findOptionalViewAsType(source, R.id.leaderboard_view_container, "field 'leaderboardViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaderboardRecyclerContainer = null;
    target.leaderboardCurrentStreak = null;
    target.leaderboardUserName = null;
    target.leaderboardUserProfilePic = null;
    target.toolbarBackButton = null;
    target.toolbarShareButton = null;
    target.leaderboardViewContainer = null;

    // Removing the listeners stops the views from pointing at the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
