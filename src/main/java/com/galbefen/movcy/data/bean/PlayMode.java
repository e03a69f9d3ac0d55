package com.galbefen.movcy.data.bean;

/** How a PlayList moves on: in order, one song again, or at random; the players switch it in turn. */
public enum PlayMode {
    LIST, SINGLE, SHUFFLE;

    public static PlayMode switchNextMode(PlayMode current) {
        if (current == null) {
            return LIST;
        }
        return values()[(current.ordinal() + 1) % values().length];
    }
}
