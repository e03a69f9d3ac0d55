/*
 * Owns the single SQLite file that the DAO classes in this package share, and defines the schema
 * of its six tables. DAOs call the static getDatabase(), which builds the helper once and caches
 * the writable connection, opening a new one when the cached one is closed. SQLiteOpenHelper calls
 * onCreate on a fresh install to build every table, or onUpgrade when the stored version is below
 * VERSION to add only the tables introduced since then. Each table has an autoincrement
 * id_auto_increment primary key and no other constraints.
 */
package com.galbefen.movcy.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galbefen.movcy.base.App;
import com.galbefen.movcy.common.LogUtils;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Schema version handed to SQLiteOpenHelper; raising it triggers onUpgrade, so each increase
     * needs a matching branch in upgradeTables.
     */
    private static final int VERSION = 3;

    private static DbHelper instance;

    /**
     * Cached connection returned to every DAO; because all of them use this one object, a
     * transaction begun in one DAO method nests the transactions of the methods it calls.
     */
    private static SQLiteDatabase database;

    /**
     * Each DAO copies these names into its own tableName, and the create statements below use them
     * too, so DAO queries and the schema refer to the same tables.
     */
    public static String tableMydl = "Table_Mydl";
    public static String tableRecentlyPlayed = "Table_Recently_Played";
    public static String tablePlaylist = "Table_Collect_Playlist";
    public static String tableFavorite = "Table_Collect_Favorate";
    public static String tableCreate = "Table_Collect_Create";
    public static String tableOnlineFav = "Table_Collect_OnlineFav";

    private String createMydlSql = "create table " + tableMydl + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", uid text"
            + ", id long"
            + ", ytbid text"
            + ", artist text"
            + ", date text"
            + ", definition text"
            + ",path text"
            + ",size text"
            + ",title text"
            + ", video_type text)";

    private String createRecentlyPlayedSql = "create table " + tableRecentlyPlayed + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", uid text"
            + ", youtube_id text"
            + ", artist_name text"
            + ", song_name text)";

    private String createPlaylistSql = "create table " + tablePlaylist + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", uid text"
            + ", playlistType integer"
            + ", cover text"
            + ", name text"
            + ", playlist_id text"
            + ", songs_cnts integer)";

    /**
     * Favorite songs carry a uid but no playlist_id column.
     */
    private String createFavoriteSql = "create table " + tableFavorite + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", uid text"
            + ", id long"
            + ", youtube_id text"
            + ", album_name text"
            + ", artist_name text"
            + ", length long"
            + ", order_m integer"
            + ", song_name text"
            + ",expandStr text" + ")";

    private String createCreateSql = "create table " + tableCreate + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", uid text"
            + ", playlist_id text"
            + ", id long"
            + ", youtube_id text"
            + ", album_name text"
            + ", artist_name text"
            + ", length long"
            + ", order_m integer"
            + ", song_name text"
            + ",expandStr text" + ")";

    /**
     * Unlike the other song tables, this one has no uid column, so its rows are grouped only by
     * playlist_id.
     */
    private String createOnlineFavSql = "create table " + tableOnlineFav + " (id_auto_increment integer primary key AUTOINCREMENT"
            + ", playlist_id text"
            + ", id long"
            + ", youtube_id text"
            + ", album_name text"
            + ", artist_name text"
            + ", length long"
            + ", order_m integer"
            + ", song_name text"
            + ",expandStr text" + ")";

    private DbHelper() {
        super(App.getContext(), "Music_YoungRadioPlus.db", null, VERSION);
    }

    /**
     * Builds the helper lazily; the second null check inside the lock stops two threads that both
     * saw null from each constructing a helper.
     */
    private static DbHelper getInstance() {
        if(instance == null) {
            synchronized(DbHelper.class) {
                if(instance == null)
                    instance = new DbHelper();
            }
        }
        return instance;
    }

    /**
     * getWritableDatabase opens the file and first runs onCreate or onUpgrade when needed, so the
     * first call may perform schema work.
     */
    public static SQLiteDatabase getDatabase() {
        if(database == null || !database.isOpen()) {
            database = getInstance().getWritableDatabase();
        }
        return database;
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(createMydlSql);
        db.execSQL(createRecentlyPlayedSql);
        db.execSQL(createPlaylistSql);
        db.execSQL(createFavoriteSql);
        db.execSQL(createCreateSql);
        db.execSQL(createOnlineFavSql);
    }

    // Creates the tables that were added after the given old version
    private void upgradeTables(SQLiteDatabase db, int oldVersion, final int newVersion) {
        // The checks are independent, so an install runs every step it missed: version 1 gets both
        // tables, version 2 only the OnlineFav table, and existing tables stay as they are.
        if (oldVersion < 2) {
            db.execSQL(createCreateSql);
        }
        if (oldVersion < 3) {
            db.execSQL(createOnlineFavSql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.infoWithTag("DBManager", "onCreate...");

        // This nests inside the transaction that SQLiteOpenHelper already holds while it calls
        // onCreate, so the six creates apply together.
        db.beginTransaction();

        createTables(db);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.infoWithTag("DBManager", "onUpgrade...oldVersion:" + oldVersion + ", newVersion:" + newVersion);

        db.beginTransaction();

        upgradeTables(db, oldVersion, newVersion);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
