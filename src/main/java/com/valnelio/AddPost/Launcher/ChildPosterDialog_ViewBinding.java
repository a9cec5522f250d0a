/*
 * Connects ChildPosterDialog's childPosterListView field to the RecyclerView with that id inside
 * the given view, and unbind clears the field again.
 */
package com.valnelio.AddPost.Launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ChildPosterDialog_ViewBinding implements Unbinder {
  private ChildPosterDialog target;

  public ChildPosterDialog_ViewBinding(ChildPosterDialog target, View source) {
    this.target = target;

    target.childPosterListView = Utils.findRequiredViewAsType(source, R.id.childPosterListView, "field 'childPosterListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChildPosterDialog target = this.target;
    // Because the first unbind nulls target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childPosterListView = null;
  }
}
