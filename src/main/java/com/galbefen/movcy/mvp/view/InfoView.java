/*
 * Receives a VideoListResponse and a plain message string.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.VideoListResponse;

public interface InfoView extends BaseView {
    void showVideoInfo(VideoListResponse response);
    void showMessage(String msg);
}
