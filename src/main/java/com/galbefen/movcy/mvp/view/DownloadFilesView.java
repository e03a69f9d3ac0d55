/*
 * Receives a flat DownloadItem list plus a separate onDataLoaded callback.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.DownloadItem;

import java.util.List;

public interface DownloadFilesView extends BaseView {
    void showDownloads(List<DownloadItem> files);
    void onDataLoaded();
}
