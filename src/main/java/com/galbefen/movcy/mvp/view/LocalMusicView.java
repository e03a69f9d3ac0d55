/*
 * Receives a LocalMusic list, the element type the data layer's scans emit.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.localplayer.LocalMusic;

import java.util.List;

public interface LocalMusicView extends BaseView {
    void showLocalMusic(List<LocalMusic> localMusics);
}
