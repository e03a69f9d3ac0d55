/*
 * Keeps recently played songs per uid in the SQLite table named by DbHelper.tableRecentlyPlayed.
 * It offers insert, bulk insert, replace, delete, query and update over the shared database from
 * DbHelper. Rows are identified by uid and youtube_id, or by their auto-increment id. Batch
 * operations wrap their statements in a transaction so they commit together.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.RecentSong;

import java.util.ArrayList;
import java.util.List;

public class SongDao {
    public static String tableName;

    static {
         SongDao.tableName = DbHelper.tableRecentlyPlayed;
    }

    /**
     * Deletes every row for the uid and then inserts the given songs inside one outer transaction.
     * insertAll's own transaction nests within it, so the delete and the inserts become visible
     * together when the outer transaction ends as successful.
     */
    public static void replaceByUid(String uid, List<RecentSong> files) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();
        // first delete
        deleteByUid(uid);

        // then insert all
        insertAll(files);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteById(int id_auto_increment) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + SongDao.tableName + " Where id_auto_increment = ?", new Object[]{id_auto_increment});
    }

    public static void deleteByUid(String uid) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + SongDao.tableName + " Where uid = ?", new Object[]{uid});
    }

    public static void deleteByUidAndYoutubeId(String uid, String youtubeId) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Delete From " + SongDao.tableName + " Where uid =? and youtube_id = ?", new Object[]{uid, youtubeId});
    }

    /**
     * Each deleteByUidAndYoutubeId call joins this transaction, so all deletions are committed as
     * one unit; an empty list deletes nothing.
     */
    public static void deleteList(List<RecentSong> list) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for (RecentSong item : list) {
            deleteByUidAndYoutubeId(item.uid, item.youtube_id);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Only four columns are written; id_auto_increment is not supplied here.
     */
    public static void insert(RecentSong file) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("Insert Into " + SongDao.tableName + "(uid, youtube_id, artist_name, song_name ) " +
                        "Values(?, ?, ?, ?)",
                new Object[]{file.uid, file.youtube_id, file.artist_name, file.song_name});
    }

    public static void insertAll(List<RecentSong> files) {
        SQLiteDatabase db = DbHelper.getDatabase();
        db.beginTransaction();

        for (RecentSong file : files) {
            insert(file);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * The query has no ORDER BY, so rows come back in whatever order SQLite yields them; an
     * unknown uid gives an empty list.
     */
    public static List<RecentSong> queryByUid(String uid) {
        ArrayList<RecentSong> list = new ArrayList();

        SQLiteDatabase db = DbHelper.getDatabase();
        Cursor cursor = db.rawQuery("Select * From " + SongDao.tableName + " where uid = ?", new String[]{uid});
        while (cursor.moveToNext()) {
            RecentSong file = new RecentSong();
            file.id_auto_increment = cursor.getInt(cursor.getColumnIndex("id_auto_increment"));
            file.uid = cursor.getString(cursor.getColumnIndex("uid"));
            file.youtube_id = cursor.getString(cursor.getColumnIndex("youtube_id"));
            file.artist_name = cursor.getString(cursor.getColumnIndex("artist_name"));
            file.song_name = cursor.getString(cursor.getColumnIndex("song_name"));
            list.add(file);
        }
        cursor.close();
        return list;
    }

    /**
     * Changes only the names. uid and youtube_id select the row, so a song that is not yet stored
     * is not added.
     */
    public static void update(RecentSong file) {
        String uid = file.uid;
        String youtube_id = file.youtube_id;
        String artist_name = file.artist_name;
        String song_name = file.song_name;

        SQLiteDatabase db = DbHelper.getDatabase();
        db.execSQL("update " + SongDao.tableName + " set artist_name =?, song_name = ? where uid =? and youtube_id = ?",
                new Object[]{artist_name, song_name, uid, youtube_id});
    }

}
