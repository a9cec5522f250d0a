/*
 * Shows one related post as a card in a horizontal list and opens that post's detail screen when
 * tapped. The constructor fixes the image request size from dpToPixelsByXdpi at 280 by 158. bind
 * stores the post and title, loads an image chosen by post and attachment type, and writes the
 * title and counts. The click handler, attached to the parent view, logs an in-app click with the
 * post id, title, campaign and adapter position, then navigates by the stored post id, so bind
 * must have run before any tap.
 */
package com.valnelio.ViewHolders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ParamMap;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;

public class RelatedPostsHorizontalViewHolder extends PostBaseViewHolder {
    @BindView(R.id.relatedPostsImageView)
    SimpleDraweeView relatedPostsImageView;

    @BindView(R.id.relatedPostsTitleTextView)
    TextView relatedPostsTitleTextView;

    @BindView(R.id.downloadVideoIcon)
    ImageView downloadVideoIcon;

    @BindView(R.id.relatedPostsMetadataTextView)
    TextView relatedPostsMetadataTextView;

    /**
     * This is the request size passed to FrescoHelper for the image loads in bind.
     */
    public int imageWidth;

    public int imageHeight;
    Post post;
    String inAppTitle;
    /**
     * This campaign label is sent with the click event. A null or empty value becomes
     * "relatedPosts" on the first tap and stays so.
     */
    private String campaign = "";

    public RelatedPostsHorizontalViewHolder(View itemView,String campaign) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.campaign = campaign;
        imageWidth = AppUtils.dpToPixelsByXdpi(relatedPostsImageView.getContext(), 280);
        imageHeight = AppUtils.dpToPixelsByXdpi(relatedPostsImageView.getContext(), 158);
    }

    public final void bind(Post post, String inAppTitle) {
        this.post = post;
        this.inAppTitle = inAppTitle;
        // An attachment post needs a non-empty attachment list, since only the first attachment is
        // read and get(0) throws on an empty list.
        if (post.getType().equals("attachment")) {
            // The branches run in this order: an image uses the thumbnail and medium URLs; a video
            // uses the thumbnail and shows the download icon; any other type with a thumbnail uses
            // that thumbnail; otherwise the local placeholder drawable is shown. Each branch sets
            // the icon's visibility, so a reused card does not keep the previous state.
            if (post.getAttachments().get(0).getType().equals("image")) {
                relatedPostsImageView.setController(FrescoHelper
                        .loadPostImage(Uri.parse(post.getAttachments()
                                        .get(0)
                                        .getThumbnail_url()),
                                Uri.parse(post.getAttachments()
                                        .get(0)
                                        .getMedium_url()),
                                imageWidth, imageHeight, relatedPostsImageView, null));
                downloadVideoIcon.setVisibility(View.GONE);
            } else if (post.getAttachments().get(0).getType().equals("video")) {
                relatedPostsImageView.setController(FrescoHelper.loadThumbnail(
                        Uri.parse(post.getAttachments().get(0).getThumbnail_url()),
                        imageWidth, imageHeight, relatedPostsImageView));
                downloadVideoIcon.setVisibility(View.VISIBLE);
            } else if (post.getAttachments().get(0).getThumbnail_url() != null) {
                relatedPostsImageView.setController(FrescoHelper.loadThumbnail(
                        Uri.parse(post.getAttachments().get(0).getThumbnail_url()),
                        imageWidth, imageHeight, relatedPostsImageView));
                downloadVideoIcon.setVisibility(View.GONE);
            } else {
                relatedPostsImageView.setImageDrawable(itemView.getContext().getResources()
                        .getDrawable(R.drawable.no_article_thumbnail));
                downloadVideoIcon.setVisibility(View.GONE);
            }
        } else {
            // A non-attachment post loads one fixed resource URI for both sources. A failure is
            // only printed, and the icon is still hidden below.
            try {
                relatedPostsImageView.setController(FrescoHelper.loadPostImage(
                        Uri.parse("res:///2131231262"),
                        Uri.parse("res:///2131231262"),
                        imageWidth, imageHeight, relatedPostsImageView, null));
            } catch (Exception e) {
                e.printStackTrace();
            }

            downloadVideoIcon.setVisibility(View.GONE);
        }
        try {
            if (relatedPostsTitleTextView != null) {
                relatedPostsTitleTextView.setText(post.getTitle());
            }
            // For example, 12 shares and 5 reactions give "12 " + shares string + "  5 " +
            // reactions string, with two spaces between the two counts.
            if (relatedPostsMetadataTextView != null) {
                relatedPostsMetadataTextView.setText(post.getShareCount() + " " + itemView.getContext().getString(R.string.post_shares_string) +
                        "  " + post.getReactionCount() + " " + itemView.getContext().getString(R.string.post_reactions_string));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick public void clickHandler(final View view) {
        if (campaign == null || campaign.isEmpty()) {
            campaign = "relatedPosts";
        }

        // The position is read at tap time. RecyclerView reports it as -1 (NO_POSITION) while the
        // item is being removed or an adapter update is pending. getActivityContext must return a
        // ValneLioBaseActivity; otherwise the cast below throws ClassCastException before the
        // event is logged or navigation happens.
        ParamMap params = new ParamMap().with("campaign", campaign)
                .with("orientation", "horizontal")
                .with("postId", String.valueOf(post.getId()))
                .with("inAppTitle", inAppTitle)
                .with("position", String.valueOf(getAdapterPosition()));

        ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.IN_APP_CLICKED, params);

        ActivityNavigator.openPostDetailById(getActivityContext(), post.getId());
    }
}
