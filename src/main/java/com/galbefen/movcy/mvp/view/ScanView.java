/*
 * Receives scanned songs as LocalMusic, the type scanLocalMusics emits.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.localplayer.LocalMusic;

import java.util.List;

public interface ScanView extends BaseView {

    void showScannedSongs(List<LocalMusic> songs);
}
