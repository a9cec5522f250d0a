/*
 * Binds the container, search box, icon, back, clear and speech views of SearchActivity from a
 * root view. It routes clicks on the last three to onBackClicked, clearSearchText and
 * startSpeechViewClicked. Those three views are also held here so that unbind can remove their
 * listeners. Every lookup is required, so a layout missing any of these ids fails at construction.
 */
package com.valnelio.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View toolbarBackButtonView;

  private View deleteSearchTextView;

  private View startSpeechButtonView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_button, "method 'onBackClicked'");
    target.toolbar_back_button = Utils.castView(view, R.id.toolbar_back_button, "field 'toolbar_back_button'", TextView.class);
    this.toolbarBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        // Only the back handler receives the clicked view, because onBackClicked takes a View
        // parameter.
        target.onBackClicked(doClickAction);
      }
    });
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_search_text, "method 'clearSearchText'");
    target.delete_search_text = Utils.castView(view, R.id.delete_search_text, "field 'delete_search_text'", TextView.class);
    this.deleteSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.clearSearchText();
      }
    });
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startSpeechView, "field 'startSpeechView' and method 'startSpeechViewClicked'");
    target.startSpeechView = Utils.castView(view, R.id.startSpeechView, "field 'startSpeechView'", TextView.class);
    this.startSpeechButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View doClickAction) {
        target.startSpeechViewClicked();
      }
    });
  }

  // Releases the click listeners set up in the constructor.
  @Override
  public void unbind() {
    // A second call returns early, because the first call has already nulled the view fields it
    // would otherwise dereference.
    if (target == null) {
      return;
    }
    target = null;
    toolbarBackButtonView.setOnClickListener(null);
    toolbarBackButtonView = null;
    deleteSearchTextView.setOnClickListener(null);
    deleteSearchTextView = null;
    startSpeechButtonView.setOnClickListener(null);
    startSpeechButtonView = null;
  }

}
