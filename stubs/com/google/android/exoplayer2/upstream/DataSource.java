// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.upstream;

/** The stand-in player reads media through MediaPlayer, so a data source only stands in the chain. */
public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
