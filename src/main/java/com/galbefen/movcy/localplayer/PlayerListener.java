package com.galbefen.movcy.localplayer;

/**
 * @desc: 本地播放器状态监听 (callbacks of PlayerController)
 */
public interface PlayerListener {
    void onMusicChanged(Music music);

    void onStart();

    void onPause();

    void onProgressChanged(int progress);

    void onBufferingUpdate(int percent);
}
