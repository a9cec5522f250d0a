/*
 * Shows one related post in a vertical list with its image, title, sender name and counts, and
 * opens the post's detail screen on tap. The constructor fixes a 100 by 100 request size through
 * dpToPixelsByXdpi and saves the image view's layout scale type. bind chooses an image by post and
 * attachment type and either restores or overrides that scale type. clickHandler logs one of two
 * events, chosen by the isVideoMode flag set through enableVideoMode, then navigates using the
 * post stored by bind.
 */
package com.valnelio.ViewHolders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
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

public class RelatedPostsVerticalViewHolder extends PostBaseViewHolder{
    @BindView(R.id.relatedPostsImageView)
    SimpleDraweeView relatedPostsImageView;

    @BindView(R.id.relatedPostsTitleTextView)
    TextView relatedPostsTitleTextView;

    @BindView(R.id.relatedPostsUsername)
    TextView relatedPostsUsername;

    @BindView(R.id.relatedPostMetadataCount)
    TextView relatedPostMetadataCount;

    @BindView(R.id.downloadVideoIcon)
    ImageView downloadVideoIcon;
    /**
     * This flag is set only by enableVideoMode and never cleared. Once it is set, every later tap
     * on this holder logs the search-result event.
     */
    boolean isVideoMode;
    public int imageWidth;

    public int imageHeight;
    /**
     * This is the layout's own scale type, captured before bind can change it to FIT_XY. It lets
     * attachment posts get that scale type back on a reused holder.
     */
    ScalingUtils.ScaleType defaultScaleType;
    Post post;
    String inAppTitle;

    public RelatedPostsVerticalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        imageWidth = AppUtils.dpToPixelsByXdpi(relatedPostsImageView.getContext(), 100);
        imageHeight = AppUtils.dpToPixelsByXdpi(relatedPostsImageView.getContext(), 100);
        defaultScaleType = relatedPostsImageView.getHierarchy().getActualImageScaleType();

    }

    public final void enableVideoMode() {
        isVideoMode = true;
    }

    @OnClick
    public void clickHandler(final View view) {
        if (isVideoMode) {
            // Type is "video" only when attachments are non-null and the first attachment's type
            // is video; for example, null attachments give "post". A non-null but empty list
            // throws at get(0). view.getContext() must be a ValneLioBaseActivity, or the cast
            // below throws.
            ParamMap params = new ParamMap().with("Type", post.getAttachments() == null || !post.getAttachments().get(0).getType().equals("video") ? "post" : "video")
                    .with("Position", String.valueOf(getAdapterPosition()));

            ((ValneLioBaseActivity) view.getContext()).logEvent(AnalyticsEvents.SEARCH_RESULT_CLICKED, params);
        } else {
            // Outside video mode, the campaign is always "relatedPosts" and the orientation is
            // vertical.
            ParamMap params = new ParamMap().with("campaign", "relatedPosts")
                    .with("orientation", "vertical")
                    .with("postId", String.valueOf(post.getId()))
                    .with("inAppTitle", inAppTitle)
                    .with("position", String.valueOf(getAdapterPosition()));

            ((ValneLioBaseActivity) view.getContext()).logEvent(AnalyticsEvents.IN_APP_CLICKED, params);
        }

        // Navigation happens in both modes, after the event is logged.
        ActivityNavigator.openPostDetailById(view.getContext(), post.getId());
    }
    public final void bind(Post post, String inAppTitle) {
        this.post = post;
        this.inAppTitle=inAppTitle;
        if (post.getType().equals("attachment")) {
            // The saved scale type is restored here because the non-attachment branch sets FIT_XY,
            // and a recycled holder would otherwise keep it.
            relatedPostsImageView.getHierarchy().setActualImageScaleType(defaultScaleType);
            // Only the first attachment is read, so the list must be non-empty.
            if (post.getAttachments().get(0).getType().equals("image")) {
                relatedPostsImageView.setController(FrescoHelper.loadPostImage(
                                    Uri.parse(post.getAttachments()
                                            .get(0)
                                            .getThumbnail_url()),
                                    Uri.parse(post.getAttachments()
                                            .get(0)
                                            .getMedium_url()),
                                    imageWidth,
                                    imageHeight,
                                    relatedPostsImageView,
                                    null));
                downloadVideoIcon.setVisibility(View.GONE);
            }

                // This chain is an else of the image branch, so it runs only for non-image types.
                // Video, audio and gif show the thumbnail and
                // the download icon. Other types use the downsampled URL, or the placeholder when
                // there is none.
                else if (post.getAttachments().get(0).getType().equals("video") ||
                        post.getAttachments().get(0).getType().equals("audio") ||
                        post.getAttachments().get(0).getType().equals("gif")) {


                    relatedPostsImageView.setController(FrescoHelper.loadThumbnail(
                            Uri.parse(post.getAttachments()
                                    .get(0)
                                    .getThumbnail_url()),
                            imageWidth,
                            imageHeight,
                            relatedPostsImageView));

                    downloadVideoIcon.setVisibility(View.VISIBLE);
                } else if (post.getAttachments().get(0).getDownsampled_url() != null) {
                    relatedPostsImageView.setController(FrescoHelper.loadThumbnail(
                            Uri.parse(post.getAttachments().get(0).getDownsampled_url()),
                            imageWidth,
                            imageHeight,
                            relatedPostsImageView));
                    downloadVideoIcon.setVisibility(View.GONE);
                } else {
                    relatedPostsImageView.setImageDrawable(itemView.getContext().getResources()
                            .getDrawable(R.drawable.no_article_thumbnail));
                    downloadVideoIcon.setVisibility(View.GONE);
                }


        } else {
            // A load failure is only printed. The scale type and icon are still set below.
            try {
                relatedPostsImageView.setController(
                        FrescoHelper.loadPostImage(
                        Uri.parse("res:///2131231262"),
                        Uri.parse("res:///2131231262"),
                        imageWidth,
                        imageHeight,
                        relatedPostsImageView,
                        null
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // FIT_XY stretches the image to fill the view's bounds without keeping its aspect
            // ratio.
            relatedPostsImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            downloadVideoIcon.setVisibility(View.GONE);
        }
        relatedPostsTitleTextView.setText(post.getTitle());
        // getSender must return non-null. Unlike in the horizontal holder, these text writes are
        // not inside a try block, so an exception here ends bind.
        relatedPostsUsername.setText(post.getSender().getName());
        // For example, 12 shares and 5 reactions give "12 " + shares string + " " + dot string + "
        // 5 " + reactions string, with single spaces throughout.
        relatedPostMetadataCount.setText(post.getShareCount() + " " + itemView.getContext().getString(R.string.post_shares_string) + " " +
                itemView.getContext().getString(R.string.string_dot) + " " + post.getReactionCount() + " " + itemView.getContext().getString(R.string.post_reactions_string));
    }
}
