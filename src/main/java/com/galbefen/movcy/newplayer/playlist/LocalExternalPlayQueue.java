/*
 * Builds a play queue from a fixed list of podcast episodes. Each episode is wrapped as a
 * PlayQueueItem that is marked as a podcast, given type 3 and given the episode's id. The queue
 * reports itself complete from construction, and fetch adds nothing, so its contents are only the
 * items passed in.
 */
package com.galbefen.movcy.newplayer.playlist;

import com.galbefen.movcy.newplayer.player.podcast.StreamInfoItemNew;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class LocalExternalPlayQueue extends PlayQueue {
    private transient Disposable fetchReactor;
    private String baseUrl;
    private String nextUrl;
    private int serviceId;
    private boolean isComplete;

    public LocalExternalPlayQueue(int serviceId, final String baseUrl, final String nextUrl,
                                  final List<StreamInfoItemNew> initialItems, final int index) {
        // super must run first, so the items are wrapped in a static helper before any field is
        // set; index is passed on as the starting position.
        super(index, extractPlaylistItemsNew(initialItems));
        this.baseUrl = baseUrl;
        this.nextUrl = nextUrl;
        this.serviceId = serviceId;
        // Nothing is fetched, so the queue is complete from the start.
        isComplete = true;
    }

    /**
     * An empty list gives an empty queue; a null list throws on iteration.
     */
    private static List<PlayQueueItem> extractPlaylistItemsNew(final List<StreamInfoItemNew> initialItems) {
        final List<PlayQueueItem> streamItems = new ArrayList<>();
        for (final StreamInfoItemNew item : initialItems) {
            // Always true for a non-null entry, so this only skips null elements of the list.
            if (item instanceof StreamInfoItemNew) {
                streamItems.add(initPlayQueueItem(item));
            }
        }
        return streamItems;
    }

    /**
     * @param item podcast info
     */
    public static PlayQueueItem initPlayQueueItem(StreamInfoItemNew item) {
        // A new item is made on each call, so an episode listed twice becomes two separate queue
        // entries.
        PlayQueueItem queueItem = new PlayQueueItem(item);
        queueItem.setPodcast(true);
        queueItem.setType(3);
        queueItem.setId(item.getId());
        return queueItem;
    }


    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public boolean isComplete() {
        // Returns the flag from the constructor, which no other code in this class changes.
        return isComplete;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Fetch
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void fetch() {
        // Nothing is fetched; the queue holds only the items it was built with.
    }
}
