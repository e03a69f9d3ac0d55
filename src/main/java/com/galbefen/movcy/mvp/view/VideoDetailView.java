/*
 * Receives a VideoListResponse or a TabVideoBean, a message string, and showEmptyState as a
 * separate callback.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.TabVideoBean;
import com.galbefen.movcy.data.bean.VideoListResponse;

public interface VideoDetailView extends BaseView {
    void showVideoInfo(VideoListResponse response);

    void showVideoDetail(TabVideoBean data);

    void showMessage(String msg);

    void showEmptyState();
}
