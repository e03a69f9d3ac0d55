/*
 * Player callbacks for play state, a playback snapshot and errors.
 */
package com.galbefen.movcy.mvp.view;

public interface PlayerView2 extends BaseView {
    void setPlaying(boolean isPlay);

    /**
     * Three booleans in a row, so swapped flags still compile.
     */
    void updatePlaybackState(int state, int position, boolean shuffleMode, boolean repeatMode,
                             long curPos, boolean isPlay, long duration);

    void showError(String err);
}
