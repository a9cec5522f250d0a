package com.valnelio.exoplayer.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.DummySurface;
import com.valnelio.Activities.PostShareActivity;
import com.valnelio.Adapters.PostAdapter;
import com.valnelio.R;
import com.valnelio.Utilities.exoplayer.CachedDataSourceFactory;
import com.valnelio.util.AnalyticsEvents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The player and dummySurface are static, so every instance of this activity shares them, and
 * releasing them affects all instances.
 */
public class ExoPlayerActivity extends PostShareActivity {

    private static DummySurface dummySurface;
    DefaultBandwidthMeter bandwidthMeter;
    private String userAgent;
    private MediaSource mediaSource;
    private final long progressIntervalMs = 500L;
    private boolean playbackEnded = false;
    private double elapsedMs = 0.0d;
    private Handler handler = new Handler();

    private String mediaType = "DataMediaType";

    public ExoPlayerActivity() {
        bandwidthMeter = new DefaultBandwidthMeter();
    }

    private static SimpleExoPlayer player;

    public static SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Any previous player is torn down before the new one is stored, so the static field never
     * holds two at once.
     */
    private static void replacePlayer(SimpleExoPlayer newPlayer) {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        player = newPlayer;
    }

    /**
     * A null factory falls back to a new factory built from this activity's bandwidth meter and user
     * agent. Each such call creates its own factory.
     */
    private MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(getUserAgent(), bandwidthMeter));
        }

        return new com.google.android.exoplayer2.source.ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory());
    }

    /**
     * arrayList must hold at least one URL; an empty list throws at get(0). Each call replaces the
     * static player, so a player returned earlier by getPlayer() is no longer the current one.
     */
    public final void prepareSources(ArrayList<String> arrayList) {
        mediaType = "DataMediaType";

        // 9 * 1024 * 1024L is 9,437,184 bytes, used for both of the first two limits.
        DataSource.Factory dataSourceFactory = new CachedDataSourceFactory(this,
                9 * 1024 * 1024L,
                9 * 1024 * 1024L,
                234232432L,
                getUserAgent(), bandwidthMeter);
        Uri uri = Uri.parse(arrayList.get(0));

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);

        replacePlayer(ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(videoTrackSelectionFactory)));

        MediaSource[] mediaSources = new MediaSource[arrayList.size()];

        for (int i = 0; i < arrayList.size(); i++) {
            // For i == 0 this condition is false, so index 0 always takes the else branch with the
            // first URL.
            if (arrayList.size() > 1 && i != 0) {
                // only the first source goes through the cached data source factory
                mediaSources[i] = buildMediaSource(Uri.parse(arrayList.get(i)), null);
            } else {
                mediaSources[i] = buildMediaSource(uri, dataSourceFactory);
            }
        }

        // A single URL is used directly; two or more are wrapped together in a ConcatenatingMediaSource, in list
        // order.
        mediaSource = (arrayList.size() == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources));
    }

    public final MediaSource getMediaSource() {
        return mediaSource;
    }

    public static void play() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public static void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the shared static player and surface as well as this instance's source. Each step is
     * null-guarded, so calling this again does nothing more.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (mediaSource != null) {
            mediaSource.releaseSource((MediaSource.SourceInfoRefreshListener) null);
            mediaSource = null;
        }

        if (dummySurface != null) {
            dummySurface.release();
            dummySurface = null;
        }
    }

    /**
     * Returns true only once the seek has been issued. Returns false when no player is held, when
     * timeline.isEmpty() is true, or when any step throws; exceptions are printed, not rethrown.
     */
    public static boolean seekToWindow(int position) {
        try {
            if (getPlayer() != null) {
                Timeline timeline = getPlayer().getCurrentTimeline();
                if (timeline.isEmpty()) {
                    return false;
                }
                getPlayer().seekTo(position, C.TIME_UNSET);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean seekToStart() {
        if (getPlayer() != null) {
            if (getPlayer().getCurrentTimeline().isEmpty()) {
                return false;
            }
            // C.TIME_UNSET (Long.MIN_VALUE + 1) asks for the default start position.
            getPlayer().seekTo(0, C.TIME_UNSET);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on the first request and then reused by every caller until releasePlayer clears it. The
     * context is used only for that first creation.
     */
    public static DummySurface getDummySurface(Context context) {
        if (dummySurface == null) {
            dummySurface = DummySurface.newInstanceV17(context, false);
        }
        return dummySurface;
    }

    @Override
    public final void onNoNetworkRetry() {

    }

    @Override
    public final PostAdapter getAdapter() {
        return adapter;
    }


    /**
     * Built once per activity instance and reused by every data source factory.
     */
    private String getUserAgent() {
        if (this.userAgent == null) {
            this.userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(this, getString(R.string.app_name));
        }

        return this.userAgent;
    }

    /**
     * Ticks every 500 ms; once 5 seconds have passed it stops and logs the event a single time.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            ExoPlayerActivity exoPlayerVideoActivity = ExoPlayerActivity.this;
            // Each tick adds 500, so the tenth tick reaches 5000 and ends the loop, about 5 s
            // after scheduleProgressUpdate.
            exoPlayerVideoActivity.elapsedMs += 500.0d;
            if (ExoPlayerActivity.this.elapsedMs < 5000.0d) {
                ExoPlayerActivity.this.scheduleProgressUpdate();
                return;
            }
            ExoPlayerActivity.this.handler.removeCallbacks(this);
            if (!ExoPlayerActivity.this.playbackEnded) {
                ExoPlayerActivity.this.playbackEnded = true;
                ExoPlayerActivity.this.logEvent(AnalyticsEvents.VIDEO5S, new HashMap<String, String>());
            }
        }
    };

    /**
     * Call this once per session. Each call starts its own chain of ticks, and two chains would
     * both advance elapsedMs.
     */
    public final void scheduleProgressUpdate() {
        handler.postDelayed(progressRunnable, 500);
    }

    /**
     * Cancels pending ticks and zeroes the counters, so the next scheduleProgressUpdate counts
     * five seconds afresh and can log the event again.
     */
    private void resetProgressTracking() {
        handler.removeCallbacks(progressRunnable);
        playbackEnded = false;
        elapsedMs = 0.0d;
    }

    @Override
    public void finish() {
        super.finish();
        resetProgressTracking();

        // The receiver is unregistered only when an adapter has been set.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
    }
}
