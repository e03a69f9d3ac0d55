/*
 * Links system audio focus to the PlayerController singleton. PlayerController calls requestFocus
 * before it starts and abandonFocus when it pauses. The focus callbacks here then stop, pause,
 * duck or resume that same player. Transient pauses are recorded in pausedByFocusLoss, so a later
 * regain restarts only playback that this helper halted.
 */
package com.galbefen.movcy.localplayer;

import android.content.Context;
import android.media.AudioManager;

/**

 * 音频焦点相关
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private boolean pausedByFocusLoss; // 当焦点丢失进行暂停时，true表示该控制器暂停了播放

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

   

    // stop()在preparing或playing都可用
    private void pauseIfPlaying() {
        // A preparing track is stopped rather than paused, because PlayerController.pause() does
        // nothing unless the state is playing.
        if (PlayerController.getInstance().isPreparing()) {
            PlayerController.getInstance().stop();
        } else if (PlayerController.getInstance().isPlaying()) {
            PlayerController.getInstance().pause();
        }
    }

    private boolean hasActivePlayback() {
        return PlayerController.getInstance().isPreparing() || PlayerController.getInstance().isPlaying();
    }

    // 释放音频焦点
    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    // 获得音频焦点
    public boolean requestFocus() {
        // True only when the system grants AUDIOFOCUS_GAIN on the music stream; any other result
        // makes PlayerController.start() return without playing.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 焦点获得
                if (!hasActivePlayback() && pausedByFocusLoss) {
                    // From paused the toggle calls start(). If the transient loss came while
                    // preparing, the player was stopped to idle, and the toggle plays currentIndex
                    // again from the beginning.
                    PlayerController.getInstance().togglePlayPause();
                }
                // Undoes the half volume set on a duck, whether or not playback is resumed.
                PlayerController.getInstance().getMediaPlayer().setVolume(1.0f, 1.0f);
                pausedByFocusLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // 永久失去焦点
                if (hasActivePlayback()) {
                    // pausedByFocusLoss is cleared below, so a later gain does not resume after
                    // this loss.
                    pauseIfPlaying();
                }
                pausedByFocusLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 暂时失去焦点
                if (hasActivePlayback()) {
                    pauseIfPlaying();
                    // Set only when this helper actually halted something, so a transient loss
                    // during silence does not itself mark playback for resuming.
                    pausedByFocusLoss = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (hasActivePlayback()) {
                    // Halves both channels; the next AUDIOFOCUS_GAIN restores them to 1.0.
                    PlayerController.getInstance().getMediaPlayer().setVolume(0.5f, 0.5f);
                }
                break;
        }
    }

}
