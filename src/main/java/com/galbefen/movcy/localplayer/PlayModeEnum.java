package com.galbefen.movcy.localplayer;

/**
 * @desc: 本地播放模式 (local player play mode, stored as its int value)
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    private final int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /** An unknown stored value reads as LOOP. */
    public static PlayModeEnum valueOf(int value) {
        for (PlayModeEnum mode : values()) {
            if (mode.value == value) return mode;
        }
        return LOOP;
    }

    public int value() {
        return value;
    }
}
