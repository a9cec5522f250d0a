/*
 * Post view holder that shows a temple's name, address and thumbnail, taken from a Post's temple
 * object. bind stores the post and fills the views. A click on the item's parent view then logs an
 * analytics event and opens that temple's feed. If bind has not run yet, the click does nothing.
 */
package com.valnelio.ViewHolders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.valnelio.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.Post;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

public class TempleInfoMapViewHolder extends PostBaseViewHolder {
  @BindView(R.id.arrowTextView)
  TextView arrowTextView;
  @BindView(R.id.templeImageView)
  SimpleDraweeView templeImageView;
  @BindView(R.id.templeNameView)
  TextView templeNameView;
  @BindView(R.id.templeInfoView)
  TextView templeInfoView;
  /**
   * Set by bind and read by the click handler; it is null until the first bind.
   */
  private Post post;

  public TempleInfoMapViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public final void bind(Post post) {
    this.post = post;
    // The arrow text is drawn in the icon typeface supplied by UiUtils.
    arrowTextView.setTypeface(UiUtils.getIconTypeface(itemView.getContext()));
    templeNameView.setText(post.getTempleObj().getName());
    // The address line is the address alone when address2 is empty, and otherwise both parts
    // joined by a comma, e.g. "12 Main St" and "Unit 4" give "12 Main St, Unit 4".
    templeInfoView.setText(
        post.getTempleObj().getAddress() + (post.getTempleObj().getAddress2().isEmpty() ? "" :
            (", " + post.getTempleObj().getAddress2())));
    // With an empty image URL the controller is cleared here.
    if (!post.getTempleObj().getImageUrl().isEmpty()) {
      Uri uri = Uri.parse(post.getTempleObj().getImageUrl());
      // The thumbnail is requested at 40 dp, converted to pixels, in both width and height.
      templeImageView.setController(FrescoHelper.loadThumbnail(uri,
          AppUtils.dpToPixelsByXdpi(itemView.getContext(), 40),
          AppUtils.dpToPixelsByXdpi(itemView.getContext(), 40), templeImageView));
    } else {
      templeImageView.setController(null);
    }
  }

  @OnClick
  public void templeInfoParentViewClicked() {
    /**
     * Analytics
     */
    if (post != null) {
      ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.POST_TEMPLE_CLICKED);
      ActivityNavigator.openTempleFeed(itemView.getContext(), post.getTemple());
    }
  }
}
