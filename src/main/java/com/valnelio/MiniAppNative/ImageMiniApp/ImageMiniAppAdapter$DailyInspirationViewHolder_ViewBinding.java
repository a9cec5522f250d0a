/*
 * Connects a DailyInspirationViewHolder's image, share and favourite views in one item layout, and
 * forwards clicks on the two buttons to the holder's handlers, passing the clicked view. The
 * constructor does the lookups and the listener setup, and unbind clears them; unbind may run only
 * once per binding.
 */
package com.valnelio.MiniAppNative.ImageMiniApp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnelio.R;

public class ImageMiniAppAdapter$DailyInspirationViewHolder_ViewBinding implements Unbinder {
  private ImageMiniAppAdapter.DailyInspirationViewHolder target;

  /**
   * References to the two clickable views, kept so unbind can remove their listeners.
   */
  private View shareClickView;
  private View favouriteClickView;

  public ImageMiniAppAdapter$DailyInspirationViewHolder_ViewBinding(final ImageMiniAppAdapter.DailyInspirationViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, throwing if the id is missing or the view is
    // not an ImageView.
    target.imageMiniAppView = Utils.findRequiredViewAsType(source, R.id.imageMiniAppView, "field 'imageMiniAppView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shareTextView, "field 'shareButtonView' and method 'shareTextClickHandler'");
    target.shareButtonView = Utils.castView(view, R.id.shareTextView, "field 'shareButtonView'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on; the share handler uses its context to fetch, save and
        // share the image.
        target.shareTextClickHandler(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.favouriteTextView, "field 'favouriteButtonView' and method 'favouriteButtonClickHandler'");
    target.favouriteButtonView = Utils.castView(view, R.id.favouriteTextView, "field 'favouriteButtonView'", TextView.class);
    favouriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.favouriteButtonClickHandler(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ImageMiniAppAdapter.DailyInspirationViewHolder target = this.target;
    // target is nulled below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageMiniAppView = null;
    target.shareButtonView = null;
    target.favouriteButtonView = null;

    shareClickView.setOnClickListener(null);
    shareClickView = null;
    favouriteClickView.setOnClickListener(null);
    favouriteClickView = null;
  }
}
