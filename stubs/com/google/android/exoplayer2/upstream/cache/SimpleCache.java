// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves: plays through Android's MediaPlayer.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Holds its folder locked, as the real one does; it stores nothing, since MediaPlayer streams. */
public final class SimpleCache implements Cache {
    private static final Set<String> lockedFolders = new HashSet<>();
    private File cacheDir;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        synchronized (SimpleCache.class) {
            if (!lockedFolders.add(cacheDir.getAbsoluteFile().getPath())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        cacheDir.mkdirs();
        this.cacheDir = cacheDir;
    }

    public static synchronized boolean isCacheFolderLocked(File cacheFolder) {
        return lockedFolders.contains(cacheFolder.getAbsoluteFile().getPath());
    }

    @Override
    public void release() {
        synchronized (SimpleCache.class) {
            if (cacheDir != null) {
                lockedFolders.remove(cacheDir.getAbsoluteFile().getPath());
                cacheDir = null;
            }
        }
    }
}
