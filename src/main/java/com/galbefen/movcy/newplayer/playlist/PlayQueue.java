package com.galbefen.movcy.newplayer.playlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ordered items a player plays and the index of the one playing. Shuffling keeps the original
 * order so that it can be restored; the playing item stays at the head of a shuffled queue.
 */
public abstract class PlayQueue implements Serializable {
    private List<PlayQueueItem> backup;
    private List<PlayQueueItem> streams;
    private int queueIndex;

    PlayQueue(int index, List<PlayQueueItem> startWith) {
        streams = new ArrayList<>(startWith);
        queueIndex = index;
    }

    public abstract boolean isComplete();

    public abstract void fetch();

    public void dispose() {
    }

    public int getIndex() {
        return queueIndex;
    }

    /** An index past either end wraps around to the other end. */
    public synchronized void setIndex(int index) {
        if (streams.isEmpty()) {
            queueIndex = 0;
            return;
        }
        if (index < 0) index = streams.size() - 1;
        if (index >= streams.size()) index = 0;
        queueIndex = index;
    }

    public void offsetIndex(int offset) {
        setIndex(queueIndex + offset);
    }

    /** The playing item, or null for an empty queue. */
    public PlayQueueItem getItem() {
        return getItem(queueIndex);
    }

    public PlayQueueItem getItem(int index) {
        if (index < 0 || index >= streams.size()) return null;
        return streams.get(index);
    }

    public int indexOf(PlayQueueItem item) {
        return streams.indexOf(item);
    }

    public int size() {
        return streams.size();
    }

    public boolean isEmpty() {
        return streams.isEmpty();
    }

    public boolean isShuffled() {
        return backup != null;
    }

    public List<PlayQueueItem> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    public synchronized void append(List<PlayQueueItem> items) {
        if (backup != null) backup.addAll(items);
        streams.addAll(items);
    }

    /** Inserts the items right after the playing one. */
    public synchronized void appendNext(List<PlayQueueItem> items) {
        if (backup != null) backup.addAll(items);
        streams.addAll(streams.isEmpty() ? 0 : queueIndex + 1, items);
    }

    public synchronized void remove(int index) {
        if (index < 0 || index >= streams.size()) return;
        PlayQueueItem removed = streams.remove(index);
        if (backup != null) backup.remove(removed);
        if (index < queueIndex || queueIndex >= streams.size()) setIndex(queueIndex - (index < queueIndex ? 1 : 0));
    }

    public synchronized void shuffle() {
        if (backup == null) backup = new ArrayList<>(streams);
        PlayQueueItem current = getItem();
        Collections.shuffle(streams);
        if (current != null) {
            streams.remove(current);
            streams.add(0, current);
        }
        queueIndex = 0;
    }

    public synchronized void unshuffle() {
        if (backup == null) return;
        PlayQueueItem current = getItem();
        streams = backup;
        backup = null;
        queueIndex = Math.max(0, streams.indexOf(current));
    }
}
