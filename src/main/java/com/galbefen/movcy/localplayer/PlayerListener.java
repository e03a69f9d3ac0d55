/*
 * Callbacks for playback events: track prepared, playback started or stopped, and changes to
 * position and buffer percentage.
 */
package com.galbefen.movcy.localplayer;

/**
 * @desc: 本地播放器状态监听 (callbacks of PlayerController)
 */
public interface PlayerListener {
    void onMusicPrepared(Music music);

    void onPlayStarted();

    void onPlayStopped();

    void onProgressUpdate(int progress);

    void onBufferUpdate(int percent);
}
