package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * the track selections handed to onTracksChanged (not inspected by the app).
 */
public final class TrackSelectionArray {
    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();
}
