package com.valnelio.ViewHolders;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.valnelio.R;

/**
 * NearbyTempleActionViewHolder class
 * A viewHolder for Nearby Temple Action cells
 * holds all relavant views for nearby temples cell
 *
 */
public class NearbyTempleActionViewHolder extends GenericViewHolder {

  Context context;

  @BindView(R.id.nearby_temples_action_button)
  View nearby_temples_action_button;

  /**
   *Local instance for the root view of the view holder
   *
   */
  private View rootView;
  /**
   * Creates the view holder and binds its views
   *
   * @param rootView Root view of the nearby temple action cell
   * @param context Context the cell is shown in
   */
  public NearbyTempleActionViewHolder(View rootView, Context context) {
    super(rootView);

    this.rootView = rootView;
    this.context = context;
    ButterKnife.bind(this, rootView);
  }

  /**
   * Returns the bound view so callers attach their own click handling. It is null when the layout
   * lacks the id.
   */
  public View getActionButton() {
    return nearby_temples_action_button;
  }
}
