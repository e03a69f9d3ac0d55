/*
 * Keeps a user's playlist entries in the table named by DbHelper.tablePlaylist. Each row is
 * identified by the triple uid, playlistType and playlist_id and holds a cover, a name and a
 * stored song count. Reads return all types for a uid, while deletes, updates and replacePlaylists
 * work within one type. Every method takes the shared connection from DbHelper.getDatabase() and
 * binds values; insertAll's transaction nests inside replacePlaylists, so the delete and the
 * inserts commit together.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.PlaylistInfo;

import java.util.ArrayList;
import java.util.List;

public class PlaylistDao {
    public static String tableName = DbHelper.tablePlaylist;

    /**
     * Deletes the rows for uid and playlistType, then inserts playlists, leaving the user's other
     * types untouched. Each row takes uid and type from its PlaylistInfo, so an item with other
     * values lands outside the deleted group and survives the next replace for this pair.
     */
    public static void replacePlaylists(String uid, int playlistType, List<PlaylistInfo> playlists) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        deleteByUidAndType(uid, playlistType);
        insertAll(playlists);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteById(int id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where id_auto_increment = ?", new Object[]{id});
    }

    public static void deleteByUidAndType(String uid, int playlistType) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where uid =? and playlistType = ?", new Object[]{uid, playlistType});
    }

    public static void deletePlaylist(String uid, int playlistType, String playlist_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // Matches on all three keys; nothing prevents duplicate triples, so all of them are
        // removed.
        db.execSQL("Delete From " + tableName + " Where uid =? and playlistType =? and playlist_id = ?", new Object[]{uid, playlistType, playlist_id});
    }

    public static void deletePlaylists(List<PlaylistInfo> playlists) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(PlaylistInfo item : playlists) {
            deletePlaylist(item.uid, item.playlistType, item.playlist_id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void insert(PlaylistInfo playlist) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // The six columns are bound in the order listed, and SQLite assigns the primary key.
        db.execSQL("Insert Into " + tableName + "(uid, playlistType, cover, name, playlist_id, songs_cnts ) Values(?, ?, ?, ?, ?, ?)",
                new Object[]{playlist.uid, playlist.playlistType, playlist.cover, playlist.name, playlist.playlist_id, playlist.songs_cnts});
    }

    public static void insertAll(List<PlaylistInfo> playlists) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(PlaylistInfo item : playlists) {
            insert(item);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns true when at least one row has the triple; only the first row is checked, so
     * duplicates also give true.
     */
    public static boolean exists(String uid, int playlistType, String playlist_id) {
        boolean result = false;

        SQLiteDatabase db = DbHelper.getDatabase();
        // rawQuery takes String arguments, so the type is bound as text; the integer affinity of
        // the playlistType column makes SQLite compare it as a number.
        Cursor cursor = db.rawQuery("Select * From " + tableName + " where uid = ? and playlistType =? and playlist_id = ?", new String[]{uid, playlistType + "", playlist_id});
        if (cursor.moveToNext()) {
            result = true;
        }
        cursor.close();

        return result;
    }

    /**
     * Counts every playlist of uid across all types; for example, two rows of type 0 and three of
     * type 1 give 5.
     */
    public static int countByUid(String uid) {
        int result = 0;
        SQLiteDatabase db = DbHelper.getDatabase();
        Cursor cursor = db.rawQuery("Select Count(*) From " + tableName + " Where uid=?", new String[]{uid});
        // Count(*) always yields exactly one row, so the result of moveToNext is not checked, and
        // a uid with no rows gives 0.
        cursor.moveToNext();
        result = cursor.getInt(0);
        cursor.close();
        return result;
    }

    public static List<PlaylistInfo> getPlaylists(String uid) {
        List<PlaylistInfo> result = new ArrayList<PlaylistInfo>();

        SQLiteDatabase db = DbHelper.getDatabase();
        // All types come back together, in SQLite's order, since there is no ORDER BY.
        Cursor cursor = db.rawQuery("Select * From " + tableName + " where uid = ?", new String[]{uid});
        PlaylistInfo item;
        while (cursor.moveToNext()) {
            item = new PlaylistInfo();
            item.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            item.uid = cursor.getString(cursor.getColumnIndex("uid"));
            item.playlistType = cursor.getInt(cursor.getColumnIndex("playlistType"));
            item.cover = cursor.getString(cursor.getColumnIndex("cover"));
            item.name = cursor.getString(cursor.getColumnIndex("name"));
            item.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
            item.songs_cnts = cursor.getInt(cursor.getColumnIndex("songs_cnts"));
            result.add(item);
        }
        cursor.close();

        return result;
    }

    /**
     * Overwrites cover, name and songs_cnts on the rows with the playlist's triple. The keys stay
     * unchanged, and nothing is inserted when no row matches.
     */
    public static void update(PlaylistInfo playlist) {
        String uid = playlist.uid;
        int playlistType = playlist.playlistType;
        String playlist_id = playlist.playlist_id;
        String cover = playlist.cover;
        String name = playlist.name;
        int songs_cnts = playlist.songs_cnts;

        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("update " + tableName + " set " +
                        " cover =?, " +
                        " name =?, " +
                        " songs_cnts = ? " +
                        " where uid =? and playlistType =? and playlist_id = ?",
                new Object[]{cover, name, songs_cnts, uid, playlistType, playlist_id});
    }

    /**
     * Changes only name and leaves cover and songs_cnts as stored.
     */
    public static void updateName(String uid, int playlistType, String playlist_id, String name) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("update " + tableName + " set name =? where uid =? and playlistType =? and playlist_id = ?", new Object[]{name, uid, playlistType, playlist_id});
    }

    /**
     * Stores songCount as given; nothing here derives it from the track tables.
     */
    public static void updateSongCount(String uid, int playlistType, String playlist_id, int songCount) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("update " + tableName + " set songs_cnts =? where uid =? and playlistType =? and playlist_id = ?", new Object[]{songCount, uid, playlistType, playlist_id});
    }
}
