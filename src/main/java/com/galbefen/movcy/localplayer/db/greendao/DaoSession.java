/*
 * Builds one DAO per table from the configs registered by the master and registers each under its
 * entity class. The generic session calls, such as insert, load and delete by entity, then find
 * the right DAO. The getters hand out those same instances.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import com.galbefen.movcy.localplayer.Folder;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.Music;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the local-player database (written by hand in the form greenDAO generates): one DAO
 * per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final FolderDao folderDao;
    private final LocalMusicDao localMusicDao;
    private final LocalPlayListDao localPlayListDao;
    private final MusicJoinPlayListDao musicJoinPlayListDao;
    private final MusicDao musicDao;
    private final YtbFavVideoDao ytbFavVideoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO is built before it is registered, and its config must already be in
        // daoConfigMap. A DAO class missing from DaoMaster's constructor makes construction fail
        // here.
        folderDao = new FolderDao(config(daoConfigMap, FolderDao.class, type), this);
        localMusicDao = new LocalMusicDao(config(daoConfigMap, LocalMusicDao.class, type), this);
        localPlayListDao = new LocalPlayListDao(config(daoConfigMap, LocalPlayListDao.class, type), this);
        musicJoinPlayListDao = new MusicJoinPlayListDao(config(daoConfigMap, MusicJoinPlayListDao.class, type), this);
        musicDao = new MusicDao(config(daoConfigMap, MusicDao.class, type), this);
        registerDao(Folder.class, folderDao);
        registerDao(LocalMusic.class, localMusicDao);
        registerDao(LocalPlayList.class, localPlayListDao);
        registerDao(MusicJoinPlayList.class, musicJoinPlayListDao);
        registerDao(Music.class, musicDao);
        ytbFavVideoDao = new YtbFavVideoDao(config(daoConfigMap, YtbFavVideoDao.class, type), this);
        // YtbFavVideo is not imported, hence the full name. It is registered like the others,
        // after its DAO is built.
        registerDao(com.galbefen.movcy.data.dbtable.YtbFavVideo.class, ytbFavVideoDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning gives this session its own identity scope, so entities cached by one session do
        // not appear in another made from the same master. For an unregistered class, map.get
        // returns null and the clone call throws a NullPointerException.
        DaoConfig config = map.get(daoClass).clone();
        // The scope type comes from newSession: Session caches entities by key, and None disables
        // caching.
        config.initIdentityScope(type);
        return config;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public LocalMusicDao getLocalMusicDao() {
        return localMusicDao;
    }

    public LocalPlayListDao getLocalPlayListDao() {
        return localPlayListDao;
    }

    public MusicJoinPlayListDao getMusicJoinPlayListDao() {
        return musicJoinPlayListDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public YtbFavVideoDao getYtbFavVideoDao() {
        return ytbFavVideoDao;
    }
}
