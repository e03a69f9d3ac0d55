package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a data source and its factory; the MediaPlayer-backed player reads the media itself.
 */
public interface DataSource {
    interface Factory {
    }
}
