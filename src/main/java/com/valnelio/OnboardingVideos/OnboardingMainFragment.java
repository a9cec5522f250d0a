/*
 * Shows one onboarding video page: it reads a post and a page index from its arguments, fills in
 * the title and text, and plays the page's video through an ExoplayerManager. The playlist comes
 * from the parent OnboardingVideoFragment. Playback begins only when startPlayback is called; it
 * loads or moves the playlist, attaches this page's surface and plays, while setPlayerListeners
 * routes progress, state, error and size events back here. The fragment also logs analytics
 * events, shares to WhatsApp when a video download finishes, and resumes play from a position sent
 * in a "PlayFrom" EventBus notice.
 */
package com.valnelio.OnboardingVideos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Fragments.PostShareFragment;
import com.valnelio.Models.HttpModels.HashTag;
import com.valnelio.Models.Post;
import com.valnelio.R;
import com.valnelio.Utilities.exoplayer.ExoplayerEntity;
import com.valnelio.Utilities.exoplayer.ExoplayerManager;
import com.valnelio.Utilities.exoplayer.PlayerListeners;
import com.valnelio.data.Notice;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.TaskState;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnboardingMainFragment extends PostShareFragment
        implements PlayerListeners.ProgressListener, PlayerListeners.PlaybackStateListener,
        PlayerListeners.ErrorListener, PlayerListeners.SizeListener {

    @BindView(R.id.replayButton)
    TextView replayButton;
    @BindView(R.id.controllerParentView)
    RelativeLayout controllerParentView;
    @BindView(R.id.shareParentView)
    RelativeLayout shareParentView;
    @BindView(R.id.whatsappIconView)
    TextView whatsappIconView;
    @BindView(R.id.facebookIconView)
    TextView facebookIconView;
    @BindView(R.id.exoplayerView)
    PlayerView exoPlayerVideoView;
    @BindView(R.id.videoInoTextView)
    TextView videoInoTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.loaderView)
    RelativeLayout loaderView;

    private Post post;
    private int position;
    /**
     * Keeps VIDEO_PLAYED to one log per play; resetPlayTracking clears it so the next READY state
     * logs again.
     */
    private boolean tagsTracked;
    /**
     * Width divided by height of the current video, set by onSizeChanged and passed to the
     * full-screen player; it stays 0 until a size event arrives.
     */
    private float videoAspectRatio;
    /**
     * Static, so all instances of this fragment share it: each page compares its own index with
     * the page that last started playback to tell which way the user swiped.
     */
    private static int lastPosition;
    private ExoplayerManager exoPlayerManager;

    private View rootView;

    /**
     * Arguments are kept across fragment re-creation, so the post and page index go there rather
     * than into fields; onCreateView reads them back.
     */
    public static OnboardingMainFragment newInstance(Post post, int position) {
        OnboardingMainFragment fragment = new OnboardingMainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("post", post);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so download results are received for the
        // whole life of the fragment instance.
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadStatusReceiver, new IntentFilter("videoDownloadStatus"));
        // EventBus throws on a second registration of the same subscriber, which the isRegistered
        // check avoids.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                try {
                    // Missing extras fall back to 0. Only a status equal to the FINISHED code
                    // acts, dropping the cached entry for the post id and then sharing that post
                    // at the broadcast's position.
                    int postPosition = intent.getIntExtra("postPosition", 0);
                    long postId = intent.getLongExtra("postId", 0);
                    Post post = intent.getParcelableExtra("post");
                    int status = intent.getIntExtra("status", 0);
                    if (status == TaskState.FINISHED.getCode()) {
                        ValneLioApplication.cachedParams.remove(postId);
                        onShareToWhatsapp(post, postPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadStatusReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // checks the rootView field inherited from BaseFragment
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_onboarding_main, container, false);
            ButterKnife.bind(this, view);
            rootView = view;
            // Arguments are always set when the fragment is built through newInstance.
            post = getArguments().getParcelable("post");
            position = getArguments().getInt("position");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleTextView.setText(post.getTitle());
        videoInoTextView.setText(post.getText());
        // Share options start hidden; the controller is shown at once, then hides after one second
        // or on touch.
        shareParentView.setVisibility(View.GONE);

        exoPlayerVideoView.setKeepScreenOn(true);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        exoPlayerVideoView.showController();
        exoPlayerVideoView.setControllerShowTimeoutMs(1000);
    }

    @OnClick(R.id.shareButtonView)
    public void shareButtonViewClicked() {
        // Passes -1 as the position, where the download receiver passes the broadcast's
        // postPosition. The analytics event records this page index and the post id.
        onShareToWhatsapp(post, -1);
        HashMap<String, String> data = new HashMap<>();
        data.put("screen", String.valueOf(position));
        data.put("postID", String.valueOf(post.getId()));
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.WHATSAPP_SHARE_CLICKED, data);
    }

    /**
     * This is the only place exoPlayerManager is assigned, so every other method that uses it
     * depends on this having run through startPlayback.
     */
    private void playCurrentPage() {
        exoPlayerManager = ExoplayerManager.getInstance(ValneLioApplication.getAppContext());
        int index = 0;
        // Page 0 loads the parent's whole playlist into the manager; later pages only move within
        // it. For example, going from page 2 to page 3 takes the next window index, and from 3
        // back to 2 the previous one. If position equals lastPosition, index stays 0 and entity 0
        // is chosen.
        if (position == 0) {
            exoPlayerManager.addEntities(((OnboardingVideoFragment) getParentFragment()).getVideoEntities(), true);
            lastPosition = position;
        } else {
            // pick the neighbouring window depending on the swipe direction
            if (position > lastPosition) {
                index = exoPlayerManager.getPlayer().getNextWindowIndex();
            } else if (position < lastPosition) {
                index = exoPlayerManager.getPlayer().getPreviousWindowIndex();
            }
            lastPosition = position;
            exoPlayerManager.moveToEntity(index);
        }
        // The surface is attached before play so the video renders on this page's PlayerView.
        attachPlayerView();
        exoPlayerManager.play();
    }

    public final void setPlayerListeners() {
        exoPlayerManager.setPlayerListener(this);
        exoPlayerManager.setErrorListener(this);
        exoPlayerManager.setStateListener(this);
        exoPlayerManager.setVideoSizeListener(this);
    }

    public final void resetPlayTracking() {
        tagsTracked = false;
    }

    private void attachPlayerView() {
        exoPlayerManager.attachListeners();
        // The cast assumes the PlayerView's video surface is a SurfaceView; a different surface
        // type throws ClassCastException here.
        SurfaceView sv = (SurfaceView) exoPlayerVideoView.getVideoSurfaceView();
        exoPlayerManager.getPlayer().setVideoSurfaceView(sv);
        exoPlayerVideoView.setPlayer(exoPlayerManager.getPlayer());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while this page is user-visible and a manager has been assigned, so a page
        // that never started playback does nothing here.
        if (getUserVisibleHint() && exoPlayerManager != null)
            exoPlayerManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setLoaderVisible(boolean showLoadingView) {
        loaderView.setVisibility(showLoadingView ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onNoNetworkRetry() {

    }

    @Override
    public final void onPlayingChanged(boolean playWhenReady, int state) {
        // At the end the video is rewound to 0 and paused, and the replay controls appear;
        // replayClicked hides them and plays again.
        if (state == Player.STATE_ENDED) {
            exoPlayerManager.seekTo(0);
            exoPlayerManager.pause();
            controllerParentView.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_READY && !tagsTracked) {
            tagsTracked = true;
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("postId", String.valueOf(post.getId()));
                if (post.getTags().size() > 0) {
                    data.put("tag1", post.getTags().get(0).text);
                } else {
                    data.put("tag1", "unknown");
                }

                if (post.getTags().size() >= 2) {
                    data.put("tag2", post.getTags().get(1).text);
                } else {
                    data.put("tag2", "unknown");
                }

                if (post.getTags().size() >= 3) {
                    data.put("tag3", post.getTags().get(2).text);
                } else {
                    data.put("tag3", "unknown");
                }
                data.put("screen", String.valueOf(position));
                data.put("source", "S3");
                ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.VIDEO_PLAYED, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(ExoPlaybackException error) {
        error.printStackTrace();
    }

    @OnClick(R.id.fullScreenButton)
    public void fullScreenClicked() {
        ArrayList<ExoplayerEntity> entities = new ArrayList<>();
        // Only this page's entity is sent, with the current playback position and the last known
        // aspect ratio, so full screen continues the same video from the same point.
        entities.add((ExoplayerEntity) ((OnboardingVideoFragment) getParentFragment()).getVideoEntities().get(position));
        ActivityNavigator.openFullVideoPlayer(context,
                entities, exoPlayerManager.getCurrentPosition(), videoAspectRatio, post, true);
    }

    @OnClick(R.id.replayButton)
    public void replayClicked() {
        controllerParentView.setVisibility(View.GONE);
        exoPlayerVideoView.setControllerHideOnTouch(true);
        exoPlayerManager.play();
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // This is float division: 1920 by 1080 gives about 1.78, while a height of 0 gives
        // infinity or NaN instead of throwing.
        videoAspectRatio = (float) width / height;
    }

    public final void startPlayback() {
        playCurrentPage();
        HashMap<String, String> data = new HashMap<>();
        ((ValneLioBaseActivity)context).logEvent(AnalyticsEvents.ONBOARDING_VIDEO_SCREEN, data);
    }

    public final void detachPlayerView() {
        exoPlayerVideoView.setPlayer(null);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(Notice event) {
        // Reattaches this page's surface and listeners before playing, then seeks to the message
        // parsed as a long; a non-numeric message throws NumberFormatException.
        if (event.getLabel().equals("PlayFrom")) {
            attachPlayerView();
            exoPlayerManager.play();
            exoPlayerManager.seekTo(Long.valueOf(event.getMessage()));
        }
    }

    @Override
    public final void onProgress(int progress) {
        // A progress of 0 moves the player to the previous window, rewinds to 0 and pauses; any
        // exception on this path is printed and ignored.
        if (progress == 0) {
            try {
                exoPlayerManager.moveToEntity(exoPlayerManager.getPlayer().getPreviousWindowIndex());
                exoPlayerManager.seekTo(0);
                exoPlayerManager.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final PostAdapter getAdapter() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen to Firebase Analytics as "MainActivity" on each start; context must
        // be a ValneLioBaseActivity for the cast to hold.
        ValneLioApplication.getFirebaseAnalytics().setCurrentScreen((ValneLioBaseActivity)context, "MainActivity", "MainActivity");
    }
}
