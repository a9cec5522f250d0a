/*
 * Looks up the four row views of LeaderboardCheckinViewHolder by id in the row layout and assigns
 * them to its annotated fields, then sets them to null on unbind. A missing id, or a view of
 * another type, makes the constructor throw through findRequiredViewAsType. A second unbind throws
 * IllegalStateException, because the target reference has already been cleared.
 */
package com.valnelio.v2.Temples.Leaderboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class LeaderboardCheckinViewHolder_ViewBinding implements Unbinder {

  private LeaderboardCheckinViewHolder target;

  public LeaderboardCheckinViewHolder_ViewBinding(final LeaderboardCheckinViewHolder target,
      final View source) {
    this.target = target;

    target.temple_image_view = Utils.findRequiredViewAsType(source, R.id.temple_image_view, "field 'temple_image_view'", SimpleDraweeView.class);
    target.checkin_count_view = Utils.findRequiredViewAsType(source, R.id.checkin_count_view, "field 'checkin_count_view'", TextView.class);
    target.temple_title_view = Utils.findRequiredViewAsType(source, R.id.temple_title_view, "field 'temple_title_view'", TextView.class);
    target.temple_address_view = Utils.findRequiredViewAsType(source, R.id.temple_address_view, "field 'temple_address_view'", TextView.class);

  }

  @Override
  public void unbind() {
    LeaderboardCheckinViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
      // Clearing the target first is what lets a repeated unbind be detected by the null check
      // above.
      this.target = null;

      target.temple_image_view = null;
      target.checkin_count_view = null;
      target.temple_title_view = null;
      target.temple_address_view = null;

  }
}
