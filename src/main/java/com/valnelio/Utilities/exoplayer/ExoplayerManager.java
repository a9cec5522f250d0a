/*
 * Runs one shared SimpleExoPlayer over a playlist of ExoplayerEntity items and reports watch-time
 * analytics at 5 and 15 seconds. The entities list and the ConcatenatingMediaSource are kept
 * index-aligned: adding appends to both, and removing takes the same index out of both, so a list
 * index is also a player window index. The player is created only in attachListeners and is
 * prepared with whatever mediaSource holds at that moment. Player, surface and video-size events
 * are forwarded to optional listeners. Every seek through moveToEntity, skipToNext or a multi-item
 * skipToPrevious resets the watch timer. When the list becomes empty, the player is released and a
 * "ResetView" Notice is posted on EventBus.
 */
package com.valnelio.Utilities.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.DummySurface;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.Player;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.data.Notice;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance acts both as the controller and as the listener registered on the player and on the
 * SurfaceHolder.
 */
public final class ExoplayerManager implements SurfaceHolder.Callback, SimpleExoPlayer.VideoListener, Player.EventListener {

    /**
     * Created by the first getInstance call; every later call returns it unchanged.
     */
    private static ExoplayerManager instance;
    public ExoplayerEntity currentEntity;
    /**
     * Child i of this source plays entities.get(i); removeEntityAt removes both at the same index
     * to keep that true.
     */
    private ConcatenatingMediaSource mediaSource;
    private SimpleExoPlayer player;
    private PlayerListeners.PlaybackStateListener playerListener;
    private PlayerListeners.ErrorListener errorListener;
    private PlayerListeners.ProgressListener stateListener;
    private PlayerListeners.SizeListener videoSizeListener;
    private Context context;
    private DummySurface dummySurface;
    private boolean thresholdOneReached;
    private boolean thresholdTwoReached;
    /**
     * One tick is 1000 ms, so the first threshold is reached on the fifth tick and the second on
     * the fifteenth.
     */
    private final long tickInterval = 1000;
    private final long firstThreshold = 5000; // 5 seconds in milliseconds
    private final long secondThreshold = 15000; // 15 seconds in milliseconds
    private boolean debug = false;
    private ArrayList<ExoplayerEntity> entities = new ArrayList<>();
    private DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the manager, so
     * timerRunnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Counts only ticks taken while playWhenReady was true, not the player position.
     */
    private long elapsedMillis = 0;
    private boolean timerRunning = false;
    /**
     * If the debug-build lookup throws, debug falls back to false, which turns off the toasts.
     */
    private ExoplayerManager(Context context) {
        this.context = context;
        try {
            this.debug = ValneLioApplication.isDebugBuild();
        } catch (Exception e) {
            e.printStackTrace();
            this.debug = false;
        }
    }

    /**
     * The context passed on later calls is ignored; the first one is kept for analytics, toasts
     * and media sources.
     */
    public static ExoplayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExoplayerManager(context);
        }
        return instance;
    }

    /**
     * Runnable that increments the elapsedMillis based on the tickInterval
     * and reports the watch-time thresholds once they are reached.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // The tick is added before the pause check, so the tick that discovers a pause still
            // counts.
            elapsedMillis += tickInterval;
            Log.i("TIME__", elapsedMillis + "");

            // Trace while playing: runs at 1000, 2000, 3000 and 4000 just repost; at 5000 it
            // reposts and sends VIDEO5S; later runs take the else branch until 15000.
            if (!thresholdOneReached) {
                // Before reaching the first threshold
                if (getPlayer() == null || !getPlayer().getPlayWhenReady()) {
                    // If the user has paused the video or the player is null, halt the timer
                    timerRunning = false;
                } else {
                    // Continue the timer
                    handler.postDelayed(timerRunnable, tickInterval);
                    // The repost happens before this check, so ticking carries on toward the
                    // second threshold.
                    if (elapsedMillis >= firstThreshold) {
                        thresholdOneReached = true;

                        // Log the first threshold event
                        if (context != null) {
                            // The event goes through whichever of the two context types was
                            // stored; any other context logs nothing.
                            if (context instanceof ValneLioApplication) {
                                ((ValneLioApplication) context).trackEvent(AnalyticsEvents.VIDEO5S, new HashMap<>());

                            } else if (context instanceof ValneLioBaseActivity) {
                                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.VIDEO5S, new HashMap<>());
                            }
                        }
                    }
                }
            } else {
                // After the first threshold has been reached
                if (elapsedMillis >= secondThreshold) {
                    // The flag stops VIDEO15S from firing twice. This run does not repost, and
                    // timerRunning stays true, so startTimer does nothing until resetTimer clears
                    // it.
                    if (!thresholdTwoReached) {
                        handler.removeCallbacks(this);

                        thresholdTwoReached = true;
                        // Log the second threshold event

                            if (context instanceof ValneLioApplication) {
                                ((ValneLioApplication) context).trackEvent(AnalyticsEvents.VIDEO15S, new HashMap<>());

                            }
                            else if (context instanceof ValneLioBaseActivity) {
                                ((ValneLioBaseActivity) context).logEvent(AnalyticsEvents.VIDEO15S, new HashMap<>());
                            }
                    }
                } else {
                    // Between the thresholds a pause stops ticking, and a later startTimer resumes
                    // from the same elapsedMillis.
                    if (getPlayer() == null || !getPlayer().getPlayWhenReady()) {
                        // If the user has paused the video or the player is null, halt the timer
                        timerRunning = false;
                    } else {
                        // Continue the timer
                        handler.postDelayed(timerRunnable, tickInterval);
                    }
                }
            }
        }
    };

    /**
     * The timerRunning guard keeps a second chain of posts from starting, which would double the
     * counting rate.
     */
    public final void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(timerRunnable, tickInterval);
        }
    }

    /**
     * Clears all progress but does not start ticking again; the caller must call startTimer
     * afterwards.
     */
    public final void resetTimer() {
        timerRunning = false;
        handler.removeCallbacks(timerRunnable);
        thresholdOneReached = false;
        thresholdTwoReached = false;
        elapsedMillis = 0;
    }

    public final void setPlayerListener(PlayerListeners.PlaybackStateListener listener) {
        this.playerListener = listener;
    }

    public final void setErrorListener(PlayerListeners.ErrorListener listener) {
        this.errorListener = listener;
    }

    public final void setStateListener(PlayerListeners.ProgressListener listener) {
        this.stateListener = listener;
    }

    public final void setVideoSizeListener(PlayerListeners.SizeListener listener) {
        this.videoSizeListener = listener;
    }

    /**
     * Removing before adding keeps the event listener from being registered twice over repeated
     * calls; the video listener is added without a prior removal.
     */
    public final void attachListeners() {
        if (this.player == null) {
            createPlayer();
        }
        this.player.removeListener((Player.EventListener) this);
        this.player.addListener((Player.EventListener) this);
        this.player.addVideoListener((VideoListener) this);
    }

    /**
     * Appends one child source for each entity from start onward. Example: with 3 known entities
     * and 2 added, start is 3, sources 3 and 4 are added, and once source 4 is in place the player
     * moves to index 3 if shouldPlay is set.
     */
    private void prepareCache(final int start, final boolean shouldPlay) {
        // Initialize MediaSource if not already done
        if (mediaSource == null) {
            mediaSource = new ConcatenatingMediaSource();
        }

        // Iterate through entities from the start index
        for (int i = start; i < entities.size(); i++) {
            final int entityIndex = i;
            final ExoplayerEntity entity = entities.get(entityIndex);

            if (entity.isCacheEnabled()) {
                // Create cached DataSource
                mediaSource.addMediaSource(entity.createCachedDataSource(context), new Runnable() {
                    @Override
                    public void run() {
                        // Only move to entity if it's the last one and shouldPlay is true
                        if (entityIndex == entities.size() - 1 && shouldPlay) {
                            moveToEntity(start);
                        }
                    }
                });
            } else {
                // Create non-cached DataSource
                mediaSource.addMediaSource(entity.createNonCachedDataSource(context), new Runnable() {
                    @Override
                    public void run() {
                        // Only move to entity if it's the last one and shouldPlay is true
                        if (entityIndex == entities.size() - 1 && shouldPlay) {
                            moveToEntity(start);
                        }
                    }
                });
            }
        }
    }

    private void createPlayer() {
        DefaultTrackSelector trackSelector = createTrackSelector();
        this.player = ExoPlayerFactory.newSimpleInstance(this.context, trackSelector);
        this.player.prepare(this.mediaSource);
    }

    private DefaultTrackSelector createTrackSelector() {
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
        return new DefaultTrackSelector(trackSelectionFactory);
    }

    /**
     * Created once and reused as a placeholder target while no real surface exists; it stays null
     * if there is no context.
     */
    private DummySurface getDummySurface() {
        if (this.dummySurface == null && this.context != null) {
            this.dummySurface = DummySurface.newInstanceV17(this.context, false);
        }

        return this.dummySurface;
    }

    public final ConcatenatingMediaSource getMediaSource() {
        return this.mediaSource;
    }

    /**
     * If any known entity shares an id with any given entity, nothing is added; the player jumps
     * to the first such known index instead. Example: known ids 7, 8, 9 and given ids 9, 10 give
     * idx 2, and 10 is not added.
     */
    public final void addEntities(ArrayList<ExoplayerEntity> entities, boolean shouldPlay) {
        boolean addNow = true;

        // Find the first known entity that is also in the given list
        int idx;
        search:
        for(idx = 0; idx < this.entities.size(); ++idx) {
            Iterator<ExoplayerEntity> iterator = entities.iterator();

            while(iterator.hasNext()) {
                ExoplayerEntity entity = iterator.next();
                // Matching is by id, not by object identity.
                if (this.entities.get(idx).getId() == entity.getId()) {
                    addNow = false;

                    break search;
                }
            }
        }

        if (addNow) {
            int start = this.entities.size();
            this.entities.addAll(entities);
            this.prepareCache(start, shouldPlay);
        } else {
            // Skips seeking when the match is already the current entity.
            if (!this.entities.get(idx).equals(this.currentEntity)) {
                this.moveToEntity(idx);
            }

        }
    }

    /**
     * When isCurrent is set, the player first steps back one window; then the child source is
     * released and removed and the entity's cache is released, all at the same index.
     */
    private void removeEntityAt(int index, boolean isCurrent) {
        if (isCurrent) {
            this.skipToPrevious();
        }

        this.mediaSource.getMediaSource(index).releaseSource(new MediaSource.SourceInfoRefreshListener() {
            @Override
            public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
            }
        });
        this.mediaSource.removeMediaSource(index);
        this.entities.remove(index).releaseCache();
    }

    /**
     * The same isCurrent flag applies to every match, so each removal steps back once. An
     * exception ends the loop but keeps removals already made, and it also skips releaseIfEmpty.
     */
    public final void removeEntities(ArrayList<ExoplayerEntity> entities, boolean isCurrent) {
        try {
            for(int i = 0; i < this.entities.size(); ++i) {
                Iterator<ExoplayerEntity> iterator = entities.iterator();

                while(iterator.hasNext()) {
                    ExoplayerEntity entity = iterator.next();
                    if (this.entities.get(i).getId() == entity.getId()) {
                        this.removeEntityAt(i, isCurrent);
                        // The next entity moved into slot i, so slot i is checked again.
                        --i;
                        break;
                    }
                }
            }

            this.releaseIfEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full teardown that posts no Notice; the singleton remains, and a later attachListeners
     * creates a new player.
     */
    public final void release() {
        if (this.player != null) {
            this.player.release();
        }

        for (ExoplayerEntity entity : this.entities) {
            entity.releaseCache();
        }

        this.entities.clear();
        this.mediaSource = null;
        this.currentEntity = null;
        this.player = null;
    }

    private void releaseIfEmpty() {
        if (this.entities.isEmpty()) {
            if (debug) {
                Toast.makeText(this.context, "destroyed", Toast.LENGTH_SHORT).show();
            }

            // The Notice is posted before the player is released.
            EventBus.getDefault().post(new Notice("ResetView", "1"));
            if (this.player != null) {
                this.player.release();
            }

            this.mediaSource = null;
            this.player = null;
            this.currentEntity = null;
        }

    }

    public final void pause() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    public final void play() {
        if (this.player != null) {
            this.player.setPlayWhenReady(true);
        }
    }

    /**
     * Unlike pause and play, this method and seekTo have no null check and need a created player.
     */
    public final long getCurrentPosition() {
        return this.player.getCurrentPosition();
    }

    public final void seekTo(long duration) {
        this.player.seekTo(duration);
    }

    /**
     * index is used both as the player window index and as the entity index, which relies on the
     * two being aligned.
     */
    public final boolean moveToEntity(int index) {
        boolean success = false;
        try {
            if (this.player != null) {
                Timeline timeline = this.player.getCurrentTimeline();
                // An empty timeline returns false before currentEntity changes.
                if (timeline.isEmpty()) {
                    return false;
                }
                // This value is ExoPlayer's C.TIME_UNSET, which seeks to the window's default
                // start position.
                this.player.seekTo(index, -9223372036854775807L);
                this.currentEntity = this.entities.get(index);
                resetTimer();
                if (debug) {
                    Toast.makeText(this.context, "move to " + currentEntity.getId(), Toast.LENGTH_SHORT).show();
                }
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public final boolean skipToNext() {
        boolean skipped = false;

        try {
            if (this.player != null) {
                Timeline timeline = this.player.getCurrentTimeline();
                if (timeline.isEmpty()) {
                    return false;
                }

                // Next window is computed with repeat mode off and shuffle off; currentEntity is
                // not updated here.
                this.player.seekTo(timeline.getNextWindowIndex(this.player.getCurrentWindowIndex(), 0, false), -9223372036854775807L);
                resetTimer();
                if (debug) {
                    Toast.makeText(this.context, "skipped", Toast.LENGTH_SHORT).show();
                }
                skipped = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return skipped;
    }

    /**
     * Maps the app's RepeatMode constants to Player.REPEAT_MODE_OFF, ONE and ALL; any other value
     * and a null player leave the mode unchanged.
     */
    public final void setRepeatMode(int mode) {
        try {
            if (player != null) {
                if (mode == RepeatMode.OFF) {
                    player.setRepeatMode(0);
                } else if (mode == RepeatMode.ONE) {
                    player.setRepeatMode(1);
                } else if (mode == RepeatMode.ALL) {
                    player.setRepeatMode(2);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With a single window there is no seek and no timer reset, yet true is still returned.
     */
    public final boolean skipToPrevious() {
        try {
            if (player != null) {
                Timeline timeline = player.getCurrentTimeline();
                if (timeline.isEmpty()) {

                    return false;
                } else if (timeline.getWindowCount() > 1) {
                    player.seekTo(timeline.getPreviousWindowIndex(player.getCurrentWindowIndex(), 0, false), -9223372036854775807L);
                    resetTimer();
                }

                if (debug) {
                    Toast.makeText(this.context, "previous", Toast.LENGTH_SHORT).show();
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Needs a created player when the surface appears.
        this.player.setVideoSurface(holder.getSurface());
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Hands the player the placeholder surface when the view's surface goes away.
        if (this.player != null) {
            this.player.setVideoSurface(this.getDummySurface());
        }
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (this.playerListener != null) {
            this.playerListener.onLoadingChanged(loading);
        }
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 3 is the ready state
        if (playbackState == 3) {
            if (this.getPlayer() == null || !this.getPlayer().getPlayWhenReady()) {
                if (currentEntity != null)
                currentEntity.setPosition(player.getCurrentPosition());
            }
        }

        if (this.playerListener != null) {
            this.playerListener.onPlayingChanged(playWhenReady, playbackState);
        }

    }

    @Override
    public final void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onPositionDiscontinuity(int type) {
        // Forwards the discontinuity reason code as progress.
        if (this.stateListener != null) {
            this.stateListener.onProgress(type);
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    /**
     * Null before attachListeners and after release or releaseIfEmpty.
     */
    public final SimpleExoPlayer getPlayer() {
        return this.player;
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (this.videoSizeListener != null) {
            this.videoSizeListener.onSizeChanged(width, height);
        }

    }

    /**
     * Returns the internal list itself, so changes made through it bypass the media source and
     * break index alignment.
     */
    public final ArrayList<ExoplayerEntity> getEntities() {
        return this.entities;
    }
}
