// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

/** Stand-in only: the common part of the single-URI sources. */
abstract class UriMediaSource implements MediaSource {
    private final Uri uri;

    UriMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
    }

    @Override
    public void collectUris(List<Uri> out) {
        if (uri != null) {
            out.add(uri);
        }
    }
}
