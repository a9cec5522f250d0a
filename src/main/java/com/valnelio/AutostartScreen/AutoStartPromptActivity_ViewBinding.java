/*
 * Binds the views and click handlers of AutoStartPromptActivity through ButterKnife. Each lookup
 * is required, so a missing id throws while binding. The two buttons get debouncing click
 * listeners that call the activity's click methods. Their views are kept in fields so unbind can
 * remove those listeners as well as null the bound fields.
 */
package com.valnelio.AutostartScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class AutoStartPromptActivity_ViewBinding implements Unbinder {
  private AutoStartPromptActivity target;

  private View actionButtonView;

  private View stopButtonView;

  public AutoStartPromptActivity_ViewBinding(final AutoStartPromptActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.gifHelperView = Utils.findRequiredViewAsType(source, R.id.gif_helper_view, "field 'gifHelperView'", ImageView.class);
    View view;
    // The view is found once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.action_button, "method 'onActionButtonClick'");
    target.actionButton = Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled,
    // so one tap cannot route or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onActionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_button_stop, "method 'stopShowingCilicked'");
    target.stopShowingButton = Utils.castView(view, R.id.action_button_stop, "field 'stopShowingButton'", TextView.class);
    stopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.stopShowingCilicked();
      }
    });
  }

  @Override
  public void unbind() {
    AutoStartPromptActivity target = this.target;
    // unbind works only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.gifHelperView = null;
    target.actionButton = null;
    target.stopShowingButton = null;

    // Removing the listeners stops them from keeping a reference to the unbound activity.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
  }
}
