package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it),
 * the timeline handed to onTimelineChanged (one window, not inspected by the app).
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
    };
}
