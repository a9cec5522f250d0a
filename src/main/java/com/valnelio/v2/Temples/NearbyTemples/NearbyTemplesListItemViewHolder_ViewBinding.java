/*
 * Connects a temple row holder's view fields to the views of one row and later clears them. The
 * constructor finds each id under source and casts it to the field's type. A missing view, or one
 * of another type, fails with the quoted field name in the message. unbind nulls the same five
 * fields once.
 */
package com.valnelio.v2.Temples.NearbyTemples;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class NearbyTemplesListItemViewHolder_ViewBinding implements Unbinder {
  private NearbyTemplesListItemViewHolder target;

  public NearbyTemplesListItemViewHolder_ViewBinding(NearbyTemplesListItemViewHolder target,
      View source) {
    this.target = target;

    target.templeImageView = Utils.findRequiredViewAsType(source, R.id.temple_image_view, "field 'templeImageView'", SimpleDraweeView.class);
    target.templeNameTextView = Utils.findRequiredViewAsType(source, R.id.temple_name_text_view, "field 'templeNameTextView'", TextView.class);
    target.templeDescTextView = Utils.findRequiredViewAsType(source, R.id.temple_desc_text_view, "field 'templeDescTextView'", TextView.class);
    target.noTempleNearbyContactUs = Utils.findRequiredViewAsType(source, R.id.no_temple_nearby_contact_us, "field 'noTempleNearbyContactUs'", LinearLayout.class);
    target.itemParentView = Utils.findRequiredViewAsType(source, R.id.itemParentView, "field 'itemParentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearbyTemplesListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw at the check above instead of nulling the fields
    // again.
    this.target = null;

    target.templeImageView = null;
    target.templeNameTextView = null;
    target.templeDescTextView = null;
    target.noTempleNearbyContactUs = null;
    target.itemParentView = null;
  }
}
