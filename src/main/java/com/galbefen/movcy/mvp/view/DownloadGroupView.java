/*
 * Receives downloads split into three lists, videos, music and others, plus onDataLoaded.
 */
package com.galbefen.movcy.mvp.view;

import androidx.annotation.Nullable;

import com.galbefen.movcy.data.bean.DownloadItem;

import java.util.List;

public interface DownloadGroupView extends BaseView {
    void showDownloadGroups(@Nullable List<DownloadItem> videos,
                       @Nullable List<DownloadItem> music,
                       @Nullable List<DownloadItem> others);
    void onDataLoaded();
}
