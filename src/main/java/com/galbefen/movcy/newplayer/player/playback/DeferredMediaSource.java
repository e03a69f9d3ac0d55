package com.galbefen.movcy.newplayer.player.playback;

import java.util.HashMap;
import java.util.Map;

/**
 * Playback-link bookkeeping of the queue player: how often each item's link failed to play. The
 * music screen offers the next song once more than five links have failed.
 */
public final class DeferredMediaSource {
    /** Failed plays per item url. */
    public static final Map<String, Integer> errorLinkmap = new HashMap<>();

    private DeferredMediaSource() {
    }

    public static void onLinkError(String url) {
        if (url == null) return;
        Integer count = errorLinkmap.get(url);
        errorLinkmap.put(url, count == null ? 1 : count + 1);
    }
}
