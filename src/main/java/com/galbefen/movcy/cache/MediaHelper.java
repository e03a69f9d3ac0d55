/*
 * Static helpers that turn a downloaded media File and its DownloadItem into display text such as
 * date, time, name, size, extension and media type. They also compute a base id and a thumbnail
 * path, and switch a now-playing icon depending on whether either background player service is
 * running. Others open the playlist, module playlist or search screens with a string extra. None
 * of the methods keep state; each reads only the arguments passed in and the app-wide instance
 * from App.
 */
package com.galbefen.movcy.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.mvc.activity.ModulePlaylistActivity;
import com.galbefen.movcy.mvc.activity.PlaylistListActivity;
import com.galbefen.movcy.mvc.activity.SearchActivity;
import com.galbefen.movcy.util.DateFormatter;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ServiceUtils;
import com.galbefen.movcy.util.StringResources;

import java.io.File;

public class MediaHelper {

	public static String getModifiedDate(File file) {
		return DateFormatter.formatDate(file.lastModified());
	}

	public static String getModifiedTime(File file) {
		return DateFormatter.formatTime(file.lastModified());
	}

	/**
	 * Starts from the item's file name, or "" when it is null. When that name is not empty, the
	 * on-disk name is used instead, and everything up to and including the first "=ytb" marker is
	 * cut off if something follows it. The last dot and the text after it are then dropped, so
	 * "abc=ytbMy Song.mp3" becomes "My Song". An item with an empty name yields "".
	 */
	public static String getDisplayName(DownloadItem media, File file) {
		String displayName = media.getFileName() != null ? media.getFileName() : "";
		if (!TextUtils.isEmpty(media.getFileName())) {
			displayName = file.getName();
			if (displayName.contains("=ytb")) {
				int startIndex = displayName.indexOf("=ytb") + 4;
				if (displayName.length() > startIndex) {
					displayName = displayName.substring(
							startIndex,
							displayName.length());
				}
			}
		}

		int lastIndexOf = displayName.lastIndexOf(".");
		if (lastIndexOf != -1) { // extension bit exists
			displayName = displayName.substring(0, lastIndexOf);
		}
		return displayName;
	}

	public static String getFileSizeText(File file) {
		long length = file.length();
		return FileUtil.formatFileSize(App.getInstance(), length);
	}

	/**
	 * Expects a thumbnail named hqdefault.jpg in the same folder as the media file.
	 */
	public static String getThumbnailPath(File file) {
		return file.getParent() + "/hqdefault.jpg";
	}

	/**
	 * With no dot, lastIndexOf gives -1 and the whole name is upper-cased, so "README" stays
	 * "README", while "song.mp3" gives "MP3". One extension read from string resources is replaced
	 * by another resource string.
	 */
	public static String getFileExtensionUpper(File file) {
		String fileName = file.getName();
		int suffixIndex = fileName.lastIndexOf(".");
		String extension = file.getName()
				.substring(suffixIndex + 1, file.getName().length()).toUpperCase();
		if(extension.equalsIgnoreCase(StringResources.getInstance().getString(640))) {
			return StringResources.getInstance().getString(666);
		}
		return extension;
	}

	/**
	 * Collapses the extension into three results: "clip.mp4" gives "mp4", a "folder" extension is
	 * returned upper-cased as "FOLDER", and anything else, such as "a.webm", is reported as "mp3".
	 */
	public static String getMediaType(File file) {
		String fileName = file.getName();
		int suffixIndex = fileName.lastIndexOf(".");
		String ext = file.getName().substring(suffixIndex + 1, file.getName().length()).toUpperCase();
		if ("folder".equalsIgnoreCase(ext)) {
		} else if ("mp4".equalsIgnoreCase(ext)) {
			ext = "mp4";
		} else {
			ext = "mp3";
		}
		return ext;
	}

	/**
	 * Drops the last three characters of the item's YouTube id, so "abcdefXYZ" gives "abcdef"; a
	 * null or empty id yields "".
	 */
	public static String getBaseYoutubeId(DownloadItem media) {
		String youtubeId = media.getYoutubeId();
		return !TextUtils.isEmpty(youtubeId)?youtubeId.substring(0, youtubeId.length() -3) : "";
	}

	/**
	 * The drawable set in the running case is cast to AnimationDrawable, so that resource must be
	 * an animation list. The animation is started only in that case; otherwise a static image is
	 * shown.
	 */
	public static void updatePlayingIndicator(ImageView indicator){
		if(ServiceUtils.isServiceRunning(App.getInstance(), "com.galbefen.movcy.newplayer.player.BackgroundPlayer")||ServiceUtils.isServiceRunning(App.getInstance(), "com.galbefen.movcy.newplayer.player.radio.BackgroundRadioPlayer")){
			indicator.setImageResource(R.drawable.j19current_glowered);
			final AnimationDrawable frameAnimation = (AnimationDrawable) indicator.getDrawable();
			frameAnimation.start();
		}else{
			indicator.setImageResource(R.drawable.y3skip_tooltip);
		}
	}

	public static void startArtistActivity(Context context, String paramString) {
		// A home section (DataModel as JSON) opens the list of its module's playlists.
		Intent intent = new Intent(context, PlaylistListActivity.class);
		intent.putExtra(PlaylistListActivity.EXTRA_JSON_DATA, paramString);
		context.startActivity(intent);
	}

	/**
	 * Builds the same intent as startArtistActivity and startAlbumActivity, with the string passed
	 * through unchanged.
	 */
	public static void startPlaylistActivity(Context context, String paramString) {
		Intent intent = new Intent(context, PlaylistListActivity.class);
		intent.putExtra(PlaylistListActivity.EXTRA_JSON_DATA, paramString);
		context.startActivity(intent);
	}

	public static void startAlbumActivity(Context context, String paramString) {
		// The album page is the module playlist list, which reads a PlaylistItem as JSON.
		Intent intent = new Intent(context, PlaylistListActivity.class);
		intent.putExtra(PlaylistListActivity.EXTRA_JSON_DATA, paramString);
		context.startActivity(intent);
	}

	public static void startFolderActivity(Context context, String paramString) {
		// The folder page is the module playlist page, which reads a RecommendPlaylist as JSON.
		Intent intent = new Intent(context, ModulePlaylistActivity.class);
		intent.putExtra(ModulePlaylistActivity.EXTRA_JSON_DATA, paramString);
		context.startActivity(intent);
	}

	public static void startSearchActivity(Context context, String query) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(SearchActivity.queryKey, query);
		context.startActivity(intent);
	}

}
