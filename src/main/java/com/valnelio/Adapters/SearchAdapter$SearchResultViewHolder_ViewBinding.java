/*
 * Binds the five view fields of a SearchAdapter result holder to views in the row, and clears them
 * on unbind. All lookups are required, so an inflated layout missing any of these ids fails in the
 * constructor. unbind nulls the target and each field; calling it a second time throws
 * IllegalStateException.
 */
package com.valnelio.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class SearchAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.SearchResultViewHolder target;

  public SearchAdapter$SearchResultViewHolder_ViewBinding(SearchAdapter.SearchResultViewHolder target,
      View source) {
    // rootView and context are not bound here, because the holder's own constructor sets them.
    this.target = target;

    target.result_image = Utils.findRequiredViewAsType(source, R.id.result_image, "field 'result_image'", SimpleDraweeView.class);
    target.result_text = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'result_text'", TextView.class);
    target.result_subtext = Utils.findRequiredViewAsType(source, R.id.result_subtext, "field 'result_subtext'", TextView.class);
    target.no_temple_nearby_contact_us = Utils.findRequiredViewAsType(source, R.id.no_temple_nearby_contact_us, "field 'no_temple_nearby_contact_us'", LinearLayout.class);
    // The field and id keep the spelling tmeples; the quoted description names the field so that a
    // failed lookup reports the field name.
    target.tmeples_not_in_list_action_button = Utils.findRequiredViewAsType(source, R.id.tmeples_not_in_list_action_button, "field 'tmeples_not_in_list_action_button'", Button.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result_image = null;
    target.result_text = null;
    target.result_subtext = null;
    target.no_temple_nearby_contact_us = null;
    target.tmeples_not_in_list_action_button = null;
  }
}
