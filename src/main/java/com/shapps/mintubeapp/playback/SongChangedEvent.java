package com.shapps.mintubeapp.playback;

/**
 * Bus event: the song playing changed.
 */
public class SongChangedEvent {
}
