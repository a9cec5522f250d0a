/*
 * Shows the current user's mini profile at the top of settings: avatar, name, a subtitle, and a
 * premium or verified badge. Tapping the row opens the profile or, for users who are not verified,
 * the start screen. The user is read once at construction and reused on every bind. bindRow stores
 * the row so the click listener can log its event name.
 */
package com.valnelio.Settings.ViewHolders;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.NotificationRow;
import com.valnelio.Models.User;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

import java.util.HashMap;

public class SettingsMiniProfileViewHolder extends PostBaseViewHolder {

  @BindView(R.id.profile_image_view)
  SimpleDraweeView profileImageView;

  @BindView(R.id.profileInfoText)
  TextView profileInfoText;

  @BindView(R.id.profileNameText)
  TextView profileNameText;

  @BindView(R.id.verified_user_icon)
  ImageView verifiedUserIcon;

  @BindView(R.id.plusBadgeImage)
  ImageView plusBadgeImage;

  /**
   * Captured at construction; later changes to the current user show only in holders created
   * afterwards.
   */
  private User user;

  private NotificationRow row;

  public SettingsMiniProfileViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    user = ValneLioApplication.getCurrentUser();
  }

  public final void bindRow(NotificationRow row) {
    this.row = row;
    // Without an image URL the avatar keeps whatever it last showed.
    if (user.getImageUrl() != null && !user.getImageUrl()
        .isEmpty()) {
      profileImageView.setController(FrescoHelper
          .loadThumbnail(Uri.parse(user.getImageUrl()), 120, 120, profileImageView));
    }

    if (AppUtils.isVerifiedUser()) {
      profileInfoText.setText(itemView.getContext().getString(R.string.see_profile_from_setting));
    } else {
      profileInfoText.setText(
          itemView.getContext().getString(R.string.see_profile_from_setting_logged_out));
    }

    if (AppUtils.isVerifiedUser()) {
      profileNameText.setText(user.getName());
      profileInfoText.setVisibility(View.VISIBLE);
      // The badge is hidden first so a reused holder does not keep it. Premium takes precedence,
      // so the verified icon is only shown to users who are not premium.
      plusBadgeImage.setVisibility(View.GONE);
      if (ValneLioApplication.isPremium()) {
        plusBadgeImage.setVisibility(View.VISIBLE);
      } else if (user.isIdentityVerified()) {
        verifiedUserIcon.setVisibility(View.VISIBLE);
      }
    } else {
      profileNameText.setText(itemView.getContext().getString(R.string.createAccountString));
      playCreateAccountAnimation();
    }

    bindClickListener();
  }

  private void bindClickListener() {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The event is logged only when the context is the app's base activity, and this happens
        // before navigation.
        if (row.getEventName() != null && itemView.getContext() instanceof ValneLioBaseActivity) {
          ((ValneLioBaseActivity) itemView.getContext())
              .logEvent(row.getEventName(), new HashMap<String, String>());
        }
        if (AppUtils.isVerifiedUser()) {
          ActivityNavigator
              .openUserProfile(itemView.getContext(), user.getId(), user.getName());
        } else if (itemView.getContext() instanceof ValneLioBaseActivity) {
          ((ValneLioBaseActivity) itemView.getContext()).openStartScreen();
        }
      }
    });
  }

  private void playCreateAccountAnimation() {
    Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.text_animation);
    // Resetting the new animation and clearing the old one lets each rebind restart the animation
    // from the beginning instead of continuing a previous run.
    animation.reset();
    profileNameText.clearAnimation();
    profileNameText.startAnimation(animation);
  }
}
