package com.google.android.exoplayer2.upstream.cache;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * cache queries.
 */
public final class CacheUtil {
    public static final CacheKeyFactory DEFAULT_CACHE_KEY_FACTORY =
            dataSpec -> dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();

    private CacheUtil() {
    }

    /** Returns the requested length and the count of its bytes held in the cache. */
    public static Pair<Long, Long> getCached(DataSpec dataSpec, SimpleCache cache, CacheKeyFactory cacheKeyFactory) {
        long cached = Math.min(dataSpec.length, cache.getCachedBytes(cacheKeyFactory.buildCacheKey(dataSpec)));
        return Pair.create(dataSpec.length, cached);
    }
}
