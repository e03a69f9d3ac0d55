package com.shapps.mintubeapp.events;

/**
 * Bus event from the player service.
 */
public class PlayerServiceEvent {
}
