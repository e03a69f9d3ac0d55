/*
 * Maps Music objects to MUSIC rows: bindValues writes the ten columns into a statement, readEntity
 * rebuilds them from a cursor, and the key methods track rows by _id. Unlike the other DAOs here,
 * it keeps no session reference and does not override attachEntity. A loaded Music is still cached
 * by key, but it is not given its session.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.localplayer.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "MUSIC" (written by hand in the form greenDAO generates): the local player's
 * queue of music files.
 */
public class MusicDao extends AbstractDao<Music, Long> {
    public static final String TABLENAME = "MUSIC";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * songId, type, duration and fileSize are primitives, so their columns are NOT NULL and
         * always bound. title, artist, album, path and fileName may be NULL.
         */
        public final static Property SongId = new Property(1, long.class, "songId", false, "SONG_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Artist = new Property(4, String.class, "artist", false, "ARTIST");
        public final static Property Album = new Property(5, String.class, "album", false, "ALBUM");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(8, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize = new Property(9, long.class, "fileSize", false, "FILE_SIZE");
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference to it.
     */
    public MusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"MUSIC\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SONG_ID\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,"
                + "\"TITLE\" TEXT,\"ARTIST\" TEXT,\"ALBUM\" TEXT,\"DURATION\" INTEGER NOT NULL ,"
                + "\"PATH\" TEXT,\"FILE_NAME\" TEXT,\"FILE_SIZE\" INTEGER NOT NULL );");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Music entity) {
        // Clearing first makes any optional text column left unbound NULL, rather than the
        // previous song's value.
        stmt.clearBindings();
        // A null id lets SQLite pick the next _id, and updateKeyAfterInsert copies it back into
        // the entity.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        // Bind positions are the ordinals plus one, so SONG_ID is 2 and FILE_SIZE is 10.
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getType());
        if (entity.getTitle() != null) stmt.bindString(4, entity.getTitle());
        if (entity.getArtist() != null) stmt.bindString(5, entity.getArtist());
        if (entity.getAlbum() != null) stmt.bindString(6, entity.getAlbum());
        stmt.bindLong(7, entity.getDuration());
        if (entity.getPath() != null) stmt.bindString(8, entity.getPath());
        if (entity.getFileName() != null) stmt.bindString(9, entity.getFileName());
        stmt.bindLong(10, entity.getFileSize());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Music entity) {
        // Same binding as above, for the plain Android statement type.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSongId());
        stmt.bindLong(3, entity.getType());
        if (entity.getTitle() != null) stmt.bindString(4, entity.getTitle());
        if (entity.getArtist() != null) stmt.bindString(5, entity.getArtist());
        if (entity.getAlbum() != null) stmt.bindString(6, entity.getAlbum());
        stmt.bindLong(7, entity.getDuration());
        if (entity.getPath() != null) stmt.bindString(8, entity.getPath());
        if (entity.getFileName() != null) stmt.bindString(9, entity.getFileName());
        stmt.bindLong(10, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Music readEntity(Cursor cursor, int offset) {
        // Builds an empty Music and fills it through the in-place overload, so the column mapping
        // exists in one place only.
        Music entity = new Music();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Music entity, int offset) {
        // The cursor index is the offset plus the ordinal. With offset 0, index 1 is SONG_ID and
        // index 9 is FILE_SIZE. In a joined query where the MUSIC columns start at index 10,
        // FILE_SIZE is read from 19.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSongId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtist(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileSize(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Music entity, long rowId) {
        // Stores the SQLite row id in the entity so that later update and delete calls can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Music entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Music entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
