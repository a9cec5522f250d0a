/*
 * Adds two click bindings for PostNCheckinFragment on top of the PostsFragment binding, both
 * through DebouncingOnClickListener. The scroll-to-top view calls ScrollToTop, and the reload
 * button calls reloadButtonClickHandler. Both views must be present in the layout. unbind clears
 * both listeners and references, then the base bindings, and throws if it is called twice.
 */
package com.valnelio.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

public class PostNCheckinFragment_ViewBinding extends PostsFragment_ViewBinding {
  private PostNCheckinFragment target;

  private View scrollToTopButtonView;

  private View reloadButtonView;

  public PostNCheckinFragment_ViewBinding(final PostNCheckinFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the error message names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.scrollToTopView, "method 'ScrollToTop'");
    scrollToTopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ScrollToTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    scrollToTopButtonView.setOnClickListener(null);
    scrollToTopButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;

    super.unbind();
  }
}
