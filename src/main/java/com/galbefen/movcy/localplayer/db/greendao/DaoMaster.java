/*
 * Defines the local-player schema as one unit. The static helpers create or drop all six tables,
 * and the constructor registers the six DAO classes whose configs DaoSession later clones.
 * DevOpenHelper ties both to SCHEMA_VERSION. A DAO added to the schema must appear in
 * createAllTables, dropAllTables, the constructor and DaoSession alike.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local-player database (written by hand in the form greenDAO generates): registers
 * the DAOs of folders, local music, local playlists, their join table and the queue of played
 * music, and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value makes DevOpenHelper's onUpgrade run on existing installs, which deletes
     * all stored rows of all six tables. For example, a database at version 1 opened with version
     * 2 gets onUpgrade(db, 1, 2): every table is dropped, then recreated empty.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FolderDao.createTable(db, ifNotExists);
        LocalMusicDao.createTable(db, ifNotExists);
        LocalPlayListDao.createTable(db, ifNotExists);
        MusicJoinPlayListDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        YtbFavVideoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        for (String table : new String[]{FolderDao.TABLENAME, LocalMusicDao.TABLENAME,
                LocalPlayListDao.TABLENAME, MusicJoinPlayListDao.TABLENAME, MusicDao.TABLENAME,
                YtbFavVideoDao.TABLENAME}) {
            // Names are quoted to match the quoted names in the CREATE statements. IF EXISTS lets
            // the upgrade skip a table that was never created instead of failing.
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FolderDao.class);
        registerDaoClass(LocalMusicDao.class);
        registerDaoClass(LocalPlayListDao.class);
        registerDaoClass(MusicJoinPlayListDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(YtbFavVideoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches each loaded entity by key, so loading the same row twice through
        // this session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; an upgrade drops and recreates them. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
