/*
 * Shows a post's first attachment as a tap-to-play GIF over a static thumbnail. bind clears both
 * drawee views, sizes the parent from the attachment metadata and loads the thumbnail. A tap on
 * the parent calls gifClicked, which loads the GIF when no animated controller exists yet and
 * otherwise toggles play and pause. Loading happens in two stages: FrescoHelper.loadWithCallback
 * runs with a progress bar, and on success the controller is replaced by a FrescoHelper.loadGif
 * one that reports to controllerListener. bind must run before any tap, because both click paths
 * read post.
 */
package com.valnelio.ViewHolders.Post;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Models.AttachmentMetadata;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.HashMap;

public class MMPostGifViewHolder extends PostBaseViewHolder {

    /**
     * The five view fields are filled by MMPostGifViewHolder_ViewBinding when ButterKnife.bind
     * runs in the constructor, so none may be used before that call.
     */
    @BindView(R.id.mmGifImageview)
    SimpleDraweeView gifImageView;
    @BindView(R.id.mmGifThumbnailView)
    SimpleDraweeView mmGifThumbnailView;
    @BindView(R.id.gifParentView)
    RelativeLayout gifParentView;
    @BindView(R.id.downloadGifIcon)
    ImageView downloadGifIcon;
    @BindView(R.id.downloadProgressBar)
    ProgressBar downloadProgressBar;

    /**
     * Set by bind and read by the click handlers for the attachment URL and the analytics postId.
     * A tap before the first bind would dereference null.
     */
    private Post post;
    private Context context;
    /**
     * Set to true only inside controllerListener and never cleared in this class, so it stays true
     * through later bind calls. From then on, bind loads the animated controller straight away
     * instead of waiting for a tap.
     */
    private boolean gifLoaded = false;

    public MMPostGifViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // ButterKnife.bind finds the generated MMPostGifViewHolder_ViewBinding, which looks up
        // every view and attaches the gifParentView click listener that calls gifClicked.
        ButterKnife.bind(this, itemView);
    }

    // Starts the gif once on its first successful load, otherwise shows the thumbnail again
    private LoadListener controllerListener = new LoadListener() {
        @Override
        public void onResult(boolean working) {
            // In this branch playback is not started here; the thumbnail and download icon are
            // shown again on top, so the row looks unplayed until the user taps.
            if(working || gifLoaded) {
                mmGifThumbnailView.setVisibility(View.VISIBLE);
                downloadGifIcon.setVisibility(View.VISIBLE);
            } else {
                // The flag is set before start, so any later callback on this listener takes the
                // first branch.
                gifLoaded = true;
                gifImageView.getController().getAnimatable().start();
            }

        }
    };

    @OnClick(R.id.gifParentView)
    public void gifClicked() {
        // bind and the load-failure path both set the controller to null, so a null controller or
        // a controller without an Animatable means nothing animated is loaded yet. That state
        // sends the tap to loadGif; anything else is a play/pause toggle.
        if(gifImageView.getController() == null || gifImageView.getController().getAnimatable() == null) {
            loadGif();
        } else {
            toggleGif();
        }

    }

    /**
     * Pausing stops the Animatable and puts the thumbnail and download icon back over the frame.
     * Resuming logs GIF_PLAY_CLICKED, hides both overlays and starts the animation again, so the
     * event fires only on play and never on pause.
     */
    private void toggleGif() {
        gifImageView.setVisibility(View.VISIBLE);
        if(gifImageView.getController().getAnimatable().isRunning()) {
            gifImageView.getController().getAnimatable().stop();
            downloadGifIcon.setVisibility(View.VISIBLE);
            mmGifThumbnailView.setVisibility(View.VISIBLE);
        } else {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("postId", String.valueOf(post.getId()));
            ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents.GIF_PLAY_CLICKED, extras);
            mmGifThumbnailView.setVisibility(View.GONE);
            gifImageView.getController().getAnimatable().start();
            downloadGifIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the same GIF_PLAY_CLICKED event as toggleGif, then swaps the download icon for the
     * progress bar while the first-stage request runs.
     */
    private void loadGif() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("postId", String.valueOf(post.getId()));
        ((ValneLioBaseActivity)getActivityContext()).logEvent(AnalyticsEvents.GIF_PLAY_CLICKED, extras);
        downloadGifIcon.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.GONE);

        gifImageView.setVisibility(View.VISIBLE);
        downloadProgressBar.setVisibility(View.VISIBLE);

        // The first stage is sized by the parent's measured size, which is 0 by 0 if the parent
        // has not been measured yet. Its callback decides whether the animated second stage is
        // attached at all.
        gifImageView.setController(FrescoHelper.loadWithCallback(
                Uri.parse(post.getAttachments().get(0).getUrl()),
                gifParentView.getMeasuredWidth(),
                gifParentView.getMeasuredHeight(),
                new FrescoHelper.LoadCallback() {
                    @Override
                    public void onResult(boolean working) {
                        if (working) {
                            downloadProgressBar.setVisibility(View.GONE);
                            mmGifThumbnailView.setVisibility(View.GONE);

                            // On success the controller is replaced by an animated one at screen
                            // width and the parent's height. controllerListener is passed to it,
                            // so playback control and gifLoaded pass to that listener.
                            gifImageView.setController(FrescoHelper.loadGif(
                                    Uri.parse(post.getAttachments().get(0).getUrl()),
                                    AppUtils.getScreenDimension(getActivityContext(), "width"),
                                    gifParentView.getMeasuredHeight(),
                                    gifImageView,
                                    false,
                                    controllerListener));

                        } else {
                            // On failure the tap-to-load state comes back: overlays visible,
                            // progress and GIF view hidden. The controller is set to null so the
                            // next tap goes through loadGif again.
                            mmGifThumbnailView.setVisibility(View.VISIBLE);
                            downloadGifIcon.setVisibility(View.VISIBLE);
                            downloadProgressBar.setVisibility(View.GONE);
                            gifImageView.setVisibility(View.GONE);
                            gifImageView.setController(null);
                        }
                    }
                }));

    }

    /**
     * Everything runs inside one try/catch. A missing attachment, null metadata or a failed URI
     * parse only prints a stack trace, and the row stays partly bound with whatever steps finished
     * before the failure.
     */
    public void bind(Post post) {
        this.post = post;
        try {
            // Clearing both controllers drops the previous post's images. A null GIF controller
            // also makes the next tap in gifClicked start a fresh load.
            mmGifThumbnailView.setController(null);
            gifImageView.setController(null);
            mmGifThumbnailView.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            downloadGifIcon.setVisibility(View.VISIBLE);

            // Uses the attachment's thumbnail_url when it is non-null, otherwise the GIF URL
            // itself, so the thumbnail view still shows the first frame.
            String thumbnailUrl = post.getAttachments().get(0).getThumbnail_url() != null ?
                    post.getAttachments().get(0).getThumbnail_url() : post.getAttachments().get(0).getUrl();
            AttachmentMetadata postImageData = post.getAttachments().get(0).getMetadata();

            // Metadata width and height are treated as dp, converted to pixels and passed to
            // UiUtils.getImageLayoutParams. The resulting height also sizes the thumbnail request
            // below.
            RelativeLayout.LayoutParams imageParams = UiUtils.getImageLayoutParams(
                    getActivityContext(),
                    AppUtils.dpToPx(getActivityContext(), postImageData.getWidth()),
                    AppUtils.dpToPx(getActivityContext(), postImageData.getHeight()));
            gifParentView.setLayoutParams(imageParams);

            mmGifThumbnailView.setController(FrescoHelper.loadPostImage(
                    Uri.parse(thumbnailUrl),
                    Uri.parse(thumbnailUrl),
                    AppUtils.getScreenDimension(getActivityContext(), "width"),
                    imageParams.height,
                    mmGifThumbnailView,
                    null));

            // FIT_XY stretches each image to the parent's exact bounds without keeping its aspect
            // ratio, so the thumbnail and the animated GIF cover the same area.
            mmGifThumbnailView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            gifImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            // Once any GIF has loaded in this holder, each bind attaches the animated controller
            // immediately, again through controllerListener.
            if(gifLoaded) {
                gifImageView.setController(FrescoHelper.loadGif(
                        Uri.parse(post.getAttachments().get(0).getUrl()),
                        AppUtils.getScreenDimension(getActivityContext(), "width"),
                        gifParentView.getMeasuredHeight(),
                        gifImageView,
                        false,
                        controllerListener));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback type for FrescoHelper.loadGif; controllerListener is the implementation used in
     * this class.
     */
    public interface LoadListener {
        void onResult(boolean finished);
    }
}
