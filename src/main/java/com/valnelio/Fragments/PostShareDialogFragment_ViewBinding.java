/*
 * Wires PostShareDialogFragment's fields and click handlers to views found under a source view.
 * The constructor assigns five required views and one optional view to the fragment's fields. It
 * also puts debounced click listeners on four views, which call the close, see-post, Facebook and
 * WhatsApp handlers. unbind nulls those fields, removes the four listeners, and throws if the
 * bindings were already cleared.
 */
package com.valnelio.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class PostShareDialogFragment_ViewBinding implements Unbinder {
  private PostShareDialogFragment target;

  private View crossButtonView;

  private View facebookButtonView;

  private View seeYourPostButtonView;

  private View whatsAppButtonView;

  public PostShareDialogFragment_ViewBinding(final PostShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout, naming the field or
    // method that needed it.
    target.postedBell = Utils.findRequiredViewAsType(source, R.id.posted_bell, "field 'postedBell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.crossButton, "method 'crossButtonClickHandler'");
    target.crossButton = Utils.castView(view, R.id.crossButton, "field 'crossButton'", TextView.class);
    crossButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crossButtonClickHandler();
      }
    });
    target.shareFragmentTitle = Utils.findRequiredViewAsType(source, R.id.shareFragmentTitle, "field 'shareFragmentTitle'", TextView.class);
    target.shareFragmentSubtext = Utils.findRequiredViewAsType(source, R.id.shareFragmentSubtext, "field 'shareFragmentSubtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeYourPostButton, "method 'seeYourPostButton'");
    target.seeYourPostButton = Utils.castView(view, R.id.seeYourPostButton, "field 'seeYourPostButton'", TextView.class);
    seeYourPostButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, and seeYourPostButton uses it as the navigation context.
        target.seeYourPostButton(p0);
      }
    });
    // Optional lookup, so the field is left null instead of throwing when the layout has no such
    // id.
    target.sharebUttonContainer = Utils.findOptionalViewAsType(source, R.id.sharebUttonContainer, "field 'sharebUttonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shareDialogFacebookButton, "method 'shareDialogFacebookButtonClickHandler'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDialogFacebookButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareDialogWhatsAppButton, "method 'shareDialogWhatsAppButtonClickHandler'");
    whatsAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareDialogWhatsAppButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local before this.target is cleared, so the fragment's fields can still be nulled
    // below.
    PostShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.postedBell = null;
    target.crossButton = null;
    target.shareFragmentTitle = null;
    target.shareFragmentSubtext = null;
    target.seeYourPostButton = null;
    target.sharebUttonContainer = null;

    crossButtonView.setOnClickListener(null);
    crossButtonView = null;
    seeYourPostButtonView.setOnClickListener(null);
    seeYourPostButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    whatsAppButtonView.setOnClickListener(null);
    whatsAppButtonView = null;
  }
}
