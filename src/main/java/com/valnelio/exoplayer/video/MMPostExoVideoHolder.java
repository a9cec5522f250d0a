/*
 * Plays one post's video inside a list row or on the post detail screen. bindPost decides whether
 * the player container or the thumbnail is visible, and attaching the row's view starts playback
 * through ExoplayerManager when the container is visible. Detaching the view posts "Pause" and
 * "Destroyed" notices on EventBus, and every registered holder, this one included, handles them in
 * onMessageEvent. Player callbacks then drive the loader, the analytics events and the share panel
 * shown at the end of the video. readyReported and firstClick stay set until the next detach, and
 * exoManager stays null until playback has started once.
 */
package com.valnelio.exoplayer.video;

import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Activities.PostDetailActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Services.ExoplayerAudioService;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.Utilities.exoplayer.PlayerListeners;
import com.valnelio.ViewHolders.Post.PostBaseViewHolder;
import com.valnelio.data.Notice;
import com.valnelio.interaction.PostActionCallbacks;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MMPostExoVideoHolder extends PostBaseViewHolder implements PlayerListeners.PlaybackStateListener,
        PlayerListeners.ErrorListener, PlayerListeners.SizeListener {

    @BindView(R.id.exoParentView) RelativeLayout exoParentView;
    @BindView(R.id.exoPlayerVideoView) PlayerView exoPlayerVideoView;
    @BindView(R.id.loaderView) RelativeLayout loaderView;
    @BindView(R.id.parentView) LinearLayout parentView;
    @BindView(R.id.fullScreenButton) ImageButton fullScreenButton;
    @BindView(R.id.videoThumbnailPreviewLayout) RelativeLayout videoThumbnailPreviewLayout;
    @BindView(R.id.video_thumbnail_view) SimpleDraweeView videoThumbnailView;
    @BindView(R.id.videoPlayIcon) ImageView videoPlayIcon;
    @BindView(R.id.whatsappIconView) TextView whatsappIconView;
    @BindView(R.id.replayButton) TextView replayButton;
    @BindView(R.id.facebookIconView) TextView facebookIconView;
    @BindView(R.id.apkIcon) TextView apkIcon;
    @BindView(R.id.shareParentView) RelativeLayout shareParentView;
    @BindView(R.id.controllerParentView) RelativeLayout controllerParentView;

    /**
     * Null until startPlayback or onServiceDestroyed assigns it. detachPlayer and
     * savePlaybackPosition check for null, but seekTo and fullScreenClicked use it directly.
     */
    private ExoplayerManager exoManager;
    private long playbackPosition = 0;
    public Post post;
    private PostActionCallbacks actionListener;
    /**
     * Set to width / height by onSizeChanged and passed to the full-screen player. It stays 0
     * until the first size callback arrives.
     */
    private float aspectRatio;
    /**
     * Stops the post-detail VIDEO_PLAY_CLICKED event from being logged more than once. It is set
     * back to true on detach.
     */
    private boolean firstClick = true;
    /**
     * Becomes true at the first ready state reached while playWhenReady is true, and it gates the
     * single VIDEO_PLAYED event. It is also passed to the full-screen player and cleared on
     * detach.
     */
    private boolean readyReported = false;

    public MMPostExoVideoHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        exoPlayerVideoView.setKeepScreenOn(true);
        exoPlayerVideoView.setControllerAutoShow(true);
        exoPlayerVideoView.showController();

        whatsappIconView.setTypeface(UiUtils.getIconTypeface(getActivityContext()));
        replayButton.setTypeface(UiUtils.getIconTypeface(getActivityContext()));
        facebookIconView.setTypeface(UiUtils.getIconTypeface(getActivityContext()));
        apkIcon.setTypeface(UiUtils.getIconTypeface(getActivityContext()));

        // Joins the reload icon glyph and the label with two spaces. The whole text uses the icon
        // typeface set just above.
        replayButton.setText(getActivityContext().getString(R.string.icon_text_reload) + "  " + getActivityContext().getString(R.string.replayText));


        // Playback is tied to window attachment rather than to binding, so a recycled row starts
        // when it appears and stops when it scrolls off.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View v) {
                Log.i("VIEW_STATE", "holder attached: " + post.getId());
                // startPlayback may already register this holder when the audio service is
                // running. registerEventBus checks isRegistered first, so calling both does not
                // register it twice.
                startPlayback();
                registerEventBus();
            }

            @Override
            public final void onViewDetachedFromWindow(View v) {
                Log.i("VIEW_STATE", "holder Detached: " + post.getId());
                // Only a holder that has started playback at some point posts the notices.
                if (exoManager != null) {
                    // Posted while this holder is still registered. ThreadMode.MAIN delivers at
                    // once when posting from the main thread, so this holder's own onMessageEvent
                    // saves the position before the unregister below. Other registered holders
                    // receive the notice too.
                    EventBus.getDefault().post(new Notice("Pause", "1"));
                    readyReported = false;
                    firstClick = true;
                    exoManager.resetTimer();
                    // On the detail screen no "Destroyed" notice is sent, so detachPlayer does not
                    // run and the position saved into the entity stays available for
                    // startPlayback's seek.
                    if (!isPostDetailScreen()) {
                        EventBus.getDefault().post(new Notice("Destroyed", "1"));
                    }
                }
                unregisterEventBus();
            }
        });
    }

    /**
     * Builds a one-entry playlist from the first attachment only. A post with an empty attachment
     * list throws at get(0). detachPlayer and fullScreenClicked rebuild the same entry to name
     * this post.
     */
    public static ArrayList<ExoplayerEntity> createPlaylist(Post post) {
        ExoplayerEntity entityA = new ExoplayerEntity(post.getAttachments().get(0).getUrl(), post.getId(),
                post.getAttachments().get(0).getSize(), true, "DataMediaType", "video");

        ArrayList<ExoplayerEntity> playlist = new ArrayList<>();
        playlist.add(entityA);

        return playlist;
    }

    /**
     * Also hides the end-of-video share panel, so a recycled row never shows a previous post's end
     * state.
     */
    public final void bindPost(Post post) {
        this.post = post;
        shareParentView.setVisibility(View.GONE);
        controllerParentView.setVisibility(View.VISIBLE);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        // The controller hides 1000 ms after its last interaction.
        exoPlayerVideoView.setControllerShowTimeoutMs(1000);

        // In a list the thumbnail is always shown and tapping it opens the detail screen. On the
        // detail screen only the selected post gets the inline player.
        if (!isPostDetailScreen()) {
            exoParentView.setVisibility(View.GONE);
            videoThumbnailPreviewLayout.setVisibility(View.VISIBLE);

        } else {
            if (isSelectedPost(post)) {
                exoParentView.setVisibility(View.VISIBLE);
                videoThumbnailPreviewLayout.setVisibility(View.GONE);
            } else {
                exoParentView.setVisibility(View.GONE);
                videoThumbnailPreviewLayout.setVisibility(View.VISIBLE);

            }
        }

        // With no thumbnail URL, the fixed placeholder drawable is shown instead.
        if (post.getAttachments().get(0).getThumbnail_url() != null) {
            videoThumbnailView.setController(FrescoHelper.loadThumbnail(Uri.parse(post.getAttachments().get(0).getThumbnail_url()),
                    AppUtils.getScreenDimension(getActivityContext(), "width"),
                    AppUtils.dpToPixelsByXdpi(getActivityContext(), 300),
                    videoThumbnailView));
        } else {
            videoThumbnailView.setImageDrawable(getActivityContext().getResources().getDrawable(R.drawable.no_article_thumbnail));
        }
    }

    public final void startPlayback() {
        // Does nothing while the thumbnail is showing, so rows in a list never start playback
        // here.
        if (exoParentView.getVisibility() == View.VISIBLE) {

            // When the audio service is running, this holder registers so onServiceDestroyed can
            // start playback after the service reports back. It then asks the service to close and
            // returns without playing.
            if (AppUtils.isServiceRunning(getActivityContext(), ExoplayerAudioService.class)) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                ExoplayerAudioService.closeAndNotify(getActivityContext());
                return;
            }

            exoManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
            // Entities are added before attachPlayer and play so the player has this post's media
            // when the surface and listeners are hooked up.
            exoManager.addEntities(MMPostExoVideoHolder.createPlaylist(post), true);
            attachPlayer();
            exoManager.play();


            // Restores the position that savePlaybackPosition stored in the entity whose id
            // matches the activity's postId. For example, a stored 12000 is passed to
            // getPlayer().seekTo(12000), while 0 leaves playback at the start.
            if (isPostDetailScreen()) {
                for (int i = 0; i < exoManager.getEntities().size(); i++) {

                    Log.i("TAG__", exoManager.getEntities().get(i).getPosition() + "   :   " + post.getId());
                    if (isSelectedPost(post)) {
                        if (((PostDetailActivity) getActivityContext()).postId == exoManager.getEntities().get(i).getId()) {
                            if (exoManager.getEntities().get(i).getPosition() > 0) {
                                exoManager.getPlayer().seekTo(exoManager.getEntities().get(i).getPosition());
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * This handler shares the Notice type with onMessageEvent, so both receive every notice, and a
     * "Destroyed" notice also reaches onMessageEvent's detach branch. After restarting it stays
     * registered while the view is attached, and unregisters only if the view has been detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceDestroyed(Notice notice) {
        // Only a "Destroyed" notice with message "service_destroyed" restarts playback. This
        // holder's own detach notices carry "1", so they pass through here without effect.
        if (notice.getLabel().equals("Destroyed")) {
            if (notice.getMessage().equals("service_destroyed")) {
                exoManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
                exoManager.addEntities(MMPostExoVideoHolder.createPlaylist(post), true);
                attachPlayer();
                exoManager.play();

                // A null window token means the view is detached. In that case the registration
                // made in startPlayback is dropped here.
                if (EventBus.getDefault().isRegistered(this) && exoParentView.getWindowToken() == null) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    /**
     * Any failure, for example a null exoManager or a failed surface cast, is printed and
     * swallowed. The steps after the failing one are then skipped.
     */
    public final void attachPlayer() {
        try {
            exoManager.attachListeners();
            exoManager.setPlayerListener(this);
            exoManager.setErrorListener(this);
            exoManager.setVideoSizeListener(this);

            // The PlayerView's surface is cast to SurfaceView. Any other surface type makes the
            // cast throw, and the catch below takes it.
            exoManager.getPlayer().setVideoSurfaceView((SurfaceView) exoPlayerVideoView.getVideoSurfaceView());
            exoPlayerVideoView.setPlayer(exoManager.getPlayer());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void setActionListener(PostActionCallbacks postActionCallbacks) {
        this.actionListener = postActionCallbacks;
    }

    /**
     * Calls play before seeking, so replay and "PlayFrom" both resume playback at the new
     * position.
     */
    private void seekTo(long position) {
        exoManager.play();
        exoManager.seekTo(position);
    }

    /**
     * Undoes the end-of-video state that onPlayingChanged sets for state 4, then restarts from 0.
     */
    @OnClick(R.id.replayButton)
    public void replayClicked() {
        shareParentView.setVisibility(View.GONE);
        controllerParentView.setVisibility(View.VISIBLE);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        seekTo(0);
    }

    @OnClick(R.id.facebookButtonShareView)
    public void fbClicked() {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("from", "videoEnd");
        attrs.put("postId", post.getId() + "");

        // attachmentType is added only when the post has at least one attachment.
        if (post.getAttachments() != null && post.getAttachments().size() > 0) {
            attrs.put("attachmentType", post.getAttachments().get(0).getType());
        }

        ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, attrs);
        // actionListener must have been set through setActionListener before any share click.
        actionListener.onShareToFacebook(post, getAdapterPosition());
    }


    @OnClick(R.id.whatsButtonShareView)
    public void whatsappClicked() {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("from", "videoEnd");
        attrs.put("postId", post.getId() + "");

        if (post.getAttachments() != null && post.getAttachments().size() > 0) {
            attrs.put("attachmentType", post.getAttachments().get(0).getType());
        }

        // Logs through the activity or the application, depending on the context type. With any
        // other context nothing is logged, but the share still goes ahead.
        if (getActivityContext() instanceof ValneLioBaseActivity) {
            ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, attrs);
            ((ValneLioBaseActivity) getActivityContext()).trackTypeEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED);
        } else if (getActivityContext() instanceof ValneLioApplication) {
            ((ValneLioApplication) getActivityContext()).trackEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, attrs);
        }

        actionListener.onShareToWhatsapp(post, getAdapterPosition());
    }

    @OnClick(R.id.apkShareButton)
    public void apkButtonClicked() {
        ValneLioApplication.shareApp(getActivityContext());

    }

    @OnClick({R.id.videoThumbnailPreviewLayout, R.id.videoPlayIcon})
    public void videoClicked(View view) {
        // On a list screen the tap is logged with from=postList and opens the detail screen. No
        // playback starts here.
        if (!isPostDetailScreen()) {
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("postId", String.valueOf(post.getId()));
            attrs.put("from", "postList");
            if (view.getContext() instanceof ValneLioBaseActivity) {
                ((ValneLioBaseActivity) view.getContext()).logEvent(AnalyticsEvents.VIDEO_PLAY_CLICKED, attrs);
                ((ValneLioBaseActivity) view.getContext()).trackTypeEvent(AnalyticsEvents.VIDEO_PLAY_CLICKED);
            } else if (view.getContext() instanceof ValneLioApplication) {
                ((ValneLioApplication) view.getContext()).trackEvent(AnalyticsEvents.VIDEO_PLAY_CLICKED, attrs);
            }
            ActivityNavigator.openPostDetail(view.getContext(), post);
        } else {
            // The postDetail click is logged once, until a detach resets firstClick.
            if (firstClick) {
                HashMap<String, String> attrs = new HashMap<>();
                attrs.put("postId", String.valueOf(post.getId()));
                attrs.put("from", "postDetail");
                ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.VIDEO_PLAY_CLICKED, attrs);
                firstClick = false;
            }

            // Only the detail screen's own post plays inline. Tapping another post's video opens
            // that post's detail screen instead.
            if (post.getId() == ((PostDetailActivity) getActivityContext()).postId) {

                videoThumbnailPreviewLayout.setVisibility(View.GONE);
                exoParentView.setVisibility(View.VISIBLE);
                startPlayback();

            } else {
                ActivityNavigator.openPostDetail(getActivityContext(), post);
            }
        }
    }

    @OnClick(R.id.fullScreenButton)
    public void fullScreenClicked() {
        // Passes the current position, aspect ratio and readyReported so the full-screen player
        // can continue. exoManager must be non-null here.
        ActivityNavigator.openFullVideoPlayer(getActivityContext(),
                createPlaylist(post), exoManager.getCurrentPosition(),
                aspectRatio, post, readyReported);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        loaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlayingChanged(boolean playWhenReady, int playbackState) {
        // 3: ready
        if (playbackState == 3) {
            // VIDEO_PLAYED is logged once per attachment. Later ready states only restart the
            // timer, and only while getPlayer().getPlayWhenReady() is true.
            if (readyReported) {
                if (exoManager.getPlayer() != null && exoManager.getPlayer().getPlayWhenReady()) {
                    exoManager.startTimer();
                }
            } else {
                if (exoManager.getPlayer() != null && exoManager.getPlayer().getPlayWhenReady()) {
                    readyReported = true;
                    exoManager.startTimer();
                    HashMap<String, String> attrs = new HashMap<>();
                    attrs.put("postId", String.valueOf(post.getId()));

                    // Tags are padded to three keys: a post with one tag sends tag1 with its text,
                    // and tag2 and tag3 as "unknown".
                    if (post.getTags().size() > 0) {
                        attrs.put("tag1", post.getTags().get(0).text);
                    } else {
                        attrs.put("tag1", "unknown");
                    }

                    if (post.getTags().size() >= 2) {
                        attrs.put("tag2", post.getTags().get(1).text);
                    } else {
                        attrs.put("tag2", "unknown");
                    }

                    if (post.getTags().size() >= 3) {
                        attrs.put("tag3", post.getTags().get(2).text);
                    } else {
                        attrs.put("tag3", "unknown");
                    }

                    attrs.put("source", "S3");

                    ((ValneLioBaseActivity) getActivityContext()).logEvent(AnalyticsEvents.VIDEO_PLAYED, attrs);
                }
            }
        }

        // 4: ended
        if (playbackState == 4) {

            // Rewinds and pauses so the replay button starts from 0. The timer is reset before the
            // share panel replaces the controller.
            exoManager.seekTo(0);
            exoManager.pause();
            exoManager.resetTimer();

            shareParentView.setVisibility(View.VISIBLE);
            controllerParentView.setVisibility(View.GONE);
            // Turning off hide-on-touch keeps the share panel and buttons visible until replay.
            exoPlayerVideoView.setControllerHideOnTouch(false);
        }

    }

    @Override
    public final boolean isPostDetailScreen() {
        return getActivityContext() instanceof PostDetailActivity;
    }

    /**
     * Removes this post's entry from the manager and takes the player off the view. On list
     * screens the detach notice leads here.
     */
    private void detachPlayer() {
        if (exoManager != null) {
            exoManager.resetTimer();
            exoManager.removeEntities(createPlaylist(post), true);
            exoPlayerVideoView.setPlayer(null);
        }

    }

    /**
     * Pauses playback and, on the detail screen, stores the current position in the matching
     * entity for startPlayback to seek to. The inner try lets playbackPosition still update if the
     * entity lookup fails.
     */
    private void savePlaybackPosition() {
        try {
            if (exoManager != null) {
                exoManager.pause();
                try {
                    if (isPostDetailScreen()) {
                        for (int i = 0; i < exoManager.getEntities().size(); i++) {
                            if (((PostDetailActivity) getActivityContext()).postId == exoManager.getEntities().get(i).getId()) {
                                exoManager.getEntities().get(i).setPosition(exoManager.getPlayer().getCurrentPosition());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                playbackPosition = exoManager.getPlayer().getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ExoPlaybackException error) {
        error.printStackTrace();
    }

    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unlike registerEventBus, this does not check isRegistered first.
     */
    public final void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Notice notice) {
        // The message is parsed with Long.parseLong. A non-numeric message throws, and nothing
        // here catches it. For example, "15000" reattaches the player and plays from 15000.
        if (notice.getLabel().equals("PlayFrom")) {
            attachPlayer();
            seekTo(Long.parseLong(notice.getMessage()));

        } else if (notice.getLabel().equals("ResetView")) {
            // Rebinding resets visibility, the share panel and the thumbnail for the current post.
            bindPost(post);
        } else if (notice.getLabel().equals("Pause")) {
            savePlaybackPosition();
        } else if (notice.getLabel().equals("Destroyed")) {
            detachPlayer();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Float division: 1920 x 1080 gives about 1.778. A height of 0 yields Infinity, or NaN
        // when both values are 0.
        aspectRatio = (float) width / (float) height;
    }

}
