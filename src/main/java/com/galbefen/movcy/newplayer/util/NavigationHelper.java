package com.galbefen.movcy.newplayer.util;

import android.content.Context;
import android.content.Intent;

import com.galbefen.movcy.newplayer.player.BasePlayer;
import com.galbefen.movcy.newplayer.playlist.PlayQueue;

/**
 * Builds the intents that start a player service with a queue: play it, append it, or put it
 * right after the playing item.
 */
public class NavigationHelper {

    public static Intent getPlayerIntent(Context context, Class<?> targetClazz, PlayQueue playQueue) {
        return new Intent(context, targetClazz).putExtra(BasePlayer.PLAY_QUEUE, playQueue);
    }

    public static Intent getPlayerEnqueueIntent(Context context, Class<?> targetClazz, PlayQueue playQueue) {
        return getPlayerIntent(context, targetClazz, playQueue).putExtra(BasePlayer.APPEND_ONLY, true);
    }

    public static Intent getPlayerEnqueueAsNextIntent(Context context, Class<?> targetClazz, PlayQueue playQueue) {
        return getPlayerIntent(context, targetClazz, playQueue).putExtra(BasePlayer.APPEND_NEXT, true);
    }

    public static Intent getPlayerEnqueueAddPlayNextIntent(Context context, Class<?> targetClazz, PlayQueue playQueue) {
        return getPlayerEnqueueAsNextIntent(context, targetClazz, playQueue);
    }
}
