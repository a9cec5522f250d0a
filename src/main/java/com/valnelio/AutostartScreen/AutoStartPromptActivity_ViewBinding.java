package com.valnelio.AutostartScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

/**
 * Wires the activity's bound fields and click handlers. Both handler methods must stay non-private
 * because they are called from here.
 */
public class AutoStartPromptActivity_ViewBinding implements Unbinder {
  private AutoStartPromptActivity target;

  private View actionButtonView;

  private View stopButtonView;

  public AutoStartPromptActivity_ViewBinding(final AutoStartPromptActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.a(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.gifHelperView = Utils.a(source, R.id.gif_helper_view, "field 'gifHelperView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_button, "method 'onActionButtonClick'");
    target.actionButton = Utils.c(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    // Debouncing drops repeat clicks until the first one is handled. This stops a double tap from
    // routing twice or calling finish() twice.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public final void doClick(View v) {
        target.onActionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button_stop, "method 'stopShowingCilicked'");
    target.stopShowingButton = Utils.c(view, R.id.action_button_stop, "field 'stopShowingButton'", TextView.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public final void doClick(View v) {
        target.stopShowingCilicked();
      }
    });
  }
}
