/*
 * greenDAO entity for one local audio file: its stored row fields plus a to-many link to
 * LocalPlayList rows. __setDaoSession fills the transient daoSession and myDao. getPlayLists,
 * delete, refresh and update all need that attachment and throw DaoException without it. Because
 * those fields are transient, a deserialized copy comes back detached and must be attached again
 * before lazy loads or writes.
 */
package com.galbefen.movcy.localplayer;

import com.galbefen.movcy.localplayer.db.greendao.DaoSession;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @desc: 本地音乐实体
 */
public class LocalMusic implements Serializable {
    private static final long serialVersionUID = 536871008;
    private Long id; //本地id

    private Long leaderId;

    private String name; //文件名

    private String localPath; //本地路径

    /**
     * Primitive, so an instance built with the no-arg constructor holds 0 here, not null; the same
     * holds for fileSize and lastModify.
     */
    private long duration; //时长

    private long fileSize; //文件大小

    private long lastModify; //上次修改时间

    private String defExtra; //拓展字段

    /**
     * Cached result of getPlayLists; null means not loaded yet or reset.
     */
    private List<LocalPlayList> playLists;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient LocalMusicDao myDao;

    /**
     * Sets every persisted field but leaves playLists null and the entity detached.
     */
    public LocalMusic(Long id, Long leaderId, String name,
            String localPath, long duration, long fileSize,
            long lastModify, String defExtra) {
        this.id = id;
        this.leaderId = leaderId;
        this.name = name;
        this.localPath = localPath;
        this.duration = duration;
        this.fileSize = fileSize;
        this.lastModify = lastModify;
        this.defExtra = defExtra;
    }

    public LocalMusic() {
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

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastModify() {
        return this.lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public Long getLeaderId() {
        return this.leaderId;
    }

    public void setLeaderId(Long leaderId) {
        this.leaderId = leaderId;
    }

    public String getDefExtra() {
        return this.defExtra;
    }

    public void setDefExtra(String defExtra) {
        this.defExtra = defExtra;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<LocalPlayList> getPlayLists() {
        // The query runs outside the lock. The synchronized re-check keeps whichever list was
        // stored first, so concurrent first callers all get the same list object.
        if (playLists == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocalPlayListDao targetDao = daoSession.getLocalPlayListDao();
            // Uses this entity's id as the key for the related play lists.
            List<LocalPlayList> playListsNew = targetDao._queryLocalMusic_PlayLists(id);
            synchronized (this) {
                if (playLists == null) {
                    playLists = playListsNew;
                }
            }
        }
        return playLists;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPlayLists() {
        // Only drops the cache; no database change happens, and the next getPlayLists queries
        // again.
        playLists = null;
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
        // Writes the current field values back to this row through the attached DAO.
        myDao.update(this);
    }

    /**
     * Replaces the cached relation in memory only. Nothing is written to the database, and a later
     * reset discards it.
     */
    public void setPlayLists(List<LocalPlayList> playLists) {
        this.playLists = playLists;
    }

    /**
     * Passing null detaches the entity, clearing both the session and the DAO used by delete,
     * refresh and update.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocalMusicDao() : null;
    }

   

}
