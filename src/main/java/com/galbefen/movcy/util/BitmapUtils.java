/*
 * Bitmaps from media files: a video frame or an audio file's embedded cover, scaled down.
 */
package com.galbefen.movcy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

public class BitmapUtils {

    /** A frame of the video at path, scaled to fit width x height; null when none can be read. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeBitmap(path, width, height);
    }

    /** The cover picture embedded in an audio file, null when it has none. */
    public static Bitmap getCoverBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] art = retriever.getEmbeddedPicture();
            return art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
