package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * a bandwidth meter.
 */
public interface BandwidthMeter {
}
