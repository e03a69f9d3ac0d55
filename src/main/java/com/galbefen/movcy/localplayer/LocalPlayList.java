/*
 * greenDAO entity for a local play list, with a lazy to-many link to the LocalMusic rows in it. As
 * in LocalMusic, __setDaoSession attaches the transient session and DAO that getLocalMusics,
 * delete, refresh and update require; while detached they throw DaoException. songNumber and cover
 * are ordinary fields outside the constructor, and nothing here keeps songNumber equal to the size
 * of localMusics.
 */
package com.galbefen.movcy.localplayer;

import com.galbefen.movcy.localplayer.db.greendao.DaoSession;
import com.galbefen.movcy.localplayer.db.greendao.LocalMusicDao;
import com.galbefen.movcy.localplayer.db.greendao.LocalPlayListDao;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @desc: 本地歌单实体
 */
public class LocalPlayList implements Serializable {
    private static final long serialVersionUID = 536871008;
    private Long id;

    private String name;

    private String defExtra;

    /**
     * Stored as a plain int; its values are not interpreted anywhere in this class.
     */
    private int type;
    /**
     * Changed only through setSongNumber, so a list built by either constructor starts at 0.
     */
    private int songNumber;

    private String folderPath;
    /**
     * Public as well as exposed by getCover and setCover, so callers can change it either way.
     */
    public String cover;

    private List<LocalMusic> localMusics;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient LocalPlayListDao myDao;

    /**
     * songNumber and cover are left at 0 and null, and the entity starts detached.
     */
    public LocalPlayList(Long id, String name, String defExtra,
            int type, String folderPath) {
        this.id = id;
        this.name = name;
        this.defExtra = defExtra;
        this.type = type;
        this.folderPath = folderPath;
    }

    public LocalPlayList() {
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

    public String getDefExtra() {
        return this.defExtra;
    }

    public void setDefExtra(String defExtra) {
        this.defExtra = defExtra;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<LocalMusic> getLocalMusics() {
        // Only null triggers a query, so once a list is stored, later database changes stay
        // invisible until resetLocalMusics.
        if (localMusics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LocalMusicDao targetDao = daoSession.getLocalMusicDao();
            List<LocalMusic> localMusicsNew = targetDao
                    ._queryLocalPlayList_LocalMusics(id);
            // Double-checked under the lock, so two first-time callers racing here both return the
            // one list stored first.
            synchronized (this) {
                if (localMusics == null) {
                    localMusics = localMusicsNew;
                }
            }
        }
        return localMusics;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetLocalMusics() {
        localMusics = null;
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
     * Replaces the cached relation in memory only; the database is untouched.
     */
    public void setLocalMusics(List<LocalMusic> localMusics) {
        this.localMusics = localMusics;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * A null session detaches the entity again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocalPlayListDao() : null;
    }


    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public int getSongNumber() {
        return songNumber;
    }

    public void setSongNumber(int songNumber) {
        this.songNumber = songNumber;
    }
  

    

   

}
