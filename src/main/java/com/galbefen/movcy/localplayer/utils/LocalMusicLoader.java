package com.galbefen.movcy.localplayer.utils;

import android.content.Context;

import com.galbefen.movcy.localplayer.LocalMusic;

import java.util.List;

/**
 * The media-store reader under the name the local music list imports: the device's music files
 * as LocalMusic rows, read by MusicScanner.
 */
public class LocalMusicLoader {

    public static List<LocalMusic> queryLocalMusic(Context context) {
        return MusicScanner.scanMusic(context);
    }
}
