/*
 * File helpers: sizes and counts as text, reading and saving text and images, deleting folders,
 * unzipping subtitles, media files on the device, and the tidying of song names and lists that the
 * playlist screens share. Also holds a few values fetched at start (cf, initJs).
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /** "cf" of the share info fetched at start (MainActivity). */
    public static String cf;
    /** Address of the init script from the ad strategy, and the script fetched from it. */
    public static String initJs;
    public static String initJsContent;

    /**
     * Key and format of the request signatures. No signing key ships with the app, so encrypt and
     * formatToken give "" and the callers send their unsigned requests.
     */
    public static final String ENCRYPT_KEY = "";
    public static final String ENCRYPT_IV = "";
    public static final String TOKEN_KEY = "";
    public static final String TOKEN_FORMAT = "";

    private static final String[] AUDIO_EXT = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "wma", "amr", "opus"};
    private static final String[] VIDEO_EXT = {"mp4", "mkv", "webm", "3gp", "avi", "mov", "flv", "m4v", "ts"};

    public static String encrypt(Context context, String key, String iv, Object[] params) {
        return "";
    }

    public static String formatToken(Context context, String key, String format, Object[] args) {
        return "";
    }

    // ---- sizes and counts ----

    public static String formatFileSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static String formatSize(long size) {
        return Formatter.formatFileSize(AppContext.getContext(), size);
    }

    /** A view count shortened with the thousand/million words, as CountFormatter does. */
    public static String formatCount(long count) {
        return CountFormatter.formatCount(AppContext.getContext(), count);
    }

    public static String getStoragePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getFreeSpaceText(File dir) {
        return formatSize(dir.getUsableSpace());
    }

    public static String getTotalSpaceText(File dir) {
        return formatSize(dir.getTotalSpace());
    }

    /** Free and total space of the storage, for download error reports. */
    public static String getReportInfo(Context context, long size) {
        File dir = new File(getStoragePath(context));
        return "free:" + dir.getUsableSpace() + ",total:" + dir.getTotalSpace() + ",size:" + size;
    }

    // ---- names and paths ----

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String getFolderName(String path) {
        return new File(path).getName();
    }

    /** The part of a downloaded file's name after the "=ytb" marker, without the extension. */
    public static String getDisplayName(String fileName) {
        int start = fileName.indexOf("=ytb") + 4;
        if (start >= 4 && fileName.length() > start) {
            fileName = fileName.substring(start);
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAudioPath(String path) {
        return hasExtension(path, AUDIO_EXT);
    }

    public static boolean isVideoPath(String path) {
        return hasExtension(path, VIDEO_EXT);
    }

    public static boolean isNotEmpty(String path) {
        return !TextUtils.isEmpty(path);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The file path behind a content or file uri. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil3.log("getPathFromUri " + e);
        }
        return null;
    }

    public static String getRealPath(Context context, Uri uri) {
        return uri.getPath();
    }

    // ---- folders ----

    public static int getSongCount(String dir) {
        File[] files = new File(dir).listFiles();
        int count = 0;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && isAudioPath(f.getName())) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countAudioFiles(String dir) {
        return getSongCount(dir);
    }

    /** Deletes a folder with everything in it, or a file. */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDirectory(String path) {
        return deleteDir(path);
    }

    public static boolean deleteRecursively(String path) {
        return deleteDir(path);
    }

    public static boolean deleteAll(String path) {
        return deleteDir(path);
    }

    /** The video files saved by the system download manager (the app's Movies folder). */
    public static List<File> getDownloadFiles(Context context) {
        List<File> result = new ArrayList<>();
        File[] files = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && isVideoPath(f.getName())) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    public static Bitmap getThumbnail(String videoPath, int kind) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, kind);
    }

    // ---- text and images ----

    /** The whole file as text, "" when it can't be read. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String readString(File file) {
        return readText(file);
    }

    /** Writes text as dir/name, making the folder. */
    public static void saveText(String text, String dir, String name) {
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(String.valueOf(text).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtil3.log("saveText " + e);
        }
    }

    /** Saves a JPEG in the app's cache folder and returns its path, null on failure. */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Unzips into destDir; existing files are replaced when overwrite is set. */
    public static void unzip(String zipPath, String destDir, boolean overwrite) throws java.io.IOException {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(new File(destDir).getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.exists() && !overwrite) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /** Sets an audio file as the phone's ringtone. */
    public static void setAsRingtone(Activity activity, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        try {
            Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
        } catch (Exception e) {
            LogUtil3.log("setAsRingtone " + e);
        }
    }

    public static void setRingtone(Activity activity, String path) {
        setAsRingtone(activity, path);
    }

    /** Audio files known to the media store. */
    public static ArrayList<FileInfo> getMediaInfoList(Context context) {
        ArrayList<FileInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                FileInfo info = new FileInfo();
                info.path = c.getString(0);
                info.album = c.getString(1);
                info.artist = c.getString(2);
                info.fileName = c.getString(3);
                info.size = formatSize(context, c.getLong(4));
                info.duration = c.getLong(5);
                list.add(info);
            }
        } catch (Exception e) {
            LogUtil3.log("getMediaInfoList " + e);
        }
        return list;
    }

    public static class FileInfo {
        String path;
        String album;
        String artist;
        String fileName;
        String size;
        long duration;

        public String getPath() {
            return path;
        }

        public String getAlbum() {
            return album;
        }

        public String getArtist() {
            return artist;
        }

        public String getFileName() {
            return fileName;
        }

        public String getSize() {
            return size;
        }

        public long getDuration() {
            return duration;
        }
    }

    // ---- song names and lists ----

    /** A song or playlist name as the server sends it, with its HTML entities decoded. */
    public static String cleanName(String name) {
        return name == null ? null : Html.fromHtml(name).toString();
    }

    public static String sanitize(String name) {
        return cleanName(name);
    }

    public static String sanitizeName(String name) {
        return cleanName(name);
    }

    public static String formatName(String name) {
        return cleanName(name);
    }

    public static String formatSongName(String name) {
        return cleanName(name);
    }

    public static String formatTitle(String name) {
        return cleanName(name);
    }

    /** The recently played list (kept oldest first) as shown: newest first, in a new list. */
    public static <T> ArrayList<T> arrangeList(List<T> songs) {
        ArrayList<T> list = new ArrayList<>(songs);
        Collections.reverse(list);
        return list;
    }

    public static <T> ArrayList<T> arrangeSongs(List<T> songs) {
        return arrangeList(songs);
    }

    public static <T> ArrayList<T> sampleSongs(List<T> songs) {
        return arrangeList(songs);
    }

    public static <T> ArrayList<T> sortList(List<T> songs) {
        return arrangeList(songs);
    }

    public static <T> ArrayList<T> toSongList(List<T> songs) {
        return arrangeList(songs);
    }

    public static <T> ArrayList<T> randomList(List<T> songs) {
        return arrangeList(songs);
    }
}
