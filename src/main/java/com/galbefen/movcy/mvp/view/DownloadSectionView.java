package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.AlbumBean;
import com.galbefen.movcy.data.bean.AppDownVideo;

import java.util.List;

public interface DownloadSectionView extends BaseView {
    void showDownloadSections(List<AppDownVideo> videos,
                       List<AppDownVideo> music,
                       List<AppDownVideo> others);
    void onDataLoaded();

    /**
     * Albums are delivered apart from the three download sections.
     */
    void showAlbums(List<AlbumBean> datas);
}
