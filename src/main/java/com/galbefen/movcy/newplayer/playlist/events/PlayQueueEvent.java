/*
 * Common serializable contract for play-queue events, each naming its kind through type().
 */
package com.galbefen.movcy.newplayer.playlist.events;

import java.io.Serializable;

public interface PlayQueueEvent extends Serializable {
    PlayQueueEventType type();
}
