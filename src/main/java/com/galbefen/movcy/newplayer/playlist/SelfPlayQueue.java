/*
 * Wraps already resolved StreamInfo objects as a play queue, one item per element in the same
 * order, starting at the given index; it is always complete, so fetch adds nothing.
 */
package com.galbefen.movcy.newplayer.playlist;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfo;

public class SelfPlayQueue extends PlayQueue {
    public SelfPlayQueue(int index, final List<StreamInfo> list) {
        super(index, extractPlaylistItems(list));
    }
    private static List<PlayQueueItem> extractPlaylistItems(
            final List<StreamInfo> streams) {
        final List<PlayQueueItem> playQueueItems = new ArrayList<>();
        for (final StreamInfo stream : streams) {
            playQueueItems.add(new PlayQueueItem(stream));
        }
        return playQueueItems;
    }
    @Override
    public void fetch() {
    }

    @Override
    public boolean isComplete() {
        return true;
    }
}
