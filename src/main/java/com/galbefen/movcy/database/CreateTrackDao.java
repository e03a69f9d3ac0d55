/*
 * Reads and writes the song rows of the table named by DbHelper.tableCreate, where each row is
 * scoped by a uid and a playlist_id and identified within that pair by youtube_id. Every method
 * fetches the shared connection from DbHelper.getDatabase(), splices in the table name and binds
 * all values through ? placeholders. The list methods wrap their loops in a transaction, and
 * replaceTracks nests insertAll's transaction inside its own, so the delete and the inserts commit
 * together. SongRecord fields map one-to-one onto columns, with order stored as order_m.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class CreateTrackDao {
    /**
     * Copied from DbHelper when this class loads; it is the only text concatenated into the
     * statements below, and every value is bound.
     */
    public static String tableName = DbHelper.tableCreate;

    /**
     * Replaces one playlist's tracks by deleting the rows that match the arguments and then
     * inserting the list; Android commits the outer transaction only when the nested one from
     * insertAll was marked successful too. The delete uses the arguments, but each inserted row
     * takes uid and playlist_id from its SongRecord, so a row whose fields differ from the
     * arguments is not removed by a later call with the same pair.
     */
    public static void replaceTracks(String uid, String playlist_id, List<SongRecord> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        deleteByUidAndPlaylist(uid, playlist_id);
        insertAll(tracks);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteById(int id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // id_auto_increment is the primary key, so at most one row is removed.
        db.execSQL("Delete From " + tableName + " Where id_auto_increment = ?", new Object[]{id});
    }

    public static void deleteByUidAndPlaylist(String uid, String playlist_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where uid = ? and playlist_id = ?", new Object[]{uid, playlist_id});
    }

    public static void deleteTrack(String uid, String playlist_id, String youtube_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // No unique constraint covers these columns, so if one youtube_id was inserted twice into
        // a playlist, every copy is removed.
        db.execSQL("Delete From " + tableName + " Where uid =? and playlist_id =? and youtube_id = ?", new Object[]{uid, playlist_id, youtube_id});
    }

    public static void deleteTracks(List<SongRecord> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // One transaction around the loop turns all the deletes into a single commit instead of
        // one commit per statement.
        db.beginTransaction();

        for(SongRecord item : tracks) {
            deleteTrack(item.uid, item.playlist_id, item.youtube_id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void insert(SongRecord track) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // The column list and the value array must stay in the same order. id_auto_increment is
        // left out so that SQLite assigns it, and track.order goes into order_m.
        db.execSQL("Insert Into " + tableName + "(expandStr, uid, playlist_id, id, youtube_id, album_name, artist_name, length, order_m, song_name ) Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{
                        track.expandStr, track.uid, track.playlist_id, track.id, track.youtube_id, track.album_name, track.artist_name, track.length, track.order, track.song_name});
    }

    public static void insertAll(List<SongRecord> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(SongRecord item : tracks) {
            insert(item);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static List<SongRecord> getTracks(String uid, String playlist_id) {
        List<SongRecord> result = new ArrayList<SongRecord>();

        SQLiteDatabase db = DbHelper.getDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. order_m
        // is copied into order but not used for sorting, and when nothing matches the list is
        // empty.
        Cursor cursor = db.rawQuery("Select * From " + tableName + " where uid = ? and playlist_id = ?", new String[]{uid, playlist_id});
        SongRecord item;
        while (cursor.moveToNext()) {
            item = new SongRecord();
            item.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            item.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            item.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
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
     * Rewrites the seven descriptive columns of every row that matches the track's uid,
     * playlist_id and youtube_id. Those three keys and id_auto_increment never change, and when no
     * row matches nothing is written or inserted.
     */
    public static void update(SongRecord track) {
        String expandStr = track.expandStr;
        String uid = track.uid;
        String playlist_id = track.playlist_id;
        long id = track.id;
        String youtube_id = track.youtube_id;
        String album_name = track.album_name;
        String artist_name = track.artist_name;
        long length = track.length;
        int order = track.order;
        String song_name = track.song_name;

        SQLiteDatabase db = DbHelper.getDatabase();
        // The bound values follow placeholder order: the seven set values first, then the three
        // where keys.
        db.execSQL("update " + tableName + " set " +
                        " expandStr =?, " +
                        " id =?, " +
                        " album_name =?, " +
                        " artist_name =?, " +
                        " length =?, " +
                        " order_m =?, " +
                        " song_name = ? " +
                        " where uid =? and playlist_id =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, uid, playlist_id, youtube_id});
    }
}
