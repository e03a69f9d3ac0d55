package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a media source that SimpleExoPlayer prepares.
 */
public interface MediaSource {
}
