package com.galbefen.movcy.mvp.view;

import androidx.annotation.Nullable;

import com.galbefen.movcy.data.bean.AppDownVideo;

import java.util.List;

public interface DownloadGroupView extends BaseView {
    void showDownloadGroups(@Nullable List<AppDownVideo> videos,
                       @Nullable List<AppDownVideo> music,
                       @Nullable List<AppDownVideo> others);
    /**
     * Signals the end of loading, separate from the data call.
     */
    void onDataLoaded();
}
