/*
 * Play-queue event with no data whose type() always returns REORDER.
 */
package com.galbefen.movcy.newplayer.playlist.events;

public class ReorderEvent implements PlayQueueEvent {
    @Override
    public PlayQueueEventType type() {
        return PlayQueueEventType.REORDER;
    }
}
