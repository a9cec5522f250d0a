// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the windows of the prepared MediaSource one after another through one MediaPlayer. The
 * window list is read from the source each time, so sources added to a ConcatenatingMediaSource
 * after prepare are seen.
 */
public class SimpleExoPlayer implements Player {

    /** The older name of video.VideoListener. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<com.google.android.exoplayer2.video.VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private MediaPlayer mediaPlayer;
    private boolean mediaPrepared;
    private int loadedWindow = C.INDEX_UNSET;
    private int windowIndex;
    private long pendingSeekMs;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private Surface surface;
    private SurfaceView surfaceView;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    private List<Uri> windows() {
        List<Uri> uris = new ArrayList<>();
        if (mediaSource != null) {
            mediaSource.collectUris(uris);
        }
        return uris;
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        windowIndex = 0;
        pendingSeekMs = 0;
        // Listeners hear the timeline at once, from this call, with reason 0 and a null manifest;
        // ExoPlayer reports it later, once the source is prepared.
        for (Player.EventListener l : listeners) {
            l.onTimelineChanged(getCurrentTimeline(), null, 0);
        }
        load();
    }

    private void load() {
        releaseMediaPlayer();
        List<Uri> uris = windows();
        if (windowIndex >= uris.size()) {
            setState(uris.isEmpty() ? STATE_IDLE : STATE_ENDED);
            return;
        }
        loadedWindow = windowIndex;
        mediaPlayer = new MediaPlayer();
        final MediaPlayer mp = mediaPlayer;
        mp.setVolume(volume, volume);
        if (surface != null) {
            mp.setSurface(surface);
        } else if (surfaceView != null) {
            mp.setDisplay(surfaceView.getHolder());
        }
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) {
                return;
            }
            mediaPrepared = true;
            if (pendingSeekMs > 0) {
                p.seekTo((int) pendingSeekMs);
            }
            pendingSeekMs = 0;
            if (playWhenReady) {
                p.start();
            }
            setState(STATE_READY);
        });
        mp.setOnCompletionListener(p -> {
            if (p != mediaPlayer) {
                return;
            }
            int next = getCurrentTimeline().getNextWindowIndex(windowIndex, repeatMode, false);
            if (next == C.INDEX_UNSET) {
                setState(STATE_ENDED);
            } else {
                windowIndex = next;
                for (Player.EventListener l : listeners) {
                    l.onPositionDiscontinuity(0);
                }
                load();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            fail("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
                // Rotation is always reported as 0 and the pixel ratio as 1, whatever the media
                // holds.
                l.onVideoSizeChanged(w, h, 0, 1f);
            }
        });
        setState(STATE_BUFFERING);
        try {
            mp.setDataSource(context, uris.get(windowIndex));
            mp.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    private void fail(String message) {
        releaseMediaPlayer();
        setState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(message);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mediaPrepared = false;
            loadedWindow = C.INDEX_UNSET;
            try {
                mp.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // As ExoPlayer does, listeners hear of it only when the value changes.
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && mediaPrepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } else if (playWhenReady && mediaPlayer == null && mediaSource != null && playbackState != STATE_ENDED) {
            load();
            return;
        }
        if (changed) {
            setState(playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (Player.EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        long position = positionMs == C.TIME_UNSET || positionMs < 0 ? 0 : positionMs;
        if (windowIndex == loadedWindow && mediaPlayer != null && mediaPrepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            // ExoPlayer throws IllegalSeekPositionException for an index outside a non-empty
            // timeline; here an index past the end leaves the player ENDED and a negative one
            // reaches listeners as a player error.
            this.windowIndex = windowIndex;
            pendingSeekMs = position;
            load();
        }
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(1);
            l.onSeekProcessed();
        }
    }

    @Override
    public void stop() {
        releaseMediaPlayer();
        // A player already stopped tells no one again, as ExoPlayer.
        if (playbackState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        videoListeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return new Timeline(windows().size());
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public int getNextWindowIndex() {
        return getCurrentTimeline().getNextWindowIndex(windowIndex, repeatMode, false);
    }

    @Override
    public int getPreviousWindowIndex() {
        return getCurrentTimeline().getPreviousWindowIndex(windowIndex, repeatMode, false);
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && mediaPrepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && mediaPrepared ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Unlike ExoPlayer, handleAudioFocus is ignored and the attributes are not kept: they reach
     * only a player already loaded, not one loaded for a later window or seek.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (mediaPlayer != null) {
            mediaPlayer.setAudioAttributes(audioAttributes.getAudioAttributesV21());
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        this.surfaceView = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceView == null ? null : surfaceView.getHolder());
        }
    }
}
