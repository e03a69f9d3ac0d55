/*
 * Stores the local player's play mode, play position and play type as int preferences through
 * PrefUtils under the application context, so the values survive restarts. Mode and position read
 * back as 0 until they are first written, and the play type is only ever written here.
 */
package com.galbefen.movcy.localplayer.preferences;

import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PrefUtils;

/**
 * @desc: 本地播放器设置 (local player settings kept in the app preferences)
 */
public class LocalPlayerControl {
    private static final String PLAY_MODE = "local_play_mode";
    private static final String PLAY_POSITION = "local_play_position";
    private static final String PLAY_TYPE = "local_play_type";

    public static int getPlayMode() {
        return PrefUtils.getInt(AppContext.getContext(), PLAY_MODE, 0);
    }

    public static void setPlayMode(int mode) {
        PrefUtils.putInt(AppContext.getContext(), PLAY_MODE, mode);
    }

    public static int getPlayPosition() {
        return PrefUtils.getInt(AppContext.getContext(), PLAY_POSITION, 0);
    }

    public static void setPlayPosition(int position) {
        PrefUtils.putInt(AppContext.getContext(), PLAY_POSITION, position);
    }

    /**
     * Another name for setPlayPosition that writes the same key.
     */
    public static void setCurrentPosition(int position) {
        setPlayPosition(position);
    }

    public static void setPlayType(int type) {
        PrefUtils.putInt(AppContext.getContext(), PLAY_TYPE, type);
    }
}
