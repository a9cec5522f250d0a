// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

/** MediaPlayer opens HLS playlists itself, so the source only carries the URI. */
public final class HlsMediaSource implements MediaSource {
    private final Uri uri;

    private HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
    }

    @Override
    public void collectUris(List<Uri> out) {
        out.add(uri);
    }

    public static final class Factory {
        public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
