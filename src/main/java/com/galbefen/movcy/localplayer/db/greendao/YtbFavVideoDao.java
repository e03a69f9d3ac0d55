/*
 * Maps YtbFavVideo objects to and from the eight-column YTB_FAV_VIDEO table for greenDAO's
 * AbstractDao, which calls bindValues before writing and readEntity or readKey when reading a
 * cursor. One column order is shared by Properties, createTable, bind indices 1 to 8 and cursor
 * offsets offset to offset+7. The three int fields map to NOT NULL columns and are always bound
 * and read without a null check. The id, the strings and addTime are objects: when null they stay
 * unbound and are stored as NULL.
 */
package com.galbefen.movcy.localplayer.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galbefen.movcy.data.dbtable.YtbFavVideo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table "YTB_FAV_VIDEO" (written by hand in the form greenDAO generates): the YouTube videos
 * marked as favourite.
 */
public class YtbFavVideoDao extends AbstractDao<YtbFavVideo, Long> {
    public static final String TABLENAME = "YTB_FAV_VIDEO";

    /**
     * The types show the split: int.class for the three NOT NULL columns, and Long or String for
     * the columns that may hold NULL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Browsercount = new Property(3, int.class, "browsercount", false, "BROWSERCOUNT");
        public final static Property Category = new Property(4, int.class, "category", false, "CATEGORY");
        public final static Property Youtubeid = new Property(5, String.class, "youtubeid", false, "YOUTUBEID");
        public final static Property VideoId = new Property(6, int.class, "videoId", false, "VIDEO_ID");
        public final static Property AddTime = new Property(7, Long.class, "addTime", false, "ADD_TIME");
    }

    public YtbFavVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // BROWSERCOUNT, CATEGORY and VIDEO_ID are NOT NULL; bindValues binds them from primitive
        // getters on every call, so an insert cannot leave them empty. ADD_TIME is a nullable
        // INTEGER.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"YTB_FAV_VIDEO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NAME\" TEXT,\"COVER\" TEXT,\"BROWSERCOUNT\" INTEGER NOT NULL ,"
                + "\"CATEGORY\" INTEGER NOT NULL ,\"YOUTUBEID\" TEXT,\"VIDEO_ID\" INTEGER NOT NULL ,\"ADD_TIME\" INTEGER);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, YtbFavVideo entity) {
        // Clearing first makes each skipped null field bind as NULL rather than as a value left
        // over from the previous row.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getCover() != null) stmt.bindString(3, entity.getCover());
        // Primitive int getters cannot return null, so these three bind unconditionally, with
        // bindLong widening the int to a long.
        stmt.bindLong(4, entity.getBrowsercount());
        stmt.bindLong(5, entity.getCategory());
        if (entity.getYoutubeid() != null) stmt.bindString(6, entity.getYoutubeid());
        stmt.bindLong(7, entity.getVideoId());
        // A null addTime leaves slot 8 unbound, so the row stores NULL.
        if (entity.getAddTime() != null) stmt.bindLong(8, entity.getAddTime());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, YtbFavVideo entity) {
        // Mirrors the DatabaseStatement version for the platform SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getName() != null) stmt.bindString(2, entity.getName());
        if (entity.getCover() != null) stmt.bindString(3, entity.getCover());
        stmt.bindLong(4, entity.getBrowsercount());
        stmt.bindLong(5, entity.getCategory());
        if (entity.getYoutubeid() != null) stmt.bindString(6, entity.getYoutubeid());
        stmt.bindLong(7, entity.getVideoId());
        if (entity.getAddTime() != null) stmt.bindLong(8, entity.getAddTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset, and a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public YtbFavVideo readEntity(Cursor cursor, int offset) {
        // Only the nullable columns get an isNull check. For example, a row (5, "a", NULL, 12, 2,
        // "x", 7, NULL) at offset 0 gives id 5, name "a", cover null, browsercount 12, category 2,
        // youtubeid "x", videoId 7 and addTime null.
        return new YtbFavVideo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, YtbFavVideo entity, int offset) {
        // Fills an existing entity in place, reading the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrowsercount(cursor.getInt(offset + 3));
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setYoutubeid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.getInt(offset + 6));
        entity.setAddTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(YtbFavVideo entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity has a key for later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(YtbFavVideo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(YtbFavVideo entity) {
        // Unlike getKey, a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
