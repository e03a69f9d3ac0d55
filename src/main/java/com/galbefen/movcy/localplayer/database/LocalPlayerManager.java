/*
 * Gives the local player one process-wide database session that is created lazily. The first
 * getInstance opens or creates the database file and builds the session. After that, every DAO
 * getter returns that session's single DAO, so all callers share one entity cache.
 */
package com.galbefen.movcy.localplayer.database;

import com.galbefen.movcy.localplayer.PlayQueue2;
import com.galbefen.movcy.localplayer.db.greendao.DaoMaster;
import com.galbefen.movcy.localplayer.db.greendao.DaoSession;
import com.galbefen.movcy.localplayer.db.greendao.FolderDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;
import com.galbefen.movcy.localplayer.db.greendao.MusicDao;
import com.galbefen.movcy.localplayer.db.greendao.MusicJoinPlayListDao;
import com.galbefen.movcy.localplayer.db.greendao.YtbFavVideoDao;
import com.galbefen.movcy.util.AppContext;

/**
 * @desc: 本地播放器数据库 (opens the greenDAO database of the local player once and hands out its DAOs)
 */
public class LocalPlayerManager {
    private static final String DB_NAME = "local_player.db";
    private static LocalPlayerManager instance;
    private final DaoSession daoSession;

    private LocalPlayerManager() {
        // Runs on the thread of the first getInstance, so AppContext must already hold a context
        // at that point. Opening the writable database creates the tables on the first run and
        // drops and recreates them on a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppContext.getContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized so that two threads racing on first use cannot open the database twice.
     */
    public static synchronized LocalPlayerManager getInstance() {
        if (instance == null) {
            instance = new LocalPlayerManager();
        }
        return instance;
    }

    public FolderDao getFolderDao() {
        return daoSession.getFolderDao();
    }

    public LocalMusicDao getLocalMusicDao() {
        return daoSession.getLocalMusicDao();
    }

    public LocalPlayListDao getLocalPlayListDao() {
        return daoSession.getLocalPlayListDao();
    }

    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        return daoSession.getMusicJoinPlayListDao();
    }

    public MusicDao getMusicDao() {
        return daoSession.getMusicDao();
    }

    /** The stored play queue that PlayerController plays from. */
    public PlayQueue2 getQueue() {
        // Not backed by the session: it returns PlayQueue2's own singleton.
        return PlayQueue2.getInstance();
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        return daoSession.getYtbFavVideoDao();
    }
}
