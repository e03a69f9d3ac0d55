package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer (not served by a registry here; ExoPlayer 2.8-era API as the app calls it):
 * the default bandwidth meter (measures nothing here).
 */
public final class DefaultBandwidthMeter implements BandwidthMeter {
}
