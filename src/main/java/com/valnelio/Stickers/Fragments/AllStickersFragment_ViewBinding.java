/*
 * Fills the stickers dialog's recycler view and title fields from the dialog's content view and
 * clears them on `unbind()`. Both ids are required, so construction throws if either is missing.
 * After one `unbind()` the target is null and a second call throws `IllegalStateException`.
 */
package com.valnelio.Stickers.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AllStickersFragment_ViewBinding implements Unbinder {
  private AllStickersFragment target;

  public AllStickersFragment_ViewBinding(AllStickersFragment target, View source) {
    this.target = target;

    target.stickersListRecyclerView = Utils.findRequiredViewAsType(source, R.id.stickers_list_recycler_view, "field 'stickersListRecyclerView'", RecyclerView.class);
    target.stickersTitle = Utils.findRequiredViewAsType(source, R.id.stickers_title, "field 'stickersTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AllStickersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickersListRecyclerView = null;
    target.stickersTitle = null;
  }
}
