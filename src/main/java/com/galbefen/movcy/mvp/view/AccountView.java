/*
 * View callbacks for a message, toast text or a VideoListResponse, plus BaseView's loading pair.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.VideoListResponse;

public interface AccountView extends BaseView {
    void showMessage(String msg);
    void showToast(String content);
    void showVideoInfo(VideoListResponse response);
}
