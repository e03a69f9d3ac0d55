package gdut.bsx.share2;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for the Share2 library (not served by a registry here): the Uri to share a file by.
 * The media store's content Uri of the file where it holds one, else the file's own Uri.
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static Uri getFileUri(Context context, String contentType, File file) {
        if (context == null || file == null) {
            return null;
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // the media store can't be read: fall back to the file's own Uri
        }
        return Uri.fromFile(file);
    }
}
