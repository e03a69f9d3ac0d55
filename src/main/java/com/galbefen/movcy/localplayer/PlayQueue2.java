package com.galbefen.movcy.localplayer;

import com.galbefen.movcy.localplayer.database.LocalPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 本地播放队列 (the local player's queue: the list the screen shows, and as
 * LocalPlayerManager.getQueue() the stored Music table that PlayerController plays from)
 */
public class PlayQueue2 {
    private static final PlayQueue2 INSTANCE = new PlayQueue2();
    private final List<Music> musicList = new ArrayList<>();

    public static PlayQueue2 getInstance() {
        return INSTANCE;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    /** Empties the stored queue. */
    public void clear() {
        LocalPlayerManager.getInstance().getMusicDao().deleteAll();
    }

    /** Stores the given tracks as the queue, in their order. */
    public void replaceAll(List<Music> list) {
        LocalPlayerManager.getInstance().getMusicDao().deleteAll();
        LocalPlayerManager.getInstance().getMusicDao().insertInTx(list);
    }
}
