/*
 * Takes the same three DownloadItem lists as DownloadGroupView, plus DownloadGroup albums through
 * showAlbums.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.DownloadGroup;
import com.galbefen.movcy.data.bean.DownloadItem;

import java.util.List;

public interface DownloadSectionView extends BaseView {
    void showDownloadSections(List<DownloadItem> videos,
                       List<DownloadItem> music,
                       List<DownloadItem> others);
    void onDataLoaded();

    void showAlbums(List<DownloadGroup> datas);
}
