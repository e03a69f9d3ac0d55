/*
 * Receives DownloadGroup albums through showAlbums, with onDataLoaded as a separate callback.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.DownloadGroup;

import java.util.List;

public interface AlbumView extends BaseView {
    void showAlbums(List<DownloadGroup> albumLists);
    void onDataLoaded();
}
