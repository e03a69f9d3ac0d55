package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a byte range of a Uri, with an optional cache key.
 */
public final class DataSpec {
    public final Uri uri;
    public final long absoluteStreamPosition;
    public final long length;
    @Nullable
    public final String key;

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, @Nullable String key) {
        this.uri = uri;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.length = length;
        this.key = key;
    }
}
