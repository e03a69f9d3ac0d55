/*
 * Holds exactly one stream in an immutable list starting at position 0; the queue is always
 * complete, so fetch does nothing.
 */
package com.galbefen.movcy.newplayer.playlist;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class SinglePlayQueue extends PlayQueue {

    public SinglePlayQueue(final StreamInfo streamInfoItem) {
        super(0, Collections.singletonList(new PlayQueueItem(streamInfoItem)));
    }

    @Override
    public void fetch() {
        // Do nothing
    }

    @Override
    public boolean isComplete() {
        return true;
    }

}
