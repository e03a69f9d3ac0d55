/*
 * Kinds of play-queue event that a PlayQueueEvent can report from type().
 */
package com.galbefen.movcy.newplayer.playlist.events;

public enum PlayQueueEventType {
    INIT,
    SELECT,
    APPEND,
    REMOVE,
    MOVE,
    REORDER,
    RECOVERY,
    ERROR,
    REPLACE
}
