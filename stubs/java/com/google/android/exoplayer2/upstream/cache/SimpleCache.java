package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a media cache in a folder, one file per cache key (the MediaPlayer-backed player streams
 * without it, so it only holds what was put in its folder).
 */
public final class SimpleCache {
    private final File cacheDir;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    long getCachedBytes(String key) {
        File f = new File(cacheDir, Integer.toHexString(key.hashCode()));
        return f.isFile() ? f.length() : 0;
    }
}
