package com.valnelio.ViewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMWebViewLauncherInApp_ViewBinding implements Unbinder {
  private MMWebViewLauncherInApp target;

  private View actionButtonView;

  public MMWebViewLauncherInApp_ViewBinding(final MMWebViewLauncherInApp target, View source) {
    this.target = target;

    target.image_view = butterknife.a.b_2.a(source, R.id.image_view, "field 'image_view'", SimpleDraweeView.class);
    target.titleTextView = butterknife.a.b_2.a(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = butterknife.a.b_2.a(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    View view;
    // A single lookup of action_button serves both the actionButton field and the click listener.
    // The view is kept in actionButtonView.
    view = butterknife.a.b_2.a(source, R.id.action_button, "method 'handleActionButonClicked'");
    target.actionButton = butterknife.a.b_2.c(view, R.id.action_button, "field 'actionButton'", TextView.class);
    actionButtonView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        // Delegates to the holder, so that method name must stay in step with this call.
        target.handleActionButonClicked();
      }
    });
  }
}
