// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        sources.addAll(Arrays.asList(mediaSources));
    }

    public synchronized void addMediaSource(MediaSource mediaSource, Runnable actionOnCompletion) {
        sources.add(mediaSource);
        if (actionOnCompletion != null) {
            // Posted to the main thread at once; the library waits until the player has applied
            // the change.
            handler.post(actionOnCompletion);
        }
    }

    public synchronized void removeMediaSource(int index) {
        sources.remove(index);
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized void clear() {
        sources.clear();
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
    }

    @Override
    public synchronized void collectUris(List<Uri> out) {
        for (MediaSource source : sources) {
            source.collectUris(out);
        }
    }
}
