/*
 * Resolves and creates folders for movies, music, TV series, subtitles and cache files and returns
 * them as strings, next to a browser launcher and some mutable path fields. The Downloads getters
 * return a path relative to the external storage root, such as /Download/MyMovies. The three cache
 * getters return absolute paths and fall back to the relative MATE_MUSIC_DIR. No mkdirs result is
 * checked, so a returned string does not prove the folder exists. Loading the class calls
 * AppContext.getContext() to read APP_ID, so that call must succeed first.
 */
package com.galbefen.movcy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.galbefen.movcy.R;

import java.io.File;

public class StoragePaths {

	public static final String PACKAGE_NAME = "com.galbefen.movcy";

	public static final String DEFAULT_CODE = "3721";

	/**
	 * Evaluated once, when the class loads; an exception here leaves the whole class unusable for
	 * the rest of the process.
	 */
	public static final int APP_ID = AppContext.getContext().getResources().getInteger(R.integer.APP_ID);

	public static String moviesSavePath = "";
	public static String musicSavePath = "";
	public static String tvSeriesSavePath = "";
	public static String subtitleSavePath = "";

	/**
	 * Only the MEDIA_MOUNTED state counts, so storage mounted read-only returns false.
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}


	public static final String MY_MOVIES_DIR = "/MyMovies";
	public static final String MATE_MUSIC_DIR = "/MateMusic";
	public static final String MY_TV_SERIES_DIR = "/MyTVSeries";
	public static final String MY_SUBTITLE_DIR = "/MySubtitle";
	public static final String MY_LANGUAGE_STRING_DIR = "/MyLanguageString";


	/**
	 * Creates <storage root>/Download/MyMovies and an empty .nomedia file in it, which tells media
	 * scanners to skip the folder, then returns just the part after the root.
	 */
	public static String getMyMoviesPath(Context context) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		String sdPath = sdCardDir.getAbsolutePath();

		File dirFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS + "/MyMovies");
		File noMediaFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS + "/MyMovies"+"/.nomedia");

		try {
			if(!dirFile.exists())
				dirFile.mkdirs();

			if (!noMediaFile.exists())
				noMediaFile.createNewFile();
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MyMovies";

		} catch (Exception ex) {
			// Reached when file creation throws; the same relative path comes back, so callers
			// cannot tell that creation failed.
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MyMovies";
		}

	}

	public static String getAppMateMusicPath(Context context) {

		// Built from a string resource plus "/MateMusic" and placed under the external storage
		// root.
		String sDir = AppContext.getString(R.string.package_name)+ StoragePaths.MATE_MUSIC_DIR;

		final File dirFile = new File(Environment.getExternalStorageDirectory(), sDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		// Absolute, unlike getMateMusicPath, which returns a path relative to the root; no
		// .nomedia file is made here.
		return dirFile.getAbsolutePath();

	}

	public static String getMateMusicPath(Context context) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		String sdPath = sdCardDir.getAbsolutePath();

		File dirFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS + "/MateMusic");
		File noMediaFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS+"/MateMusic"+"/.nomedia");

		try {
			if(!dirFile.exists())
				dirFile.mkdirs();

			if (!noMediaFile.exists())
				noMediaFile.createNewFile();
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MateMusic";

		} catch (Exception ex) {
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MateMusic";
		}

	}


	/**
	 * Prefers the app-specific Downloads folder; when it cannot be resolved the method falls back
	 * to the external cache folder, and then to the constant "/MateMusic", which is a different
	 * kind of path.
	 */
	public static String getDownloadCachePath(Context context) {

		File f = null;

		// 在sdcard可用或者不可被移除的情况下获取外部存储路径
		boolean externalSotrageAvailable = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
				|| !android.os.Environment.isExternalStorageRemovable();

		// Storage counts as usable if mounted or built in, so a non-removable volume takes this
		// branch even when it is not mounted.
		if (externalSotrageAvailable) {
			f = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
		} else {
			f = context.getExternalCacheDir();
		}
		// getExternalFilesDir can return null when storage is not ready, so the cache folder is
		// tried second.
		if (f == null) {
			f = context.getExternalCacheDir();
		}

		try {

			// If the cache folder is null too, f.exists() throws here, and the exception is
			// swallowed so the call ends at the fallback.
			if (!f.exists()) {
				f.mkdirs();
			}

			if (f != null) {
				return f.getAbsolutePath();
			}
		} catch (Exception ex) {

		}

		// A relative constant, not a resolved folder, and it is what callers get when no folder
		// could be found.
		return MATE_MUSIC_DIR;

	}

	public static String getMoviesCachePath(Context context) {

		File f = null;

		// 在sdcard可用或者不可被移除的情况下获取外部存储路径
		boolean externalSotrageAvailable = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
				|| !android.os.Environment.isExternalStorageRemovable();

		if (externalSotrageAvailable) {
			f = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
		} else {
			f = context.getExternalCacheDir();
		}
		if (f == null) {
			f = context.getExternalCacheDir();
		}

		try {

			if (!f.exists()) {
				f.mkdirs();
			}

			if (f != null) {
				return f.getAbsolutePath();
			}
		} catch (Exception ex) {

		}

		return MATE_MUSIC_DIR;

	}

	/**
	 * Creates <root>/MateMusic but returns the relative /MateMusic whether or not creation worked.
	 */
	public static String getMateMusicSdcardPath(Context context) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		String sdPath = sdCardDir.getAbsolutePath();

		File dirFile = new File(sdPath + "/MateMusic");

		try {
			if(!dirFile.exists())
				dirFile.mkdirs();
		} catch (Exception ex) {

		}

		return MATE_MUSIC_DIR;

	}

	/**
	 * Only the external cache folder is tried, and a null one ends, through the catch, at the
	 * /MateMusic return.
	 */
	public static String getCacheDirPath(Context context) {

		File f = context.getExternalCacheDir();

		try {

			if (!f.exists()) {
				f.mkdirs();
			}

			if (f != null) {
				return f.getAbsolutePath();
			}
		} catch (Exception ex) {

		}
		return MATE_MUSIC_DIR;
	}

	public static String getMyTvSeriesPath(Context context) {
		File sdCardDir = Environment.getExternalStorageDirectory();
		String sdPath = sdCardDir.getAbsolutePath();

		File dirFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS + "/MyTVSeries");
		File noMediaFile = new File(sdPath+"/"+ Environment.DIRECTORY_DOWNLOADS+"/MyTVSeries"+"/.nomedia");

		try {
			if(!dirFile.exists())
				dirFile.mkdirs();

			if (!noMediaFile.exists())
				noMediaFile.createNewFile();
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MyTVSeries";

		} catch (Exception ex) {
			return "/"+ Environment.DIRECTORY_DOWNLOADS + "/MyTVSeries";
		}

	}

	/**
	 * Appends MY_LANGUAGE_STRING_DIR to the app's Downloads files folder without creating that
	 * subfolder. A null app folder throws at f.exists(), and the catch builds the path from the
	 * storage root.
	 */
	public static String getLanguageStringPath() {

		File f = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

		Environment.getExternalStorageDirectory().getAbsolutePath();

		try {

			if (!f.exists()) {
				f.mkdirs();
			}

			if (f != null) {
				return f.getAbsolutePath() + File.separator + StoragePaths.MY_LANGUAGE_STRING_DIR;
			} else {
				return  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +Environment.DIRECTORY_DOWNLOADS+ StoragePaths.MY_LANGUAGE_STRING_DIR;
			}
		} catch (Exception ex) {
			return  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +Environment.DIRECTORY_DOWNLOADS+ StoragePaths.MY_LANGUAGE_STRING_DIR;
		}

	}

	/**
	 * Returns the app's Downloads files folder itself; only the fallback paths append /MySubtitle.
	 */
	public static String getSubtitlePath() {

		File f = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

		Environment.getExternalStorageDirectory().getAbsolutePath();

		try {

			if (!f.exists()) {
				f.mkdirs();
			}

			if (f != null) {
				return f.getAbsolutePath();
			} else {
				return  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +Environment.DIRECTORY_DOWNLOADS+ StoragePaths.MY_SUBTITLE_DIR;
			}
		} catch (Exception ex) {
			return  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +Environment.DIRECTORY_DOWNLOADS+ StoragePaths.MY_SUBTITLE_DIR;
		}

	}


	//打开外部浏览器
	public static void openUrl(Context context, String url) {
		// With no app able to view the address, or a non-activity context lacking
		// FLAG_ACTIVITY_NEW_TASK, startActivity throws, and nothing here catches it.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static String getTempPlayPath(){
		// A bare relative name with no folder, so callers must resolve it against a directory.
		return ".playTemp";
	}

	/**
	 * The last invite info that MainActivity fetched (link, text, client ip), and the invite
	 * status line that AppUtils sets and the home list shows.
	 */
	public static String DOWNLOAD_PATH = "";
	/**
	 * Like DOWNLOAD_PATH, these start empty, and no method here reads or writes them.
	 */
	public static String CACHE_PATH = "";
	public static String MOVIES_PATH = "";
	public static String TEMP_PATH = "";

	/** The TV-series download folder, relative to the storage root (see getMyTvSeriesPath). */
	public static String getDownloadDir(Context context) {
		return getMyTvSeriesPath(context);
	}
}
