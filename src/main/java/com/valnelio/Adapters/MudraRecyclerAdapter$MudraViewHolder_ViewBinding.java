/*
 * Binds the four view fields of a MudraRecyclerAdapter row holder to views found in a source view,
 * and clears them again on unbind. The constructor keeps the holder as its target and fills each
 * field. unbind nulls both the target reference and every field, so each binding can be released
 * only once.
 */
package com.valnelio.Adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class MudraRecyclerAdapter$MudraViewHolder_ViewBinding implements Unbinder {
  private MudraRecyclerAdapter.MudraViewHolder target;

  public MudraRecyclerAdapter$MudraViewHolder_ViewBinding(MudraRecyclerAdapter.MudraViewHolder target,
      View source) {
    this.target = target;

    // These are optional lookups, so a layout without one of these ids leaves that field null
    // instead of failing here.
    target.mudra_title = Utils.findOptionalViewAsType(source, R.id.mudra_title, "field 'mudra_title'", TextView.class);
    target.mudra_frequency = Utils.findOptionalViewAsType(source, R.id.mudra_frequency, "field 'mudra_frequency'", TextView.class);
    target.coin_quantity = Utils.findOptionalViewAsType(source, R.id.coin_quantity, "field 'coin_quantity'", TextView.class);
    target.mudra_transaction_item = Utils.findOptionalViewAsType(source, R.id.mudra_transaction_item, "field 'mudra_transaction_item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MudraRecyclerAdapter.MudraViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mudra_title = null;
    target.mudra_frequency = null;
    target.coin_quantity = null;
    target.mudra_transaction_item = null;
  }
}
