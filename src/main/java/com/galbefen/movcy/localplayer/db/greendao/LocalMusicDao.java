/*
 * Maps LocalMusic objects to LOCAL_MUSIC rows and answers the two relation queries that involve
 * songs. One returns all songs of a folder by LEADER_ID, and the other returns all songs of a
 * playlist through MusicJoinPlayList rows. Binding, reading and key handling follow the column
 * order given by the Properties ordinals.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.MusicJoinPlayList;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO of table "LOCAL_MUSIC" (written by hand in the form greenDAO generates): scanned music
 * files; leaderId is the id of the folder that holds the file.
 */
public class LocalMusicDao extends AbstractDao<LocalMusic, Long> {
    public static final String TABLENAME = "LOCAL_MUSIC";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LeaderId = new Property(1, Long.class, "leaderId", false, "LEADER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * duration, fileSize and lastModify are primitive longs. Their columns are NOT NULL, they
         * are always bound and they are read without a null check, so an unset value is stored as
         * 0.
         */
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property FileSize = new Property(5, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property LastModify = new Property(6, long.class, "lastModify", false, "LAST_MODIFY");
        public final static Property DefExtra = new Property(7, String.class, "defExtra", false, "DEF_EXTRA");
    }

    private final DaoSession daoSession;

    public LocalMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOCAL_MUSIC\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LEADER_ID\" INTEGER,\"NAME\" TEXT,"
                + "\"LOCAL_PATH\" TEXT,\"DURATION\" INTEGER NOT NULL ,\"FILE_SIZE\" INTEGER NOT NULL ,"
                + "\"LAST_MODIFY\" INTEGER NOT NULL ,\"DEF_EXTRA\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, LocalMusic entity) {
        // Clearing first turns every skipped optional bind into NULL instead of leaving the
        // previous row's value.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getLeaderId() != null) stmt.bindLong(2, entity.getLeaderId());
        if (entity.getName() != null) stmt.bindString(3, entity.getName());
        if (entity.getLocalPath() != null) stmt.bindString(4, entity.getLocalPath());
        // Positions 5 to 7 are bound on every call, matching the NOT NULL columns.
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getFileSize());
        stmt.bindLong(7, entity.getLastModify());
        if (entity.getDefExtra() != null) stmt.bindString(8, entity.getDefExtra());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LocalMusic entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getLeaderId() != null) stmt.bindLong(2, entity.getLeaderId());
        if (entity.getName() != null) stmt.bindString(3, entity.getName());
        if (entity.getLocalPath() != null) stmt.bindString(4, entity.getLocalPath());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getFileSize());
        stmt.bindLong(7, entity.getLastModify());
        if (entity.getDefExtra() != null) stmt.bindString(8, entity.getDefExtra());
    }

    @Override
    protected final void attachEntity(LocalMusic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocalMusic readEntity(Cursor cursor, int offset) {
        // Cursor positions follow the ordinals: offset + 0 is _id, + 1 LEADER_ID, + 2 NAME, + 3
        // LOCAL_PATH, + 4 to + 6 the three NOT NULL longs, and + 7 DEF_EXTRA. With offset 0, the
        // row (5, 2, "a", "/x/a.mp3", 1000, 2048, 0, NULL) gives id 5, leaderId 2 and a null
        // defExtra.
        return new LocalMusic(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getLong(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, LocalMusic entity, int offset) {
        // Same mapping, applied to an existing instance instead of a new one.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLeaderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setFileSize(cursor.getLong(offset + 5));
        entity.setLastModify(cursor.getLong(offset + 6));
        entity.setDefExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalMusic entity, long rowId) {
        // rowId is the id SQLite assigned. Writing it back lets a later update or delete of this
        // object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalMusic entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocalMusic entity) {
        // Needs a non-null entity, while getKey above tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "musicList" to-many relationship of Folder. */
    public List<LocalMusic> _queryFolder_MusicList(Long leaderId) {
        // Returns the songs whose LEADER_ID equals leaderId, in whatever order SQLite returns
        // them, since no sort is applied.
        return queryBuilder().where(Properties.LeaderId.eq(leaderId)).list();
    }

    /** Internal query to resolve the "localMusics" to-many relationship of LocalPlayList. */
    public List<LocalMusic> _queryLocalPlayList_LocalMusics(Long playylistId) {
        // Joins MusicJoinPlayList rows whose MusicId equals this table's _id, then keeps those
        // whose PlayylistId matches, so one song comes back per join row. A song linked twice to
        // the same list appears twice in the result.
        QueryBuilder<LocalMusic> queryBuilder = queryBuilder();
        queryBuilder.join(MusicJoinPlayList.class, MusicJoinPlayListDao.Properties.MusicId)
                .where(MusicJoinPlayListDao.Properties.PlayylistId.eq(playylistId));
        return queryBuilder.list();
    }
}
