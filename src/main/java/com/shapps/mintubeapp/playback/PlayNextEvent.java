package com.shapps.mintubeapp.playback;

/**
 * Bus event asking the queue to play its next song.
 */
public class PlayNextEvent {
}
