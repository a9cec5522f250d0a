// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;

import java.util.List;

public interface MediaSource {
    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    void releaseSource(SourceInfoRefreshListener listener);

    /** Stand-in only: appends the media URI of each window this source plays, in order. */
    void collectUris(List<Uri> out);
}
