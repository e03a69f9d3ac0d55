package com.shapps.mintubeapp.event;

/**
 * Bus event: the player reloaded and the song shown should be read again.
 */
public class PlayerReloadEvent {
}
