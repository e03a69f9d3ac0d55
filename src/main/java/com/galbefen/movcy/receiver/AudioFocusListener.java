/*
 * Receives audio focus changes from the AudioManager; the callback body is empty, so no change has
 * any effect.
 */
package com.galbefen.movcy.receiver;

import android.media.AudioManager;

/**
 * 音频焦点变化的接收器
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

}
