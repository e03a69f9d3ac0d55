/*
 * Stores a user's favorite songs in the table named by DbHelper.tableFavorite; rows are scoped by
 * uid and identified within it by youtube_id. It follows the same pattern as the playlist-track
 * DAO, minus the playlist column. Each method takes the shared connection from
 * DbHelper.getDatabase() and binds values through placeholders, and the list methods loop inside
 * one transaction. replaceTracks wraps the uid-wide delete and insertAll's nested transaction so
 * that they commit together, and order is stored as order_m.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTrackDao {
    public static String tableName = DbHelper.tableFavorite;

    /**
     * Deletes every favorite of uid and then inserts tracks, so an empty list leaves the user with
     * none. Each inserted row takes its uid from its SongInfo, not from the argument.
     */
    public static void replaceTracks(String uid, List<SongInfo> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        deleteByUid(uid);
        insertAll(tracks);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteById(int id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where id_auto_increment = ?", new Object[]{id});
    }

    public static void deleteByUid(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where uid = ?", new Object[]{uid});
    }

    public static void deleteTrack(String uid, String youtube_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // No unique constraint exists, so all duplicates of one youtube_id under a uid are
        // removed.
        db.execSQL("Delete From " + tableName + " Where uid =? and youtube_id = ?", new Object[]{uid, youtube_id});
    }

    public static void deleteTracks(List<SongInfo> tracks) {
        // One transaction around the loop makes all the deletes a single commit.
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(SongInfo item : tracks) {
            deleteTrack(item.uid, item.youtube_id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void insert(SongInfo track) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // The column list and the array order must match, and SQLite assigns id_auto_increment.
        db.execSQL("Insert Into " + tableName + "(expandStr, uid, id, youtube_id, album_name, artist_name, length, order_m, song_name ) Values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{
                        track.expandStr, track.uid, track.id, track.youtube_id, track.album_name, track.artist_name, track.length, track.order, track.song_name});
    }

    public static void insertAll(List<SongInfo> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(SongInfo item : tracks) {
            insert(item);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static List<SongInfo> getTracks(String uid) {
        List<SongInfo> result = new ArrayList<SongInfo>();

        SQLiteDatabase db = DbHelper.getDatabase();
        // There is no ORDER BY, so rows arrive in SQLite's order; when no row matches, the list is
        // empty.
        Cursor cursor = db.rawQuery("Select * From " + tableName + " where uid = ?", new String[]{uid});
        SongInfo item;
        while (cursor.moveToNext()) {
            item = new SongInfo();
            item.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            item.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            item.uid = cursor.getString(cursor.getColumnIndex("uid"));
            item.id = cursor.getLong(cursor.getColumnIndex("id"));
            item.youtube_id = cursor.getString(cursor.getColumnIndex("youtube_id"));
            item.album_name = cursor.getString(cursor.getColumnIndex("album_name"));
            item.artist_name = cursor.getString(cursor.getColumnIndex("artist_name"));
            item.length = cursor.getLong(cursor.getColumnIndex("length"));
            item.order = cursor.getInt(cursor.getColumnIndex("order_m"));
            item.song_name = cursor.getString(cursor.getColumnIndex("song_name"));
            result.add(item);
        }
        cursor.close();

        return result;
    }

    /**
     * Changes the descriptive columns of all rows with the track's uid and youtube_id and leaves
     * those keys and the primary key unchanged. When no row matches, nothing is written.
     */
    public static void update(SongInfo track) {
        String expandStr = track.expandStr;
        String uid = track.uid;
        long id = track.id;
        String youtube_id = track.youtube_id;
        String album_name = track.album_name;
        String artist_name = track.artist_name;
        long length = track.length;
        int order = track.order;
        String song_name = track.song_name;

        SQLiteDatabase db = DbHelper.getDatabase();
        // Placeholder order is the seven set values, then uid and youtube_id.
        db.execSQL("update " + tableName + " set " +
                        " expandStr =?, " +
                        " id =?, " +
                        " album_name =?, " +
                        " artist_name =?, " +
                        " length =?, " +
                        " order_m =?, " +
                        " song_name = ? " +
                        " where uid =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, uid, youtube_id});
    }
}
