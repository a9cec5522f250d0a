/*
 * Inflates the live feed's empty-state layout and hands it out through getView. showLoading first
 * dismisses the soft keyboard, using this view's window token, and then reveals the progress
 * spinner.
 */
package com.valnelio.MiniAppNative.LiveVideo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.valnelio.R;

public final class EmptyStateView {

  ProgressBar progressBar;
  private View view;
  private final Context context;

  public EmptyStateView(Context context) {
    this.context = context;
    view = View.inflate(context, R.layout.layout_live_feed_empty, null);
    progressBar = view.findViewById(R.id.emtpyViewProgressView);
  }

  public final void showLoading() {
    hideKeyboard(view);
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Asks the input method manager to hide the keyboard for whichever window holds the given view,
   * with no extra flags.
   */
  private void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public final View getView() {
    return view;
  }

}
