package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * names the cache entry of a DataSpec.
 */
public interface CacheKeyFactory {
    String buildCacheKey(DataSpec dataSpec);
}
