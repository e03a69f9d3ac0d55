/*
 * Keeps the song lists of playlists in the table named by DbHelper.tableOnlineFav. Its rows carry
 * no uid and are grouped only by playlist_id, with youtube_id picking a song inside a playlist.
 * Each method uses the shared connection from DbHelper.getDatabase() and bound placeholders, and
 * the batch methods loop inside one transaction. replaceTracks nests insertAll's transaction
 * inside its own, so the playlist-wide delete and the new inserts commit as one unit;
 * PlaylistSong.order is stored as order_m.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.PlaylistSong;

import java.util.ArrayList;
import java.util.List;

public class OnlineFavTrackDao {
    public static String tableName = DbHelper.tableOnlineFav;

    /**
     * With no uid column, the delete removes every row of the playlist, whoever stored it.
     * Inserted rows take playlist_id from each PlaylistSong, so an item with a different value
     * survives a later replace for this playlist_id.
     */
    public static void replaceTracks(String playlist_id, List<PlaylistSong> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        deleteByPlaylist(playlist_id);
        insertAll(tracks);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteById(int id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // Removes at most one row, because id_auto_increment is the primary key.
        db.execSQL("Delete From " + tableName + " Where id_auto_increment = ?", new Object[]{id});
    }

    public static void deleteByPlaylist(String playlist_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + tableName + " Where playlist_id = ?", new Object[]{playlist_id});
    }

    public static void deleteTrack(String playlist_id, String youtube_id) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // Nothing prevents duplicates, so every copy of a youtube_id in the playlist is removed.
        db.execSQL("Delete From " + tableName + " Where playlist_id =? and youtube_id = ?", new Object[]{playlist_id, youtube_id});
    }

    public static void deleteTracks(List<PlaylistSong> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // A single transaction around the loop makes all the deletes commit together.
        db.beginTransaction();

        for(PlaylistSong item : tracks) {
            deleteTrack(item.playlist_id, item.youtube_id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void insert(PlaylistSong track) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // Nine columns, nine placeholders and nine values go in matching order; no uid is written,
        // because the table has no such column.
        db.execSQL("Insert Into " + tableName + "(expandStr, playlist_id, id, youtube_id, album_name, artist_name, length, order_m, song_name ) Values(?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{
                        track.expandStr, track.playlist_id, track.id, track.youtube_id, track.album_name, track.artist_name, track.length, track.order, track.song_name});
    }

    public static void insertAll(List<PlaylistSong> tracks) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for(PlaylistSong item : tracks) {
            insert(item);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static List<PlaylistSong> getTracks(String playlist_id) {
        List<PlaylistSong> result = new ArrayList<PlaylistSong>();

        SQLiteDatabase db = DbHelper.getDatabase();
        // Without ORDER BY, rows come back in SQLite's order, and order is filled from order_m but
        // not applied. When no row matches, the list is empty.
        Cursor cursor = db.rawQuery("Select * From " + tableName + " where playlist_id = ?", new String[]{playlist_id});
        PlaylistSong item;
        while (cursor.moveToNext()) {
            item = new PlaylistSong();
            item.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            item.expandStr = cursor.getString(cursor.getColumnIndex("expandStr"));
            item.playlist_id = cursor.getString(cursor.getColumnIndex("playlist_id"));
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
     * Updates the seven descriptive columns of every row that matches playlist_id and youtube_id.
     * The keys stay unchanged, and no row is created when none matches.
     */
    public static void update(PlaylistSong track) {
        String expandStr = track.expandStr;
        String playlist_id = track.playlist_id;
        long id = track.id;
        String youtube_id = track.youtube_id;
        String album_name = track.album_name;
        String artist_name = track.artist_name;
        long length = track.length;
        int order = track.order;
        String song_name = track.song_name;

        SQLiteDatabase db = DbHelper.getDatabase();
        // Bound values follow the placeholders: the set values first, then playlist_id and
        // youtube_id.
        db.execSQL("update " + tableName + " set " +
                        " expandStr =?, " +
                        " id =?, " +
                        " album_name =?, " +
                        " artist_name =?, " +
                        " length =?, " +
                        " order_m =?, " +
                        " song_name = ? " +
                        " where playlist_id =? and youtube_id = ?",
                new Object[]{expandStr, id, album_name, artist_name, length, order, song_name, playlist_id, youtube_id});
    }
}
