package com.galbefen.movcy.newplayer.playlist;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Queue of online songs (YouTube watch urls); it holds only the items given at construction. A
 * song with a finished download plays its file, as in SongListPlayQueue.
 */
public class ExternalPlayQueue extends PlayQueue {
    private boolean isComplete;

    public ExternalPlayQueue(int index, List<PlayQueueItem> items) {
        super(index, items);
        isComplete = true;
    }

    public ExternalPlayQueue(int serviceId, String baseUrl, String nextUrl,
                             List<StreamInfoItem> streams, int index) {
        super(index, extractPlaylistItems(streams));
        isComplete = true;
    }

    private static List<PlayQueueItem> extractPlaylistItems(List<StreamInfoItem> streams) {
        List<PlayQueueItem> items = new ArrayList<>();
        for (StreamInfoItem stream : streams) {
            items.add(SongListPlayQueue.initPlayQueueItem(stream));
        }
        return items;
    }

    @Override
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void fetch() {
    }
}
