/*
 * Connects MMJoinedTempleInfoViewHolder to its layout. It looks up the thumbnail and title views
 * by id, stores them in the holder's fields and attaches debouncing click listeners that call the
 * holder's two click handlers. unbind reverses this once by clearing the holder's fields and
 * removing the listeners, and a second call throws.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;

public class MMJoinedTempleInfoViewHolder_ViewBinding implements Unbinder {
  private MMJoinedTempleInfoViewHolder target;

  /**
   * The views that carry listeners are kept here so unbind can remove those listeners after the
   * holder's fields are nulled.
   */
  private View templeProfileImageClick;

  private View titleTextClick;

  public MMJoinedTempleInfoViewHolder_ViewBinding(final MMJoinedTempleInfoViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the member that needed it in that error.
    view = Utils.findRequiredView(source, R.id.temple_profile_image_view, "method 'clickedOnTempleProfileImage'");
    target.templeProfileImageView = Utils.castView(view, R.id.temple_profile_image_view, "field 'templeProfileImageView'", SimpleDraweeView.class);
    templeProfileImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.clickedOnTempleProfileImage();
      }
    });
    // The title view is both stored in a field and given a listener from this single lookup, the
    // same as the thumbnail above.
    view = Utils.findRequiredView(source, R.id.title_text_view, "method 'clickedOnTitleTextView'");
    target.titleTextView = Utils.castView(view, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    titleTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.clickedOnTitleTextView();
      }
    });
  }

  @Override
  public void unbind() {
    MMJoinedTempleInfoViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templeProfileImageView = null;
    target.titleTextView = null;

    // Removing the listeners stops later taps on these views from calling into a holder whose
    // fields are now null.
    templeProfileImageClick.setOnClickListener(null);
    templeProfileImageClick = null;
    titleTextClick.setOnClickListener(null);
    titleTextClick = null;
  }
}
