/*
 * Binds the four views of MMWebViewLauncherInApp and routes clicks on the action button to
 * handleActionButonClicked. The constructor finds the button view once and uses it both for the
 * field and for the listener. It keeps the view in actionButtonView so that unbind can remove the
 * listener after clearing the holder's fields.
 */
package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMWebViewLauncherInApp_ViewBinding implements Unbinder {
  private MMWebViewLauncherInApp target;

  /**
   * Kept separately from target.actionButton because unbind nulls that field, and the holder
   * reference, before it detaches the listener.
   */
  private View actionButtonView;

  public MMWebViewLauncherInApp_ViewBinding(final MMWebViewLauncherInApp target, View source) {
    this.target = target;

    target.image_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_view, "field 'image_view'", SimpleDraweeView.class);
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.action_button, "method 'handleActionButonClicked'");
    target.actionButton = butterknife.internal.Utils.castView(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession after one is
    // accepted, so a rapid double tap triggers the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleActionButonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MMWebViewLauncherInApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_view = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.actionButton = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
