package com.shapps.mintubeapp.playback;

/**
 * Bus event asking the queue to play its previous song.
 */
public class BaseDialog {
}
