package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.AlbumBean;

import java.util.List;

/**
 * View contract for albums, with onDataLoaded marking the end of loading.
 */
public interface AlbumView extends BaseView {
    void showAlbums(List<AlbumBean> albumLists);
    void onDataLoaded();
}
