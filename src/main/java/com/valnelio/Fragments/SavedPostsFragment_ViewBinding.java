/*
 * Extends the PostsFragment binding: the superclass binds the inherited views, and this class adds
 * a debounced click listener on reloadButton that calls reloadButtonClickHandler.
 */
package com.valnelio.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class SavedPostsFragment_ViewBinding extends PostsFragment_ViewBinding {
  private SavedPostsFragment target;

  private View reloadButtonView;

  public SavedPostsFragment_ViewBinding(final SavedPostsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.reloadButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // Its own state is cleared first, then super.unbind releases the inherited bindings.
    target = null;

    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;

    super.unbind();
  }
}
