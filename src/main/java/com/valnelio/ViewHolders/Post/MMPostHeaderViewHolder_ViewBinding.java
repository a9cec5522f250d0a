/*
 * Wires MMPostHeaderViewHolder to its layout. The constructor fills ten view fields and attaches
 * six debouncing click listeners. Five of them sit on views that are also fields; the sixth,
 * userImageParentView, has a click handler but no field. Each clicked view is kept in its own
 * field so unbind can detach its listener after nulling the target's fields; unbind may run only
 * once.
 */
package com.valnelio.ViewHolders.Post;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.CustomViews.HashTagTextView;
import com.valnelio.R;

public class MMPostHeaderViewHolder_ViewBinding implements Unbinder {
  private MMPostHeaderViewHolder target;

  private View viewHeaderText;

  private View viewHeaderSpinner;

  private View viewUserName;

  private View viewFollowButton;

  private View viewFollowed;

  private View viewUserImageParent;

  public MMPostHeaderViewHolder_ViewBinding(final MMPostHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of the wrong type throws while the
    // holder is being created.
    target.postTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_area, "field 'postTitleView'", RelativeLayout.class);
    target.profileImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mm_post_header_profile_image_view, "field 'profileImageView'", SimpleDraweeView.class);
    // The header text view is both a field and the click target for titleAreaClicked, so it is
    // found once and then cast.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mm_post_header_textView, "method 'titleAreaClicked'");
    target.mm_post_header_textView = butterknife.internal.Utils.castView(view, R.id.mm_post_header_textView, "field 'mm_post_header_textView'", HashTagTextView.class);
    viewHeaderText = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.titleAreaClicked();
      }
    });
    // Spinner taps go to openNotchPopup, which relies on bind having set post.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mm_post_header_spinner, "method 'openNotchPopup'");
    target.headerSpinner = butterknife.internal.Utils.castView(view, R.id.mm_post_header_spinner, "field 'headerSpinner'", TextView.class);
    viewHeaderSpinner = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openNotchPopup();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mm_post_user_name_view, "method 'userNameClicked'");
    target.mm_post_user_name_view = butterknife.internal.Utils.castView(view, R.id.mm_post_user_name_view, "field 'mm_post_user_name_view'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userNameClicked();
      }
    });
    target.headerDateView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.headerDateView, "field 'headerDateView'", TextView.class);
    target.verifiedUserIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verified_user_icon, "field 'verifiedUserIcon'", ImageView.class);
    target.plusBadgeImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.plusBadgeImage, "field 'plusBadgeImage'", ImageView.class);
    // The follow button calls follow; the debouncing listener drops rapid repeat taps, so follow
    // does not run twice for a double tap.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.follow_button, "method 'follow'");
    target.followButton = butterknife.internal.Utils.castView(view, R.id.follow_button, "field 'followButton'", TextView.class);
    viewFollowButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.follow();
      }
    });
    // The followed view calls profileClicked, which opens a profile rather than undoing the
    // follow.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.followed_view, "method 'profileClicked'");
    target.followedView = butterknife.internal.Utils.castView(view, R.id.followed_view, "field 'followedView'", TextView.class);
    viewFollowed = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.profileClicked();
      }
    });
    // The user image parent is looked up only for its click; no target field holds it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.userImageParentView, "method 'userImageClicked'");
    viewUserImageParent = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.userImageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MMPostHeaderViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postTitleView = null;
    target.profileImageView = null;
    target.mm_post_header_textView = null;
    target.headerSpinner = null;
    target.mm_post_user_name_view = null;
    target.headerDateView = null;
    target.verifiedUserIcon = null;
    target.plusBadgeImage = null;
    target.followButton = null;
    target.followedView = null;

    // Each listener is removed and each stored view reference dropped, so the views no longer call
    // back into the holder.
    viewHeaderText.setOnClickListener(null);
    viewHeaderText = null;
    viewHeaderSpinner.setOnClickListener(null);
    viewHeaderSpinner = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewFollowButton.setOnClickListener(null);
    viewFollowButton = null;
    viewFollowed.setOnClickListener(null);
    viewFollowed = null;
    viewUserImageParent.setOnClickListener(null);
    viewUserImageParent = null;
  }
}
