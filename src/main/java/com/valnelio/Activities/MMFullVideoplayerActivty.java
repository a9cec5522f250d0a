/*
 * Plays one post's video full-screen on the shared ExoplayerManager singleton, resuming from the
 * position and analytics flag passed in the launching intent. onCreate reads the extras, sets up
 * the overlays, then initPlayer registers the post list with the manager, attaches this screen's
 * listeners and surface, starts playback, fixes the orientation from the aspect ratio and seeks.
 * Playback-state callbacks swap the controller overlay for the share overlay when playback ends,
 * and log a single play event when the player becomes ready. onBackPressed detaches the listeners
 * and the view, posts the current position over EventBus as a "PlayFrom" notice, and can
 * unregister the post list before the screen closes.
 */
package com.valnelio.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.Utilities.exoplayer.PlayerListeners;
import com.valnelio.data.Notice;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class MMFullVideoplayerActivty extends PostShareActivity implements PlayerListeners.PlaybackStateListener,
        PlayerListeners.ErrorListener {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.exoPlayerVideoView)
    PlayerView exoPlayerVideoView;

    @BindView(R.id.whatsappIconView)
    TextView whatsappIconView;

    @BindView(R.id.facebookIconView)
    TextView facebookIconView;

    @BindView(R.id.apkIcon)
    TextView apkIcon;

    @BindView(R.id.replayButton)
    TextView replayButton;

    @BindView(R.id.shareParentView)
    RelativeLayout shareParentView;

    @BindView(R.id.controllerParentView)
    RelativeLayout controllerParentView;

    @BindView(R.id.loaderView)
    RelativeLayout loaderView;

    private Post post;
    /**
     * Position in milliseconds, taken from the "lastPosition" extra (0 when absent) and refreshed
     * in onPause.
     */
    private long playbackPosition;
    private ExoplayerManager exoPlayerManager;
    /**
     * playEventCalled starts from the intent and stops VIDEO_PLAYED from being logged a second
     * time. destroyExoplayerOnFinish decides whether onBackPressed resets the manager timer and
     * removes postList.
     */
    private boolean playEventCalled, destroyExoplayerOnFinish;
    /**
     * Aspect value of the video: above 1 selects landscape and anything else portrait, so 1.78
     * gives landscape while 1.0 and 0.56 give portrait.
     */
    private float dimRatio;
    /**
     * Entities received as a parcelable list, added to the manager in initPlayer and removed again
     * on back when destroyExoplayerOnFinish is set.
     */
    private ArrayList<ExoplayerEntity> postList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this line has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_full_videoplayer);
        ButterKnife.bind(this);

        // getExtras() must be non-null. The "post" extra is required because its id is read below,
        // while the other missing keys fall back to 0, 0f, null or false.
        playbackPosition = getIntent().getExtras().getLong("lastPosition");
        dimRatio = getIntent().getExtras().getFloat("dimRatio");
        postList = getIntent().getExtras().getParcelableArrayList("postList");
        post = getIntent().getExtras().getParcelable("post");
        playEventCalled = getIntent().getExtras().getBoolean("playEventCalled");
        destroyExoplayerOnFinish = getIntent().getExtras().getBoolean("destroyExoplayerOnFinish");

        whatsappIconView.setTypeface(UiUtils.getIconTypeface(this));
        replayButton.setTypeface(UiUtils.getIconTypeface(this));
        facebookIconView.setTypeface(UiUtils.getIconTypeface(this));
        apkIcon.setTypeface(UiUtils.getIconTypeface(this));

        shareParentView.setVisibility(View.GONE);
        controllerParentView.setVisibility(View.VISIBLE);
        exoPlayerVideoView.setKeepScreenOn(true);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        // The controller hides 1000 ms after the last interaction, and also on a touch.
        exoPlayerVideoView.setControllerShowTimeoutMs(1000);

        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("postId", String.valueOf(post.getId()));
        logEvent(AnalyticsEvents.VIDEO_PLAY_FULLVIEW, eventMap);

        // The reload glyph, two spaces and the label; the icon typeface set above draws the glyph.
        replayButton.setText(getString(R.string.icon_text_reload)+"  "+getString(R.string.replayText));

        initPlayer();
    }


    /**
     * Entities are added before the player is attached, and the seek comes after play(). Playback
     * therefore starts first and then moves to playbackPosition, which is 0 when no position was
     * passed.
     */
    private void initPlayer() {
        exoPlayerManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
        exoPlayerManager.addEntities(postList, true);
        attachPlayer();
        exoPlayerManager.play();
        updateOrientation();
        exoPlayerManager.seekTo(playbackPosition);
    }

    private void updateOrientation() {
        if (dimRatio > 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // Attaches this activity's listeners and the video surface to the shared player.
    private void attachPlayer() {
        exoPlayerManager.attachListeners();
        exoPlayerManager.setPlayerListener(this);
        exoPlayerManager.setErrorListener(this);
        // The cast needs PlayerView to use a SurfaceView surface; a TextureView surface would make
        // it throw.
        exoPlayerManager.getPlayer().setVideoSurfaceView((SurfaceView) exoPlayerVideoView.getVideoSurfaceView());
        exoPlayerVideoView.setPlayer(exoPlayerManager.getPlayer());
    }

    /**
     * Leaves full-screen through onBackPressed, so the same listener detach and position notice
     * run.
     */
    @OnClick(R.id.fullScreenButton)
    public void fullScreenClicked()
    {
        onBackPressed();
    }

    /**
     * Restores the controller overlay that onPlayingChanged hid at the end, then plays from the
     * start.
     */
    @OnClick(R.id.replayButton)
    public void replayClicked()
    {
        shareParentView.setVisibility(View.GONE);
        controllerParentView.setVisibility(View.VISIBLE);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        exoPlayerManager.play();
        exoPlayerManager.seekTo(0);
    }

    @OnClick(R.id.apkShareButton)
    public void apkButtonClicked()
    {
        ValneLioApplication.shareApp(this);
    }

    @OnClick(R.id.facebookButtonShareView)
    public void fbClicked()
    {
        // Attachment type is added only when the post has at least one attachment.
        // getCurrentUser() must be non-null.
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("from", "videoEnd");
        eventMap.put("postId", ""+post.getId());

        if(post.getAttachments() != null && post.getAttachments().size() > 0) {
            eventMap.put("attachmentType", post.getAttachments().get(0).getType());
        }

        eventMap.put("userId", ""+ValneLioApplication.getCurrentUser().getId());
        eventMap.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());

        logEvent(AnalyticsEvents.FACEBOOK_SHARE_CLICKED, eventMap);
        // The cleanup in onBackPressed runs before the share starts, so the position notice goes
        // out first.
        onBackPressed();
        onShareToFacebook(post, 0);

    }

    @OnClick(R.id.whatsButtonShareView)
    public void whatsappClicked()
    {
        // Builds the same event fields as fbClicked, but logs WHATSAPP_SHARE_CLICKED.
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("from", "videoEnd");
        eventMap.put("postId", ""+post.getId());

        if(post.getAttachments() != null && post.getAttachments().size() > 0) {
            eventMap.put("attachmentType", post.getAttachments().get(0).getType());
        }

        eventMap.put("userId", ""+ValneLioApplication.getCurrentUser().getId());
        eventMap.put("userStatus", ValneLioApplication.getCurrentUser().getStatus());

        logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, eventMap);
        onBackPressed();
        onShareToWhatsapp(post, 0);
    }

    @Override
    public void onNoNetworkRetry() {
    }

    @Override
    public PostAdapter getAdapter() {
        // This screen has no post list, so the base class gets no adapter.
        return null;
    }

    public final void setLoaderVisible(boolean showLoader) {
        // GONE removes the loader from layout entirely instead of leaving blank space.
        loaderView.setVisibility(showLoader ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        try{
            // After onBackPressed has cleared the view's player, getPlayer() is null here. The
            // catch then keeps the last stored position.
            playbackPosition = exoPlayerVideoView.getPlayer().getCurrentPosition();
        }catch (Exception e){e.printStackTrace();}

        // Pausing the shared player stops audio once this screen leaves the foreground.
        exoPlayerManager.pause();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // This also runs right after onCreate, so the attach in initPlayer repeats on first start.
        // Later resumes register this screen's listeners and surface with the manager again.
        attachPlayer();
    }


    @Override
    public void onBackPressed()
    {
        // This screen's listeners let go of the shared manager before the notice below, on which
        // the screen underneath may attach its own, so the finished screen gets no more callbacks.
        exoPlayerManager.setPlayerListener(null);
        exoPlayerManager.setErrorListener(null);
        // The position is read from the manager's player before the view is unbound and sent as a
        // millisecond string, for example "15230".
        EventBus.getDefault().post(new Notice("PlayFrom", String.valueOf(currentPosition())));
        exoPlayerVideoView.setPlayer(null);

        // Only when the launcher asked for it: the manager's timer is reset and this screen's
        // entities are unregistered.
        if(destroyExoplayerOnFinish){
            ExoplayerManager exoplayerManager = ExoplayerManager.getInstance(this);
            if(exoplayerManager != null){
                exoplayerManager.resetTimer();
                exoplayerManager.removeEntities(postList, true);
            }
        }
        super.onBackPressed();
    }


    // Current playback position, or 0 when there is no player.
    private long currentPosition() {
        return exoPlayerManager.getPlayer() != null ? exoPlayerManager.getPlayer().getCurrentPosition() : 0;
    }


    @Override
    public final void onPlayingChanged(boolean playWhenReady, int state) {
        // 4: playback ended
        if (state == 4) {
            // At the end the player is rewound to 0 and paused, the share overlay replaces the
            // controls, and touches stop hiding the controller.
            exoPlayerManager.seekTo(0);
            exoPlayerManager.pause();
            shareParentView.setVisibility(View.VISIBLE);
            controllerParentView.setVisibility(View.GONE);
            exoPlayerVideoView.setControllerHideOnTouch(false);
        // 3: ready to play
        }else if (state == 3 && !playEventCalled) {
                // The flag is set before logging, so later READY states after a seek or a replay
                // log nothing more.
                playEventCalled = true;
                HashMap<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("postId", String.valueOf(post.getId()));
                eventMap.put("POST_ID", String.valueOf(post.getId()));

                // Up to three tags are sent and missing slots become "unknown": two tags fill tag1
                // and tag2, and tag3 is "unknown". getTags() must be non-null.
                if (post.getTags().size() > 0)
                    eventMap.put("tag1", post.getTags().get(0).text);
                else
                    eventMap.put("tag1", "unknown");

                if (post.getTags().size() >= 2)
                    eventMap.put("tag2", post.getTags().get(1).text);
                else
                    eventMap.put("tag2", "unknown");

                if (post.getTags().size() >= 3)
                    eventMap.put("tag3", post.getTags().get(2).text);
                else
                    eventMap.put("tag3", "unknown");

                logEvent(AnalyticsEvents.VIDEO_PLAYED, eventMap);
        }
    }

    @Override
    public final void onError(ExoPlaybackException exoPlaybackException) {
        // Errors are only printed, and the overlays stay as they are.
        exoPlaybackException.printStackTrace();
    }
}
