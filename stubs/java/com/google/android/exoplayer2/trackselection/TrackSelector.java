package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * the track selector handed to ExoPlayerFactory.
 */
public abstract class TrackSelector {
}
