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
    this.target = target;

    target.result_image = Utils.a(source, R.id.result_image, "field 'result_image'", SimpleDraweeView.class);
    target.result_text = Utils.a(source, R.id.result_text, "field 'result_text'", TextView.class);
    target.result_subtext = Utils.a(source, R.id.result_subtext, "field 'result_subtext'", TextView.class);
    target.no_temple_nearby_contact_us = Utils.a(source, R.id.no_temple_nearby_contact_us, "field 'no_temple_nearby_contact_us'", LinearLayout.class);
    target.tmeples_not_in_list_action_button = Utils.a(source, R.id.tmeples_not_in_list_action_button, "field 'tmeples_not_in_list_action_button'", Button.class);
  }
}
