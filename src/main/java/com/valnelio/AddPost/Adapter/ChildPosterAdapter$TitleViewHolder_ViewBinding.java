/*
 * Binds the single required titleView of ChildPosterAdapter.TitleViewHolder; the lookup throws if
 * the title layout lacks it. unbind clears it and throws when called a second time.
 */
package com.valnelio.AddPost.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ChildPosterAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ChildPosterAdapter.TitleViewHolder target;

  public ChildPosterAdapter$TitleViewHolder_ViewBinding(
      ChildPosterAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildPosterAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
