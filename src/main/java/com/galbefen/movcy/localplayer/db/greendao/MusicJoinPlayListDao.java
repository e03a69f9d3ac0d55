/*
 * Maps MusicJoinPlayList objects to and from rows of the MUSIC_JOIN_PLAY_LIST table for greenDAO's
 * AbstractDao, which calls the overrides here: bindValues before a row is written, readKey and
 * readEntity while reading a query cursor, and updateKeyAfterInsert once SQLite returns the new
 * row id. One column order is shared by Properties, createTable, the 1-based bind indices and the
 * cursor offsets counted from offset. A new column must go at the same position in all of them.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.localplayer.MusicJoinPlayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "MUSIC_JOIN_PLAY_LIST" (written by hand in the form greenDAO generates): which
 * local music is in which local playlist.
 */
public class MusicJoinPlayListDao extends AbstractDao<MusicJoinPlayList, Long> {
    public static final String TABLENAME = "MUSIC_JOIN_PLAY_LIST";

    /**
     * Property ordinals 0 to 2 match the cursor offsets read below, and the last argument is the
     * column name used in createTable and in queries; only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlayylistId = new Property(1, Long.class, "playylistId", false, "PLAYYLIST_ID");
        public final static Property MusicId = new Property(2, Long.class, "musicId", false, "MUSIC_ID");
    }

    public MusicJoinPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // the statement fails if the table is already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MUSIC_JOIN_PLAY_LIST\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"PLAYYLIST_ID\" INTEGER,\"MUSIC_ID\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MusicJoinPlayList entity) {
        // Bindings are cleared first because a null field skips its bind; otherwise a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so the AUTOINCREMENT key assigns the id on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getPlayylistId() != null) stmt.bindLong(2, entity.getPlayylistId());
        if (entity.getMusicId() != null) stmt.bindLong(3, entity.getMusicId());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MusicJoinPlayList entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getPlayylistId() != null) stmt.bindLong(2, entity.getPlayylistId());
        if (entity.getMusicId() != null) stmt.bindLong(3, entity.getMusicId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MusicJoinPlayList readEntity(Cursor cursor, int offset) {
        return new MusicJoinPlayList(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, MusicJoinPlayList entity, int offset) {
        // Fills an existing entity in place, reading the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPlayylistId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMusicId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MusicJoinPlayList entity, long rowId) {
        // Writes the new row id back into the entity, so after an insert getId is non-null and
        // hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MusicJoinPlayList entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MusicJoinPlayList entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
