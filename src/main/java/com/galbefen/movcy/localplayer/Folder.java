package com.galbefen.movcy.localplayer;

import com.galbefen.movcy.localplayer.db.greendao.DaoSession;
import com.galbefen.movcy.localplayer.db.greendao.FolderDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @desc: 文件夹实体
 */
public class Folder implements Serializable {
    /**
     * Fixed so serialized Folder objects still read back after the class changes. daoSession and
     * myDao are transient, so they are null afterwards until __setDaoSession runs again.
     */
    private static final long serialVersionUID = 536871010;
    private Long id;

    private String name;

    private String path;

    private List<LocalMusic> musicList;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient FolderDao myDao;

    public Folder(Long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public Folder() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<LocalMusic> getMusicList() {
        // Loads lazily. The query runs outside the lock; under the lock only the first result is
        // kept. Two racing threads may both query, but both return the same list.
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> musicListNew = targetDao._queryFolder_MusicList(id);
            synchronized (this) {
                // Re-checked because another thread may have filled the list while this one was
                // querying.
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetMusicList() {
        musicList = null;
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Refreshes this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Updates this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Passing null makes the next getMusicList query again, like resetMusicList, but without the
     * lock.
     */
    public void setMusicList(List<LocalMusic> musicList) {
        this.musicList = musicList;
    }

    /**
     * Passing null detaches the entity. After that, delete, refresh, update and an uncached
     * getMusicList throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFolderDao() : null;
    }


}
