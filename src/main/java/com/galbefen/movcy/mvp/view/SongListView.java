/*
 * Receives a LocalMusic song list and a plain message string.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.localplayer.LocalMusic;

import java.util.List;

public interface SongListView extends BaseView {
    void showSongs(List<LocalMusic> songs);

    void showMessage(String msg);
}
