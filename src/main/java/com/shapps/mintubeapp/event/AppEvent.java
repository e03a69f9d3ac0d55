package com.shapps.mintubeapp.event;

/**
 * Bus event carrying whether the player is playing.
 */
public class AppEvent {
    public boolean playing;
}
