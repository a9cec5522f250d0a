/*
 * Connects the six annotated view fields of LeaderboardCheckinFragment to the views found by id in
 * its inflated layout, and clears them again on unbind. ButterKnife's findRequiredViewAsType
 * throws if an id is missing from the layout or holds a view of another type, so a layout change
 * that drops one of these ids fails at bind time. unbind can run only once per binding.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class LeaderboardCheckinFragment_ViewBinding implements Unbinder {

  private LeaderboardCheckinFragment target;

  public LeaderboardCheckinFragment_ViewBinding(final LeaderboardCheckinFragment target,
      final View source) {
    this.target = target;

    // The quoted field name is used only in the exception message if the lookup fails.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.progress_message = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progress_message'", TextView.class);
    target.retry_message = Utils.findRequiredViewAsType(source, R.id.retry_message, "field 'retry_message'", TextView.class);
    target.progressbar_container = Utils.findRequiredViewAsType(source, R.id.progressbar_container, "field 'progressbar_container'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

  }

  @Override
  public void unbind() {
    LeaderboardCheckinFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      // The target reference is cleared before the fields, so a second unbind sees null and throws
      // IllegalStateException instead of clearing the fields again.
      this.target = null;

      target.progress_bar = null;
      target.progress_message = null;
      target.retry_message = null;
      target.progressbar_container = null;

      target.swipeRefreshLayout = null;
      target.recyclerView = null;

  }
}
