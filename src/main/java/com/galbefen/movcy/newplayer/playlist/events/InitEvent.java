/*
 * Play-queue event that carries no data and always reports type INIT.
 */
package com.galbefen.movcy.newplayer.playlist.events;

public class InitEvent implements PlayQueueEvent {
    @Override
    public PlayQueueEventType type() {
        return PlayQueueEventType.INIT;
    }
}
