package com.valnelio.Fragments;

import android.view.View;

import butterknife.a.a_2;
import butterknife.a.b_2;

import com.valnelio.Home.PostsFragment_ViewBinding;
import com.valnelio.R;

/**
 * Adds only the reload button click. super binds the PostsFragment views first, so they exist
 * before this runs.
 */
public class SavedPostsFragment_ViewBinding extends PostsFragment_ViewBinding {
  private SavedPostsFragment target;

  private View reloadButtonView;

  public SavedPostsFragment_ViewBinding(final SavedPostsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = b_2.a(source, R.id.reloadButton, "method 'reloadButtonClickHandler'");
    reloadButtonView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View v) {
        target.reloadButtonClickHandler();
      }
    });
  }


}
