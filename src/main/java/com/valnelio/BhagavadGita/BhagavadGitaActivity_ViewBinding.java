/*
 * Sets the activity's RecyclerView field from the view with its id and clears it on unbind. Unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.valnelio.BhagavadGita;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.valnelio.R;

public class BhagavadGitaActivity_ViewBinding implements Unbinder {
  private BhagavadGitaActivity target;

  public BhagavadGitaActivity_ViewBinding(BhagavadGitaActivity target,
                                          View source) {
    this.target = target;

    // Optional lookup: the field stays null if the layout lacks this id.
    target.bhagavadGitaRecyclerContainer = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.bhagavadGitaRecyclerContainer, "field 'bhagavadGitaRecyclerContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BhagavadGitaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bhagavadGitaRecyclerContainer = null;
  }
}
