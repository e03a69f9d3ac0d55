/*
 * Declares the callbacks a player sends to its observers: progress and loading position, the
 * current queue item, repeat, shuffle, mute and speed settings, playback errors, and service stop.
 */
package com.galbefen.movcy.newplayer.player.event;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.galbefen.movcy.newplayer.playlist.PlayQueueItem;

public interface PlayerEventListener {

    void onProgressUpdate(int currentProgress, int duration, int loadingProgress, String progressTime);

    void onMetadataUpdate(PlayQueueItem item);

    void onPlaybackUpdate(int repeatMode, int shuffleMode, boolean isMute, PlaybackParameters playbackParameters);

    void onPlayBackError(ExoPlaybackException error);

    void onServiceStopped();
}
