/*
 * Stores, reads, updates and deletes downloaded-media rows in the SQLite table named by
 * DbHelper.tableMydl. It uses parameterized statements on the shared database from DbHelper. Rows
 * are written through insert, which normalizes the media type, while replaceByUid and insertAll
 * group their writes in transactions so a batch commits together. Rows are matched by uid, by uid
 * plus ytbid plus type, or by the auto-increment id.
 */
package com.galbefen.movcy.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbefen.movcy.mvc.model.LocalVideo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	/**
	 * Resolved once in the static block; every statement concatenates this name into its SQL.
	 */
	public static String tableName;

	static {
		DownloadDao.tableName = DbHelper.tableMydl;
	}

	/**
	 * insertAll opens a nested transaction inside this one, and Android commits the whole batch
	 * only when every level is marked successful. An exception skips setTransactionSuccessful, so
	 * endTransaction in finally rolls back both the delete and the inserts.
	 */
	public static void replaceByUid(String uid, List<LocalVideo> files) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.beginTransaction();
		try {
			// first delete
			deleteByUid(uid);

			// then insert all
			insertAll(files);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static void deleteById(int id_auto_increment) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.execSQL(
				"Delete From " + DownloadDao.tableName
						+ " Where id_auto_increment = ?",
				new Object[] { id_auto_increment });
	}

	public static void deleteByUid(String uid) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.execSQL("Delete From " + DownloadDao.tableName + " Where uid = ?",
				new Object[] { uid });
	}

	/**
	 * The type must match the stored form, which insert upper-cases, because SQLite compares text
	 * case-sensitively with =.
	 */
	public static void deleteByKey(String uid, String ytbid, String type) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.execSQL("Delete From " + DownloadDao.tableName
				+ " Where uid =? and ytbid =? and video_type = ?",
				new Object[] { uid, ytbid, type });
	}

	public static void deleteList(List<LocalVideo> list) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.beginTransaction();

		for (LocalVideo item : list) {
			deleteByKey(item.uid, item.ytbid, item.video_type);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Stores the type upper-cased: "mp4" becomes "MP4", "folder" becomes "FOLDER", and any other
	 * value, such as "webm", becomes "MP3". id_auto_increment is not supplied here.
	 */
	public static void insert(LocalVideo file) {
		String type=file.video_type.toUpperCase();
		if(!("folder".equalsIgnoreCase(type)||"mp4".equalsIgnoreCase(type))){
			type="MP3";
		}
		SQLiteDatabase db = DbHelper.getDatabase();
		db.execSQL("Insert Into "
				+ DownloadDao.tableName
				+ "(uid, id, ytbid, artist, date,definition, path, size, title, video_type ) Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { file.uid, file.id, file.ytbid, file.artist,
						file.date, file.definition, file.path, file.size,
						file.title, type });
	}

	public static void insertAll(List<LocalVideo> files) {
		SQLiteDatabase db = DbHelper.getDatabase();
		db.beginTransaction();

		try {
			for (LocalVideo file : files) {
				insert(file);
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Count(*) always yields exactly one row, so the first moveToNext lands on it; the result is 0
	 * when no rows match.
	 */
	public static int countByUid(String uid) {
		SQLiteDatabase db = DbHelper.getDatabase();
		Cursor c = db.rawQuery("Select Count(*) From "
				+ DownloadDao.tableName + " Where uid=?", new String[] { uid });
		c.moveToNext();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	/**
	 * Columns are looked up by name, so the mapping does not depend on column order; no matching
	 * rows gives an empty list.
	 */
	public static List<LocalVideo> queryByUid(String uid) {
		ArrayList<LocalVideo> list = new ArrayList();

		SQLiteDatabase db = DbHelper.getDatabase();
		Cursor cursor = db.rawQuery("Select * From " + DownloadDao.tableName
				+ " where uid = ?", new String[] { uid });
		while (cursor.moveToNext()) {
			LocalVideo file = new LocalVideo();
			file.id_auto_increment = cursor.getInt(cursor
					.getColumnIndex("id_auto_increment"));
			file.uid = cursor.getString(cursor.getColumnIndex("uid"));
			file.ytbid = cursor.getString(cursor.getColumnIndex("ytbid"));
			file.id = cursor.getLong(cursor.getColumnIndex("id"));
			file.artist = cursor.getString(cursor.getColumnIndex("artist"));
			file.date = cursor.getString(cursor.getColumnIndex("date"));
			file.definition = cursor.getString(cursor.getColumnIndex("definition"));
			file.path = cursor.getString(cursor.getColumnIndex("path"));
			file.size = cursor.getString(cursor.getColumnIndex("size"));
			file.title = cursor.getString(cursor.getColumnIndex("title"));
			file.video_type = cursor.getString(cursor.getColumnIndex("video_type"));
			list.add(file);
		}
		cursor.close();
		return list;
	}

	/**
	 * Only the descriptive columns change. uid, ytbid, video_type and id select the row, so a row
	 * whose key fields differ is left untouched.
	 */
	public static void update(LocalVideo file) {
		String uid = file.uid;
		String ytbid = file.ytbid;
		String video_type = file.video_type;
		long id = file.id;
		String artist = file.artist;
		String date = file.date;
		String definition = file.definition;
		String path = file.path;
		String size = file.size;
		String title = file.title;

		SQLiteDatabase db = DbHelper.getDatabase();
		db.execSQL("update "
				+ DownloadDao.tableName
				+ " set artist =?, date =?, definition =?, path =?, size =?, title = ? where uid =? and ytbid =? and video_type =? and id = ?",
				new Object[] { artist, date, definition, path, size, title,
						uid, ytbid, video_type, id });
	}

}
