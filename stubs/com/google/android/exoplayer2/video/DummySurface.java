// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/** A surface that shows nothing, for when the player has no view to draw on. */
public final class DummySurface extends Surface {
    private DummySurface() {
        super(new SurfaceTexture(0));
    }

    public static DummySurface newInstanceV17(Context context, boolean secure) {
        return new DummySurface();
    }
}
