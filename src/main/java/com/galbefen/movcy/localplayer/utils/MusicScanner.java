/*
 * Queries the external audio media store for entries flagged as music and builds one LocalMusic
 * per row. The cursor is closed even if building a row throws. A null cursor from the resolver
 * gives an empty list.
 */
package com.galbefen.movcy.localplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galbefen.movcy.localplayer.LocalMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's music files from the media store as LocalMusic rows (not yet saved: no id and
 * no folder).
 */
public class MusicScanner {

    public static List<LocalMusic> scanMusic(Context context) {
        List<LocalMusic> musics = new ArrayList<>();
        // The projection order fixes the indices 0 to 4 read in the loop, and the selection drops
        // audio entries whose IS_MUSIC flag is 0.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_MODIFIED},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            return musics;
        }
        try {
            while (cursor.moveToNext()) {
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get milliseconds;
                // for example, 1500 becomes 1500000.
                musics.add(new LocalMusic(null, null, cursor.getString(0), cursor.getString(1),
                        cursor.getLong(2), cursor.getLong(3), cursor.getLong(4) * 1000L, null));
            }
        } finally {
            cursor.close();
        }
        return musics;
    }
}
