/*
 * Receives a LocalPlayList list, matching what getPlayListDevice emits.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.localplayer.LocalPlayList;

import java.util.List;

public interface PlayListView extends BaseView {
    void showPlayLists(List<LocalPlayList> localPlayLists);
}
