/*
 * Maps Folder objects to FOLDER rows and back. The two bindValues write an entity into an insert
 * or update statement, and the readEntity methods rebuild one from a cursor. The key methods let
 * the base class track rows by _id. The column order is the contract that ties them together.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.localplayer.Folder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "FOLDER" (written by hand in the form greenDAO generates): the folders that hold
 * scanned local music.
 */
public class FolderDao extends AbstractDao<Folder, Long> {
    public static final String TABLENAME = "FOLDER";

    /**
     * Ordinals 0 to 2 are the column positions. The bind index is the ordinal plus one, and the
     * cursor index is the ordinal plus the offset.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
    }

    private final DaoSession daoSession;

    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FOLDER\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"PATH\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Folder entity) {
        // The statement is reused between calls, so it must be cleared: a skipped null bind then
        // leaves the column NULL. Without this, saving a Folder with path null right after one
        // with path "/a" would store "/a" again.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value, which
        // updateKeyAfterInsert then writes back into the entity.
        if (id != null) stmt.bindLong(1, id);
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getPath() != null) stmt.bindString(3, entity.getPath());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Folder entity) {
        // Same binding as above, for the plain Android statement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getPath() != null) stmt.bindString(3, entity.getPath());
    }

    @Override
    protected final void attachEntity(Folder entity) {
        super.attachEntity(entity);
        // Gives the entity a reference to this session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of _id. It is above zero when the Folder columns follow
        // another entity's columns in a joined query.
        return new Folder(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Folder entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Folder entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
