/*
 * Maps LocalPlayList objects to LOCAL_PLAY_LIST rows and finds, through MusicJoinPlayList, which
 * playlists contain a given song. Every method uses the column order of the Properties ordinals:
 * _id, NAME, DEF_EXTRA, TYPE, FOLDER_PATH.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO of table "LOCAL_PLAY_LIST" (written by hand in the form greenDAO generates): local
 * playlists; songNumber and cover are not stored.
 */
public class LocalPlayListDao extends AbstractDao<LocalPlayList, Long> {
    public static final String TABLENAME = "LOCAL_PLAY_LIST";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DefExtra = new Property(2, String.class, "defExtra", false, "DEF_EXTRA");
        /**
         * type is a primitive int, so TYPE is NOT NULL and always bound, and an unset type is
         * stored as 0.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * FOLDER_PATH comes after TYPE, so its bind index is 5 and its cursor index is offset + 4.
         */
        public final static Property FolderPath = new Property(4, String.class, "folderPath", false, "FOLDER_PATH");
    }

    private final DaoSession daoSession;

    public LocalPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOCAL_PLAY_LIST\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"DEF_EXTRA\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL ,\"FOLDER_PATH\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LocalPlayList entity) {
        // Clearing first makes each skipped bind below NULL, rather than a value left over from
        // the previous playlist.
        stmt.clearBindings();
        // A null id leaves _id to SQLite's AUTOINCREMENT. The new value comes back through
        // updateKeyAfterInsert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getDefExtra() != null) stmt.bindString(3, entity.getDefExtra());
        // TYPE is bound on every call, because the column rejects NULL.
        stmt.bindLong(4, entity.getType());
        if (entity.getFolderPath() != null) stmt.bindString(5, entity.getFolderPath());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalPlayList entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getDefExtra() != null) stmt.bindString(3, entity.getDefExtra());
        stmt.bindLong(4, entity.getType());
        if (entity.getFolderPath() != null) stmt.bindString(5, entity.getFolderPath());
    }

    @Override
    protected final void attachEntity(LocalPlayList entity) {
        super.attachEntity(entity);
        // Gives the playlist a reference to this session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocalPlayList readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, and in a joined result it need
        // not be 0. For example, with offset 3 the NAME is read from index 4 and TYPE from index
        // 6.
        return new LocalPlayList(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, LocalPlayList entity, int offset) {
        // Same mapping, applied to an existing instance instead of a new one.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setFolderPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalPlayList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalPlayList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalPlayList entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "playLists" to-many relationship of LocalMusic. */
    public List<LocalPlayList> _queryLocalMusic_PlayLists(Long musicId) {
        // The mirror of LocalMusicDao's playlist query. It joins MusicJoinPlayList rows whose
        // PlayylistId equals this table's _id, then keeps those whose MusicId matches. A playlist
        // linked to the song by two join rows is therefore returned twice, and no order is set.
        QueryBuilder<LocalPlayList> queryBuilder = queryBuilder();
        queryBuilder.join(MusicJoinPlayList.class, MusicJoinPlayListDao.Properties.PlayylistId)
                .where(MusicJoinPlayListDao.Properties.MusicId.eq(musicId));
        return queryBuilder.list();
    }
}
