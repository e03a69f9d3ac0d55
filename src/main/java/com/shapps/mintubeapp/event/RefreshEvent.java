package com.shapps.mintubeapp.event;

/**
 * Bus event: the playing queue or a song list changed and screens showing it should redraw.
 */
public class RefreshEvent {
}
