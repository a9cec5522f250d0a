/*
 * Connects a SocialShareBottomSheet to the views under a source view. It looks up the two share
 * rows and the two icon views, stores them in the sheet's fields, and routes row clicks to
 * whatsappClicked and fbClicked. Every lookup is required, so a layout that lacks any of the four
 * ids throws here. The rows are kept in their own fields so that unbind can detach the same
 * listeners; unbind clears everything and throws if called a second time.
 */
package com.valnelio.CustomViews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class SocialShareBottomSheet_ViewBinding implements Unbinder {

  private SocialShareBottomSheet target;

  private View whatsButtonRoot;

  private View facebookButtonRoot;

  public SocialShareBottomSheet_ViewBinding(final SocialShareBottomSheet target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the id is missing.
    View whatsButtonRootView = Utils.findRequiredView(source, R.id.whatsButtonShareView, "method 'whatsappClicked'");
    target.whatsButtonShareView = Utils.castView(whatsButtonRootView, R.id.whatsButtonShareView, "field 'whatsButtonShareView'", LinearLayout.class);
    whatsButtonRoot = whatsButtonRootView;
    // DebouncingOnClickListener forwards to doClick and ignores rapid repeated clicks.
    whatsButtonRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.whatsappClicked();
      }
    });
    View facebookButtonRootView = Utils.findRequiredView(source, R.id.facebookButtonShareView, "method 'fbClicked'");
    target.facebookButtonShareView = Utils.castView(facebookButtonRootView, R.id.facebookButtonShareView, "field 'facebookButtonShareView'", LinearLayout.class);
    facebookButtonRoot = facebookButtonRootView;
    facebookButtonRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.fbClicked();
      }
    });
    target.whatsappIconView = Utils.findRequiredViewAsType(source, R.id.whatsappIconView, "field 'whatsappIconView'", TextView.class);
    target.facebookIconView = Utils.findRequiredViewAsType(source, R.id.facebookIconView, "field 'facebookIconView'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialShareBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whatsButtonShareView = null;
    target.facebookButtonShareView = null;
    target.whatsappIconView = null;
    target.facebookIconView = null;

    // Detaching the listeners drops their references to the sheet, which the anonymous listener
    // classes capture through target.
    whatsButtonRoot.setOnClickListener(null);
    whatsButtonRoot = null;
    facebookButtonRoot.setOnClickListener(null);
    facebookButtonRoot = null;
  }
}
