/*
 * Plays an audio clip from a URL in an inflated post layout, with a play/pause button, a seek bar,
 * current and total time labels, and a cover image. The constructor finds the views and then calls
 * setupPlayer, which sets the data source, registers the player and seek-bar listeners, and
 * prepares synchronously. When the prepared callback fires, it marks the player prepared, starts
 * playback and begins the progressUpdater loop on the shared Handler. The seek bar runs from 0 to
 * 100 percent, and two static helpers convert between percent and milliseconds in whole seconds.
 * release stops updates and frees the player.
 */
package com.valnelio.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valnelio.R;
import com.valnelio.util.AppUtils;
import com.valnelio.util.ThumbnailLoader;

public final class AudioPlayerView {
    /**
     * Set to null by release, so the instance is not usable after that call.
     */
    MediaPlayer player;
    private String audioUrl;
    private final Context context;
    private RelativeLayout audioContainer;
    private ImageView playButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ProgressBar bufferView;
    private SimpleDraweeView visualizerView;
    private final View rootView;

    /**
     * Set true only in the prepared callback and false in release; getPlayer reads it to decide
     * whether to call prepare again.
     */
    private boolean prepared = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so progressUpdater
     * runs there; it touches views, so that must be the UI thread.
     */
    private Handler handler = new Handler();

    private void setupPlayer() {
        // The container width is the screen width minus 20 dp converted to pixels.
        audioContainer.getLayoutParams().width = AppUtils.getScreenDimension(context, "width") - (int) AppUtils.dpToPixelsFloat(context, 20);
        bufferView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        // The button stays unclickable until the prepared callback enables it.
        playButton.setClickable(false);
        player = new MediaPlayer();
        player.reset();
        player.setLooping(false);
        // A failure here is dropped silently; the later prepare call then fails and only its
        // exception is printed.
        try {
            player.setDataSource(audioUrl);
        } catch (Exception e) {
        }
        // Playback starts again on completion, so the clip replays from the start even though
        // looping is off.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                startPlayback();
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
                prepared = true;
                startPlayback();
                // The pending updater is removed before posting, so this path leaves one scheduled
                // refresh, 100 ms later.
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 100);
                playButton.setClickable(true);
                seekBar.setProgress(0);
                // A range of 0 to 100 matches the percent values produced by
                // calculateProgressPercent and read by percentToMillis.
                seekBar.setMax(100);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("AUDIO_PLAYER", "Error Occured");
                getPlayer();
                return true;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The icon follows the player's own isPlaying state rather than a local flag.
                if (getPlayer().isPlaying()) {
                    getPlayer().pause();
                    playButton.setImageResource(R.drawable.icon_audio_play_pri);
                } else {
                    getPlayer().start();
                    playButton.setImageResource(R.drawable.icon_audio_pause_pri);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar sb, int prog, boolean fromUser) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Updates stop during a drag so the updater cannot move the thumb under the user's
                // finger.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
                // Example: progress 25 with a duration of 180,000 ms gives 180 s × 0.25 = 45 s, or
                // 45,000 ms.
                int pos = percentToMillis(seekBar.getProgress(), player.getDuration());
                player.seekTo(pos);
                handler.postDelayed(progressUpdater, 100);
            }
        });
        try {
            // prepare blocks the calling thread until the source is ready, so the constructor
            // waits on the stream.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are bound before setupPlayer because it configures them; loadCover runs after the
     * player has been prepared.
     */
    public AudioPlayerView(Activity activity, String url) {
        context = activity;
        audioUrl = url;
        rootView = View.inflate(context, R.layout.layout_add_post_audio, null);
        audioContainer = rootView.findViewById(R.id.mAudioViewContainer);
        playButton = rootView.findViewById(R.id.playerButton);
        currentTimeView = rootView.findViewById(R.id.audioCurrentTimeView);
        totalTimeView = rootView.findViewById(R.id.audioTotalTimeView);
        seekBar = rootView.findViewById(R.id.audioSeekbar);
        visualizerView = rootView.findViewById(R.id.visualizerView);
        bufferView = rootView.findViewById(R.id.audioBufferStateView);
        seekBar.setVisibility(View.VISIBLE);
        setupPlayer();
        loadCover();
    }

    private void loadCover() {
        Bitmap bitmap = ThumbnailLoader.getAudioThumbnail(context, audioUrl);
        if (bitmap == null) {
            setCover(R.drawable.icon_default_audio_cover_art);
        } else {
            setCover(bitmap);
        }
    }

    /**
     * Accepts an Integer drawable id or a Bitmap; any other type leaves the image unchanged.
     */
    private void setCover(Object cover) {
        if (cover instanceof Integer) {
            visualizerView.setImageResource((int) cover);
        } else if (cover instanceof Bitmap) {
            visualizerView.setImageBitmap((Bitmap) cover);
        }
    }

    private void startPlayback() {
        getPlayer().start();
        // This does not clear a pending updater; onPrepared removes one before posting its own.
        handler.postDelayed(progressUpdater, 500);
        playButton.setImageResource(R.drawable.icon_audio_pause_pri);
    }

    private void pausePlayback() {
        getPlayer().pause();
        handler.removeCallbacks(progressUpdater);
        playButton.setImageResource(R.drawable.icon_audio_play_pri);
    }

    /**
     * The position is kept, so the play button resumes from the same point.
     */
    public final void pause() {
        pausePlayback();
    }

    /**
     * Posts without removing a pending updater, so calling this while updates run adds a second
     * loop.
     */
    public final void startProgressUpdates() {
        handler.postDelayed(progressUpdater, 500);
    }

    /**
     * Reschedules itself every 500 ms until removed; pausePlayback and release remove it.
     */
    private Runnable progressUpdater = new Runnable() {
        public final void run() {
            currentTimeView.setText(""+AppUtils.formatDuration(getPlayer().getCurrentPosition()));
            totalTimeView.setText(""+AppUtils.formatDuration(getPlayer().getDuration()));
            int progress = calculateProgressPercent(getPlayer().getCurrentPosition(), getPlayer().getDuration());
            seekBar.setProgress(progress);
            handler.postDelayed(this, 500);
        }
    };

    // Prepares the player lazily until the prepared callback has fired.
    public final MediaPlayer getPlayer() {
        if (!prepared) {
            try {
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return player;
    }

    public final View getRootView() {
        return rootView;
    }

    public final long getDuration() {
        return getPlayer().getDuration();
    }

    /**
     * Updates are removed first so the runnable cannot read the player after it is freed; prepared
     * is cleared before the player is reset and released.
     */
    public final void release() {
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        pausePlayback();
        getPlayer().reset();
        getPlayer().release();
        player = null;
    }

    // Progress in percent, computed from whole seconds.
    private static int calculateProgressPercent(long currentTimeMs, long totalTimeMs) {
        // Example: 45,500 ms of 180,000 ms becomes 45 s of 180 s, which is 25.0, then 25. With a
        // total under 1 s, totalTime is 0, and double division gives NaN (0 → 0) or Infinity
        // (clamped by intValue to Integer.MAX_VALUE).
        Double d = 0.0;
        int currentTime = (int) (currentTimeMs / 1000);
        int totalTime = (int) (totalTimeMs / 1000);
        d = (double) currentTime / (double) totalTime * 100;
        return d.intValue();
    }

    // Converts a percentage of the total duration to a position rounded down to whole seconds.
    private static int percentToMillis(int progress, long totalTimeMs) {
        // Example: progress 50 and 125,900 ms give 125 s × 0.5 = 62.5, truncated to 62, so 62,000
        // ms.
        int totalTime = (int) (totalTimeMs / 1000);
        double percent = (double) progress / (double) 100;
        int currentTime = (int) (totalTime * percent);
        return currentTime * 1000;
    }
}
