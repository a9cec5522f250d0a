// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

/**
 * A SurfaceView with a plain controller bar (play/pause, position, duration) over it. The
 * duration text has the id exo_duration, when the app defines that id.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final LinearLayout controller;
    private final TextView playPause;
    private final TextView position;
    private final TextView duration;
    private Player player;
    private boolean useController = true;
    private boolean controllerHideOnTouch = true;
    private boolean controllerAutoShow = true;
    private int controllerShowTimeoutMs = 5000;
    private final Runnable hideAction = this::hideController;
    private final Runnable updateAction = this::updateProgress;
    private final Player.EventListener listener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateProgress();
            if (controllerAutoShow && playbackState == Player.STATE_ENDED) {
                showController();
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The controller here is only a bar of three TextViews: a Play/Pause toggle, the position
        // and the duration. ExoPlayer's PlayerControlView also has a seek bar and seek buttons, so
        // nothing in this view can seek.
        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        playPause = new TextView(context);
        playPause.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        });
        position = new TextView(context);
        duration = new TextView(context);
        // The id is looked up by name in the app's package, whereas ExoPlayer defines exo_duration
        // in its own resources. If the app has no such id, the duration view has no id.
        int durationId = getResources().getIdentifier("exo_duration", "id", context.getPackageName());
        if (durationId != 0) {
            duration.setId(durationId);
        }
        controller.addView(playPause);
        controller.addView(position, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controller.addView(duration);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controller.setVisibility(GONE);
        updateProgress();
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(listener);
            if (this.player instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) this.player).setVideoSurfaceView(null);
            }
        }
        this.player = player;
        if (player != null) {
            player.addListener(listener);
            if (player instanceof SimpleExoPlayer) {
                ((SimpleExoPlayer) player).setVideoSurfaceView(surfaceView);
            }
            if (controllerAutoShow) {
                showController();
            }
        } else {
            hideController();
        }
        updateProgress();
    }

    public Player getPlayer() {
        return player;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (controller.getVisibility() == VISIBLE) {
            showController();
        }
    }

    /** Shows the controller; it hides again after the show timeout, unless that is 0 or less. */
    public void showController() {
        if (!useController) {
            return;
        }
        controller.setVisibility(VISIBLE);
        updateProgress();
        removeCallbacks(hideAction);
        if (controllerShowTimeoutMs > 0) {
            postDelayed(hideAction, controllerShowTimeoutMs);
        }
    }

    public void hideController() {
        removeCallbacks(hideAction);
        controller.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (controller.getVisibility() == VISIBLE && controllerHideOnTouch) {
            hideController();
        } else {
            showController();
        }
        return true;
    }

    private void updateProgress() {
        removeCallbacks(updateAction);
        boolean playing = player != null && player.getPlayWhenReady();
        playPause.setText(playing ? "Pause" : "Play");
        long pos = player == null ? 0 : player.getCurrentPosition();
        long dur = player == null ? C.TIME_UNSET : player.getDuration();
        position.setText(format(pos));
        duration.setText(dur == C.TIME_UNSET ? "--:--" : format(dur));
        if (playing && controller.getVisibility() == VISIBLE) {
            postDelayed(updateAction, 1000);
        }
    }

    /**
     * Minutes are never split into hours, unlike ExoPlayer's Util.getStringForTime: 3,725,000 ms
     * gives 62:05 here but 1:02:05 there.
     */
    private static String format(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
